// A stand-in for the azeesoft colour picker's ColorPickerDialog, written from its callers (poster/BrabeLioActivity
// and featured/SelectColorActivity). The dialog is built in code: a preview, bars for hue, saturation, brightness
// and opacity, Cancel and OK; OK reports the colour to the listener.
package com.azeesoft.lib.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerDialog extends Dialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    private static final String[] LABELS = {"Hue", "Saturation", "Brightness", "Opacity"};
    private static final int[] MAX = {360, 100, 100, 255};

    private final TextView[] labels = new TextView[4];
    private final SeekBar[] bars = new SeekBar[4];
    private final View preview;
    private OnColorPickedListener listener;

    protected ColorPickerDialog(Context context) {
        super(context);
        setTitle("Pick a colour");
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 4; i++) {
            labels[i] = new TextView(context);
            labels[i].setText(LABELS[i]);
            root.addView(labels[i]);
            bars[i] = new SeekBar(context);
            bars[i].setMax(MAX[i]);
            bars[i].setOnSeekBarChangeListener(onChange);
            root.addView(bars[i]);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            int color = getColor();
            if (listener != null) {
                listener.onColorPicked(color, String.format("#%08X", color));
            }
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        setInitialColor(Color.RED);
    }

    public static ColorPickerDialog createColorPickerDialog(Context context) {
        return new ColorPickerDialog(context);
    }

    /** Hides the opacity bar; the colour is then opaque. */
    public void hideOpacityBar() {
        bars[3].setProgress(255);
        labels[3].setVisibility(View.GONE);
        bars[3].setVisibility(View.GONE);
    }

    /** Sets the colour the bars start at. */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        bars[0].setProgress(Math.round(hsv[0]));
        bars[1].setProgress(Math.round(hsv[1] * 100));
        bars[2].setProgress(Math.round(hsv[2] * 100));
        bars[3].setProgress(Color.alpha(color));
        preview.setBackgroundColor(getColor());
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    private int getColor() {
        float[] hsv = {bars[0].getProgress(), bars[1].getProgress() / 100f, bars[2].getProgress() / 100f};
        return Color.HSVToColor(bars[3].getProgress(), hsv);
    }
}
