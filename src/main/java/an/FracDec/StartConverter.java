/*
 * Converts between decimal numbers and fractions on a single screen, with an on-screen keypad, an
 * ad banner, a timed interstitial ad and a rating prompt on exit. onCreate sets ad consent from
 * the device's country, starts the ad SDK, schedules an interstitial at most once every five
 * minutes per process, loads the stored rating flag and start count, and then builds the views.
 * The calculate button sends input that contains a slash or backslash to the fraction-to-decimal
 * path and all other input to the decimal-to-fraction path. Both paths delegate to
 * FractionConverter and show an error dialog if anything throws. Leaving through the exit button
 * or the back key either shows the rating dialog or counts a start and finishes.
 */
package an.FracDec;

import fraction.FractionConverter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StartConverter extends Activity {

    Button calculateButton;
    Button exitButton;
    EditText numberInput;
    String lastInput = "";
    Typeface tf;
    /**
     * Static, so every instance in the process shares it, and it starts at 0, so the first
     * onCreate after the process starts always passes the five-minute check.
     */
    static long lastAdTime;
    /**
     * Set asynchronously by the load listener in loadInterstitial; it stays null until an ad
     * arrives, and showInterstitial does nothing while it is null.
     */
    AppLovinAd interstitialAd;
    int clickCount = 0;
    Boolean backPressed = false;
    String exitTag = "";
    /**
     * Becomes true once showRatingDialog runs, after which the exit button finishes directly; it
     * is not persisted, so each new activity instance starts at false.
     */
    Boolean ratingShown = false;

    Boolean rateEnabled = true;
    /**
     * Mirrors the "rated" preference: 1 once the user accepted the rating prompt, otherwise 0;
     * only the back-key path reads it.
     */
    int ratedState = 0;
    /**
     * Mirrors the "starts" preference; loadPreferences sets it and incrementStarts refreshes it.
     */
    int startCount = 0;

    /**
     * Decides the region from the SIM country and falls back to the default locale's country when
     * there is no telephony service, the SIM country is null or empty, or anything throws.
     */
    private static boolean isInEuropeanUnion(Context context) {
        final List<String> europeanUnionCountries = Arrays.asList("BE", "GR", "LT", "PT",
                "BG", "ES", "LU", "RO", "CZ", "FR", "HU", "SI", "DK", "HR", "MT", "SK", "DE",
                "IT", "NL", "FI", "EE", "CY", "AT", "SE", "IE", "LV", "PL", "GB", "CH", "NO", "IS", "LI");
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
            }
            if (country == null || country.isEmpty()) {
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
            country = Locale.getDefault().getCountry();
        }
        // Uppercased because SIM country codes come back in lowercase, such as "de", while the
        // list holds uppercase codes.
        return europeanUnionCountries.contains(country.toUpperCase());
    }


    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //Eingabefunktionen
    public void appendInput(String input) {
        // Inserts the key's text at the cursor, or for "del" removes the character before the
        // cursor, and then places the cursor after the edit; when the field reports a negative
        // selection start, the end of the text is used.
        EditText num = findViewById(R.id.num);
        int pos = num.getSelectionStart();
        if (pos < 0) pos = num.getText().toString().length();

        if (!input.equals("del")) {
            String edit = num.getText().toString();
            num.setText(edit.substring(0, pos) + input + edit.substring(pos, edit.length()));
            // The cursor moves by exactly one because every key passes a single character.
            pos++;
            num.setSelection(pos);
        } else {
            String edit = num.getText().toString();
            // At cursor 0, max is 0 and the two substrings rejoin the full text, so "del" at the
            // start changes nothing; for example, "123" with the cursor at 2 becomes "13" with the
            // cursor at 1.
            int max = Math.max(pos - 1, 0);
            num.setText(edit.substring(0, max) + edit.substring(pos, edit.length()));
            num.setSelection(max);
        }
    }

    //Eigentliches Umrechnen ab hier
    public void calculateDecimalFraction() {
        // Scales the decimal to an integer over a power of ten and lets FractionConverter reduce
        // it; the exponent is the whole input length, including any sign and point, so it is never
        // below the number of decimals. Example: "0.75" has length 4, so the scale is 10000,
        // giving 7500/10000, which gcd 2500 reduces to 3/4; "-0.5" gives -5000/10000, which is
        // -1/2.
        try {
            // A comma is accepted as the decimal separator ("0,5" is read as "0.5"), and trimming
            // keeps surrounding spaces from inflating the length used for the scale.
            String input = numberInput.getText().toString().replace(",", ".").trim();
            double d = Double.parseDouble(input);
            long scale = (long) Math.pow(10, input.length());
            // FractionConverter parses both parts as int, so with ten or more characters the scale
            // exceeds the int range, parsing throws, and the error dialog appears; empty or
            // malformed input such as "1.2.3" also lands in the catch.
            String result = FractionConverter.toFractionString(Math.round(d * scale) + "/" + scale);
            TextView v = findViewById(R.id.status);
            v.setText(result);

        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * A backslash is treated as a slash so that either separator works; FractionConverter also
     * accepts whole numbers and mixed numbers such as "2 3/4" and rounds to seven decimal places,
     * so "1/3" becomes "0.3333333"; any part that is not an integer throws and shows the error
     * dialog.
     */
    public void calculateFractionDecimal() {
        try {
            String input = numberInput.getText().toString().replace("\\", "/");
            TextView v = findViewById(R.id.status);
            v.setText(FractionConverter.toDecimalString(input));
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * Requests one interstitial asynchronously and only stores it; showInterstitial displays it
     * later, and a failed load or SDK exception leaves interstitialAd unchanged.
     */
    public void loadInterstitial() {
        try {
            AppLovinSdk.getInstance(StartConverter.this)
                    .getAdService()
                    .loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(final AppLovinAd ad) {
                            // This can run after the delayed show scheduled in onCreate has
                            // already fired, in which case no interstitial appears on this launch.
                            StartConverter.this.interstitialAd = ad;
                        }

                        @Override
                        public void failedToReceiveAd(final int errorCode) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Persists the flag that loadPreferences reads on the next launch; ratedState in memory is not
     * changed here, and getPreferences keeps the values in a file private to this activity.
     */
    public void saveRated() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editorRated = prefs.edit();
        editorRated.putInt("rated", 1);
        editorRated.apply();
    }

    public void incrementStarts() {
        // Count number of starts
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // Re-reads the stored count instead of trusting the field, so each call adds exactly one
        // to the persisted value; apply returns without waiting for the disk, so calling it just
        // before finish does not hold up the exit.
        startCount = prefs.getInt("starts", 0);
        startCount++;
        SharedPreferences.Editor editorStarts = prefs.edit();
        editorStarts.putInt("starts", startCount);
        editorStarts.apply();
    }

    /**
     * Builds a standard banner that fills the container's width at the banner height converted
     * from dp to pixels, then starts loading it; any exception is swallowed so that an ad failure
     * leaves the converter usable.
     */
    public void loadBanner() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout relativeLayout = findViewById(R.id.adViewContainer);
        try {
            AppLovinAdSize bannerSmall = AppLovinAdSize.BANNER;
            AppLovinAdView adView = new AppLovinAdView(bannerSmall, this);
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx( this, bannerSmall.getHeight())));
            adView.setAdViewEventListener(new AppLovinAdViewEventListener() {
                @Override
                public void adOpenedFullscreen(final AppLovinAd ad, final AppLovinAdView adView) {
                }

                @Override
                public void adLeftApplication(final AppLovinAd ad, final AppLovinAdView adView) {
                }

                @Override
                public void adFailedToDisplay(final AppLovinAd ad, final AppLovinAdView adView, final AppLovinAdViewDisplayErrorCode code) {
                }

                @Override
                public void adClosedFullscreen(final AppLovinAd ad, final AppLovinAdView adView) {
                }
            });
            // Clearing first matters because this runs twice per launch, once from initViews and
            // again from the SDK initialisation callback, so the second banner replaces the first
            // instead of stacking below it.
            relativeLayout.removeAllViews();
            relativeLayout.addView(adView);
            adView.loadNextAd();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the invalid-value message; OK only dismisses the dialog and leaves the input in place
     * for correction.
     */
    public void showErrorDialog() {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(StartConverter.this).create();
        alertDialog.setTitle(getResources().getString(R.string.wert_fehler));
        alertDialog.setMessage(getResources().getString(R.string.wert_fehler_beschreibung));

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.setIcon(R.drawable.icon3);
        alertDialog.show();
    }

    public void showInterstitial() {
        try {
            // Displays the preloaded ad only if one has already arrived; otherwise the call does
            // nothing.
            if (interstitialAd != null) {
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this)
                        .showAndRender(interstitialAd);
            }
        } catch (Exception e) {
        }
    }

    /**
     * On the positive button, the flag is saved and the app's store page opens through an
     * ACTION_VIEW intent while this activity keeps running; if startActivity throws, the activity
     * finishes instead. The negative button counts a start and finishes, as a normal exit does,
     * whereas the positive path never increments the start count.
     */
    public void showRatingDialog() {
        // Set before the dialog appears, so a dismissed dialog still keeps the exit button from
        // asking again.
        ratingShown = true;
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(
                StartConverter.this);

        alertDialog.setTitle(getResources().getString(R.string.bewertung_titel));
        alertDialog
                .setMessage(getResources().getString(R.string.bewertung_text));

        alertDialog.setPositiveButton(getResources().getString(R.string.bewertung_gut),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveRated();
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri
                                    .parse("market://details?id=an.FracDec"));
                            startActivity(i);
                        } catch (Exception e) {
                            finish();
                        }
                    }
                });

        alertDialog.setNegativeButton(getResources().getString(
                R.string.bewertung_schlecht),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        incrementStarts();
                        finish();
                    }
                });
        alertDialog.setIcon(R.drawable.icon3);
        alertDialog.show();
    }

    //Beginn des GUI-Programms
    public void initViews() {
        // Must run before any findViewById, otherwise the lookups return null and the setTypeface
        // calls below throw.
        setContentView(R.layout.main);
        // One typeface loaded from assets is shared by the text views and all keypad buttons.
        tf = Typeface.createFromAsset(getAssets(), "font/OpenSans-Light.ttf");
        ((EditText) findViewById(R.id.num)).setTypeface(tf);
        ((TextView) findViewById(R.id.status)).setTypeface(tf);
        ((TextView) findViewById(R.id.text1)).setTypeface(tf);
        ((TextView) findViewById(R.id.text2)).setTypeface(tf);
        ((TextView) findViewById(R.id.text3)).setTypeface(tf);
        ((Button) findViewById(R.id.buttoncalc)).setTypeface(tf);
        ((Button) findViewById(R.id.exitbutton)).setTypeface(tf);
        ((Button) findViewById(R.id.beins3)).setTypeface(tf);
        ((Button) findViewById(R.id.bzwei3)).setTypeface(tf);
        ((Button) findViewById(R.id.bdrei3)).setTypeface(tf);
        ((Button) findViewById(R.id.bvier3)).setTypeface(tf);
        ((Button) findViewById(R.id.bfuenf3)).setTypeface(tf);
        ((Button) findViewById(R.id.bsechs3)).setTypeface(tf);
        ((Button) findViewById(R.id.bsieben3)).setTypeface(tf);
        ((Button) findViewById(R.id.bacht3)).setTypeface(tf);
        ((Button) findViewById(R.id.bneun3)).setTypeface(tf);
        ((Button) findViewById(R.id.bnull3)).setTypeface(tf);
        ((Button) findViewById(R.id.bdel)).setTypeface(tf);
        ((Button) findViewById(R.id.bmin)).setTypeface(tf);
        ((Button) findViewById(R.id.bpunkt)).setTypeface(tf);
        ((Button) findViewById(R.id.bdiv)).setTypeface(tf);

        calculateButton = findViewById(R.id.buttoncalc);
        exitButton = findViewById(R.id.exitbutton);

        numberInput = findViewById(R.id.num);
        try {
            // Wrapped so that an ad failure cannot stop the listeners below from being attached.
            loadBanner();
        } catch (Exception e) {

        }

        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The first press shows the rating dialog, and once it has been shown in this
                // activity, later presses count a start and finish; unlike the back key, this path
                // ignores the stored rated flag and start count.
                if (exitTag == "") {
                    if (!ratingShown) {
                        showRatingDialog();
                    } else {
                        incrementStarts();
                        finish();
                    }
                } else {
                    incrementStarts();
                    finish();
                }
            }
        });

        if (numberInput != null) {
            ((EditText) findViewById(R.id.num)).setText(numberInput.getText().
                    toString());
        }

        calculateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Any slash or backslash selects fraction-to-decimal, so "3/4" gives "0.75"
                    // while "0.75" gives "3/4"; the escaped literal in the second check is a
                    // single backslash.
                    if (!numberInput.getText().toString().contains("/") &&
                            !numberInput.getText().toString().contains("\\"))
                        calculateDecimalFraction();
                    else
                        calculateFractionDecimal();
                } catch (Exception e) {
                }
            }
        });

        // Each keypad button inserts its one character at the cursor through appendInput.
        findViewById(R.id.beins3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("1");
            }
        });

        findViewById(R.id.bzwei3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("2");
            }
        });

        findViewById(R.id.bdrei3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("3");
            }
        });

        findViewById(R.id.bvier3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("4");
            }
        });

        findViewById(R.id.bfuenf3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("5");
            }
        });

        findViewById(R.id.bsechs3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("6");
            }
        });

        findViewById(R.id.bsieben3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("7");
            }
        });

        findViewById(R.id.bacht3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("8");
            }
        });

        findViewById(R.id.bneun3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("9");
            }
        });

        findViewById(R.id.bnull3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("0");
            }
        });

        findViewById(R.id.bpunkt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput(".");
            }
        });

        findViewById(R.id.bmin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("-");
            }
        });

        findViewById(R.id.bdiv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendInput("/");
            }
        });

        findViewById(R.id.bdel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "del" is the one value that appendInput treats as a command rather than text.
                appendInput("del");
            }
        });
    } // initViews / Onclicklisteners der Buttons

    /**
     * Missing keys default to 0, so a fresh install counts as not rated with zero starts; this
     * runs before initViews, so the exit paths see stored values.
     */
    public void loadPreferences() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        // Load the last Rating state
        ratedState = prefs.getInt("rated", 0);

        // Load number of starts
        startCount = prefs.getInt("starts", 0);

        Log.i("Prefs Rated start: ", ratedState + "");
        Log.i("Prefs Starts", startCount + "");
    }

    @Override
    public void onBackPressed() {
        if (exitTag == "") {
            // The rating is offered only when not yet rated and the start count is a multiple of
            // 20, including 0: with 0, 20 or 40 stored starts the back key asks, and with 1 to 19
            // it counts a start and exits. Declining adds one start, so the next prompt waits
            // until the count reaches the next multiple of 20.
            if (ratedState == 0 && startCount % 20 == 0) {
                showRatingDialog();
            } else {
                incrementStarts();
                finish();
            }
        } else {
            incrementStarts();
            finish();
        }
        backPressed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Consent is reported as not given for the listed countries and as given everywhere else,
        // before the SDK starts and any ad is requested.
        if (isInEuropeanUnion(getApplicationContext())) {
            AppLovinPrivacySettings.setHasUserConsent(false, getApplicationContext());
        } else {
            AppLovinPrivacySettings.setHasUserConsent(true, getApplicationContext());
        }

        // The banner is requested again once the SDK reports that it is initialised, and replaces
        // the first one.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                try {
                    loadBanner();
                } catch (Exception e) {}
            }
        });
        // Requested as soon as SDK initialisation begins; this load races the three-second delayed
        // show below.
        loadInterstitial();

        //Interstitial Ad code
        Log.i("TRANSAPP", "AD TIME DIFF" + (System.currentTimeMillis() - lastAdTime));
        //Anzeigepause
        if ((System.currentTimeMillis() - lastAdTime) > 5 * 60 * 1000) {
            // The timestamp is taken when the show is scheduled, not when an ad appears, so a
            // launch whose ad has not loaded within three seconds still starts a new 300000 ms
            // (five-minute) pause.
            lastAdTime = System.currentTimeMillis();
            try {
                // Created during onCreate on the main thread, so the delayed showInterstitial also
                // runs on the UI thread, 3000 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showInterstitial();
                    }
                }, 3000);

            } catch (Exception e) {

            }
        }

        try {
            loadPreferences();
        } catch (Exception e) {

        }

        // The layout is built last, after the preferences that the exit paths depend on have been
        // loaded.
        initViews();

    }
}
