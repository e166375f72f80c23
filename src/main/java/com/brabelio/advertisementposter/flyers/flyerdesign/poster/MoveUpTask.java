package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;

/** Held up arrow: the text shadow moves up one pixel a step. */
public class MoveUpTask extends RepeatTask {

    public MoveUpTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        ((TextSticker) activity.currentSticker).offsetShadow(0, -1);
        activity.activeStickerView.invalidate();
    }
}
