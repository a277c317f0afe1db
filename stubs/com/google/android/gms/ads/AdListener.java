// Stand-in for the ad SDK's AdListener (stubs/, not the real SDK): only the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad loaded. */
    public void a() {}

    /** The ad failed to load. */
    public void a(int errorCode) {}

    /** The ad opened. */
    public void c() {}

    /** The ad closed. */
    public void d() {}
}
