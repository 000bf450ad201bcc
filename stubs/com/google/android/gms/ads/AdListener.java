// Stand-in for the ads SDK, which no registry here serves.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown ad is closed; the stand-in never shows one. */
    public void onAdClosed() {
    }
}
