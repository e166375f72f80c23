/*
 * Robolectric tests of the plan purchase screen. Each test starts InPurchaseActivity with the plan
 * list read from the server configuration JSON and saved through AppUtils2, then drives the
 * activity through its view binding. The first test checks that the fetched prices appear beside
 * each plan and on the pay button. It also checks that paying leaves the user unpaid, because the
 * billing connector answers purchase() with a billing error. The second test hands a purchase
 * straight to the connector's listener and checks that premium is unlocked, the screen finishes
 * and PosterActivity is opened next.
 */
package com.welrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.Purchase;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InPurchaseActivityTest {

    private InPurchaseActivity activity;

    /** The plans as the stand-in's configuration gives them, stored where the screen reads them. */
    @Before
    public void openWithTheServersPlans() throws Exception {
        // The path is relative to the test's working directory; toString turns the plan array back
        // into JSON text, the form kept under the key.
        String plans = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/config.json")))
                .getAsJsonObject().getAsJsonObject("app_config").get("inapp_plan_nonin").toString();
        AppUtils2.putString(RuntimeEnvironment.getApplication(), "inapp_plan_nonin", plans);
        activity = Robolectric.setupActivity(InPurchaseActivity.class);
        // connect() posts the product report to the main looper, so idling here delivers the
        // prices before any test reads the labels.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPlansWithPricesAndPayEndsUnpaid() {
        assertEquals(View.VISIBLE, activity.binding.getRoot().getVisibility());
        // Each price comes from the connector's table: an id containing year gives $19.99, one
        // containing six or 6 gives $9.99, and any other gives $2.99.
        assertEquals("Monthly $2.99", activity.binding.checkboxOneMonth.getText() + " " + activity.binding.txtOneMonth.getText());
        assertEquals("Six months $9.99", activity.binding.checkboxSix.getText() + " " + activity.binding.txtSixMonth.getText());
        assertEquals("Yearly $19.99", activity.binding.checkboxOne.getText() + " " + activity.binding.txtOne.getText());
        assertTrue(activity.binding.checkboxSix.isChecked());
        assertEquals("Pay $9.99", activity.binding.txtPurchase.getText().toString());

        activity.binding.btnYear.performClick();
        assertEquals("Pay $19.99", activity.binding.txtPurchase.getText().toString());
        activity.binding.txtPurchase.performClick();
        // purchase() answers at once with BILLING_UNAVAILABLE through onBillingError; idling runs
        // anything the screen posts in reply, after which premium must still be off.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtils2.isPro(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPurchaseHandedToTheListenerUnlocksPremium() {
        activity.binding.btnYear.performClick();
        // The test calls the listener directly, since the connector's purchase() never reports a
        // purchase; plan_year is the id the screen receives as bought.
        activity.billingConnector.listener.onProductsPurchased(Collections.singletonList(new Purchase("plan_year")));
        assertTrue(AppUtils2.isPro(activity));
        assertTrue(activity.isFinishing());
        assertEquals("com.brabelio.advertisementposter.flyers.flyerdesign.poster.PosterActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
