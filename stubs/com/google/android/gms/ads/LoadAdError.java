// Stand-in for the Google Mobile Ads client (no ad network here): why an ad failed to load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int mCode;
    private final String mMessage;

    public LoadAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "LoadAdError code " + mCode + ": " + mMessage;
    }
}
