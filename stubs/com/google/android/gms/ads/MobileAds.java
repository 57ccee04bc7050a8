// Stand-in for the Google Mobile Ads client (no ad network here): initialization only notes
// that it happened.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean sInitialized = false;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }
}
