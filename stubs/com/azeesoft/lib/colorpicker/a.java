// A stand-in for the azeesoft colour picker under the short name a that featured/SelectColorActivity calls, written
// from that caller: the same dialog as ColorPickerDialog.
package com.azeesoft.lib.colorpicker;

import android.content.Context;

public class a extends ColorPickerDialog {

    protected a(Context context) {
        super(context);
    }

    public static a j(Context context) {
        return new a(context);
    }
}
