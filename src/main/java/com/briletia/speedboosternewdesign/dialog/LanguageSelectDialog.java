/*
 * Shows a list of languages found in the locales that DateFormat reports, and applies the one the
 * user taps to the app. onCreate calls addproductinlist, which builds two parallel lists: language
 * codes in names and display labels in namefull_lang. The inner adapter reads both lists by the
 * same position. onStart binds the adapter. On a tap it saves the chosen code and position through
 * SharedPreferenceApplication, sets flags on the shared Constants instance, switches the Resources
 * locale through setLocale and redraws the list. onCreate must run before onStart, because the
 * lists and the sh field are created there.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.text.TextHelper;
import app.dialog.listeners.LanguageSelectCloseListener;
import app.dialog.listeners.LanguageSelectDismissListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is an inner class, so it reads this dialog's two lists and sh field directly instead
 * of being handed data.
 */
public class LanguageSelectDialog extends Dialog {
    private final Context context;
    private TextView textdialog;
    private final Constants constants = Constants.getInstance();
    /**
     * names holds language codes and namefull_lang their labels. Entries are always added in
     * pairs, so index i in one list matches index i in the other, and both the adapter and the
     * click handler rely on that.
     */
    private ArrayList<String> names, namefull_lang;
    /**
     * Assigned in onCreate and used in onStart and getView, so it is null until onCreate has run.
     */
    private SharedPreferenceApplication sh;

