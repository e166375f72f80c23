package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;

/** Held right arrow: the text shadow moves right one pixel a step. */
public class MoveRightTask extends RepeatTask {

    public MoveRightTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        ((TextSticker) activity.currentSticker).offsetShadow(1, 0);
        activity.activeStickerView.invalidate();
    }
}
