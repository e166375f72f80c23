package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/**
 * Data of a text sticker that the editor keeps in a field; no field of it is read yet.
 */
public class TextStickerData {
}
