/*
 * Runs each app's NinjaApi against AdConfigServer, which serves JSON configs written to a
 * temporary folder. Each case stores <id>.json, constructs NinjaApi with that id and a bare
 * Activity, and polls until fb_banner_1 is set. It then reads the public id strings and boolean
 * flags by reflection. Ids are prefixed with the class name, so the two apps never read each
 * other's file. Conscrypt is off, so the JVM's own TLS handles the HTTPS connection.
 */
package movies;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import adconfig.AdConfigServer;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

/** Each app's NinjaApi against the ad-config stand-in, each case under an id of its own. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NinjaApiTest {

    private static final List<Class<?>> APIS = List.of(
            com.jalsadex.movies.NinjaApi.class, com.selsalia.movies.NinjaApi.class);
    /**
     * Every key a full config carries. config() maps each to "<key>-id", so a test can see which
     * key fed which field, e.g. native_ad gives admob_native_ad = "native_ad-id".
     */
    private static final String[] IDS = {"fb_banner_1", "fb_banner_2", "fb_native_banner_1",
            "fb_native_banner_2", "fb_native_banner_3", "fb_native_ad", "fb_interstitial",
            "admob_banner_1", "admob_banner_2", "admob_interstitial", "native_ad", "native_ad2"};
    /**
     * Exactly the flags that must be true for ad_network "fb"; every admob flag must stay false.
     */
    private static final Set<String> FB_FLAGS = Set.of("fb_banner_1_b", "fb_banner_2_b",
            "fb_native_banner_1_b", "fb_native_banner_2_b", "fb_native_banner_3_b", "fb_native_ad_b",
            "fb_interstitial_b");

    private static Path configs;
    private static HttpsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A fresh empty folder, so only configs written by these tests exist and any other id gets
        // 404.
        configs = Files.createTempDirectory("adconfig");
        server = AdConfigServer.start(configs);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private static JSONObject config(String adNetwork) throws Exception {
        JSONObject config = new JSONObject().put("ad_network", adNetwork);
        for (String id : IDS) {
            config.put(id, id + "-id");
        }
        return config;
    }

    /** Creates the app's NinjaApi for that id as the app does; the config, if any, is stored first. */
    private static Object request(Class<?> api, String id, JSONObject config) throws Exception {
        if (config != null) {
            // The server reads the file when the request arrives, so it must exist before
            // construction, which fetch relies on to issue the request.
            Files.writeString(configs.resolve(id + ".json"), config.toString());
        }
        // create() alone gives a context, with no layout or later lifecycle steps run.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The (String, Activity) constructor, the one SplashActivity calls, is looked up the same
        // way for either app's class.
        return api.getConstructor(String.class, Activity.class).newInstance(id, activity);
    }

    private static Object fetch(Class<?> api, String id, JSONObject config) throws Exception {
        Object ninjaApi = request(api, id, config);
        AppHost.awaitIds(ninjaApi);
        return ninjaApi;
    }

    @Test
    public void fbAndAdmobTurnOnTheirOwnSlots() throws Exception {
        for (Class<?> api : APIS) {
            Object fb = fetch(api, api.getName() + ".fb", config("fb"));
            assertEquals(FB_FLAGS, AppHost.flagsSet(fb));
            assertEquals("fb_native_ad-id", AppHost.field(fb, "fb_native_ad"));
            // Admob native ids are filled even under fb: key native_ad lands in admob_native_ad
            // and native_ad2 in admob_native_ad2.
            assertEquals("native_ad-id", AppHost.field(fb, "admob_native_ad"));
            assertEquals("native_ad2-id", AppHost.field(fb, "admob_native_ad2"));

            // The same ids under "admob" turn on the five admob flags and none of the fb ones.
            Object admob = fetch(api, api.getName() + ".admob", config("admob"));
            assertEquals(Set.of("admob_banner_1_b", "admob_banner_2_b", "admob_interstitial_b",
                    "admob_native_ad_b", "admob_native_ad2_b"), AppHost.flagsSet(admob));
        }
    }

    @Test
    public void bothPicksANetworkPerSlotAndCascadeSetsOnlyItsMode() throws Exception {
        for (Class<?> api : APIS) {
            // Under "both", an empty fb_native_banner_2 and a JSON null fb_interstitial leave
            // those fb flags off. The interstitial then comes from admob (admob_interstitial_b);
            // the admob banners and admob_native_ad stay off, and admob_native_ad2 is on.
            JSONObject both = config("both").put("fb_native_banner_2", "")
                    .put("fb_interstitial", JSONObject.NULL);
            assertEquals(Set.of("fb_banner_1_b", "fb_banner_2_b", "fb_native_banner_1_b",
                            "fb_native_banner_3_b", "fb_native_ad_b", "admob_native_ad2_b", "admob_interstitial_b"),
                    AppHost.flagsSet(fetch(api, api.getName() + ".both", both)));

            // Under "cascade", every *_b flag stays false and only cascade_mode is set.
            assertEquals(Set.of("cascade_mode"),
                    AppHost.flagsSet(fetch(api, api.getName() + ".cascade", config("cascade"))));
        }
    }

    @Test
    public void missingKeyOrUnknownIdSetsNoFlag() throws Exception {
        // Saved so the finally block restores it even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output, because for an id with no config the only sign the request
        // ended is the printed "error : " text that the wait below polls for.
        System.setOut(new PrintStream(printed, true));
        try {
            for (Class<?> api : APIS) {
                JSONObject lacking = config("fb");
                // Dropping native_ad2 alone leaves every flag false, even the fb ones whose keys
                // are all present.
                lacking.remove("native_ad2");
                assertEquals(Set.of(), AppHost.flagsSet(fetch(api, api.getName() + ".lacking", lacking)));

                // Cleared so that text printed by the previous case cannot satisfy the wait.
                printed.reset();
                // A null config writes no file, so the server answers 404 for this id.
                Object unknown = request(api, api.getName() + ".unknown", null);
                AppHost.await(() -> printed.toString().contains("error : "));
                assertEquals(Set.of(), AppHost.flagsSet(unknown));
            }
        } finally {
            System.setOut(out);
        }
    }
}
