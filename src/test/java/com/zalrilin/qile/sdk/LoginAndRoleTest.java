/*
 * Tests login and role reporting through PlatformSDK and JsPlatform. It covers what login writes
 * into the game script and sends to the server, a refused login, and the real-name switch. It also
 * covers reporting a role on entering a server, on naming a new role and on level up, and changing
 * account before or after entering a server.
 */
package com.zalrilin.qile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrilin.qile.GameTestSupport;
import com.zalrilin.qile.activity.GameActivity;

import gameserver.GameServer;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginAndRoleTest extends GameTestSupport {

    /** Each test's own role id: a report still running from an earlier test can't mark this one's role as sent. */
    private final String roleId = "r" + System.nanoTime();
    /**
     * A JSON template for String.format: the three %s are open id, role name and the new-role flag
     * ("1" for a new role); level 12, server 3 and VIP level 2 are fixed.
     */
    private final String ROLE = "{\"OPEN_ID\":\"%s\",\"ROLE_ID\":\"" + roleId + "\",\"ROLE_NAME\":\"%s\",\"ROLE_NEW\":\"%s\",\"ROLE_LV\":\"12\","
            + "\"ROLE_CREATE_TIME\":\"1700000000\",\"SERVER_ID\":\"3\",\"SERVER_NAME\":\"三区\",\"ROLE_VIP_LV\":\"2\"}";

    @Test
    public void loginSavesLoginInfoInScriptAndReportsIt() {
        String accountId = login();

        assertTrue(accountId.startsWith("uc"));
        // Login info reaches the script as account id and token followed by two empty strings.
        assertTrue(scripts().contains("SDKMgr.GameSaveLoginInfo(\"" + accountId + "\",\"" + AsPlatformSDK.sdk_token + "\",\"\",\"\");"));
        assertTrue(scripts().contains("SDKMgr.GameAntiAddiction(\"1\",\"20000101\",\"" + accountId + "\");"));
        waitFor(() -> requested("link=" + accountId) && requested("namelogin.php") && requested("oid=" + accountId)
                && requested("type=login") && requested("type_id=7"));
        // The login must be verified through the login service, with istest=test in the request.
        assertTrue(requested("/service/aligames_login") && requested("istest=test"));
        assertTrue(requested("type_id=6"));
    }

    @Test
    public void refusedLoginShowsLoginFailedToast() {
        launch();
        ((PlatformSDK) GameActivity.platfomSDK).sdkLoginSucc("");
        waitFor(() -> "登录失败，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scripts().stream().anyMatch(s -> s.startsWith("SDKMgr.GameSaveLoginInfo")));
    }

    @Test
    public void realNameSwitchOffSendsNoRealNameLogin() {
        // Turns the server's real-name check off, then restores it in finally so other tests keep
        // it on.
        GameServer.setRealNameSwitch(0);
        try {
            login();
            waitFor(() -> requested("link=" + AsPlatformSDK.sdk_openID));
            assertFalse(requested("namelogin.php"));
        } finally {
            GameServer.setRealNameSwitch(1);
        }
    }

    @Test
    public void enterServerReportsRoleOncePerRoleAndServer() {
        String accountId = login();
        JsPlatform.gameEnterServer(String.format(ROLE, accountId, "刘备", "0"));
        idle();
        // Waits for this role's report to be logged before checking the server request and the
        // role data handed to UCGameSdk.
        waitFor(() -> logged("UploadUserData", "enterServer上传pid = " + roleId));
        assertTrue(requested("userDeviced.php"));
        assertTrue(logged("UCGameSdk", "roleName=刘备"));
        assertTrue(logged("UCGameSdk", "zoneId=3"));

        JsPlatform.gameEnterServer(String.format(ROLE, accountId, "刘备", "0"));
        idle();
        // Entering again with the same role and server must not send a second userDeviced.php
        // request.
        assertEquals(1, GameServer.requests().stream().filter(r -> r.contains("userDeviced.php")).count());
    }

    @Test
    public void newRoleReportsOnNicknameAndLevelUp() {
        String accountId = login();
        JsPlatform.gameEnterServer(String.format(ROLE, accountId, "", "1"));
        idle();
        // A new role with an empty name is not yet submitted to the SDK.
        assertFalse(logged("UCGameSdk", "submitRoleData"));

        JsPlatform.gameUpdateNickName(roleId, "关羽");
        idle();
        assertTrue(logged("UCGameSdk", "roleName=关羽"));
        waitFor(() -> requested("userDeviced.php") && requested("pid=" + roleId));

        // gameLevelUp(0) must lead to roleLevel=1 in the data sent to the SDK, not the 12 given on
        // entering.
        JsPlatform.gameLevelUp(0);
        idle();
        assertTrue(logged("UCGameSdk", "roleLevel=1,"));
    }

    @Test
    public void changeAccountClearsLoginAndReturnsToLogin() {
        String accountId = login();
        JsPlatform.gameEnterServer(String.format(ROLE, accountId, "刘备", "0"));
        // After a server has been entered, changing account must both clear the saved login and
        // send the game back to login.
        JsPlatform.gameChangeAccount();
        idle();

        assertTrue(scripts().contains("SDKMgr.GameSaveLoginInfo(\"\",\"\",\"\",\"\");"));
        assertTrue(scripts().contains("SDKMgr.GameReturnLogin();"));
        assertTrue(logged("PlatformSDK", "注销成功"));
        // The static open id must be reset to an empty string.
        assertEquals("", AsPlatformSDK.sdk_openID);
    }

    @Test
    public void changeAccountBeforeEnteringServerDoesNotReturnToLogin() {
        login();
        JsPlatform.gameChangeAccount();
        idle();
        assertTrue(scripts().contains("SDKMgr.GameSaveLoginInfo(\"\",\"\",\"\",\"\");"));
        // Without a server entered, only the login info is cleared and the game is not sent back
        // to login.
        assertFalse(scripts().contains("SDKMgr.GameReturnLogin();"));
    }
}
