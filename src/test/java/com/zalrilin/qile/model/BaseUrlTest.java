/*
 * Tests how base addresses are chosen. When both server lists start with a dead entry, the private
 * checkBaseUrl must switch both base URLs to the live entry and rebuild the URLs derived from
 * them. A plain launch must probe the configured addresses.
 */
package com.zalrilin.qile.model;

import static org.junit.Assert.assertEquals;

import com.zalrilin.qile.GameTestSupport;
import com.zalrilin.qile.bean.SdkTxtBean;
import com.zalrilin.qile.http.HttpURL;

import gameserver.GameServer;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaseUrlTest extends GameTestSupport {

    @Test
    public void deadFirstAddressGivesWayToTheNextThatAnswers() throws Exception {
        launch();
        String live = "http://127.0.0.1:18765";
        SdkTxtBean.getInstance().servers_php = new ArrayList<>(List.of("http://127.0.0.1:9", live));
        SdkTxtBean.getInstance().servers_python = new ArrayList<>(List.of("http://127.0.0.1:9", live));
        // Starts from the dead address and rebuilds the derived URLs from it, so the check has to
        // move away from a failing base.
        HttpURL.BASE_URL_PHP = "http://127.0.0.1:9";
        HttpURL.setUrlPHP();

        // checkBaseUrl is private and static, so it is reached by reflection and invoked with a
        // null target.
        Method check = HttpURL.class.getDeclaredMethod("checkBaseUrl", android.content.Context.class);
        check.setAccessible(true);
        check.invoke(null, activity);

        waitFor(() -> live.equals(HttpURL.BASE_URL_PHP) && live.equals(HttpURL.BASE_URL_PYTHON));
        // Derived URLs must follow the new base too, shown here by REPORT_BUG_URL.
        assertEquals(live + "/qile/server/downLog.php", HttpURL.REPORT_BUG_URL);
    }

    @Test
    public void startProbesTheConfiguredAddresses() {
        launch();
        waitFor(() -> GameServer.requests().contains("GET /"));
    }
}
