/*
 * Drives the StartConverter activity under Robolectric through its visible behaviour: typeface and
 * banner setup, keypad editing at the cursor, conversions shown in the status view, error dialogs,
 * the rating prompt and start counter kept in the "StartConverter" shared preferences, the delayed
 * interstitial and ad consent by SIM country. Each test builds a fresh activity with start(),
 * which idles the main looper so the callbacks the ad SDK posts there, such as initialisation and
 * ad loads, have run before any assertion. Values a test needs at launch are written to the
 * preferences before start().
 */
package an.FracDec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartConverterTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("StartConverter", Context.MODE_PRIVATE);
    }

    private static StartConverter start() {
        // setup() takes the activity through creation, start and resume; idling afterwards
        // delivers the Runnables that AppLovinSdk and AppLovinAdService post to the main looper.
        StartConverter activity = Robolectric.buildActivity(StartConverter.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns whatever the status view shows after the calculate click, which is the previous
     * result when the input is rejected.
     */
    private static String convert(StartConverter activity, String input) {
        ((EditText) activity.findViewById(R.id.num)).setText(input);
        activity.findViewById(R.id.buttoncalc).performClick();
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }

    private static void click(StartConverter activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /**
     * Idles after the click so work posted by the dialog's handler has run before the test reads
     * preferences or started intents.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsMainScreen() {
        // Stored before launch so the activity loads them into ratedState and startCount.
        prefs().edit().putInt("rated", 1).putInt("starts", 7).apply();
        StartConverter activity = start();

        assertNotNull(activity.tf);
        assertSame(activity.tf, ((EditText) activity.findViewById(R.id.num)).getTypeface());
        assertSame(activity.tf, ((TextView) activity.findViewById(R.id.exitbutton)).getTypeface());
        RelativeLayout container = activity.findViewById(R.id.adViewContainer);
        // The banner requested once the SDK reports that it is initialised replaces the first one.
        assertEquals(1, container.getChildCount());
        AppLovinAdView banner = (AppLovinAdView) container.getChildAt(0);
        assertEquals("Anzeige", banner.getText().toString());
        // 50 dp converted to pixels with the screen density and rounded, the same way
        // AppLovinSdkUtils.dpToPx computes it.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density),
                banner.getLayoutParams().height);
        assertEquals(1, activity.ratedState);
        assertEquals(7, activity.startCount);
    }

    @Test
    public void keypadInsertsAtCursorAndDeletesBeforeIt() {
        StartConverter activity = start();
        EditText num = activity.findViewById(R.id.num);
        click(activity, R.id.bmin, R.id.beins3, R.id.bzwei3, R.id.bdrei3, R.id.bvier3, R.id.bfuenf3,
                R.id.bsechs3, R.id.bsieben3, R.id.bacht3, R.id.bneun3, R.id.bnull3, R.id.bpunkt, R.id.bdiv);
        assertEquals("-1234567890./", num.getText().toString());

        // With the cursor after "-1" the point is inserted there; each delete then removes the
        // character just before the cursor and moves it back one.
        num.setSelection(2);
        click(activity, R.id.bpunkt);
        assertEquals("-1.234567890./", num.getText().toString());
        click(activity, R.id.bdel, R.id.bdel);
        assertEquals("-234567890./", num.getText().toString());
        assertEquals(1, num.getSelectionStart());

        // Deleting at position 0 leaves both text and cursor unchanged.
        num.setSelection(0);
        click(activity, R.id.bdel);
        assertEquals("-234567890./", num.getText().toString());
        assertEquals(0, num.getSelectionStart());
    }

    @Test
    public void decimalBecomesReducedFraction() {
        StartConverter activity = start();
        assertEquals("1/4", convert(activity, "0.25"));
        // A comma is read as the decimal point; 57/100 stays unreduced because 57 and 100 share no
        // factor, and 0.009 becomes /1000 from its three decimals.
        assertEquals("1/2", convert(activity, "0,5"));
        assertEquals("-1/2", convert(activity, "-0.5"));
        assertEquals("57/100", convert(activity, "0.57"));
        assertEquals("9/1000", convert(activity, "0.009"));
    }

    @Test
    public void fractionBecomesDecimal() {
        StartConverter activity = start();
        assertEquals("0.75", convert(activity, "3/4"));
        // The Java literal is 1\3, so a backslash also works as the fraction bar; a third comes
        // out to seven decimals.
        assertEquals("0.3333333", convert(activity, "1\\3"));
        assertEquals("2.75", convert(activity, "2 3/4"));
    }

    @Test
    public void badInputOpensErrorDialogAndKeepsStatus() {
        StartConverter activity = start();
        convert(activity, "3/4");
        for (String input : new String[] {"", "abc", "1/x"}) {
            // Cleared on each pass so the dialog checked below is the one this input opened.
            ShadowAlertDialog.reset();
            assertEquals("0.75", convert(activity, input));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.wert_fehler), shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.wert_fehler_beschreibung), shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void exitButtonAsksForRatingOnceThenCountsStart() {
        StartConverter activity = start();
        // With no stored counters the start count is 0, a multiple of twenty, so exit asks for a
        // rating.
        click(activity, R.id.exitbutton);
        assertEquals(activity.getString(R.string.bewertung_titel),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Accepting stores rated = 1 and starts an intent for the app's market page, and the
        // activity stays open.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("rated", 0));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=an.FracDec", market.getDataString());
        assertFalse(activity.isFinishing());

        // Now rated, exit skips the prompt, raises the count from 0 to 1 and finishes.
        click(activity, R.id.exitbutton);
        assertEquals(1, prefs().getInt("starts", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedRatingCountsStartAndFinishes() {
        prefs().edit().putInt("starts", 4).apply();
        StartConverter activity = start();
        click(activity, R.id.exitbutton);
        // Declining still counts the start, 4 becoming 5, and finishes, but leaves rated at 0.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, prefs().getInt("starts", 0));
        assertEquals(0, prefs().getInt("rated", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksForRatingOnlyWhenUnratedAtMultipleOfTwenty() {
        StartConverter first = start();
        first.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(first.isFinishing());

        ShadowAlertDialog.reset();
        // At 1 the count is no multiple of twenty, so back counts up to 2 and finishes without a
        // prompt.
        prefs().edit().putInt("starts", 1).apply();
        StartConverter second = start();
        second.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, prefs().getInt("starts", 0));
        assertTrue(second.isFinishing());

        // At 20 a prompt would be due, but rated = 1 suppresses it and the count moves to 21.
        prefs().edit().putInt("rated", 1).putInt("starts", 20).apply();
        StartConverter rated = start();
        rated.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(21, prefs().getInt("starts", 0));
    }

    @Test
    public void interstitialShownAfterDelayOnlyOncePerFiveMinutes() {
        // lastAdTime is static and outlives activities, so it is reset to keep an earlier test
        // from suppressing the ad.
        StartConverter.lastAdTime = 0;
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing shows right after start, only once the looper clock has moved three seconds; the
        // dialog not being an AlertDialog tells it apart from the rating prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertFalse(interstitial instanceof AlertDialog);

        ShadowDialog.reset();
        // This second activity comes only seconds after the first ad, well inside five minutes, so
        // no interstitial appears.
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentFollowsSimCountry() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("de");
        start();
        // AppLovinPrivacySettings keeps consent in one static flag and ignores the Context, so
        // null is enough to read it.
        assertFalse(AppLovinPrivacySettings.hasUserConsent(null));

        shadowOf(tm).setSimCountryIso("us");
        start();
        assertTrue(AppLovinPrivacySettings.hasUserConsent(null));

        // Greece and the United Kingdom by their ISO codes, and no SIM country with a German locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            for (String country : new String[] {"gr", "gb", ""}) {
                // Starting with "us" first sets consent to true, so each false below comes from
                // the tested country and not from a previous pass.
                shadowOf(tm).setSimCountryIso("us");
                start();
                shadowOf(tm).setSimCountryIso(country);
                start();
                assertFalse(country, AppLovinPrivacySettings.hasUserConsent(null));
            }
        } finally {
            // Restores the default locale so later tests run with the original one.
            Locale.setDefault(locale);
        }
    }
}
