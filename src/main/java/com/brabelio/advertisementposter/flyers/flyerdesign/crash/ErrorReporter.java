// A stand-in for the crash reporter: it logs.
package com.brabelio.advertisementposter.flyers.flyerdesign.crash;

import android.util.Log;

public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report() {
        Log.w("ErrorReporter", "non-fatal error", new Exception());
    }
}
