/*
 * Gates a discounted login. On a simulator, detected against GameActivity.gameActivity, a tip
 * dialog is queued at once; otherwise PreventDiscount asks the server for a verdict. An allow
 * verdict goes straight to the caller's listener on PreventDiscount's pool thread. A prevent
 * verdict is posted to the static Handler, which shows a dialog and calls the caller's prevent()
 * only when the user taps it. The context and listener live in statics shared with the handler, so
 * each call overwrites what any pending message will use.
 */
package com.zalrilin.qile.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.TipsDialog;
import com.zalrilin.qile.listener.PreventDiscountListener;
import com.zalrilin.qile.listener.TipsDialogListener;
import com.zalrilin.qile.model.PreventDiscount;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.SimulatorUtil;

//防止用户享受折扣
public class CheckPreventDiscount {
    private static final String TAG = "CheckPreventDiscount";
    /**
     * Needed by the handler to show the dialog; replaced on every call.
     */
    private static Context mContext;
    /**
     * The caller's listener, whose prevent() is invoked from the dialog click.
     */
    private static PreventDiscountListener preventDiscountListener;

    /**
     * 防止用户享受折扣
     *
     * @param context
     * @param listener 回调:游戏自身判定是否为游客登录,以及checkPreventDiscount回调结果，做处理
     */
    public static void CheckPreventDiscount(final Context context, final PreventDiscountListener listener) {
        mContext = context;
        preventDiscountListener = listener;

        //模拟器用户不让注册登录
        if (SimulatorUtil.isSimulator(GameActivity.gameActivity)) {
            LogUtil.i(TAG, "折扣不允许模拟器登录");
            // what=1 selects the simulator dialog in the handler.
            handler.sendEmptyMessage(1);
        } else {
            //服务端判断新老用户
            PreventDiscount.check(context, new PreventDiscountListener() {
                @Override
                public void prevent() {
                    LogUtil.i(TAG, "折扣不允许用户登录");
                    // Posted rather than shown directly because this callback runs on
                    // PreventDiscount's pool thread and dialogs need the UI thread; what=2 selects
                    // the device-error dialog.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void allow() {
                    LogUtil.i(TAG, "折扣允许用户登录");
                    // Runs on the pool thread, not the main thread.
                    listener.allow();
                }
            });
        }
    }

    /**
     * 防止用户享受折扣
     *
     * @param context
     * @param listener 回调:游戏自身判定是否为游客登录,以及checkPreventDiscount回调结果，做处理
     */
    public static void CheckPreventDiscount(final Context context, final String compareUserType, final PreventDiscountListener listener) {
        // Same flow as the overload above, except that compareUserType is sent to the server as
        // the user type instead of the game_userType resource.
        mContext = context;
        preventDiscountListener = listener;

        //模拟器用户不让注册登录
        if (SimulatorUtil.isSimulator(GameActivity.gameActivity)) {
            LogUtil.i(TAG, "折扣不允许模拟器登录");
            handler.sendEmptyMessage(1);
        } else {
            //服务端判断新老用户
            PreventDiscount.check(context, compareUserType, new PreventDiscountListener() {
                @Override
                public void prevent() {
                    LogUtil.i(TAG, "折扣不允许用户登录");
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void allow() {
                    LogUtil.i(TAG, "折扣允许用户登录");
                    listener.allow();
                }
            });
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * first initializes this class. Messages run there in the order they were sent.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes other than 1 and 2 are ignored.
            switch (msg.what) {
                case 1:
                    TipsDialog.showTipsDialog(mContext, "本游戏暂不支持模拟器登陆，如您需要其他帮助，请联系客服", new TipsDialogListener() {
                        @Override
                        public void click() {
                            // The caller only learns of the refusal once the user taps the dialog.
                            preventDiscountListener.prevent();
                        }
                    });
                    break;
                case 2:
                    TipsDialog.showTipsDialog(mContext, "设备异常，请联系客服", new TipsDialogListener() {
                        @Override
                        public void click() {
                            preventDiscountListener.prevent();
                        }
                    });
                    break;
            }
        }
    };
}
