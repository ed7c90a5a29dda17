// Plain stand-in for the AppLovin ad SDK (not served by any registry): only what StartConverter calls.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAdSize;

/** The banner: a grey placeholder bar with the word "Anzeige" once an ad is loaded. */
public class AppLovinAdView extends TextView {
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** The placeholder raises no events. */
    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
    }

    /**
     * Shows the text at once; the real view loads its ad asynchronously.
     */
    public void loadNextAd() {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Anzeige");
    }
}
