// Stand-in for the ad SDK's interstitial, which no registry here serves; an ad service is not rebuilt.
// No ad ever loads: isAdLoaded() stays false, so the editors never reach show().
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
