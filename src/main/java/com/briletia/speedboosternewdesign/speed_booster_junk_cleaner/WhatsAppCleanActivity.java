/*
 * Finds image and video files under the external-storage Media folders, shows them in a grid or
 * list, and deletes the ones the user selects. onResume queues a recursive background scan through
 * prepareDataNew that fills the shared Constants.whatsAppDataList, then shows a wait dialog that
 * calls onResume again after five seconds. Once the shared list is filled and no scan is pending,
 * showWhatsAppData binds an adapter with a scroll listener, and prepareData copies the first eight
 * items into the shown list. Selection state is shared with WhatsAppAdapter through the static
 * counter and selectedSize, which checkGroup, setGroup and onResume render into the count label
 * and delete button. Deletion runs on a second single-thread executor; the main thread then prunes
 * the list, and call_CleanCompletescreen swaps in the completion fragment and finishes the
 * activity.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.WhatsAppAdapter;
import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class WhatsAppCleanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static running byte total: sizes are added as rows enter the shown list and subtracted as
     * rows are deleted. Being static, it carries over from one activity instance to the next.
     */
    public static long total_size = 0;
    /**
     * Byte total of the matching files found by the scan; it is reset only when a root scan starts
     * and is written on the scan executor thread.
     */
    public long total_size_wp = 0L;
    /**
     * selectedSize is the byte sum of checked rows, clamped back to zero wherever subtraction can
     * push it negative. totalListSize is the shown row count; checkGroup compares it with
     * WhatsAppAdapter.counter to decide whether every row is selected.
     */
    public static long selectedSize = 0, totalListSize;
    /**
     * Layout modes stored in type and passed to WhatsAppAdapter; the scroll listener compares type
     * with 0 to tell the grid case.
     */
    private final int GRID = 0, LIST = 1;
    private ImageView grid_list, short_list;
    /**
     * Weak references, so these statics do not keep a finished activity's views alive; onStart
     * points them at the current instance's views.
     */
    public static WeakReference<TextView> appcompt_clean;
    private static WeakReference<TextView> textSize;

    public static final int DEFAULT_FLAG = 0;
    /**
     * filer 1 sorts rows largest first and 0 smallest first; each tap on the sort button flips it.
     */
    private int type = GRID, filer = 1;
    public RecyclerView recyclerView;
    public static AppCompatCheckBox radioButton;
    public WhatsAppAdapter whatsAppAdapter;
    private Context context;
    public File fileDelete;
    public Child_AdvancedCleaner childDelete;
    /**
     * Static flag: true means the next tap on the select-all row checks every row, and false means
     * it clears them.
     */
    private static boolean groupToggle = true;
    private ProgressDialog dialog;
    /**
     * Start index for the next batch that loadMore appends from the shared list.
     */
    private int addAtTimeData = 16;
    private Constants constants = Constants.getInstance();
    /**
     * Gate for the scroll loader: it is cleared when loadMore starts and set again when the
     * delayed append finishes, so scroll events during the two-second wait cannot queue a second
     * load.
     */
    private static boolean isLoading = true;
    /**
     * Rows bound to the adapter; while a load is pending it ends with a null placeholder, which is
     * why loops here skip null entries.
     */
    public List<Child_AdvancedCleaner> list = new ArrayList<>();
    private boolean isGroupSelected = false;
    private final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    /**
     * Set in onStop so the next onResume knows it is a return and does not log the screen event
     * again.
     */
    private boolean isStopCalled = false;
    /**
     * Set on back or destroy so the delayed wait-dialog callback does not re-enter onResume.
     */
    private boolean isBackCalled = false;
    /**
     * Three pieces work together: executor2 runs deletions, handler3 posts their results to the
     * main thread, and executor runs scan tasks. Because executor has a single thread, scan tasks
     * run one at a time and only that thread appends to the shared list.
     */
    public ExecutorService executor2 = Executors.newSingleThreadExecutor();
    public Handler handler3 = new Handler(Looper.getMainLooper());
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Number of folder scan tasks that have been queued and not yet finished. */
    private final AtomicInteger scansRunning = new AtomicInteger();


    /**
     * Resets the selection state held in statics, which would otherwise keep values from an
     * earlier instance; views and listeners are looked up later in onStart and onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_clean);
        context = this;
        constants.mContext = this;
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.txtWhatsAppMedia));
        selectedSize = 0;
        WhatsAppAdapter.counter = 0;
    }

    /**
     * Appends a null placeholder row, then after 2000 ms removes it and appends items from the
     * shared list starting at the current row count. Because the loop bound grows with
     * currentSize, adding continues until currentSize reaches the shared list's size. For example,
     * with 8 rows shown and 30 scanned items, this one call adds items 8 through 29.
     */
    private void loadMore() {
        // The placeholder is why loops elsewhere skip null rows and why the sort handler removes a
        // null before sorting.
        list.add(null);
        whatsAppAdapter.notifyItemInserted(list.size() - 1);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            list.remove(list.size() - 1);
            int scrollPosition = list.size();
            whatsAppAdapter.notifyItemRemoved(scrollPosition);
            addAtTimeData = scrollPosition;
            int currentSize = scrollPosition;
            if (currentSize < constants.whatsAppDataList.size()) {
                for (int i = addAtTimeData; i < addAtTimeData + currentSize; i++) {
                    if (currentSize < constants.whatsAppDataList.size()) {
                        list.add((constants.whatsAppDataList.get(i)));
                        total_size = (long) (total_size + constants.whatsAppDataList.get(i).getSize());
                        if (isGroupSelected) {
                            // Index i is also the new row's position in list, because list held
                            // exactly addAtTimeData rows before this loop.
                            list.get(i).setChecked(true);
                            selectedSize = (long) (selectedSize + constants.whatsAppDataList.get(i).getSize());
                            WhatsAppAdapter.counter += 1;
                        }
                        currentSize++;
                    }
                }
            }
            if (whatsAppAdapter != null) {
                whatsAppAdapter.notifyDataSetChanged();
            }
            // Reopens the scroll gate that was closed when this load started.
            isLoading = true;
            // Keeps checkGroup's all-selected test in step with the grown row count.
            totalListSize = list.size();
        }, 2000);
    }

    /**
     * Looks up views on every start and replaces the weak references, so the statics always point
     * at this instance's views. radioButton is held as a plain static reference.
     */
    @Override
    public void onStart() {
        super.onStart();
        grid_list = (ImageView) findViewById(R.id.grid_list);
        short_list = (ImageView) findViewById(R.id.short_list);
        textSize = new WeakReference(findViewById(R.id.txtSize));
        appcompt_clean = new WeakReference(findViewById(R.id.appcompt_clean));
        radioButton = (AppCompatCheckBox) this.findViewById(R.id.radioButton);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.appcompt_clean).setOnClickListener(this);
        findViewById(R.id.rel_cleandata).setOnClickListener(this);
    }

    /**
     * Syncs the select-all checkbox, groupToggle and both labels with the current selection. For
     * example, with 8 rows and counter 8 the box is checked and groupToggle turns false, so the
     * next tap on the select-all row clears every row.
     */
    public void checkGroup() {
        radioButton.setChecked(totalListSize == WhatsAppAdapter.counter);
        isGroupSelected = totalListSize == WhatsAppAdapter.counter;
        groupToggle = !(totalListSize == WhatsAppAdapter.counter);
        // Subtractions elsewhere can push the selected size below zero, so it is clamped before
        // display.
        if (selectedSize < 0) {
            selectedSize = 0;
        }
        textSize.get().setText(String.valueOf(WhatsAppAdapter.counter));
        StringBuilder sb = new StringBuilder();
        sb.append(constants.mContext.getString(R.string.txtDelete));
        sb.append(" (");
        // Locale.US keeps a dot as the decimal separator whatever the app language is; the unit
        // text is read from constants.suffix after formatSize is called.
        sb.append(String.format(Locale.US, "%.02f", constants.formatSize(selectedSize)));
        sb.append(" ");
        sb.append(constants.suffix);
        sb.append(")");
        String stringbuilder = sb.toString();
        appcompt_clean.get().setText(stringbuilder);
    }

    /**
     * Clears every selection when the screen stops, so a returning user sees nothing selected;
     * isStopCalled tells the next onResume that this is a return.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStopCalled = true;
        groupToggle = true;
        radioButton.setChecked(false);
        isGroupSelected = false;
        setGroup(false);
    }

    /**
     * shutdownNow drops queued scan tasks. Any later prepareDataNew call inside a running task
     * then throws RejectedExecutionException, which the scan loop catches. isBackCalled keeps the
     * wait-dialog callback from re-entering onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        constants.callCount = 0;
        isBackCalled = true;
        if (executor != null && !executor.isTerminated()) {
            executor.shutdownNow();
        }
    }

    /**
     * Deletes every checked file on executor2, walking the rows backwards. Each file is first
     * deleted through the content resolver using a FileProvider URI, and if that throws,
     * File.delete is tried instead. Each deleted row's entry is removed from the shared list by
     * its stored index, and its size is subtracted from total_size. The collected rows are then
     * removed from the shown list on the main thread before the completion screen opens.
     */
    private void cleanData() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_WhatsappScreen_cleanData_call");
        if (constants == null) {
            constants = Constants.getInstance();
        }
        executor2.execute(new Runnable() {
            @Override
            public void run() {
                final List<Child_AdvancedCleaner> removed = new ArrayList<>();
                if (list != null) {
                    // Walk backwards and collect the checked rows, so that they are removed from
                    // the shown list on the main thread.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list != null && list.get(i) != null) {
                            if (list.get(i).getChecked()) {
                                childDelete = list.get(i);
                                fileDelete = new File(childDelete.path);
                                try {
                                    // FileProvider.getUriForFile throws when the path is outside
                                    // its configured roots; that lands in the catch, so such files
                                    // fall back to File.delete.
                                    WhatsAppCleanActivity.this.getContentResolver().delete(FileProvider.getUriForFile(WhatsAppCleanActivity.this.context, WhatsAppCleanActivity.this.context.getPackageName() + ".com.briletia.speed_booster_junk_cleaner.fileProvider", fileDelete), null, null);
                                } catch (Exception e) {
                                    try {
                                        fileDelete.delete();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }

                                try {
                                    // An out-of-range stored index is printed and skipped, so the
                                    // deletion still counts and the row is still collected.
                                    constants.whatsAppDataList.remove(childDelete.getListIndex());
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                total_size = (long) (total_size - childDelete.getSize());
                                removed.add(childDelete);
                            }
                        }
                    }
                }
                // list is changed only on the main thread, where the adapter also reads it.
                handler3.post(() -> {
                    list.removeAll(removed);
                    if (whatsAppAdapter != null) {
                        whatsAppAdapter.notifyDataSetChanged();
                    }
                    // show the completion screen once the list has been refreshed
                    handler3.post(new Runnable() {
                        @Override
                        public void run() {
                            call_CleanCompletescreen();
                        }
                    });
                });
            }
        });
    }

    /**
     * Saves nothing and skips the super call, so no view or fragment state is written to the
     * bundle and a recreated activity starts from empty state.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Re-enables clicks through the shared constants flag before leaving, and marks the back
        // press so the wait-dialog callback stays idle.
        constants.isClickableView = true;
        isBackCalled = true;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        int sdkVersion = Build.VERSION.SDK_INT;
        RelativeLayout layout = findViewById(R.id.relCheckbox);
        String language = sharedPrefs.getSelLanguage(context);
        // When the saved language is "ur", the select-all row is aligned to its start edge.
        if (language.equalsIgnoreCase("ur")) {
            layout.setGravity(Gravity.START);
        }
        // The screen event is logged only on a fresh entry, not when resuming after onStop; the
        // flag is cleared here so the following visit logs again.
        if (!isStopCalled) {
            constants.mainActivityStop = false;
            constants.addScreenEvent("WhatsAppCleanScreen");
        } else {
            isStopCalled = false;
        }
        FirebaseUtils.crashlyticsCurrentScreen("WhatsAppCleanActivity");
        // Clamps selectedSize before the labels below render it.
        if (selectedSize < 0) {
            selectedSize = 0;
        }
        // Starts a scan only while the shared list is empty or a scan task is still queued or
        // running. Once isWhatsAppDataLoaded is true, no new root scan starts here and only the
        // wait dialog is shown again.
        if (constants.whatsAppDataList.isEmpty() || scansRunning.get() > 0) {
            // With all-files access on Android R and later, the scan starts under Android/media;
            // setting the flag then makes the blocks below skip their own scan.
            if (sdkVersion >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (!constants.isWhatsAppDataLoaded) {
                        prepareDataNew(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media"), true);
                        // The flag is set on the main thread right after queuing, and again inside
                        // the task, so a repeated onResume before the task runs does not queue a
                        // second root scan.
                        constants.isWhatsAppDataLoaded = true;
                    }
                }
            }
            if (sdkVersion >= 23) {
                // Both permission branches queue the same scan of the Media folder at the storage
                // root; neither runs if the flag was already set.
                if (ContextCompat.checkSelfPermission(WhatsAppCleanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (!constants.isWhatsAppDataLoaded) {
                        prepareDataNew(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media"), true);
                        constants.isWhatsAppDataLoaded = true;
                    }
                } else {
                    if (!constants.isWhatsAppDataLoaded) {
                        prepareDataNew(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media"), true);
                        constants.isWhatsAppDataLoaded = true;
                    }
                }
            } else {
                if (!constants.isWhatsAppDataLoaded) {
                    prepareDataNew(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media"), true);
                    constants.isWhatsAppDataLoaded = true;
                }
            }
            // The scan runs asynchronously. The wait dialog calls onResume again after 5 seconds,
            // and that call takes the else branch to show the data once the scan has finished and
            // the list is filled.
            showWaitDialog();
        } else {
            // showWhatsAppData sorts and binds the current list and adds the scroll listener.
            // prepareData then replaces list with the first eight shared items and a new adapter;
            // the listener reads the field, so it sees the new list.
            showWhatsAppData();
            prepareData();
        }
        // The count label and delete button are rebuilt on every resume from the shared counter
        // and selectedSize.
        textSize.get().setText(String.valueOf(WhatsAppAdapter.counter));
        StringBuilder sb = new StringBuilder();
        sb.append(constants.mContext.getString(R.string.txtDelete));
        sb.append(" (");
        sb.append(String.format(Locale.US, "%.02f", constants.formatSize(selectedSize)));
        sb.append(" ");
        sb.append(constants.suffix);
        sb.append(")");
        String str = sb.toString();
        appcompt_clean.get().setText(str);
        TextView txtNoData = (TextView) findViewById(R.id.txtNoData);
        txtNoData.setOnClickListener(this);
        // With no scanned items the list is hidden, the no-data text is shown, and the delete
        // button is drawn at half opacity.
        if (constants.whatsAppDataList.size() > 0) {
            txtNoData.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            appcompt_clean.get().setAlpha(1);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            appcompt_clean.get().setAlpha(0.5f);
        }
        ImageView back_button = (ImageView) findViewById(R.id.btnBack);
        try {
            // If setting the image throws, the same drawable is applied as the background instead.
            back_button.setImageResource(R.drawable.backarrow);
        } catch (Exception e) {
            back_button.setBackground(ContextCompat.getDrawable(context, R.drawable.backarrow));
        }
        // Listeners are set again on every resume; each call replaces the one set before.
        findViewById(R.id.relativeMenu1).setOnClickListener(this);
        findViewById(R.id.relCheckbox).setOnClickListener(this);
        findViewById(R.id.relativeMenu).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.relativeBackButton).setOnClickListener(this);
        findViewById(R.id.rel_recom).setOnClickListener(this);
    }

    /**
     * Checks or unchecks every non-null row and recomputes selectedSize and the shared counter.
     * For example, rows of 3 MB and 5 MB with flag true give 8 MB and counter 2. With flag false,
     * the loop subtracts down to -8 MB, and the clamp below returns it to 0.
     */
    private void setGroup(boolean flag) {
        WhatsAppAdapter.counter = 0;
        selectedSize = 0;
        if (flag) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) != null) {
                    list.get(i).setChecked(true);
                    selectedSize = (long) (selectedSize + list.get(i).getSize());
                }
            }
            // The counter is set to the row count, not to the number of rows visited.
            WhatsAppAdapter.counter = list.size();
        } else {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) != null) {
                    list.get(i).setChecked(false);
                    selectedSize = (long) (selectedSize - list.get(i).getSize());
                }
            }
            WhatsAppAdapter.counter = 0;
        }
        if (whatsAppAdapter != null) {
            whatsAppAdapter.notifyDataSetChanged();
        }
        if (selectedSize < 0) {
            selectedSize = 0;
        }
        textSize.get().setText(String.valueOf(WhatsAppAdapter.counter));
        StringBuilder sb = new StringBuilder();
        sb.append(constants.mContext.getString(R.string.txtDelete));
        sb.append(" (");
        sb.append(String.format(Locale.US, "%.02f", constants.formatSize(selectedSize)));
        sb.append(" ");
        sb.append(constants.suffix);
        sb.append(")");
        String stringbuilder = sb.toString();
        appcompt_clean.get().setText(stringbuilder);
    }

    /**
     * Rebuilds list from the first min(size, 8) shared items; for example, 20 scanned items give 8
     * rows and 5 give 5. It then sorts them by filer, picks the layout manager and binds a new
     * adapter.
     */
    private void prepareData() {
        list = new ArrayList<>();
        int k = constants.whatsAppDataList.size() < 8 ? constants.whatsAppDataList.size() : 8;
        for (int i = 0; i < k; i++) {
            constants.formatSize(constants.whatsAppDataList.get(i).getSize());
            list.add((constants.whatsAppDataList.get(i)));
            total_size = (long) (total_size + constants.whatsAppDataList.get(i).getSize());
        }
        // Records the new row count for checkGroup's all-selected test.
        totalListSize = list.size();
        if (filer == 1) {
            // Comparing second with first gives descending size order, largest first; the other
            // branch gives ascending order.
            Collections.sort(list, (first, second) -> Float.compare(second.getSize(), first.getSize()));
        } else {
            Collections.sort(list, (first, second) -> Float.compare(first.getSize(), second.getSize()));
        }

        // Grid mode uses three columns on tablets and two otherwise; list mode uses a linear
        // layout.
        if (type == GRID) {
            grid_list.setImageResource(R.drawable.ic_list_icon);
            if (constants.isTablet(context)) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                recyclerView.setLayoutManager(layoutManager);
            }
            whatsAppAdapter = new WhatsAppAdapter(list, GRID);
        } else {
            grid_list.setImageResource(R.drawable.ic_girdicon);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            whatsAppAdapter = new WhatsAppAdapter(list, LIST);
        }
        recyclerView.setAdapter(whatsAppAdapter);

        if (whatsAppAdapter != null) {
            whatsAppAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the completion fragment in place of the container and then finishes this activity.
     * Nothing happens when constants.allowTouch returns false. If the first commit throws, the
     * code falls back to walking the shared fragment manager's back stack.
     */
    final void call_CleanCompletescreen() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_WhatsappScreen_call_CleanCompletescreen_call");
        // cleanData does not change selectedSize, so this still holds the byte total that was
        // selected before deletion.
        constants.whatsLargeCleanSize = selectedSize;
        if (constants.allowTouch()) {
            if (constants.fragmentManager == null) {
                constants.fragmentManager = getSupportFragmentManager();
            }
            FragmentTransaction transaction = constants.fragmentManager.beginTransaction();
            Fragment currentFrag = CleaneCompletescreen.getInstance();
            // Sets the fragment's static screen field before the transaction is committed.
            CleaneCompletescreen.screen = "whatsapp";
            try {
                FirebaseUtils.developmentCrashlyticsLog("DEV_CleanComplete_try_call");
                transaction.replace(R.id.containerMainScreen, currentFrag, "clean");
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                FirebaseUtils.developmentCrashlyticsLog("DEV_CleanComplete_catch_call");
                // The fallback differs by whether the singleton fragment exists. An existing
                // instance that is not added is committed again with no back stack. An added
                // instance causes one pop before the back-stack walk. A null instance goes
                // straight to the walk below.
                if (currentFrag != null) {
                    if (!currentFrag.isAdded()) {
                        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanComplete_Fragment_not_added");
                        transaction.replace(R.id.containerMainScreen, currentFrag, "clean");
                        transaction.disallowAddToBackStack();
                        transaction.commitAllowingStateLoss();
                    } else {
                        FirebaseUtils.developmentCrashlyticsLog("DEV_WhatsappScreen_First_else");
                        FragmentManager manager = constants.fragmentManager;
                        try {
                            getSupportFragmentManager().popBackStackImmediate();
                        } catch (Exception ignored) {
                        }
                        FirebaseUtils.developmentCrashlyticsLog("DEV_WhatsappScreen_before_loop");
                        // With an empty back stack, a new completion fragment replaces the
                        // container without being added to the back stack.
                        if (manager.getBackStackEntryCount() == 0 ) {
                            transaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                            transaction.disallowAddToBackStack();
                            transaction.commitAllowingStateLoss();
                        } else {
                            // Runs at most the starting entry count times and inspects the top
                            // entry on each pass. A top entry named "clean" has its fragment
                            // resumed. When only one other entry is left, the "clean" fragment is
                            // resumed or committed fresh. Otherwise the top entry is popped. For
                            // example, with entries a and b, pass one pops b and pass two handles
                            // a as the last entry.
                            int j = manager.getBackStackEntryCount();
                            while (j >= 1) {
                                String name = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName();
                                if (name != null && name.equalsIgnoreCase("clean")) {
                                    currentFrag = manager.findFragmentByTag(name);
                                    if (currentFrag != null) {
                                        // currentScreen is set to the fragment's tag, and its
                                        // onResume is called directly rather than through the
                                        // manager.
                                        constants.currentScreen = currentFrag.getTag();
                                        //noinspection deprecation
                                        currentFrag.onResume();
                                    }
                                } else {
                                    if (manager.getBackStackEntryCount() == 1) {
                                        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanComplete_Fragment_count1");
                                        FirebaseUtils.developmentCrashlyticsLog("DEV_WhatsappScreen_Fragement_EntryCount1");
                                        currentFrag = manager.findFragmentByTag("clean");
                                        if (currentFrag != null) {
                                            constants.currentScreen = currentFrag.getTag();
                                            //noinspection deprecation
                                            currentFrag.onResume();
                                        } else {
                                            transaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                                            transaction.disallowAddToBackStack();
                                            transaction.commitAllowingStateLoss();
                                        }
                                    } else {
                                        try {
                                            manager.popBackStackImmediate();
                                        } catch (Exception ex) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                j--;
                            }
                        }
                    }
                } else {
                    // Same back-stack walk as above, run when the fragment singleton was null,
                    // without the initial pop.
                    FirebaseUtils.developmentCrashlyticsLog("DEV_WhatsappScreenClean_main_else");
                    FragmentManager fm = constants.fragmentManager;
                    if (fm.getBackStackEntryCount() == 0) {
                        transaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                        transaction.disallowAddToBackStack();
                        transaction.commitAllowingStateLoss();
                    } else {
                        int j = fm.getBackStackEntryCount();
                        while (j >= 1) {
                            String name = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                            if (name != null && name.equalsIgnoreCase("clean")) {
                                currentFrag = fm.findFragmentByTag(name);
                                if (currentFrag != null) {
                                    constants.currentScreen = currentFrag.getTag();
                                    //noinspection deprecation
                                    currentFrag.onResume();
                                }
                            } else {
                                if (fm.getBackStackEntryCount() == 1) {
                                    FirebaseUtils.developmentCrashlyticsLog("DEV_WhatsappScreenClean_Count_1");
                                    currentFrag = fm.findFragmentByTag("clean");
                                    if (currentFrag != null) {
                                        constants.currentScreen = currentFrag.getTag();
                                        //noinspection deprecation
                                        currentFrag.onResume();
                                    } else {
                                        transaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                                        transaction.disallowAddToBackStack();
                                        transaction.commitAllowingStateLoss();
                                    }
                                } else {
                                    try {
                                        fm.popBackStackImmediate();
                                    } catch (Exception ex) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            j--;
                        }
                    }
                }
            }
            // Runs after any of the commit paths, but only when allowTouch allowed the transition.
            finish();
        }
    }

    /**
     * Scans one folder as a task on the single-thread scan executor. Each visible subfolder is
     * queued as its own task, and each visible file ending in .jpg, .gif, .mp4, .jpeg or .png
     * becomes an unchecked row in the shared list. scansRunning counts tasks that are queued but
     * not finished, which lets onResume wait for the whole tree.
     */
    private void prepareDataNew(File file, boolean isfrominit) {
        if (constants == null) {
            constants = Constants.getInstance();
        }
        // The count is raised on the caller's thread before queuing. A parent task raises it for
        // each child before lowering it for itself, so it reaches zero only after the last folder
        // finishes.
        scansRunning.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the root call starts a fresh shared list and total; nested calls append to
                // it.
                if (isfrominit) {
                    total_size_wp = 0;
                    constants.whatsAppDataList = new ArrayList<>();
                }
                constants.isWhatsAppDataLoaded = true;
                // listFiles returns null for an unreadable path or a non-directory, in which case
                // nothing is added.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File newFile : files) {
                        if (newFile.isDirectory() && !newFile.isHidden()) {
                            try {
                                // This only queues the subfolder and returns at once, so
                                // subfolders are scanned after this folder's files.
                                prepareDataNew(newFile, false);
                            } catch (RejectedExecutionException e) {
                                // The executor was shut down when the screen closed.
                                break;
                            }
                        } else if (newFile.isFile() && !newFile.isHidden() && (newFile.getName().endsWith(".jpg") || newFile.getName().endsWith(".gif") || newFile.getName().endsWith(".mp4") || newFile.getName().endsWith(".jpeg") || newFile.getName().endsWith(".png"))) {
                            // The extension match is case-sensitive, so a file named photo.JPG is
                            // skipped. Only .mp4 rows get a drawable here; the others get null.
                            Drawable drawable = null;
                            if (newFile.getName().endsWith(".mp4")) {
                                drawable = ContextCompat.getDrawable(constants.mContext, R.drawable.video);
                            }
                            Child_AdvancedCleaner child_advancedCleaner = new Child_AdvancedCleaner(newFile.getName(), drawable, newFile.length(), null, true);
                            child_advancedCleaner.setPath(newFile.getAbsolutePath());
                            child_advancedCleaner.setChecked(false);
                            constants.whatsAppDataList.add(child_advancedCleaner);
                            total_size_wp += newFile.length();
                        }
                    }
                }
                // A count above zero after a shutdown means some folders were never scanned, so
                // the partial list is dropped and the next visit scans again.
                if (scansRunning.decrementAndGet() > 0 && executor.isShutdown()) {
                    constants.whatsAppDataList = new ArrayList<>();
                    constants.isWhatsAppDataLoaded = false;
                }
            }
        });
    }


    /**
     * Dispatches taps by view id to view toggle, sort toggle, delete, back or select-all; the
     * no-data text and recommendation row do nothing.
     */
    @Override
    public void onClick(View v) {
        // Flips between grid and list, saves the choice, and binds a new adapter over the same
        // list, so selections stay on the rows.
        if (v.getId() == R.id.relativeMenu1) {
            FirebaseUtils.crashlyticsLog("WhatAppScreen_Viewtype_btn_Click");
            if (type == LIST) {
                sharedPrefs.setShowTypeGridList(context, GRID);
                grid_list.setImageResource(R.drawable.ic_list_icon);
                if (constants.isTablet(context)) {
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                    recyclerView.setLayoutManager(layoutManager);
                }
                whatsAppAdapter = new WhatsAppAdapter(list, GRID);
                recyclerView.setAdapter(whatsAppAdapter);
                type = GRID;
            } else {
                sharedPrefs.setShowTypeGridList(context, LIST);
                grid_list.setImageResource(R.drawable.ic_girdicon);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                whatsAppAdapter = new WhatsAppAdapter(list, LIST);
                recyclerView.setAdapter(whatsAppAdapter);
                type = LIST;
            }
        } else if (v.getId() == R.id.relativeMenu) {
            // A null placeholder is removed first because both comparators call getSize on every
            // element.
            FirebaseUtils.crashlyticsLog("WhatAppScreen_Sort_btn_Click");
            if (filer == 1) {
                filer = 0;
                list.remove(null);
                sharedPrefs.setShowShorting(context, 0);
                short_list.setImageResource(R.drawable.ic_filter_lower);
                Collections.sort(list, (first, second) -> Float.compare(first.getSize(), second.getSize()));
            } else {
                filer = 1;
                list.remove(null);
                sharedPrefs.setShowShorting(context, 1);
                short_list.setImageResource(R.drawable.ic_filtericon);
                Collections.sort(list, (first, second) -> Float.compare(second.getSize(), first.getSize()));
            }
            if (whatsAppAdapter != null) {
                whatsAppAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.appcompt_clean || v.getId() == R.id.rel_cleandata) {
            // Without select-all, the delete prompt opens only if at least one non-null row is
            // checked; otherwise a toast says nothing is selected.
            FirebaseUtils.crashlyticsLog("WhatAppScreen_Delete_btn_Click");
            if (!isGroupSelected) {
                boolean isSelected = false;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i) != null) {
                        if (list.get(i).getChecked()) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                if (isSelected) {
                    showalertdialog(this);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.noItemSelectedCleaner), Toast.LENGTH_SHORT).show();
                }
            } else {
                showalertdialog(this);
            }

        } else if (v.getId() == R.id.relativeBackButton || v.getId() == R.id.btnBack) {
            backpress();
        } else if (v.getId() == R.id.txtNoData || v.getId() == R.id.rel_recom) {
            // these views take no action
        } else if (v.getId() == R.id.relCheckbox) {
            // Each tap alternates between selecting all and clearing all, driven by groupToggle,
            // which checkGroup also updates when rows are toggled one by one.
            if (groupToggle) {
                groupToggle = false;
                radioButton.setChecked(true);
                isGroupSelected = true;
                setGroup(true);
            } else {
                groupToggle = true;
                radioButton.setChecked(false);
                isGroupSelected = false;
                setGroup(false);
            }
        }
    }

    /**
     * Same exit steps as onBackPressed, used by the on-screen back controls.
     */
    private void backpress() {
        constants.isClickableView = true;
        isBackCalled = true;
        finish();
    }

    /**
     * Asks for confirmation before deleting; OK runs cleanData and Cancel only closes the dialog.
     * constants.setLocale is called on the context before the strings are read.
     */
    private void showalertdialog(Context context) {
        constants.setLocale(context);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(getResources().getString(R.string.delete_msg));
        builder1.setCancelable(true);

        builder1.setPositiveButton(getResources().getString(R.string.ok),
                (dialog, id) -> {
                    FirebaseUtils.crashlyticsLog("WhatAppScreen_DeleteAlert_okClk");
                    cleanData();
                });

        builder1.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> dialog.cancel());
        builder1.create().show();
        // Clicks are re-enabled as soon as the dialog is shown, not after the user answers.
        constants.isClickableView = true;
    }


    /**
     * Sorts the rows by filer and sorts the shared list largest first in both branches, so
     * loadMore appends the remaining items in that order. It then binds an adapter for the current
     * layout and adds a scroll listener that starts loadMore. If sorting throws, the sort icon is
     * still set.
     */
    private void showWhatsAppData() {
        try {
            if (!constants.whatsAppDataList.isEmpty()) {
                if (filer == 1) {
                    short_list.setImageResource(R.drawable.ic_filtericon);
                    Collections.sort(list, (first, second) -> Float.compare(second.getSize(), first.getSize()));
                    Collections.sort(constants.whatsAppDataList, (first, second) -> Float.compare(second.getSize(), first.getSize()));
                } else {
                    short_list.setImageResource(R.drawable.ic_filter_lower);
                    Collections.sort(list, (first, second) -> Float.compare(first.getSize(), second.getSize()));
                    Collections.sort(constants.whatsAppDataList, (first, second) -> Float.compare(second.getSize(), first.getSize()));
                }
            }
        } catch (Exception e) {
            if (filer == 1) {
                short_list.setImageResource(R.drawable.ic_filtericon);
            } else {
                short_list.setImageResource(R.drawable.ic_filter_lower);
            }
        }
        if (type == GRID) {
            grid_list.setImageResource(R.drawable.ic_list_icon);
            if (constants.isTablet(context)) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                recyclerView.setLayoutManager(layoutManager);
            }
            whatsAppAdapter = new WhatsAppAdapter(list, GRID);
        } else {
            grid_list.setImageResource(R.drawable.ic_girdicon);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            whatsAppAdapter = new WhatsAppAdapter(list, LIST);
        }
        recyclerView.setAdapter(whatsAppAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // In grid mode the layout manager is a GridLayoutManager, so the cast matches. A
                // load starts when the last fully visible item is the last row and the shared list
                // has more items, and the gate then closes until loadMore finishes.
                if (type == 0) {
                    // used for load more(new)
                    GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (isLoading) {
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                            if (list.size() < constants.whatsAppDataList.size()) {
                                loadMore();
                                isLoading = false;
                            }
                        }
                    }
                } else {
//used for load more(new)
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Same check for list mode, using the LinearLayoutManager set there.
                    if (isLoading) {
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                            if (list.size() < constants.whatsAppDataList.size()) {
                                loadMore();
                                isLoading = false;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog whose whole message uses black text in the Roboto regular font.
     * Touches outside do not close it, but back can. After 5000 ms the dialog is dismissed if the
     * activity still exists.
     */
    private void showWaitDialog() {
        dialog = new ProgressDialog(context);
        SpannableString tt = new SpannableString(context.getResources().getString(R.string.progress_text));
        tt.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tt.length(), 0);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_regular);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", typeface);
        tt.setSpan(typefaceSpan, 0, context.getResources().getString(R.string.progress_text).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        dialog.setMessage(tt);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        // The Handler is created on the main thread, so the callback runs there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!WhatsAppCleanActivity.this.isDestroyed()) {
                    dialog.dismiss();
                    // Re-entry happens only when the shared list has items and back was not
                    // pressed. If the list is still empty, the dialog simply closes and no retry
                    // is scheduled.
                    if (!constants.whatsAppDataList.isEmpty()) {
                        if (!isBackCalled) {
                            // If scansRunning is still above zero, onResume shows another wait
                            // dialog, which gives the scan five more seconds; otherwise it takes
                            // the branch that binds the data.
                            onResume();
                        }
                    }
                }
            }
        }, 5000);
    }
}
