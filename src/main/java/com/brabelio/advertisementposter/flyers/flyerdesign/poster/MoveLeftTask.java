package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;

/** Held left arrow: the text shadow moves left one pixel a step. */
public class MoveLeftTask extends RepeatTask {

    public MoveLeftTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        ((TextSticker) activity.currentSticker).offsetShadow(-1, 0);
        activity.activeStickerView.invalidate();
    }
}
