/*
 * Stand-in for the StartApp ad SDK, which no package registry serves and which is not rebuilt here:
 * no ad service runs, so it shows nothing.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    /** Shows no ad; answers false, as for an ad that could not be shown. */
    public static boolean showAd(Context context) {
        return false;
    }
}
