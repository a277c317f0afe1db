// Stand-in for the ad SDK's AdRequest (stubs/, not the real SDK): a request carries nothing here.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
