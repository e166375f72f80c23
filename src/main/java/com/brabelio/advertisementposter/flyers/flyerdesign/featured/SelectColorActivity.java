/*
 * Turns a chosen color into a 900 by 1163 PNG background, crops it and opens it in the poster
 * editor. Colors come from the rgbcolors.json asset and are shown in a 6-column grid, where cell 0
 * opens a color picker dialog and the other cells use their rgb value. The generated file's Uri
 * goes to CropActivity with request code 1032. A successful crop replaces imageUri, and then an ad
 * step and an interstitial run before BrabeLioActivity opens with that Uri.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.featured;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AdUnitIds;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.RecyclerItemClickListener;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.UriPathResolver;
import com.brabelio.advertisementposter.flyers.flyerdesign.binding.SelectColorBinding;
import com.brabelio.advertisementposter.flyers.flyerdesign.crop.CropActivity;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.ColorPalette;
import com.brabelio.advertisementposter.flyers.flyerdesign.poster.BrabeLioActivity;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.ColorAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

public class SelectColorActivity extends AppCompatActivity {
    /**
     * Holds the generated PNG first, then the crop result after a successful crop.
     */
    public Uri imageUri;
    public SelectColorBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectColorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this::onBackClicked);

        binding.colorRecycler.setLayoutManager(new GridLayoutManager(this, 6));

        String json = AssetReader.readText(this, "rgbcolors.json");
        ColorPalette data = new Gson().fromJson(json, ColorPalette.class);
        // The first cell opens the custom color picker
        data.getColors().add(0, null);
        ColorAdapter adapter = new ColorAdapter(data.getColors());
        binding.colorRecycler.setAdapter(adapter);
        binding.colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, (v, position) -> {
            onColorSelected(data, v, position);
        }));
    }

    /**
     * Positions map one-to-one onto getColors because the null placeholder was inserted at index
     * 0. item.getRgb must be a string that Color.parseColor accepts, such as #FF0000, or it
     * throws.
     */
    private void onColorSelected(ColorPalette data, View v, int position) {
        if (position == 0) {
            openColorPicker();
        } else {
            ColorItem item = data.getColors().get(position);
            createColorBackground(Color.parseColor(item.getRgb()));
        }

    }

    public void openColorPicker() {
        try {
            ColorPickerDialog dialog = ColorPickerDialog.createColorPickerDialog(this);
            dialog.hideOpacityBar();
            dialog.setInitialColor(Color.BLACK);
            // The picked int color goes straight to createColorBackground; the string form is
            // unused.
            dialog.setOnColorPickedListener((color, colorString) -> {
                onColorPicked(color, colorString);
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onColorPicked(int color, String colorString) {
        createColorBackground(color);
    }

    public void openCrop() {
        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
        intent.setData(imageUri);
        startActivityIfNeeded(intent, 1032);
    }

    /**
     * eraseColor fills every pixel with color, alpha included. The file name uses the current
     * millis, so each pick makes a new file in .Create, and quality 100 has no effect for lossless
     * PNG. A write failure is only printed, and the crop still starts with the Uri.
     */
    public void createColorBackground(int color) {
        Bitmap bitmap = Bitmap.createBitmap(900, 1163, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);

        File file = new File(AppUtils2.getStorageDir(this, ".Create"), "bg_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageUri = Uri.fromFile(file);
        openCrop();
    }

    /**
     * On success the crop's Uri replaces imageUri and the flow continues. Any other result
     * resolves imageUri to a path and deletes that file, which removes the generated background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1032 && data != null) {
            imageUri = data.getData();
            pickImage();
        } else {
            String path = UriPathResolver.getPath(this, imageUri);
            File file = new File(path);
            if (file.exists()) file.delete();
        }
    }

    /**
     * Nothing happens when imageUri is null; otherwise the ad step in AppUtils.showAdThen leads to
     * openPosterAfterAd.
     */
    public final void pickImage() {
        try {
            if (imageUri != null) {
                AppUtils.showAdThen(this, true, (result) -> {
                    openPosterAfterAd(result);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The int result is ignored; the editor opens only after the interstitial's callback runs.
     */
    private void openPosterAfterAd(int i) {
        AdUnitIds.showInterstitialAd(this, this::openBrabeLio);
    }

    /**
     * Uses the same extras as the other background screens: isposter=false, with the fixed 900 by
     * 1163 size only when AppUtils.useFixedSize is set.
     */
    private void openBrabeLio() {
        Intent openBrabeLio = new Intent(this, BrabeLioActivity.class);
        openBrabeLio.putExtra("isposter", false);
        if (AppUtils.useFixedSize) {
            openBrabeLio.putExtra("width", 900);
            openBrabeLio.putExtra("height", 1163);
        }
        openBrabeLio.setData(imageUri);
        startActivity(openBrabeLio);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
