package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import com.brabelio.advertisementposter.flyers.flyerdesign.sticker.TextSticker;

/** Held down arrow: the text shadow moves down one pixel a step. */
public class MoveDownTask extends RepeatTask {

    public MoveDownTask(BrabeLioActivity activity) {
        super(activity);
    }

    @Override
    public void step() {
        ((TextSticker) activity.currentSticker).offsetShadow(0, 1);
        activity.activeStickerView.invalidate();
    }
}
