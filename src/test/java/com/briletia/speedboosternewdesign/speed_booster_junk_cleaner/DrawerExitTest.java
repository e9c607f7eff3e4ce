/*
 * Tests the drawer's More apps, About us and Improve ads items, and the exit dialog shown on back.
 * Each test starts the app with AppStart.start, taps a control, runs AppStart.settle, and then
 * inspects the latest dialog or the activity it started.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.DialogMoreApps;
import com.briletia.speedboosternewdesign.dialog.ExitDialog;
import com.briletia.speedboosternewdesign.dialog.Google_redirect_dialog;
import com.briletia.speedboosternewdesign.dialog.IUnderstadDialog;
import com.briletia.speedboosternewdesign.dialog.TermsAndPrivacyDialog;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerExitTest {
    /**
     * Starts the app, empties the started-activity queue, taps the drawer item and settles; the
     * queue must be empty first so later reads see only what the tap started.
     */
    private static MainActivity startAndTap(int drawerItem) throws Exception {
        MainActivity main = AppStart.start("drawer_more");
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(drawerItem).performClick();
        AppStart.settle();
        return main;
    }

    /**
     * Builds a fresh row view from the grid's adapter, not the on-screen child, so the row can be
     * checked even when it has not been laid out.
     */
    private static View installButton(GridView grid, int row) {
        return grid.getAdapter().getView(row, null, grid).findViewById(R.id.btnInstall);
    }

    @Test
    public void moreAppsOpensAnInstalledAppAndSendsOthersToTheStore() throws Exception {
        // Installs a package with a MAIN/LAUNCHER activity, so the first entry of the More apps
        // list counts as installed and can be opened.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo flashlight = new PackageInfo();
        flashlight.packageName = "com.briletia.flashlight";
        pm.installPackage(flashlight);
        ComponentName start = new ComponentName(flashlight.packageName, flashlight.packageName + ".Main");
        pm.addActivityIfNotPresent(start);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(start, launcher);

        MainActivity main = startAndTap(R.id.lin_moreapps);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof DialogMoreApps && more.isShowing());
        AppStart.save(more.getWindow().getDecorView(), "drawer_more_apps");
        // Opening More apps sets the "new" preference and hides the badge in the drawer.
        assertTrue(SharedPreferenceApplication.getInstance().getnewstringpref(main));
        assertEquals(View.GONE, main.findViewById(R.id.txt_new).getVisibility());
        GridView grid = more.findViewById(R.id.grd_moreApps_list);
        assertEquals(9, grid.getAdapter().getCount());
        // Row 0 is the installed package, so its button shows the first "open" label and starts
        // that package's launcher component.
        View open = installButton(grid, 0);
        assertEquals(main.getResources().getStringArray(R.array.open)[0], ((TextView) open).getText().toString());
        open.performClick();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(start, app.getComponent());

        // Row 1 is not installed, so its button reads install; tapping it shows the redirect
        // dialog, and Yes closes the dialog and starts a VIEW intent for that package's store
        // page.
        View install = installButton(grid, 1);
        assertEquals(main.getString(R.string.install), ((TextView) install).getText().toString());
        install.performClick();
        AppStart.settle();
        Dialog redirect = ShadowDialog.getLatestDialog();
        assertTrue(redirect instanceof Google_redirect_dialog && redirect.isShowing());
        redirect.findViewById(R.id.txtYes).performClick();
        AppStart.settle();
        assertFalse(redirect.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.briletia.magnifyingglass&referrer=utm_source%3DSA%26utm_campaign%3DPhoneCleaner-SpeedBooster",
                store.getDataString());
    }

    @Test
    public void aboutUsOpensTheWebsiteAndImproveAdsStoresTheConsent() throws Exception {
        MainActivity main = startAndTap(R.id.lin_aboutus);
        // About us starts a VIEW intent for the website straight away, without showing a dialog.
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.studio.example", site.getDataString());

        main.findViewById(R.id.lin_improve_ad).performClick();
        AppStart.settle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsAndPrivacyDialog && terms.isShowing());
        // Choosing "no" in the terms dialog opens a confirmation dialog instead of withdrawing
        // consent at once.
        terms.findViewById(R.id.no_radio).performClick();
        AppStart.settle();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof IUnderstadDialog);
        sure.findViewById(R.id.goback).performClick();   // backing out keeps the consent
        AppStart.settle();
        assertTrue(SharedPreferenceApplication.getInstance().getTermPrivacy(main));
        // The stored consent timestamp starts with "YES " after backing out.
        assertTrue(SharedPreferenceApplication.getInstance().getTermPrivacyTimestamp(main).startsWith("YES "));
    }

    @Test
    public void backShowsTheExitDialogWhoseYesFinishesTheApp() throws Exception {
        MainActivity main = AppStart.start("exit");
        main.onBackPressed();
        AppStart.settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        AppStart.save(exit.getWindow().getDecorView(), "exit_dialog");
        // Not now must close the dialog and leave the activity running.
        exit.findViewById(R.id.btn_notnow).performClick();
        AppStart.settle();
        assertFalse(exit.isShowing() || main.isFinishing());

        main.onBackPressed();
        AppStart.settle();
        // The second back press shows a new exit dialog, so it is fetched again rather than
        // reusing the first one.
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_yes).performClick();
        AppStart.settle();
        assertTrue(main.isFinishing());
    }
}
