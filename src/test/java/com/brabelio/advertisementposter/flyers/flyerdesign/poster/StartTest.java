/*
 * Drives the launcher against StandInServer and checks where it leads. With a normal configuration
 * it stores the reply under main_data and names PosterActivity as the next screen; with
 * maintenance switched on it shows a notice that finishes the activity when dismissed. The slider
 * test builds PosterActivity from the launcher's intent and moves Robolectric's main looper clock
 * by hand, so paging timing is checked without real waiting.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The start: the manifest's launcher asks the stand-in for the configuration and goes on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Maintenance is a static switch on StandInServer, so it is reset after every test; otherwise
     * the maintenance state would carry into whichever test runs next.
     */
    @After
    public void tearDown() {
        StandInServer.setMaintenance(false);
    }

    @Test
    public void launchReachesPosterActivity() throws Exception {
        Intent next = Browse.launch();
        assertEquals("com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity", next.getComponent().getClassName());
        // The launcher's reply is kept in storage under main_data. Only one key it must contain is
        // checked, not the whole text.
        assertTrue(AppUtils2.getStoredString(RuntimeEnvironment.getApplication(), "main_data").contains("personalads"));
    }

    @Test
    public void launchOpensMaintenanceWhenTheServerSaysSo() throws Exception {
        StandInServer.setMaintenance(true);
        Activity maintenance = Browse.home();
        assertEquals("The app is under maintenance. Please come back later.",
                ((TextView) maintenance.findViewById(R.id.txtDescription)).getText().toString());
        // OK must finish the maintenance activity, not just close the notice.
        maintenance.findViewById(R.id.btn_ok).performClick();
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void sliderAdvancesEveryFiveSecondsAndStopsOnPause() throws Exception {
        ActivityController<PosterActivity> home = Robolectric.buildActivity(PosterActivity.class, Browse.launch()).setup();
        ViewPager pager = home.get().findViewById(R.id.pagerAdvertise);
        assertEquals(0, pager.getCurrentItem());
        // Five seconds of looper time move the pager exactly one page, from 0 to 1. After the
        // pause, fifteen more seconds must leave it at 1, which shows the timer stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        home.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, pager.getCurrentItem());
    }
}
