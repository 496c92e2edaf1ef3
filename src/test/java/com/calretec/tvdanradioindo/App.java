package com.calretec.tvdanradioindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import example.stations.CatalogServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user does: from the launcher, by taps on what each screen shows. */
final class App {

    /** Starts the manifest's launcher activity with the catalog stand-in serving, as a new process. */
    static Activity launch() throws Exception {
        // Starts the servers only once per JVM; later calls return at once.
        CatalogServer.start();
        for (Class<?> catalog : new Class<?>[] {ServerInfo.class, RadioServerInfo.class}) {
            // Clears each catalog's static cache so the launch loads the catalog again, as a fresh
            // process does; otherwise an earlier test's catalog would be reused.
            Field instance = catalog.getDeclaredField("serverInfo");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Resolves the activity marked as launcher in the manifest.
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calretec.tvdanradioindo"));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name its component; an implicit intent throws a NullPointerException
        // here.
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        // Runs work posted to the main thread during creation before the activity is used.
        idle();
        return started;
    }

    /** Starts the activity that the given one asked for. */
    static <T extends Activity> T next(Activity from) throws Exception {
        // Each call consumes the oldest intent not yet taken; with none left, start fails.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the shown, enabled view that carries the word. */
    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<View>();
        // Matches any view whose text contains the word, ignoring case, so the word must be unique
        // on screen.
        activity.findViewById(android.R.id.content).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        assertTrue(word, found.get(0).isShown() && found.get(0).isEnabled());
        found.get(0).performClick();
        idle();
    }

    /** Opens a list from the launcher and waits for its loader. */
    static ListView openList(String button) throws Exception {
        Activity launcher = launch();
        tap(launcher, button);
        Activity list = next(launcher);
        // The loader runs off the main thread, so the list is polled until the loading view is
        // hidden.
        waitFor(() -> list.findViewById(R.id.load).getVisibility() == View.GONE);
        return (ListView) list.findViewById(R.id.list);
    }

    /** Taps the row at that position and starts the screen that it opens. */
    static <T extends Activity> T openRow(ListView list, int position) throws Exception {
        // Passes a null view, so the list's click handler must not use it.
        list.performItemClick(null, position, position);
        return next((Activity) list.getContext());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds, before the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idles each round so callbacks the loader posted to the main thread can run.
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
