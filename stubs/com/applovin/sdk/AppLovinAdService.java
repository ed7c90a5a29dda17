// Plain stand-in for the AppLovin ad SDK (not served by any registry): only what StartConverter calls.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Hands every request a plain ad on the main thread, as the real service calls back. */
public class AppLovinAdService {
    /**
     * Never fails, unlike the real service.
     */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}