    public LanguageSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_languagesel);
        sh = SharedPreferenceApplication.getInstance();
        textdialog = findViewById(R.id.textdialog);
        RelativeLayout mainlyt = findViewById(R.id.mainlyt);
        FirebaseUtils.crashlyticsCurrentScreen("LanguageSelectDialog");
        // Taps on the root layout and on the close icon are handed to listener objects that
        // receive this dialog.
        mainlyt.setOnClickListener(new LanguageSelectDismissListener(this));
        ImageView close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new LanguageSelectCloseListener(this));
        // Runs once per onCreate, so the lists are built when the dialog is created, not each time
        // it starts.
        addproductinlist();
    }

    /**
     * Fills names and namefull_lang from the locales DateFormat reports. Each test is a substring
     * match on the text of the whole locale list, so a code is included whenever its two letters
     * appear anywhere in that text. The order of the if blocks sets the order of rows on screen.
     * The bracketed number is a position in the language_name string array and does not follow
     * that order; for example, "hi" comes right after any "en" row but takes its label from
     * position 27.
     */
    public void addproductinlist() {
        // Only the string form of this list is used; every check below searches that text.
        List<Locale> locales = new ArrayList<>(Arrays.asList(DateFormat.getAvailableLocales()));
        names = new ArrayList<>();
        namefull_lang = new ArrayList<>();
        // English is tested first, so when present it becomes row 0, with the label at position 0
        // of language_name.
        if (locales.toString().contains("en")) {
            names.add("en");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[0]);
        }
        if (locales.toString().contains("hi")) {
            names.add("hi");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[27]);
        }
        if (locales.toString().contains("ar")) {
            names.add("ar");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[24]);
        }
        if (locales.toString().contains("af")) {
            names.add("af");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[28]);
        }
        if (locales.toString().contains("am")) {
            names.add("am");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[29]);
        }
        if (locales.toString().contains("bg")) {
            names.add("bg");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[30]);
        }
        if (locales.toString().contains("bn")) {
            names.add("bn");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[31]);
        }
        if (locales.toString().contains("my")) {
            names.add("my");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[32]);
        }
        if (locales.toString().contains("hr")) {
            names.add("hr");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[33]);
        }
        if (locales.toString().contains("ca")) {
            names.add("ca");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[34]);
        }
        if (locales.toString().contains("zh")) {
            names.add("zh");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[1]);
        }

        if (locales.toString().contains("cs")) {
            names.add("cs");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[2]);
        }
        if (locales.toString().contains("da")) {
            names.add("da");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[3]);
        }
        if (locales.toString().contains("nl")) {
            names.add("nl");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[4]);
        }
        if (locales.toString().contains("fr")) {
            names.add("fr");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[5]);
        }
        if (locales.toString().contains("fi")) {
            names.add("fi");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[6]);
        }
        if (locales.toString().contains("gu")) {
            names.add("gu");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[49]);
        }
        if (locales.toString().contains("de")) {
            names.add("de");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[7]);
        }
        if (locales.toString().contains("el")) {
            names.add("el");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[8]);
        }

        if (locales.toString().contains("iw")) {
            names.add("iw");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[25]);
        }
        if (locales.toString().contains("hu")) {
            names.add("hu");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[35]);
        }
        if (locales.toString().contains("in")) {
            names.add("in");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[21]);
        }
        if (locales.toString().contains("it")) {
            names.add("it");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[9]);
        }
        if (locales.toString().contains("ja")) {
            names.add("ja");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[11]);
        }
        if (locales.toString().contains("kk")) {
            names.add("kk");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[36]);
        }
        if (locales.toString().contains("kn")) {
            names.add("kn");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[37]);
        }
        if (locales.toString().contains("ko")) {
            names.add("ko");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[10]);
        }
        if (locales.toString().contains("ms")) {
            names.add("ms");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[23]);
        }
        if (locales.toString().contains("mr")) {
            names.add("mr");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[50]);
        }
        if (locales.toString().contains("es")) {
            names.add("es");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[17]);
        }
        if (locales.toString().contains("ml")) {
            names.add("ml");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[38]);
        }
        // The else-if keeps at most one Norwegian row. "no" is used when present, and "nn" is
        // tried only otherwise; both take the label at position 20.
        if (locales.toString().contains("no")) {
            names.add("no");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[20]);
        } else if (locales.toString().contains("nn")) {
            names.add("nn");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[20]);
        }
        if (locales.toString().contains("ne")) {
            names.add("ne");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[39]);
        }
        if (locales.toString().contains("fa")) {
            names.add("fa");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[26]);
        }
        if (locales.toString().contains("pa")) {
            names.add("pa");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[40]);
        }
        if (locales.toString().contains("pl")) {
            names.add("pl");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[12]);
        }
        if (locales.toString().contains("pt")) {
            names.add("pt");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[13]);
        }
        if (locales.toString().contains("ru")) {
            names.add("ru");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[14]);
        }
        if (locales.toString().contains("ro")) {
            names.add("ro");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[15]);
        }
        if (locales.toString().contains("si")) {
            names.add("si");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[41]);
        }
        if (locales.toString().contains("sr")) {
            names.add("sr");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[42]);
        }
        if (locales.toString().contains("sv")) {
            names.add("sv");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[16]);
        }
        if (locales.toString().contains("sw")) {
            names.add("sw");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[43]);
        }
        if (locales.toString().contains("th")) {
            names.add("th");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[22]);
        }
        if (locales.toString().contains("ta")) {
            names.add("ta");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[44]);
        }
        if (locales.toString().contains("te")) {
            names.add("te");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[45]);
        }
        if (locales.toString().contains("tr")) {
            names.add("tr");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[19]);
        }
        if (locales.toString().contains("uk")) {
            names.add("uk");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[46]);
        }
        if (locales.toString().contains("ur")) {
            names.add("ur");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[47]);
        }
        if (locales.toString().contains("vi")) {
            names.add("vi");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[18]);
        }
        if (locales.toString().contains("zu")) {
            names.add("zu");
            namefull_lang.add(context.getResources().getStringArray(R.array.language_name)[48]);
        }
    }

    /**
     * Runs each time the dialog becomes visible, so a new adapter and item listener are bound on
     * every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        constants.addScreenEvent("LanguageSelectDialog");
        ListView listView = findViewById(R.id.listLan);
        // Stores the selection as it stands when the dialog starts, through setPreSelLanguage,
        // before any tap below can overwrite it.
        sh.setPreSelLanguage(context, sh.getSelLanguage(context));

        // The adapter reads the outer lists live, so no data is passed in; only the context is.
        LanguageAdapter adapter = new LanguageAdapter(context);
        listView.setAdapter(adapter);
        // position indexes both lists directly. This holds because getCount returns
        // namefull_lang.size() and names has the same length.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The code and the row position are saved together. The position only has meaning for
            // this list's order, which depends on which codes addproductinlist found.
            sh.setSelLanguage(context, names.get(position));
            sh.setLanguagePos(context, position);
            constants.resources = context.getResources();
            constants.isLanguageChange = constants.lang_change = true;
            // setLocale runs before the redraw and the title reset, so the title string is fetched
            // after the Resources configuration has changed.
            setLocale(names.get(position));
            // Redraws every row so the highlight moves to the tapped one, since getView compares
            // each row's code with the newly saved selection.
            adapter.notifyDataSetChanged();
            TextHelper.setTextFromRes(context, R.string.selectlanguage, textdialog);
        });
    }

    /**
     * Switches the context's Resources to the language code lang; for example "ar" becomes new
     * Locale("ar"). The configuration is edited and passed back through updateConfiguration, so
     * later lookups through these Resources use the new language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        conf.setLayoutDirection(myLocale); // for rtl language when change
        res.updateConfiguration(conf, dm);
    }

    public interface LanguageChangedListener {
        void OnLanguageChanged();
    }

    /**
     * Has no data of its own: the count, labels and codes come from the outer dialog's lists, and
     * the highlight comes from the stored selection.
     */
    public class LanguageAdapter extends BaseAdapter {
        /**
         * Used only to read the saved selection in getView; inflation goes through the dialog's
         * getContext().
         */
        public final Context context;

        public LanguageAdapter(Context context) {
            this.context = context;
        }

        /**
         * The row count comes from the labels list. names must be at least as long, which holds
         * because both lists are filled in pairs.
         */
        @Override
        public int getCount() {
            return namefull_lang.size();
        }

        /**
         * Returns the boxed position, not a language; code that needs the language code must index
         * names.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getContext() resolves to the outer Dialog's method, because BaseAdapter has none.
            // Each call inflates a new row and ignores convertView, so unselected rows show the
            // layout's default colours without being reset; reusing convertView would let a
            // highlight carry over to another row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.lang_list_layout, parent, false);
            TextView textlanguage = (TextView) convertView.findViewById(R.id.textlanguage);
            ImageView checklist = (ImageView) convertView.findViewById(R.id.checklist);
            RelativeLayout rl_select = (RelativeLayout) convertView.findViewById(R.id.lay_selct);

            textlanguage.setText(namefull_lang.get(position));
            // Compares the row's code, not its label, with the saved selection. Only the match
            // gets the highlight text colour, the visible check icon and the tinted background.
            if (names.get(position).equals(sh.getSelLanguage(context))) {
                textlanguage.setTextColor(Color.parseColor("#2274e6"));
                checklist.setVisibility(View.VISIBLE);
                rl_select.setBackgroundColor(Color.parseColor("#E9F1FC"));
            }
            return convertView;
        }
    }
}
