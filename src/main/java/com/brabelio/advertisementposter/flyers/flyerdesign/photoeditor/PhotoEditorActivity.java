/*
 * Decodes the photo once, then rebuilds the preview from that untouched bitmap whenever the hue
 * bar moves or an effect is tapped. render combines the current effect array and hue degrees into
 * one ColorMatrix, so effects replace each other and never stack. onDone renders again at full
 * size and writes the result as PNG.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelio.advertisementposter.flyers.R;
import com.brabelio.advertisementposter.flyers.flyerdesign.adapter.EffectAdapter;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.brabelio.advertisementposter.flyers.flyerdesign.assets.AssetReader;
import com.brabelio.advertisementposter.flyers.flyerdesign.loader.ResourceLoader;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Edits a slot's photo (request 77; the photo's path in the static AssetReader.fileName): one of
 * the effects ResourceLoader loaded, and for a hue-editable photo (extra "isHue"; its hue colour
 * in AppUtils2.editSource) a hue turn. Done writes the edited photo, puts its path in the static
 * AssetReader.imagePath and returns RESULT_OK with a non-null data Intent.
 */
public class PhotoEditorActivity extends AppCompatActivity {

    public Bitmap photo;
    public ImageView preview;
    public SeekBar hueBar;
    public float[] effect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        photo = BitmapFactory.decodeFile(AssetReader.fileName);
        preview = findViewById(R.id.photo_preview);
        hueBar = findViewById(R.id.hue_seek_bar);
        if (getIntent().getBooleanExtra("isHue", false)) {
            float[] hsv = new float[3];
            Color.colorToHSV(AppUtils2.editSource, hsv);
            // hsv[0] is the hue in degrees from 0 to 360. The listener is attached only after this
            // call, so setting the progress here triggers no render before the views are ready.
            hueBar.setProgress(Math.round(hsv[0]));
            findViewById(R.id.hue_layout).setVisibility(View.VISIBLE);
        }
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setImageBitmap(render());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        RecyclerView list = findViewById(R.id.effect_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new EffectAdapter(ResourceLoader.getInstance().getEffects(), position -> {
            // The adapter was given the same loader list, so the clicked position indexes the
            // effect whose 20-value matrix is shown.
            effect = ResourceLoader.getInstance().getEffects().get(position).matrix;
            preview.setImageBitmap(render());
        }));
        preview.setImageBitmap(render());
        findViewById(R.id.done_button).setOnClickListener(v -> onDone());
    }

    /** The photo through the chosen effect, then turned by the hue bar's degrees. */
    public Bitmap render() {
        ColorMatrix matrix = new ColorMatrix();
        if (effect != null) {
            // ColorMatrix.set copies the array, so later changes to the effect array do not reach
            // this matrix. With no effect chosen, the matrix stays identity.
            matrix.set(effect);
        }
        // A progress of 0 skips the hue step; the rotation at 0 degrees is identity anyway.
        if (hueBar.getProgress() != 0) {
            // postConcat puts the hue matrix after the effect, so each pixel goes through the
            // effect first and is then turned.
            matrix.postConcat(hueMatrix(hueBar.getProgress()));
        }
        // A fresh ARGB_8888 bitmap the photo's size is drawn each time, so the decoded photo
        // itself is never altered.
        Bitmap out = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(photo, 0, 0, paint);
        return out;
    }

    /** The standard luminance-keeping hue rotation by degrees. */
    static ColorMatrix hueMatrix(float degrees) {
        // At 0 degrees c=1 and s=0, which gives the identity: the first weight is 0.213 + (1 -
        // 0.213) = 1 and the others are 0. At 180 degrees it is 0.213 - 0.787 = -0.574. Because
        // 0.213 + 0.715 + 0.072 = 1, each row's three weights sum to 1 at every angle, so greys
        // map to themselves.
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * -lr, lg + c * -lg + s * -lg, lb + c * -lb + s * (1 - lb), 0, 0,
                lr + c * -lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * -lb + s * -0.283f, 0, 0,
                lr + c * -lr + s * -(1 - lr), lg + c * -lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    public void onDone() {
        // The timestamp gives each Done a new file, so an earlier edit is never overwritten.
        File file = new File(AppUtils2.getStorageDir(this, ".Create"), "edit_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Rendering again makes the saved image match the current effect and hue, not whatever
            // bitmap the preview was last given.
            render().compress(Bitmap.CompressFormat.PNG, 100, out);
            AssetReader.imagePath = file.getAbsolutePath();
            // RESULT_OK is set only after the write succeeds. On an exception no result is set, so
            // the caller gets the default RESULT_CANCELED.
            setResult(RESULT_OK, new Intent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs on both success and failure, so a failed save still closes the editor.
        finish();
    }
}
