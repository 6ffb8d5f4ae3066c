// Stand-in for the Google Mobile Ads SDK (not served): there is no ad server here, so every load
// reports a failed load and nothing shows.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
