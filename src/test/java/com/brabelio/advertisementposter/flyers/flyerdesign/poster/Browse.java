package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Shared steps of the browsing tests: the stand-in's address, waiting, and the ids a list shows. */
public final class Browse {

    public static void useStandIn() {
        AppUtils2.putString(RuntimeEnvironment.getApplication(), "base_url", StandInServer.start());
    }

    /** Starts the app from its launcher against the stand-in and returns the main screen it opens. */
    public static Activity home() throws Exception {
        return open(launch());
    }

    /** Starts the manifest's launcher against the stand-in and returns the intent it starts. */
    public static Intent launch() throws Exception {
        useStandIn();
        Context context = RuntimeEnvironment.getApplication();
        Activity start = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        return next[0];
    }

    /** An intent for the app's class of that simple name in package poster. */
    public static Intent screen(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.brabelio.advertisementposter.flyers.flyerdesign.poster." + name);
    }

    /** Starts the activity the intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger tap on the list's row at position. */
    public static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper (its clock too) until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 200 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            held = done.getAsBoolean();
        }
        assertTrue(held);
    }

    /** The activity's list with the id, once its adapter is set and at least n rows are laid out. */
    public static RecyclerView list(Activity activity, int id, int n) throws InterruptedException {
        waitFor(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getChildCount() >= n;
        });
        return activity.findViewById(id);
    }

    /** The template ids the list's PosterListAdapter holds, "-" for a header row. */
    public static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        if (list.getAdapter() instanceof PosterListAdapter) {
            for (PosterItem item : ((PosterListAdapter) list.getAdapter()).templates) {
                ids.add(item == null ? "-" : item.getId());
            }
        }
        return ids;
    }
}
