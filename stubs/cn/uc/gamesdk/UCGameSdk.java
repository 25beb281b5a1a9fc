/*
 * Stand-in for the UC/Aligames game SDK (sign-in and billing services are not rebuilt here).
 * Results reach the registered receivers' @Subscribe(event = N) methods on the main thread after
 * the call returns: init 1 (positive game id) or 2, login 4 with a new sid, logout 13, exit 15,
 * pay 8 (unpaid) unless a test's own call to setPaidForTest(true) makes it 7.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();
    private static final List<String> ROLE_KEYS = Arrays.asList("roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean initialised;
    private boolean paid;
    private int orders;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    /** Only a test sets this: the stand-in answers unpaid otherwise. */
    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    /** Only a test calls this: forgets the receivers, the init and the paid answer of earlier tests. */
    public void resetForTest() {
        receivers.clear();
        initialised = false;
        paid = false;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        lackActivity(activity);
        Object gameParams = params.get("gameParams");
        initialised = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
        Log.i(TAG, "initSdk gameParams = " + gameParams + " ,pullup_info = " + params.get("pullup_info"));
        if (initialised) {
            post(1);
        } else {
            post(2, "gameId must be positive");
        }
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * No sign-in screen opens and no account is checked: every call hands the receivers a fresh
     * random sid of 32 hex digits that no sign-in service has issued.
     */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkState(activity);
        Log.i(TAG, "login");
        post(4, UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkState(activity);
        Log.i(TAG, "logout");
        post(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkState(activity);
        Log.i(TAG, "exit");
        post(15, "exit");
    }

    /**
     * Nothing is charged and no payment screen opens: the order id counts up within this process
     * (uc1, uc2, ...), and the pay way is fixed at 0 with a fixed name.
     */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkState(activity);
        Log.i(TAG, "pay " + params);
        OrderInfo order = new OrderInfo("uc" + (++orders), Float.parseFloat(String.valueOf(params.get("amount"))), 0, "stand-in");
        post(paid ? 7 : 8, order);
    }

    /**
     * Role data is not reported anywhere: once all six keys are present, it only goes to the log.
     */
    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkState(activity);
        for (String key : ROLE_KEYS) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException("submitRoleData needs " + key);
            }
        }
        Log.i(TAG, "submitRoleData " + params);
    }

    private void lackActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void checkState(Activity activity) throws AliLackActivityException, AliNotInitException {
        lackActivity(activity);
        if (!initialised) {
            throw new AliNotInitException();
        }
    }

    private void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            invoke(receiver, method, Arrays.copyOf(args, method.getParameterCount()));
                        }
                    }
                }
            }
        });
    }

    private static void invoke(SDKEventReceiver receiver, Method method, Object[] args) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
