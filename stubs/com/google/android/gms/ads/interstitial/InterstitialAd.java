/*
 * Stand-in for the type of the Google Mobile Ads interstitial, which no package registry serves and
 * which is not rebuilt here: no ad service runs, so nothing loads one and the app's reference stays null.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {

    public abstract void show(Activity activity);
}
