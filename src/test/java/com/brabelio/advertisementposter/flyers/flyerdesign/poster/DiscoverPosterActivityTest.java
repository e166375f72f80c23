/*
 * Opens DiscoverPosterActivity on poster t03 while the first request to StandInServer fails, so
 * the screen starts in its error state. A tap on the retry button must fetch again, list exactly
 * that one poster and hide the error view.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.ids;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brabelio.advertisementposter.flyers.flyerdesign.binding.DiscoverPosterBinding;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverPosterActivityTest {

    @Test
    public void showsThePosterAndRetryFetchesAgain() throws Exception {
        Browse.useStandIn();
        // Only one request fails, so the fetch that the retry button starts reaches the server.
        StandInServer.failNext(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverPosterActivity.class).putExtra("posterId", "t03");
        DiscoverPosterBinding b = Robolectric.buildActivity(DiscoverPosterActivity.class, intent).setup().get().binding;
        // The test waits for the error view first, so the retry click happens after the failed
        // load has been handled.
        waitFor(() -> b.errorState.errorView.getVisibility() == View.VISIBLE);

        b.errorState.retryButton.performClick();
        waitFor(() -> ids(b.recyclerPosters).size() == 1);
        assertEquals(List.of("t03"), ids(b.recyclerPosters));
        // The error view must be GONE, not just covered, once the poster list is filled.
        assertEquals(View.GONE, b.errorState.errorView.getVisibility());
    }
}
