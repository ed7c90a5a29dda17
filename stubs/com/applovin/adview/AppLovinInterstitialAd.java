// Plain stand-in for the AppLovin ad SDK (not served by any registry): only what StartConverter calls.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

/** The interstitial: a dialog holding a plain placeholder. */
public class AppLovinInterstitialAd {
    private final Context context;

    private AppLovinInterstitialAd(Context context) {
        this.context = context;
    }

    public static AppLovinInterstitialAd create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAd(context);
    }

    public void showAndRender(AppLovinAd ad) {
        TextView placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setText("Anzeige");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
