/*
 * Shows a support request form as a dialog and saves a filled-in form as one record in Firebase
 * Realtime Database. onCreate sets the locale and the layout, and onStart finds the views and
 * wires the listeners, so sendForm relies on spinner1 and rel_spn having been set in onStart. On
 * send, the code checks connectivity by connecting a socket, outlines every invalid field in red
 * and, once the email, comment and category are all valid, writes the fields under Support/<push
 * key> and dismisses the dialog. Typing a character or tapping the spinner row resets every
 * outline to black. Without a connection it shows an alert instead, through showDialog.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**************************************************************************************
 **************** SupportFormDialog displays the support request form ******************
 **************************************************************************************/

public class SupportFormDialog extends Dialog implements AdapterView.OnItemSelectedListener {
    /**
     * The context passed in at construction. It is used for drawables, strings, the app version
     * and alert dialogs.
     */
    private final Context mContext;
    private Spinner spinner1;
    private RelativeLayout rel_spn;
    private AlertDialog dialog;

    public SupportFormDialog(Context context, int defStyle) {
        super(context, defStyle);
        this.mContext = context;
    }

    /**
     * Uppercases the first letter after the start of the string or any whitespace. For example,
     * "acme one" becomes "Acme One" and "1abc" becomes "1Abc", because the flag stays set until a
     * letter is met. An empty or null string is returned as it is.
     */
    private String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The test is case-sensitive. For example, manufacturer "acme" with model "acme X1" gives
        // "Acme X1", while model "X1" gives "Acme X1" from the else branch.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String getVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "0" is sent as the version if the package lookup fails.
            return "0";
        }
    }
    /**
     * Writes each field as its own setValue call under Support/value, so each child is stored
     * separately rather than in one atomic update. u_email is written both first and last with the
     * same value.
     */
    public void AddSupportValue(String value, String value2, String value3, String value4, String value5, String deviceName, String deviceversion, String appversion, Boolean paid) {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        DatabaseReference Support = mDatabase.child("Support").child(value).child("u_email");
        Support.setValue(value4);

        Support = mDatabase.child("Support").child(value).child("u_cmnt");
        Support.setValue(value5);

        Support = mDatabase.child("Support").child(value).child("u_category");
        Support.setValue(value2);

        Support = mDatabase.child("Support").child(value).child("req_time");
        Support.setValue(value3);

        Support = mDatabase.child("Support").child(value).child("d_nm");
        Support.setValue(deviceName);

        Support = mDatabase.child("Support").child(value).child("d_ver");
        Support.setValue(deviceversion);

        Support = mDatabase.child("Support").child(value).child("a_ver");
        Support.setValue(appversion);

        Support = mDatabase.child("Support").child(value).child("u_paid");
        Support.setValue(paid);

        Support = mDatabase.child("Support").child(value).child("u_email");
        Support.setValue(value4);
    }
    /**
     * Validates the email, comment and spinner choice, then sends and dismisses the form only when
     * all three are valid; otherwise the form stays open with the red outlines.
     */
    public void sendForm(EditText edtemail,EditText edtfeedbackcomments){
        if (isInternetAvailable()){
            // The three checks run independently, so every invalid field turns red at once, not
            // just the first one.
            if (!isEmailValid(edtemail.getText().toString())) {
                edtemail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_red));
            } else {
                edtemail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
            }
            if (edtfeedbackcomments.getText().toString().trim().isEmpty()) {
                edtfeedbackcomments.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_red));
            } else {
                edtfeedbackcomments.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
            }
            // Spinner position 0 counts as no category chosen.
            if (spinner1.getSelectedItemPosition() == 0) {
                rel_spn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_red));
            } else {
                rel_spn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
            }

            if (!edtfeedbackcomments.getText().toString().trim().isEmpty() && isEmailValid(edtemail.getText().toString())) {

                if (spinner1.getSelectedItemPosition() == 0) {
                } else {
                    String subject = null;
                    // Positions 1 to 3 map to fixed English category names; any higher position
                    // leaves subject null.
                    if (spinner1.getSelectedItemPosition() == 1) {
                        subject = "General";
                    } else if (spinner1.getSelectedItemPosition() == 2) {
                        subject = "Purchase";
                    } else if (spinner1.getSelectedItemPosition() == 3) {
                        subject = "Suggestion";
                    }
                    // The confirmation toast is shown before the database writes are issued.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.sent_msg), Toast.LENGTH_LONG).show();


                    DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
                    // Push key: 8 characters from the timestamp followed by 12 random characters
                    String postId = reference.push().getKey();


                    AddSupportValue(postId, subject, getCurrentTimeUsingDate(),
                            edtemail.getText().toString(), edtfeedbackcomments.getText().toString(), getDeviceName(), getosversion(), getVersion(mContext), SharedPreferenceApplication.getInstance().getRemovedAds(mContext));

                    dismiss();
                }
            }
        }else{
            showDialog(mContext.getResources().getStringArray(R.array.zoom_title)[0], mContext.getResources().getString(R.string.no_internet_txt), true, mContext);
        }
    }

    /**
     * Returns Date.toString() followed by the 12-hour time in English, for example "... 03:04:05
     * PM". It also prints the time to standard output.
     */
    public String getCurrentTimeUsingDate() {
        Date date = new Date();
        String strDateFormat = "hh:mm:ss a";
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.ENGLISH);
        String formattedDate = dateFormat.format(date);
        System.out.println("Current time of the day using Date - 12 hour format: " + formattedDate);
        return date + " " + formattedDate;
    }

    public String getosversion() {
        String version = Build.VERSION.RELEASE;
        int androidVersion = Build.VERSION.SDK_INT;
        // For example, SDK 29 with release "10" gives "Android SDK: 29 (10)".
        return "Android SDK: " + androidVersion + " (" + version + ")";
    }

    public boolean isEmailValid(String email)
    {
        String regExpn =
                "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        Pattern pattern = Pattern.compile(regExpn,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public boolean isInternetAvailable() {

        // sendForm runs from a click on the main thread, and permitAll lets the blocking connect
        // below run there. The relaxed policy stays set on that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            Socket sock = new Socket();
            SocketAddress socketAddress = new InetSocketAddress("8.8.8.8",53);

            // A TCP connect to the public DNS server on port 53 with a 1500 ms timeout. Any
            // IOException, including a timeout, counts as having no internet.
            sock.connect(socketAddress, 1500);
            sock.close();

            return true;
        } catch (IOException e) {
            return false;
        }

    }

    public void onBackPressed() {
        this.dismiss();
    }

    /**
     * The locale is set before the layout is inflated, so it is already in place for the views.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.getInstance().setLocale(mContext);
        this.setContentView(R.layout.support_form);
        Constants.getInstance().firebaseCustomKey(3,SupportFormDialog.class.getSimpleName());
    }

    /**
     * Views are looked up and listeners attached on every onStart. spinner1 must be assigned
     * before the ItemSelectedListener is built, because that listener reads the current selection
     * when it is created.
     */
    public void onStart() {
        super.onStart();
        final EditText edtfeedbackcomments = (EditText) this.findViewById(R.id.edtfeedbackcomments);
        final EditText edtemail = (EditText) findViewById(R.id.edtemail);
        TextView btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        TextView btn_send = (TextView) findViewById(R.id.btn_send);
        spinner1 =(Spinner) findViewById(R.id.spinner);
        spinner1.setSelected(false);

        rel_spn=findViewById(R.id.spn_rel);
        edtemail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        rel_spn.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           edtemail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                                           rel_spn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                                           edtfeedbackcomments.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                                       }

        });


        spinner1.setOnItemSelectedListener(new ItemSelectedListener());
        edtemail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the number of characters just added. Only a single typed character resets
                // the outlines; a deletion (0) or a multi-character paste leaves them as they are.
                if (i2 == 1) {
                    edtemail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                    rel_spn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                    edtfeedbackcomments.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtfeedbackcomments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (i2 == 1) {
                    edtemail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                    rel_spn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                    edtfeedbackcomments.setBackground(ContextCompat.getDrawable(mContext, R.drawable.boundary_black));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btn_cancel.setOnClickListener(v -> dismiss());
        btn_send.setOnClickListener(v -> sendForm(edtemail, edtfeedbackcomments));
    }

    /**
     * Builds an alert, but creates and shows a new one only when the stored dialog is not already
     * showing, so repeated calls don't stack alerts.
     */
    public void showDialog(String title, String msg, boolean cancelable, Context context) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        alertDialog.setCancelable(cancelable);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), (dialogInterface, which) -> dialogInterface.dismiss());

        if (dialog == null) {
            dialog = alertDialog.create();
        }
        if (!dialog.isShowing()) {
            AlertDialog alert = alertDialog.create();
            alert.show();
            dialog = alert;

            // The message and title views are looked up only after show(), once they have been
            // created; either may be null and is then left alone.
            TextView messageText = alert.findViewById(android.R.id.message);
            if (messageText != null) {
                messageText.setGravity(Gravity.CENTER);
            }
            TextView titleText = dialog.findViewById(android.R.id.title);
            if (titleText != null) {
                titleText.setGravity(Gravity.CENTER);
            }
        }
        // This applies to the stored dialog, whether it was just shown or was already on screen.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Index of the parent's child view whose text color is reset in ItemSelectedListener.
     */
    public static final int DEFAULT_VALUE = 0;

    public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Holds the text of the item selected when the listener was created in onStart.
         */
        public final String firstItem = String.valueOf(spinner1.getSelectedItem());

        public void onItemSelected(AdapterView<?> parent, View view, int pos,  long id) {
            // When the selection equals that first item, the text of the parent's first child view
            // is set to black.
            if (firstItem.equals(String.valueOf(spinner1.getSelectedItem())))	{
                ((TextView) parent.getChildAt(DEFAULT_VALUE)).setTextColor(getContext().getResources().getColor(R.color.black));
            }

        }


        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    /**
     * The spinner is given an ItemSelectedListener in onStart, so these dialog-level callbacks are
     * not the ones that receive its selections.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
