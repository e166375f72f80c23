package com.brabelio.advertisementposter.flyers.flyerdesign.dialogs;

// Phase 1 placeholder: the screen is written in issue 7.
/**
 * A dialog helper the editor keeps in a field (dialogHelper); the editor calls none of its members
 * yet.
 */
public class DialogHelper {
}
