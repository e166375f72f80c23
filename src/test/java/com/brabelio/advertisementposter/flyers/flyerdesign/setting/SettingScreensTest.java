/*
 * Exercises the settings area against StandInServer. The menu's entries start their screens,
 * feedback is length-checked before it is sent and acknowledged, and the help, how-to and
 * more-apps screens show what the server provides. Each test first starts the server and stores
 * its address as base_url, so screens that read that setting talk to it. Expected lists are read
 * from the JSON files under stubs/server/data and compared with the text of the rows on screen.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brabelio.advertisementposter.flyers.flyerdesign.poster.Browse.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welrovo.InPurchaseActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private String base;

    @Before
    public void pointAtStandIn() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The address is stored before any activity is built, so it is in place whenever the
        // screens read it.
        base = StandInServer.start();
        AppUtils2.putString(ctx, "base_url", base);
    }

    @Test
    public void settingsOpensEachScreen() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        int[] entries = {R.id.txt_purchase, R.id.txt_how_to_use, R.id.txt_help, R.id.txt_feedback, R.id.txt_more_apps};
        Class<?>[] screens = {InPurchaseActivity.class, HowToUseActivity.class, HelpCenterActivity.class,
                FeedbackActivity.class, MoreAppsActivity.class};
        // entries and screens are parallel arrays: the i-th entry must start the i-th class, and
        // each check consumes one started intent.
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackChecksLengthThenSendsAndToastsReply() throws Exception {
        // A device has an id; the encoded form carries it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
        a.binding.nameEdit.setText("Ann");
        a.binding.emailEdit.setText("ann@example.com");
        a.binding.feedbackEdit.setText("Too short");
        a.binding.submitButton.performClick();
        // The short message fails the length check, so the error text must appear on screen and
        // StandInServer must have recorded no feedback request.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Please write at least 20 character."));
        assertTrue(StandInServer.lastRequest(StandInServer.FEEDBACK).isEmpty());

        a.binding.feedbackEdit.setText("The templates are lovely, please add more.");
        a.binding.submitButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The latest submission is the last entry of feedback(), and is_enc set to 1 marks the
        // encoded form.
        Map<String, String> sent = StandInServer.feedback().get(StandInServer.feedback().size() - 1);
        assertEquals("1", sent.get("is_enc"));
        assertEquals("Ann", sent.get("name"));
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("The templates are lovely, please add more.", sent.get("message"));
        assertEquals("Thank you Ann, your feedback was received.", ShadowToast.getTextOfLatestToast());
        // A successful send shows the server's reply as a toast and empties the message field.
        assertEquals("", a.binding.feedbackEdit.getText().toString());
    }

    @Test
    public void helpLoadsTheHelpPage() {
        // The help address must be stored before the activity is set up, because the screen reads
        // it from storage and loads it into the web view.
        AppUtils2.putString(RuntimeEnvironment.getApplication(), "help_center_url", base + "help.html");
        HelpCenterActivity a = Robolectric.setupActivity(HelpCenterActivity.class);
        assertEquals(base + "help.html", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void howToListsTheServersEntries() throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : data("howto.json")) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        HowToUseActivity a = Robolectric.setupActivity(HowToUseActivity.class);
        // rowTexts reads only attached children, so waiting for the child count to match assumes
        // every row fits on screen.
        waitFor(() -> a.binding.recyclerView.getChildCount() == titles.size());
        assertEquals(titles, rowTexts(a.binding.recyclerView, R.id.tv_title));
    }

    @Test
    public void moreAppsListsAppsAndOpensTheTappedOne() throws Exception {
        List<String> names = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (JsonElement e : data("apps.json")) {
            // The app's own package is left out of the expected list, so the screen must list
            // every other app and skip this one.
            if (!e.getAsJsonObject().get("pkg").getAsString().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                names.add(e.getAsJsonObject().get("name").getAsString());
                packages.add(e.getAsJsonObject().get("pkg").getAsString());
            }
        }
        MoreAppsActivity a = Robolectric.setupActivity(MoreAppsActivity.class);
        // Both the rows and the static apps list must be filled before a row is clicked.
        waitFor(() -> a.binding.recyclerView.getChildCount() == names.size()
                && MoreAppsActivity.apps.size() == names.size());
        assertEquals(names, rowTexts(a.binding.recyclerView, R.id.tv_appname));

        a.binding.recyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The second row opens the store's details page for the second expected package, so the
        // row order must follow the data file.
        assertEquals("market://details?id=" + packages.get(1), opened.getDataString());
    }

    static Iterable<JsonElement> data(String name) throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        return JsonParser.parseString(Files.readString(Paths.get("stubs/server/data", name))).getAsJsonArray();
    }

    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Every TextView's text is gathered, whether shown or not, and EditText counts as a
        // TextView, so typed input is included too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
