// Stand-in for the Google Mobile Ads client (no ad network here): a request for an ad, which
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
