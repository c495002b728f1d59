/*
 * Launches the app given by the system property app and prints what a user would meet. It builds
 * the activity the launcher started, from that same Intent. It prints the intro's visible texts,
 * NinjaApi's ad_network and set flags, and whether Skip closes the intro.
 */
package movies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adconfig.AdConfigServer;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Starts one app under Robolectric, its host here, as its users start it (see the README):
 * mvn test -Dtest=StartApp -Dapp=com.jalsadex.movies. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpsServer server = AdConfigServer.start(AppHost.STORED_CONFIGS);
        try {
            // Without -Dapp the property is null, so the launcher lookup searches for the prefix
            // "null." and fails with "no launcher for null".
            Activity splash = AppHost.launch(System.getProperty("app"));
            System.out.println("Launcher: " + splash.getClass().getName());
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Building from next hands the intro the very Intent the launcher sent, extras
            // included.
            Activity intro = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Object ninjaApi = AppHost.field(splash, "ninjaApi");

            System.out.println("Screen " + intro.getClass().getName() + ":");
            print(intro.getWindow().getDecorView());
            System.out.println("ad_network: " + AppHost.field(ninjaApi, "ad_network"));
            System.out.println("flags set: " + AppHost.flagsSet(ninjaApi));
            // Skip finishes the intro, as IntroActivityTest checks, so this is expected to print
            // true.
            intro.findViewById(android.R.id.button2).performClick();
            System.out.println("Skip pressed; intro closed: " + intro.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    private static void print(View view) {
        // A text view is printed only when it and every ancestor are visible, so hidden buttons
        // are left out. The recursion visits children depth first, in layout order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
