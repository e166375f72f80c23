package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

/**
 * The type of the editor's field overlayAdapter, which nothing assigns; the overlay list itself is
 * the FontAdapter in bottomAdapter.
 */
public class OverlayAdapter {
}
