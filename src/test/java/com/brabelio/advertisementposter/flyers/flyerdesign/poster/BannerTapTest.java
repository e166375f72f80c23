/*
 * Checks that tapping a banner on the home screen opens the screen that banner points to. The test
 * starts the app from its launcher and finds the banner pager. It taps the page on screen, which
 * should open the Sale category, then switches to the second page, which should open a store page.
 * shownPage finds the visible page by matching a child's left edge to the pager's scroll offset.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brabelio.advertisementposter.flyers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTapTest {

    /** The page the pager shows now. */
    static View shownPage(ViewPager pager) {
        // Pages are laid side by side, so the page on screen is the child whose left edge equals
        // scrollX; before layout no child matches and the result is null, which is why the test
        // waits on it first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void bannerTapOpensItsCategoryOrTheStorePage() throws Exception {
        Activity home = Browse.home();
        ViewPager pager = home.findViewById(R.id.pagerAdvertise);
        waitFor(() -> shownPage(pager) != null);
        shownPage(pager).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(Browse.screen("CategoryPosterActivity").getComponent(), category.getComponent());
        assertEquals("c_sale", category.getStringExtra("categoryId"));
        assertEquals("Sale", category.getStringExtra("name"));

        pager.setCurrentItem(1, false);
        // A scrollX of 0 would still match page 0, so the wait also needs the pager to have
        // scrolled before tapping.
        waitFor(() -> pager.getScrollX() > 0 && shownPage(pager) != null);
        shownPage(pager).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.photoeditor", store.getDataString());
        // The queue is empty now, so each tap started exactly one activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
