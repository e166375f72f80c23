package com.brabelio.advertisementposter.flyers.flyerdesign.dialogs;

/** The type of the editor's dialogHelper field; the editor calls none of its members. */
public class DialogHelper {
}
