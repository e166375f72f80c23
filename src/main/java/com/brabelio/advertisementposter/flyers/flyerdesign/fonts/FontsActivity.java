/*
 * Shows the stored font list and returns the tapped font once its file is on the device. onCreate
 * parses the "fontlist" setting into PosterFont objects, and the adapter shows each name, in its
 * own typeface when the file already exists. downloadFont starts the download, and
 * onFontDownloaded ends it on the UI thread. It closes the dialog, then either asks for a retry or
 * stores the font and returns its file.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.fonts;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;
import com.brabelio.advertisementposter.flyers.flyerdesign.font.PosterFont;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the fonts of the configuration's fontlist (stored by the start). A tap downloads the font
 * into the app's storage under its file name ("fonts/..."), records it in tbl_font so the editor's
 * font list shows it first, and returns RESULT_OK with the font file's Uri as data (request
 * 1000000).
 */
public class FontsActivity extends AppCompatActivity {

    public ArrayList<PosterFont> fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts);
        // The "[]" default makes a missing setting an empty list rather than null.
        fonts = new Gson().fromJson(AppUtils2.getStringValue(this, "fontlist", "[]"),
                new TypeToken<ArrayList<PosterFont>>() {
                }.getType());
        RecyclerView list = findViewById(R.id.font_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FontsAdapter());
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }

    public void downloadFont(PosterFont font) {
        DialogUtils.showDialog(this, "Downloading...", false);
        String baseUrl = AppUtils2.getBaseUrl(this);
        File file = new File(AppUtils2.getStorageDir(this, ""), font.getFileName());
        // The file name can hold a folder, so the parent folders are created before the download
        // writes there.
        file.getParentFile().mkdirs();
        // The result is moved onto the UI thread, which the dialog and the Toast need; a null path
        // means the download failed.
        ImageDownloader.downloadAs(baseUrl, baseUrl + font.getFileName(), file.getName(), file.getParent(),
                path -> runOnUiThread(() -> onFontDownloaded(font, path)));
    }

    public void onFontDownloaded(PosterFont font, String path) {
        DialogUtils.dismissDialog();
        // On failure the activity stays open, so the user can tap again.
        if (path == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
            return;
        }
        // The whole font is stored as JSON, keyed by its name.
        new PosterDatabase(this).replaceFont(new Gson().toJson(font), font.getName());
        // A static flag for other screens to read; this activity only sets it.
        AppUtils.needsPickerReset = true;
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        finish();
    }

    /** One row per font: its name, drawn in the font itself once the font is on the device. */
    public class FontsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Padding is in raw pixels, not dp.
            row.setPadding(48, 32, 48, 32);
            row.setTextSize(20);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            PosterFont font = fonts.get(position);
            File file = new File(AppUtils2.getStorageDir(FontsActivity.this, ""), font.getFileName());
            row.setText(font.getName());
            // createFromFile reads the file again on every bind.
            row.setTypeface(file.exists() ? Typeface.createFromFile(file) : Typeface.DEFAULT);
            // Each tap downloads again, even when the file already exists.
            row.setOnClickListener(v -> downloadFont(font));
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }
    }
}
