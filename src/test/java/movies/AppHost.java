/*
 * Helpers that launch an app's launcher activity under Robolectric and poll until its NinjaApi
 * reports ids. launch resolves the launcher from the manifest and runs it through setup. awaitIds
 * then polls the public field fb_banner_1 while draining the paused main looper. field and
 * flagsSet read NinjaApi's public fields by reflection.
 */
package movies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/**
 * What the tests and StartApp share: the apps' launchers, and NinjaApi's response on the main
 * looper. Both apps' classes have the same names in their own packages, so they are read by name.
 */
final class AppHost {

    /**
     * Relative to the working directory; each config in it is stored as <id>.json and served for
     * that id.
     */
    static final Path STORED_CONFIGS = Path.of("stubs/server/adconfig/applications");

    /** The app's activity that the manifest gives the MAIN/LAUNCHER intent. */
    static Class<? extends Activity> launcher(String app) throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // The trailing dot keeps the package com.jalsadex.movies from also matching a name
            // that merely starts with that text, such as com.jalsadex.moviesx.
            if (info.activityInfo.name.startsWith(app + ".")) {
                return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            }
        }
        throw new AssertionError("no launcher for " + app);
    }

    /** Starts the app from its launcher and waits until its NinjaApi has the response. */
    static Activity launch(String app) throws Exception {
        Activity splash = Robolectric.buildActivity(launcher(app)).setup().get();
        awaitIds(field(splash, "ninjaApi"));
        return splash;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline. Each pass sleeps 20 ms and then runs every task queued on the main
        // looper, where the response is handled, so the condition can turn true.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // Fails the test, rather than hanging, once the deadline passes with the condition
            // still false.
            assertTrue("no response in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until NinjaApi has handled a response with ids in it. */
    static void awaitIds(Object ninjaApi) throws InterruptedException {
        // Holds only once fb_banner_1 is non-null; a response that leaves it null keeps the wait
        // going until the deadline fails.
        await(() -> field(ninjaApi, "fb_banner_1") != null);
    }

    static Object field(Object object, String name) {
        try {
            // A missing or non-public name becomes an unchecked AssertionError, so the lambda in
            // awaitIds needs no checked exception.
            return object.getClass().getField(name).get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The names of the flags that are set: the *_b fields and cascade_mode. */
    static Set<String> flagsSet(Object ninjaApi) throws IllegalAccessException {
        Set<String> set = new TreeSet<>();
        for (Field flag : ninjaApi.getClass().getFields()) {
            // Only public boolean fields that are true count. TreeSet keeps the names sorted, so a
            // failed comparison prints them in a fixed order.
            if (flag.getType() == boolean.class && flag.getBoolean(ninjaApi)) {
                set.add(flag.getName());
            }
        }
        return set;
    }
}
