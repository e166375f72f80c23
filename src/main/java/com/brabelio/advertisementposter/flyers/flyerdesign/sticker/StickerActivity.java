/*
 * Works in three steps. onCreate builds one tab per stored category and opens the first;
 * showCategory fetches that category's JSON list on a background thread and hands it to
 * showStickers on the UI thread; and a tap in the grid goes to onStickerChosen, which downloads
 * the image and returns it. dataType is used twice, to pick the stored category key and to name
 * the download folder, so each type keeps its own files. stickers holds the list of the category
 * shown last, and grid positions index into it.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.sticker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.GradientAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Lists stickers, shapes or text-art (extra "data_type": "sticker", "shape" or "textart";
 * request 1011). The categories come from the configuration (sticker_category, shape_category or
 * textart_category, stored at the start), a category's images from the server
 * (GET stickers/<category id>.json); the chosen image is downloaded and returned as RESULT_OK with
 * its file Uri as data.
 */
public class StickerActivity extends AppCompatActivity {

    public String baseUrl;
    public String dataType;
    public RecyclerView stickerGrid;
    public LinearLayout categoryRow;
    public List<ThumbItem> stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        baseUrl = AppUtils2.getBaseUrl(this);
        // Used as a prefix below: for example, "shape" reads shape_category and downloads into
        // .Stickers/shape.
        dataType = getIntent().getStringExtra("data_type");
        stickerGrid = findViewById(R.id.sticker_grid);
        stickerGrid.setLayoutManager(new GridLayoutManager(this, 4));
        categoryRow = findViewById(R.id.category_row);
        try {
            // A missing, malformed or empty category list shows the empty text instead of the
            // grid. With an empty list, getJSONObject(0) throws before showCategory runs.
            JSONArray categories = new JSONArray(AppUtils2.getStoredString(this, dataType + "_category"));
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                TextView tab = new TextView(this);
                tab.setText(category.getString("name"));
                tab.setPadding(32, 20, 32, 20);
                // tab and category are fresh on each loop pass, so each listener keeps its own tab
                // and id.
                tab.setOnClickListener(v -> showCategory(tab, category.optString("id")));
                categoryRow.addView(tab);
            }
            // The first category opens by default; child 0 is the tab added for category 0.
            showCategory((TextView) categoryRow.getChildAt(0), categories.getJSONObject(0).getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
        }
    }

    /** Marks the tab and loads the category's images off the UI thread. */
    public void showCategory(TextView tab, String categoryId) {
        for (int i = 0; i < categoryRow.getChildCount(); i++) {
            // Every tab's highlight is cleared before the chosen one is marked, so only one stays
            // marked.
            categoryRow.getChildAt(i).setBackgroundColor(0);
        }
        tab.setBackgroundColor(ContextCompat.getColor(this, R.color.tabtextcolor_normal));
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // The id is URL-encoded, so spaces or slashes in it stay inside one path segment.
        String url = baseUrl + "stickers/" + Uri.encode(categoryId) + ".json";
        // A plain thread keeps the network read off the UI thread. The result is posted back with
        // runOnUiThread because views may be touched only on the UI thread.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                List<ThumbItem> items = new Gson().fromJson(json, new TypeToken<List<ThumbItem>>() {
                }.getType());
                runOnUiThread(() -> showStickers(items));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed fetch or parse reaches the screen as showStickers(null).
                runOnUiThread(() -> showStickers(null));
            }
        }).start();
    }

    public void showStickers(List<ThumbItem> items) {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // Kept so that onStickerChosen can map a grid position to its item.
        stickers = items;
        // The empty text covers both a failed load (null) and a category with no images.
        findViewById(R.id.empty_text).setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        if (items != null) {
            // GradientAdapter serves as the thumbnail grid and reports each tap's position to
            // onStickerChosen.
            stickerGrid.setAdapter(new GradientAdapter(baseUrl, items, this::onStickerChosen));
        }
    }

    /** Downloads the chosen image into this data type's folder and returns it. */
    public void onStickerChosen(int position) {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        String folder = AppUtils2.getStorageDir(this, ".Stickers/" + dataType);
        // The image URL joins baseUrl and the item's relative image_url; a null path in the
        // callback is treated as a failed download.
        ImageDownloader.download(baseUrl, baseUrl + stickers.get(position).getImage_url(), folder, path -> runOnUiThread(() -> {
            if (path == null) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            } else {
                // The chosen image comes back as a file Uri in the result Intent's data.
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
                finish();
            }
        }));
    }
}
