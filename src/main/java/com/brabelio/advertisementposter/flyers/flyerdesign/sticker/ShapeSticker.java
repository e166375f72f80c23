package com.brabelio.advertisementposter.flyers.flyerdesign.sticker;

import com.xiaopo.flying.sticker.Sticker;

/** A shape sticker; the editor reads only what every sticker has (getAlpha). */
public class ShapeSticker extends Sticker {
}
