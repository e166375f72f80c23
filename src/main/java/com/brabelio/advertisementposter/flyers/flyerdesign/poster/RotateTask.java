package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

/** Held rotate button: the selected sticker turns 2 degrees a step. */
public class RotateTask extends RepeatTask {

    public RotateTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        activity.activeStickerView.D0(2.0f, 2);
    }
}
