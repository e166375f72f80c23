package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ColorAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.PatternAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppConfigLoader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.DialogUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.ImageDownloader;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.JsonCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.GradientFragment;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ThumbItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerCallback;
import com.brabelio.advertisementposter.flyers.flyerdesign.picker.ImagePickerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the poster's background (request 1010; extras "width", "height" int, the poster's size):
 * a gradient (GradientFragment) stretched to that size, a pattern tiled over it, or a picked image,
 * each returned as RESULT_OK with the image's Uri as data; or a plain colour, returned as RESULT_OK
 * with data without Uri and the colour in the static AppUtils.charCurveCointment.
 */
public class BackgroundActivity extends AppCompatActivity implements JsonCallback {

    public int width, height;
    public List<ThumbItem> patterns = new ArrayList<>();
    public ColorPalette palette;
    public RecyclerView patternList, colorList;
    public TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        patternList = findViewById(R.id.pattern_list);
        colorList = findViewById(R.id.color_list);
        tabs = new TextView[]{findViewById(R.id.gradient_tab), findViewById(R.id.pattern_tab), findViewById(R.id.color_tab), findViewById(R.id.image_tab)};
        for (int i = 0; i < tabs.length; i++) {
            int tab = i;
            tabs[i].setOnClickListener(v -> showTab(tab));
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.gradient_container, new GradientFragment()).commitNow();
        }
        showTab(0);
    }

    /** 0 gradients, 1 patterns, 2 colours, 3 a picked image. */
    public void showTab(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(i == tab ? ContextCompat.getColor(this, R.color.image_screen_bar) : Color.TRANSPARENT);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == tab ? R.color.tabtextcolor_selected : R.color.tabtextcolor_normal));
        }
        findViewById(R.id.gradient_container).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        patternList.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        colorList.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        if (tab == 1 && patternList.getAdapter() == null) {
            String data = AppUtils2.getStoredString(this, "pattern_data");
            if (data.isEmpty()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("patterns", "1");
                new AppConfigLoader(this, this).fetchWithParams("lEGIMOXUgpqzDYFiiLh3hqPe+CPCztYDo39HKhfsmJLNBvj9eIpohbk9/wTjLXJ/", params, 1);
            } else {
                showPatterns(data);
            }
        } else if (tab == 2 && colorList.getAdapter() == null) {
            palette = new Gson().fromJson(AssetReader.readText(this, "rgbcolors.json"), ColorPalette.class);
            colorList.setLayoutManager(new GridLayoutManager(this, 6));
            colorList.setAdapter(new ColorAdapter(palette.getColors()));
            colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> applyColor(position)));
        } else if (tab == 3) {
            ImagePickerUtils.launchPicker(this, 1);
        }
    }

    @Override
    public void onResponse(JSONObject response, int tag) {
        try {
            String data = response.getString("pattern_data");
            AppUtils2.putString(this, "pattern_data", data);
            showPatterns(data);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /** The patterns of every group of pattern_data ([{"name", "shape_list": [ThumbItem]}]) in one grid. */
    public void showPatterns(String data) {
        try {
            JSONArray groups = new JSONArray(data);
            for (int i = 0; i < groups.length(); i++) {
                List<ThumbItem> list = new Gson().fromJson(groups.getJSONObject(i).getJSONArray("shape_list").toString(),
                        new TypeToken<List<ThumbItem>>() {
                        }.getType());
                patterns.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String baseUrl = AppUtils2.getBaseUrl(this);
        patternList.setLayoutManager(new GridLayoutManager(this, 3));
        patternList.setAdapter(new PatternAdapter(baseUrl, patterns, position ->
                downloadAndApply(baseUrl + patterns.get(position).getImage_url(), AppUtils2.getStorageDir(this, ".Shapes"), true)));
    }

    /** A gradient of GradientFragment: its image stretched to the poster's size. */
    public void applyBackgroundImage(String url, String folder) {
        downloadAndApply(url, folder, false);
    }

    /** Takes the image from folder, downloading it first when it is not there, then returns it stretched or tiled. */
    public void downloadAndApply(String url, String folder, boolean tiled) {
        File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        if (file.exists()) {
            returnBackground(file.getAbsolutePath(), tiled);
        } else {
            DialogUtils.showDialog(this, getString(R.string.image_wait), false);
            ImageDownloader.download(AppUtils2.getBaseUrl(this), url, folder, path -> runOnUiThread(() -> {
                DialogUtils.dismissDialog();
                returnBackground(path, tiled);
            }));
        }
    }

    /** Writes the poster-sized background made of the image and returns its Uri. */
    public void returnBackground(String path, boolean tiled) {
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        int w = width > 0 ? width : image.getWidth(), h = height > 0 ? height : image.getHeight();
        Bitmap background;
        if (tiled) {
            background = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            new Canvas(background).drawRect(0, 0, w, h, paint);
        } else {
            background = Bitmap.createScaledBitmap(image, w, h, true);
        }
        File file = new File(AppUtils2.getStorageDir(this, ".Create"), "bg_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            background.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void applyColor(int position) {
        AppUtils.charCurveCointment = Color.parseColor(palette.getColors().get(position).getRgb());
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickerUtils.handlePickerResult(requestCode, resultCode, data, this, new ImagePickerCallback() {
            @Override
            public void onFilesPicked(List<File> files, ImagePickerUtils.PickerSource source, int type) {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(files.get(0))));
                finish();
            }

            @Override
            public void onError(Exception e, ImagePickerUtils.PickerSource source, int type) {
                Toast.makeText(BackgroundActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
