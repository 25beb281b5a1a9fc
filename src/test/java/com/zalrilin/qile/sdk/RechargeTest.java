/*
 * Tests recharge through JsPlatform.gameRechargeGoods. An order is requested from the server and
 * then paid through UCGameSdk. The outcome is reported as game data type 104, 105 or 106. goods
 * builds the JSON order for a given open id and price; a price of "0" gives the refused-order
 * case. An open id that is empty or not the logged-in account is refused before any server call.
 */
package com.zalrilin.qile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrilin.qile.GameTestSupport;

import cn.uc.gamesdk.UCGameSdk;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends GameTestSupport {

    private static String goods(String openId, String price) {
        return "{\"CHANNEL_KEY\":\"qile_uc\",\"OPEN_ID\":\"" + openId + "\",\"ROLE_ID\":\"r7\",\"ROLE_NAME\":\"刘备\",\"SERVER_ID\":\"3\","
                + "\"SERVER_NAME\":\"三区\",\"STORE_PRICE\":\"" + price + "\",\"STORE_NAME\":\"60元宝\",\"STORE_ID\":\"1001\","
                + "\"STORE_TYPE\":\"1\",\"GET_GOODS\":\"60\"}";
    }

    @Test
    public void rechargeOrdersOnServerThenPaysThroughUcWhichAnswersUnpaid() {
        String accountId = login();
        JsPlatform.gameRechargeGoods(goods(accountId, "6"));
        // The SDK's "pay " log line appears only after the server order exists and pay has been
        // called.
        waitFor(() -> logged("UCGameSdk", "pay "));

        assertTrue(requested("/service/pay/aligames"));
        assertTrue(requested("\"openid\":\"" + accountId + "\""));
        assertTrue(logged("UCGameSdk", "accountId=" + accountId));
        assertTrue(logged("UCGameSdk", "amount=6"));
        assertTrue(logged("UCGameSdk", "cpOrderId=cp"));
        // callbackInfo joins server id 3 and the account id with a vertical bar.
        assertTrue(logged("UCGameSdk", "callbackInfo=3|" + accountId));
        assertTrue(logged("UCGameSdk", "notifyUrl=http://127.0.0.1:18765/service/pay/notify"));
        assertTrue(logged("AsPlatformSDK", "uploadGameData,type = 104"));
        assertTrue(logged("PlatformSDK", "支付界面关闭回调参数"));
        // UCGameSdk answers unpaid by default, so only the close callback and type 104 appear, and
        // never pay success 105.
        assertFalse(logged("AsPlatformSDK", "uploadGameData,type = 105"));
    }

    @Test
    public void paidOrderIsReportedAsPaySuccess() {
        String accountId = login();
        // Makes UCGameSdk answer pay as paid (event 7), which must be reported as type 105.
        UCGameSdk.defaultSdk().setPaidForTest(true);
        JsPlatform.gameRechargeGoods(goods(accountId, "30"));
        waitFor(() -> logged("AsPlatformSDK", "uploadGameData,type = 105"));
        assertTrue(logged("PlatformSDK", "支付成功回调参数"));
    }

    @Test
    public void refusedOrderShowsToastAndReportsPayFail() {
        String accountId = login();
        JsPlatform.gameRechargeGoods(goods(accountId, "0"));
        waitFor(() -> "获取cp订单失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order is reported as type 106, and UCGameSdk.pay is never called.
        assertTrue(logged("AsPlatformSDK", "uploadGameData,type = 106"));
        assertFalse(logged("UCGameSdk", "pay "));
    }

    @Test
    public void rechargeWithoutAnyOpenIdIsRefused() {
        launch();
        JsPlatform.gameRechargeGoods(goods("", "6"));
        idle();
        assertEquals("异常支付订单判断失败", ShadowToast.getTextOfLatestToast());
        // The order is refused on the device, so no order request reaches the server.
        assertFalse(requested("/service/pay/aligames"));
    }

    @Test
    public void rechargeForAnotherAccountIsRefused() {
        login();
        JsPlatform.gameRechargeGoods(goods("someone-else", "6"));
        idle();
        assertEquals("异常支付订单判断失败", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("/service/pay/aligames"));
    }
}
