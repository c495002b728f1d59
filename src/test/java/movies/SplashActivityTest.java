/*
 * Launches each app from its manifest launcher against AdConfigServer serving STORED_CONFIGS. It
 * checks that IntroActivity is the next activity started. It also checks that NinjaApi holds the
 * ids from the file named by that app's AppConfig package name.
 */
package movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import adconfig.AdConfigServer;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashActivityTest {

    @Test
    public void launcherOpensTheIntroAndLoadsTheConfigStoredForTheAppsId() throws Exception {
        HttpsServer server = AdConfigServer.start(AppHost.STORED_CONFIGS);
        try {
            for (String app : new String[] {"com.jalsadex.movies", "com.selsalia.movies"}) {
                Activity splash = AppHost.launch(app);
                assertEquals(app + ".activities.IntroActivity",
                        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

                Object ninjaApi = AppHost.field(splash, "ninjaApi");
                // Called by name because each app has its own AppConfig; the method is static, so
                // invoke takes null.
                Object id = Class.forName(app + ".AppConfig").getMethod("getAppPackageName").invoke(null);
                JSONObject stored = new JSONObject(Files.readString(AppHost.STORED_CONFIGS.resolve(id + ".json")));
                assertEquals(stored.getString("fb_banner_1"), AppHost.field(ninjaApi, "fb_banner_1"));
                // Key native_ad2 in the file maps to the field admob_native_ad2.
                assertEquals(stored.getString("native_ad2"), AppHost.field(ninjaApi, "admob_native_ad2"));
            }
        } finally {
            // Always stopped, so port 443 is free for the next test class.
            server.stop(0);
        }
    }
}
