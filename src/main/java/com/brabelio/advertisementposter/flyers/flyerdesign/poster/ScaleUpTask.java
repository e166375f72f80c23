package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

/** Held scale-up button: the selected sticker grows by 2% a step. */
public class ScaleUpTask extends RepeatTask {

    public ScaleUpTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        activity.activeStickerView.D0(2.0f, 1);
    }
}
