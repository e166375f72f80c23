package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

/** Held skew button: the selected sticker skews by 2% a step. */
public class SkewTask extends RepeatTask {

    public SkewTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        activity.activeStickerView.D0(2.0f, 3);
    }
}
