package com.brabelio.advertisementposter.flyers.flyerdesign.fonts;

/** One font file of a PosterFont family. */
public class FontVariant {
    private String file_name;

    public String getFileName() {
        return file_name;
    }
}
