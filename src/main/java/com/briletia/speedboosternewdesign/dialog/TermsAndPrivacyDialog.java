/*
 * Displays a consent dialog where two radio buttons record whether the user accepts the terms and
 * privacy policy, and saves the choice with a labelled timestamp. onCreate applies font scale and
 * locale and inflates the layout. onStart adjusts the subtitle for Russian on phones, restores the
 * stored consent, wires the consent listener, and underlines two labels that open web pages
 * through openUrl. Declining does not take effect at once: it opens IUnderstadDialog, and when
 * that closes its static isAgree flag decides whether the refusal is kept or acceptance is
 * restored.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TermsAndPrivacyDialog extends Dialog {
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    private final Context context;

    public TermsAndPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run before setContentView, so whatever they change applies to the views being
        // inflated.
        Constants.getInstance().setfontscale(context);
        Constants.getInstance().setLocale(context);
        setContentView(R.layout.dialog_term_privacy);
        FirebaseUtils.crashlyticsCurrentScreen("TermsAndPrivacyDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Firebase analytics screen event
        Constants.getInstance().addScreenEvent("TermsAndPrivacyDialog");
        // For Russian on non-tablets only, the subtitle is placed below the close button with a
        // top margin of -50 pixels, which pulls it 50 pixels upward, and is centred horizontally.
        // These params replace the ones from the layout file.
        if (sh.getSelLanguage(context).equalsIgnoreCase("ru")) {
            if (!Constants.istablet) {
                RelativeLayout.LayoutParams subtitle_params = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                subtitle_params.setMargins(0, -50, 0, 0);
                subtitle_params.addRule(RelativeLayout.BELOW, R.id.close_btn);
                TextView lbl_subtitle_text = findViewById(R.id.lbl_subtitle_text_view);
                lbl_subtitle_text.setGravity(Gravity.CENTER_HORIZONTAL);
                lbl_subtitle_text.setLayoutParams(subtitle_params);
            }
        }
        // onStart runs on every show, so views are looked up and listeners are installed again
        // each time.
        final ImageView backbutton = (ImageView) findViewById(R.id.close_btn);
        backbutton.setImageResource(R.drawable.ic_close_privacy);
        backbutton.setOnClickListener(view -> dismiss());

        RadioButton accept = (RadioButton) findViewById(R.id.yes_radio);
        RadioButton deny = (RadioButton) findViewById(R.id.no_radio);
        RadioGroup selectionRadioGroup = (RadioGroup) findViewById(R.id.selection);

        // Restores the saved consent before the listener is attached, so this check does not write
        // anything back.
        if (sh.getTermPrivacy(context)) {
            accept.setChecked(true);
        } else {
            deny.setChecked(true);
        }

        // Accepting stores true plus "YES " followed by the current time in the HH:mm dd/MM/yyyy
        // EEE pattern with English names: a 24-hour time, day/month/year and a short weekday.
        selectionRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.yes_radio) {
                sh.setTermPrivacy(context, true);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy EEE", Locale.ENGLISH);
                String currentTimeDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                sh.setTermPrivacyTimestamp(context, "YES " +currentTimeDate);
            }
            // Declining only opens the confirmation dialog. Nothing is saved until that dialog is
            // dismissed, and tapping outside it does not dismiss it.
            if (checkedId == R.id.no_radio) {
                Dialog dialog = new IUnderstadDialog(context, R.style.subscription);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                // This dialog is back in view, so its screen event is logged again. If isAgree is
                // true, the refusal is stored with a "NO " timestamp. Otherwise accept is
                // re-checked and true is stored with a "YES " timestamp; that re-check fires the
                // group listener with yes_radio, which writes true and a fresh timestamp once
                // more.
                dialog.setOnDismissListener(dialogInterface -> {
                    Constants.getInstance().addScreenEvent("TermsAndPrivacyDialog");
                    if (IUnderstadDialog.isAgree) {
                        deny.setChecked(true);
                        sh.setTermPrivacy(context, false);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy EEE", Locale.ENGLISH);
                        String currentTimeDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                        sh.setTermPrivacyTimestamp(context, "NO " +currentTimeDate);

                    } else {
                        accept.setChecked(true);
                        sh.setTermPrivacy(context, true);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy EEE", Locale.ENGLISH);
                        String currentTimeDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                        sh.setTermPrivacyTimestamp(context, "YES " +currentTimeDate);

                    }

                });
            }
        });
        String selLanguage = sh.getSelLanguage(context);
        TextView txt_terms = findViewById(R.id.txt_terms);
        // OR-ing in UNDERLINE_TEXT_FLAG adds an underline while keeping the paint flags already
        // set.
        txt_terms.setPaintFlags(txt_terms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The terms label passes true and the service label passes false; openUrl uses that flag
        // to choose which section of the page to open.
        txt_terms.setOnClickListener(v -> openUrl(true));

        TextView txt_service = findViewById(R.id.txt_service);
        txt_service.setPaintFlags(txt_service.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txt_service.setOnClickListener(v -> openUrl(false));

        // For Burmese ("my"), both link labels shrink to 8, which TextView.setTextSize(float)
        // reads as sp.
        if (selLanguage.equalsIgnoreCase("my")) {
            txt_terms.setTextSize(8);
            txt_service.setTextSize(8);
        }

    }

    /**
     * Opens one of two sections of the same web page in whatever app handles ACTION_VIEW.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity. Any
     * failure, such as no app being able to open the link, is caught and printed, and the dialog
     * stays open.
     */
    private void openUrl(boolean isTerms) {
        try {
            Intent browserIntent;
            if(isTerms){
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.publisher.example/policy.html#privacy"));
            } else {
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.publisher.example/policy.html#terms"));
            }

            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
