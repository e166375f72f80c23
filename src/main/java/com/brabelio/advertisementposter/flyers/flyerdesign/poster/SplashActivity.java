/*
 * Fetches the configuration once on start and routes on the reply: loadConfig hands the request to
 * AppConfigLoader, which answers in onResponse through the JsonCallback interface. A null reply
 * raises a retry dialog that calls loadConfig again, so the screen repeats until a reply arrives.
 * Every app_config entry is written to storage before any routing decision, so the maintenance,
 * update and home paths all see those entries; only the update and home paths also get the poster
 * and asset payloads. NotesAdapter backs the update dialog's list of release notes.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.UpdateDialogBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.setting.MaintenanceActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The launcher: asks the server for the configuration, stores what the screens read, then opens
 * the maintenance notice, the update dialog or the main screen.
 */
public class SplashActivity extends AppCompatActivity implements JsonCallback {

    /** The version code AppConfigLoader sends; a larger v1 in the reply means a newer version. */
    public static final int VERSION_CODE = 17;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The request starts right after the layout is set; nothing else happens on this screen
        // until onResponse is called.
        loadConfig();
    }

    public void loadConfig() {
        // The encoded string is passed as it stands; null means no extra parameters, and 100 is
        // the tag handed back to onResponse, where it is not checked.
        new AppConfigLoader(this, this).fetchWithParams("+CAnA0nEBCYw1SrixXV0WjYHOP640EKsQ7GXtZoBtiU=", null, 100);
    }

    @Override
    public void onResponse(JSONObject response, int tag) {
        // Null stands for a failed request; the dialog cannot be cancelled, so retry is the only
        // way on.
        if (response == null) {
            new AlertDialog.Builder(this).setMessage(R.string.no_connection).setCancelable(false)
                    .setPositiveButton(R.string.retry, (dialog, which) -> loadConfig()).show();
            return;
        }
        try {
            // Each key of app_config (maintenance_msg, help_center_url, inapp_plan_nonin ...) is
            // stored under its own name.
            JSONObject appConfig = new JSONObject(response.getString("app_config"));
            // Values are read with getString, so a number or nested object in app_config is stored
            // as its text.
            for (Iterator<String> keys = appConfig.keys(); keys.hasNext(); ) {
                String key = keys.next();
                AppUtils2.putString(this, key, appConfig.getString(key));
            }
            // app_status "0" means the server is under maintenance.
            if ("0".equals(response.optString("app_status"))) {
                // Maintenance returns before main_data and the other payloads are written, so
                // those keep whatever an earlier launch stored.
                startActivity(new Intent(this, MaintenanceActivity.class));
                finish();
                return;
            }
            AppUtils2.putString(this, "main_data", response.toString());
            // poster_category, f_next_page_pc and is_finished_pc must be present: a missing one
            // throws JSONException, which the catch below takes before any navigation. fontlist
            // falls back to an empty JSON array.
            AppUtils2.putString(this, "poster_category", response.getString("poster_category"));
            AppUtils2.putString(this, "fontlist", response.optString("fontlist", "[]"));
            AppUtils2.putString(this, "f_next_page_pc", response.getString("f_next_page_pc"));
            AppUtils2.putInt(this, "is_finished_pc", response.getInt("is_finished_pc"));
            // Payloads that other screens read from the settings under the same name.
            for (String key : new String[]{"gradient_data", "pattern_data", "custom_ratio", "sticker_category",
                    "shape_category", "textart_category", "shape_crop_data"}) {
                // An optional payload that is absent from the reply is skipped, so its previously
                // stored value stays.
                if (response.has(key)) {
                    AppUtils2.putString(this, key, response.getString(key));
                }
            }
            if (response.has("custom_layouts")) {
                // Stored under a different key from the reply's; readers look it up as
                // getCustomCreateData.
                AppUtils2.putString(this, "getCustomCreateData", response.getString("custom_layouts"));
            }
            // optInt gives 0 when v1 is missing or not a number, so the home screen opens. For
            // example, a v1 of 18 against VERSION_CODE 17 shows the dialog, while 17 or less goes
            // straight home.
            if (response.optInt("v1") > VERSION_CODE) {
                // whats_new is read as text and then parsed, so it may arrive either as an array
                // or as a string holding one.
                showUpdateDialog(new JSONArray(response.getString("whats_new")));
            } else {
                openHome();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Lists the release notes; update opens the store page, the other button goes on. */
    public void showUpdateDialog(JSONArray notes) {
        UpdateDialogBinding dialogBinding = UpdateDialogBinding.inflate(getLayoutInflater());
        // The dialog is not cancellable, so back cannot skip the choice. It is created before the
        // listeners are set so that txtExit's lambda can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.update_title)
                .setView(dialogBinding.getRoot()).setCancelable(false).create();
        dialogBinding.rvNotes.setLayoutManager(new LinearLayoutManager(this));
        dialogBinding.rvNotes.setAdapter(new NotesAdapter(notes));
        // Update only opens the store page for this package. The dialog stays up and the splash is
        // not finished, so returning to the app shows the dialog again.
        dialogBinding.btnUpdate.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))));
        dialogBinding.txtExit.setOnClickListener(view -> {
            dialog.dismiss();
            // The dialog is dismissed before openHome finishes the activity, so its window is not
            // left attached to a finished activity.
            openHome();
        });
        dialog.show();
    }

    public void openHome() {
        // finish removes the splash, so back from the main screen does not return here.
        startActivity(new Intent(this, PosterActivity.class));
        finish();
    }

    /** One line per release note. */
    static class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final JSONArray notes;

        NotesAdapter(JSONArray notes) {
            this.notes = notes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare TextView built in code; setPadding takes pixels.
            TextView text = new TextView(parent.getContext());
            text.setPadding(0, 8, 0, 8);
            // The subclass is anonymous because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        /**
         * optString turns a non-string note into its text instead of throwing.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("• " + notes.optString(position));
        }

        @Override
        public int getItemCount() {
            return notes.length();
        }
    }
}
