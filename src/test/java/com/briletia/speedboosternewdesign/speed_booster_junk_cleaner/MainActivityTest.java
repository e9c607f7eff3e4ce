/*
 * Tests the drawer's Share, Rate us, Usage tips, Remove ads and Legal items. startAndTap starts
 * the app with AppStart.start, empties the started-activity queue, taps one item and settles. Each
 * test then reads the started intent or the latest dialog.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.LegalDialog;
import com.briletia.speedboosternewdesign.dialog.UsageTips;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * The queue is emptied before the tap, so getNextStartedActivity afterwards returns only what
     * the tap started.
     */
    private static MainActivity startAndTap(int drawerItem) throws Exception {
        MainActivity main = AppStart.start("drawer");
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(drawerItem).performClick();
        AppStart.settle();
        return main;
    }

    @Test
    public void drawerLinksShareTheAppAndOpenItsStorePage() throws Exception {
        MainActivity main = startAndTap(R.id.lin_facebook);
        // Share starts a chooser that wraps a SEND intent, and the SEND intent's text must equal
        // the share_msg string.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.lin_rateus).performClick();
        AppStart.settle();
        // Rate us starts a VIEW intent whose data is the app's own store page.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.briletia.speed_booster_junk_cleaner",
                store.getDataString());
    }

    @Test
    public void usageTipsShowTheFaqAndCloseOnBack() throws Exception {
        MainActivity main = startAndTap(R.id.lin_usagetips);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof UsageTips && tips.isShowing());
        AppStart.save(tips.getWindow().getDecorView(), "drawer_usage_tips");
        assertEquals(main.getString(R.string.usage_tips), ((TextView) tips.findViewById(R.id.texthelp)).getText().toString());
        // The dialog's own back button, not the system back key, must close it.
        tips.findViewById(R.id.backbutton).performClick();
        AppStart.settle();
        assertFalse(tips.isShowing());
    }

    @Test
    public void removeAdsLeavesTheUserWithAdsWhileBillingAnswersUnpaid() throws Exception {
        MainActivity main = startAndTap(R.id.lin_removeads);
        // With no purchase made, Remove ads leaves both the in-memory flag and the stored
        // preference false, so ads stay on.
        assertFalse(Constants.getInstance().isRemoveAd);
        assertFalse(SharedPreferenceApplication.getInstance().getRemovedAds(main));
    }

    @Test
    public void legalShowsThePolicyLinks() throws Exception {
        MainActivity main = startAndTap(R.id.lin_legal);
        Dialog legal = ShadowDialog.getLatestDialog();
        assertTrue(legal instanceof LegalDialog && legal.isShowing());
        AppStart.save(legal.getWindow().getDecorView(), "drawer_legal");
        legal.findViewById(R.id.txtPrivcyPolicy).performClick();
        // The policy link's start is read from the Application's shadow, not from the activity's.
        Intent policy = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://www.vendor.example/app-privacy-policy.html#privacy", policy.getDataString());
    }
}
