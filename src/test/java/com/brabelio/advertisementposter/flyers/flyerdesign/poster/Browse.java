package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PosterListAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Shared steps of the browsing tests: the stand-in's address, waiting, and the ids a list shows. */
public final class Browse {

    public static void useStandIn() {
        AppUtils2.putString(RuntimeEnvironment.getApplication(), "base_url", StandInServer.start());
    }

    /** Runs the main looper (its clock too) until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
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
