// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): a request with nothing in it.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code an unfilled request reports, as the real SDK's ERROR_CODE_NO_FILL. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
