package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

/** Held scale-down button: the selected sticker shrinks by 2% a step. */
public class ScaleDownTask extends RepeatTask {

    public ScaleDownTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        activity.activeStickerView.D0(2.0f, 0);
    }
}
