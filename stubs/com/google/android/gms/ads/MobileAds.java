// Stand-in for the ads SDK, which no registry here serves: there is no ad network, nothing is started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The SDK's start with the app's ads id; the stand-in has nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
