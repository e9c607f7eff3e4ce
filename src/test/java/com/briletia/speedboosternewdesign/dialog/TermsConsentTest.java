/*
 * Walks the first-run consent flow from the launcher: SplashScreen shows Gdpr_dialog, its terms
 * button opens TermsAndPrivacyDialog, and picking "no" opens IUnderstadDialog, whose agree button
 * is what stores the refusal and a "NO" timestamp. Picking "yes" afterwards stores acceptance at
 * once, and closing the terms dialog leaves the consent dialog showing.
 */
package com.briletia.speedboosternewdesign.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.SplashScreen;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TermsConsentTest {

    @Test
    public void firstRunTermsDeclineIsConfirmedFirstAndStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceApplication prefs = SharedPreferenceApplication.getInstance();
        // Launching with the package's launcher intent starts SplashScreen the way the home screen
        // would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashScreen.class, launcher).setup();
        AppStart.settle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof Gdpr_dialog && consent.isShowing());
        consent.findViewById(R.id.btn_tearms).performClick();
        AppStart.settle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsAndPrivacyDialog && terms.isShowing());

        terms.findViewById(R.id.no_radio).performClick();
        AppStart.settle();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof IUnderstadDialog && sure.isShowing());
        assertTrue(prefs.getTermPrivacy(app));   // nothing stored before the confirmation
        sure.findViewById(R.id.agree).performClick();
        AppStart.settle();
        assertFalse(prefs.getTermPrivacy(app));
        // The stored stamp is "NO ", a two-digit hour and minute, a slash-separated date with a
        // four-digit year and three word characters; the stamp itself is the failure message.
        assertTrue(prefs.getTermPrivacyTimestamp(app), prefs.getTermPrivacyTimestamp(app).matches("NO \\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4} \\w{3}"));

        // Unlike the refusal, "yes" needs no confirmation and is stored on the click itself, with
        // no settle in between.
        terms.findViewById(R.id.yes_radio).performClick();
        assertTrue(prefs.getTermPrivacy(app));
        assertTrue(prefs.getTermPrivacyTimestamp(app).startsWith("YES "));
        terms.findViewById(R.id.close_btn).performClick();
        AppStart.settle();
        assertFalse(terms.isShowing());
        assertTrue(consent.isShowing());
    }
}
