package com.brabelio.advertisementposter.flyers.flyerdesign.font;

import com.brabelio.advertisementposter.flyers.flyerdesign.fonts.FontVariant;

import java.util.List;

/**
 * A font family as stored in tbl_font's fontlist column and listed by the configuration's
 * fontlist: its name, its file and its variants (bold, italic ...), each a font file of its own.
 */
public class PosterFont {
    private String name;
    private String file_name;
    private List<FontVariant> variants;

    public String getName() {
        return name;
    }

    public String getFileName() {
        return file_name;
    }

    public List<FontVariant> getVariants() {
        return variants;
    }
}
