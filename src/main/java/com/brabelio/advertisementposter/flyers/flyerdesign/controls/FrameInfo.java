package com.brabelio.advertisementposter.flyers.flyerdesign.controls;

/**
 * The frame layer of a design. The editor keeps it and stores it with the draft; no field of it is
 * read yet.
 */
public class FrameInfo {
}
