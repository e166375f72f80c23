package com.brabelio.advertisementposter.flyers.flyerdesign.adapter;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * An adapter the editor keeps in a field; the editor builds none and calls none of its members yet.
 */
public class OverlayAdapter {
}
