/*
 * Lists large files from the shared CleanerData.listBigFile source in a grid or list RecyclerView,
 * lets the user check rows one by one or all at once, and deletes the checked files. onStart binds
 * the views. onResume then either starts the cache scan and waits in a progress dialog, or calls
 * showBigData and prepareData, which build the first page on a worker and post sorting and a new
 * adapter to the main thread. Scrolling to the last row calls loadMore to read further source
 * entries, and each row keeps its source position in listIndex. cleanData deletes the checked
 * files on a worker, keeps listBigFile and every listIndex aligned, then opens the completion
 * screen. The selected size and LargeFileAdapter.counter are static and are updated from several
 * paths.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.LargeFileAdapter;
import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;
import com.briletia.speedboosternewdesign.template.CleanerData;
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

public class LargeFileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sort mode code for ascending size order; filer holds either this or 1, the descending mode,
     * and both are saved through setShowShorting.
     */
    public final static int defaultValue = 0;
    /**
     * Select-all checkbox, static so that cleanData's main-thread callback and checkGroup can
     * reach it; assigned in onStart.
     */
    static AppCompatCheckBox radioButton;
    /**
     * Weak references to the selected-count and delete-button labels, set in onStart and read by
     * setGroup and checkGroup, which therefore need onStart to have run.
     */
    private static WeakReference<TextView> textSize;
    private static WeakReference<TextView> appcompt_clean;
    /**
     * Byte total of the checked rows; static, so onCreate resets it for each new screen, and it is
     * clamped at zero before display because the deselect and failed-delete paths subtract from
     * it.
     */
    public static long selectedSize;
    /**
     * Row count after the last load, compared with LargeFileAdapter.counter in checkGroup to
     * decide whether every row is checked.
     */
    private static long totalListSize;
    /**
     * When true, the next tap on relCheckbox selects every row; when false, the next tap clears
     * them.
     */
    private static boolean grouptoggle = true;
    /**
     * Set false when cleanData starts, so that a loadMore result arriving afterwards does not
     * refresh the adapter.
     */
    private static boolean isCleanClick = true;
    /**
     * Paging gate: the scroll listener clears it before calling loadMore, and loadMore's
     * main-thread step sets it again, so one load runs at a time.
     */
    private static boolean isLoading = true;
    /**
     * Set when leaving, so the wait dialog's delayed callback does not call onResume again.
     */
    private static boolean isBackCalled;
    /**
     * Single worker for cleanData, with handler3 posting its result to the main thread; it is shut
     * down once a clean has finished.
     */
    public ExecutorService executor2 = Executors.newSingleThreadExecutor();
    public Handler handler3 = new Handler(Looper.getMainLooper());
    /**
     * The entry and file being deleted, written by the cleanData worker for each checked row.
     */
    public File fileDelete;
    public Child_AdvancedCleaner childDelete;
    public Handler handler2 = new Handler(Looper.getMainLooper());
    public AlertDialog alert11;
    /**
     * Single worker for loadMore; handler2 posts its page to the main thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Source index loadMore is reading; when a page ends, nextBigFileIndex takes its value.
     */
    public int currentSize;
    /**
     * First listBigFile index not yet tried; prepareData and loadMore advance it, and the scroll
     * listener stops paging once it reaches the source size.
     */
    private int nextBigFileIndex;
    LargeFileAdapter largeFileAdapter;
    /**
     * Layout codes shared with the saved preference; grid builds LargeFileAdapter with mode 0 and
     * list with mode 1.
     */
    private final int GRID = 0, LIST = 1;
    private final SharedPreferenceApplication sharedPreferences = SharedPreferenceApplication.getInstance();
    /**
     * type is GRID or LIST, filer is the sort mode, and addAtTimeData is the first source index
     * loadMore reads.
     */
    private int type = 0, filer = 1, addAtTimeData = 16;
    private ImageView grid_list, short_list;
    private RecyclerView recyclerView;
    /**
     * Unit label written by every formatSize call as a side effect, so it has to be read right
     * after the call that set it.
     */
    private String suffix;
    private Constants constants = Constants.getInstance();
    /**
     * Displayed rows; each row's listIndex points at its entry in CleanerData.listBigFile.
     */
    List<Child_AdvancedCleaner> list = new ArrayList<>();
    private boolean isGroupSelected = false;
    private ProgressDialog dialog;
    private boolean isStopCalled = false;
    /**
     * Set while stopped; loadMore's loop stops reading source entries once it becomes true.
     */
    private boolean isAppinBg = false;
    /**
     * Worker and main-thread handler for prepareData's first page.
     */
    public ExecutorService executorPrepapreData = Executors.newSingleThreadExecutor();
    public Handler handlerPrepareData = new Handler(Looper.getMainLooper());
    /**
     * Running byte total of listed rows, raised as rows load and lowered as files are deleted.
     */
    static long total_size;
    private Context context;

    /**
     * Reads the saved layout and sort mode, and zeroes the static selection size and
     * LargeFileAdapter.counter, which would otherwise carry over from an earlier instance of this
     * screen. Views are bound later, in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_clean);
        context = this;
        // constants.mContext is what setGroup, checkGroup and onResume use to load the
        // delete-button string.
        constants.mContext = this;
        isCleanClick = true;
        type = sharedPreferences.getShowTypeGridList(this);
        filer = sharedPreferences.getShowShorting(this);
        selectedSize = 0;
        LargeFileAdapter.counter = 0;
    }

    /**
     * Marks the screen as leaving, so the wait dialog's callback stops, and sets
     * constants.isClickableView before finishing.
     */
    private void backpress() {
        constants.isClickableView=true;
        isBackCalled = true;
        finish();
    }

    /**
     * Hands the cleaned size and the "large" screen key to shared state for the completion screen,
     * finishes, and asks a new MainActivity instance to load its fragment.
     */
    final void call_CleanCompletescreen() {
        if (constants == null) {
            constants = Constants.getInstance();
        }
        // cleanData has already taken the size of each checked file that failed to delete out of
        // selectedSize, so this is the size actually removed.
        constants.whatsLargeCleanSize = selectedSize;
        CleaneCompletescreen.screen = "large";
        finish();
        new MainActivity().loadFragment();
    }

    /**
     * Deletes every checked file on executor2. Then, on the main thread, it removes the deleted
     * rows, updates the empty-state view and opens the completion screen 300 ms later. j is read
     * before the worker starts, so rows added in the meantime are not visited.
     */
    private void cleanData() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_LargeFile_CleanData_Call");
        isCleanClick = false;
        CleanerData instance = CleanerData.getInstance();
        int j = list.size() - 1;
        if (constants == null) {
            constants = Constants.getInstance();
        }

        executor2.execute(() -> {
            // Filled by the worker but applied only on the main thread, where the adapter reads
            // list.
            List<Integer> removedPositions = new ArrayList<>();
            if (list != null) {
                // Walks backwards so that the collected positions are in descending order, and
                // removing them in that order only shifts entries that have already been removed.
                for (int i = j; i >= 0; i--) {
                    if (list.get(i).getChecked()) {
                        childDelete = list.get(i);
                        fileDelete = new File(childDelete.path);
                        boolean deleted = true;
                        try {
                            if (fileDelete.exists()) {
                                deleted = fileDelete.delete();
                            }

                        } catch (Exception exception) {
                            // If deleting through the File API throws, the content resolver is
                            // tried with this app's FileProvider URI. A failure there is swallowed
                            // as well, and the file is then not counted as cleaned.
                            try {
                                deleted = getContentResolver().delete(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", fileDelete), null, null) > 0;
                            } catch (Exception e) {
                                deleted = false;
                                exception.getLocalizedMessage();
                            }
                        }
                        // A file that could not be deleted stays listed and its size leaves
                        // selectedSize, so the completion screen counts only removed files.
                        if (!deleted) {
                            selectedSize -= childDelete.getSize();
                            continue;
                        }
                        // Both running totals drop by the entry's size once it has been deleted.
                        total_size -= childDelete.getSize();
                        CleanerData.getInstance().sizeBigFile -= childDelete.getSize();

                        try {
                            // Removing a source entry shifts every later source entry down by one,
                            // so each row pointing past it is decremented to keep pointing at the
                            // same file. For example, removing source index 5 turns a row's index
                            // 8 into 7, while index 3 stays.
                            int removedIndex = childDelete.getListIndex();
                            instance.listBigFile.remove(removedIndex);
                            for (int k = j; k >= 0; k--) {
                                if (list.get(k) != null && list.get(k).getListIndex() > removedIndex) {
                                    list.get(k).setListIndex(list.get(k).getListIndex() - 1);
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            // Reached when listIndex is out of range; the row is still recorded as
                            // removed below.
                            e.printStackTrace();
                        }
                        removedPositions.add(i);
                    }
                }
            }
            handler3.post(() -> {
                // position is an int, so list.remove takes the row at that position rather than
                // searching for a matching value.
                for (int position : removedPositions) {
                    list.remove(position);
                }
                if (largeFileAdapter != null) {
                    largeFileAdapter.notifyDataSetChanged();
                }
                // With no rows left, total_size is reset, the empty message is shown and the
                // select-all box is cleared.
                if (list != null && list.size() == 0) {
                    total_size = 0;
                    findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
                    radioButton.setChecked(false);
                } else {
                    findViewById(R.id.txtNoData).setVisibility(View.GONE);
                }

                // The completion screen opens 300 ms after the rows are refreshed, and the worker
                // is stopped with shutdownNow.
                new Handler(Looper.getMainLooper()).postDelayed(LargeFileActivity.this::call_CleanCompletescreen, 300);
                if (executor2 != null) {
                    executor2.shutdownNow();
                }
            });


        });
    }

    /**
     * Divides a byte count by 1024 until it is under 1024 or the unit reaches GB, storing the unit
     * in suffix and returning the scaled value. For example, 5,242,880 gives 5.0 with "MB",
     * 1,073,741,824 gives 1.0 with "GB", and 512 stays 512 with "B".
     */
    private double formatSize(double argLong) {
        suffix = "B";
        if (argLong >= 1024) {
            suffix = "KB";
            argLong /= 1024;
            if (argLong >= 1024) {
                suffix = "MB";
                argLong /= 1024;
                if (argLong >= 1024) {
                    suffix = "GB";
                    argLong /= 1024;
                }
            }
        }
        return argLong;
    }

    /**
     * Reads further listBigFile entries on executor into a local list. On the main thread it then
     * appends them, moves nextBigFileIndex on and reopens the paging gate. The null placeholder
     * added first is taken out again before the worker starts, and both adapter notifications are
     * posted to the RecyclerView.
     */
    private void loadMore() {
        try {
            list.add(null);
            recyclerView.post(new Runnable() {
                public void run() {
                    largeFileAdapter.notifyItemInserted(list.size() - 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        CleanerData instance = CleanerData.getInstance();

        list.remove(list.size() - 1);
        int scrollPosition = list.size();
        try {
            recyclerView.post(new Runnable() {
                public void run() {
                    largeFileAdapter.notifyItemRemoved(scrollPosition);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The next page starts at the first source index not yet tried and tries as many source
        // entries again. With 20 entries tried, source indices 20 to 39 are tried, until
        // listBigFile runs out.
        addAtTimeData = nextBigFileIndex;
        currentSize = nextBigFileIndex;

        // nextLimit is the source size at call time; entries added later are read on a later call.
        int nextLimit = instance.listBigFile.size();
        try {
            executor.execute(() -> {
                List<Child_AdvancedCleaner> loaded = new ArrayList<>();
                if (currentSize < nextLimit) {
                    // currentSize rises with index, so the bound addAtTimeData + currentSize keeps
                    // moving ahead. The inner check stops reading once currentSize reaches
                    // nextLimit, and the passes after that do nothing. With addAtTimeData 20 and
                    // nextLimit 100, indices 20 to 99 are read and the loop ends at 120. isAppinBg
                    // stops it sooner.
                    for (int index = addAtTimeData; index < (addAtTimeData + currentSize) && !isAppinBg; index++) {
                        if (currentSize < nextLimit) {
                            formatSize(instance.listBigFile.get(index).size);
                            // Only files under 1 GB are listed
                            if (!suffix.equalsIgnoreCase("GB")) {
                                if ((suffix.equalsIgnoreCase("KB") || suffix.equalsIgnoreCase("B") || formatSize(instance.listBigFile.get(index).size) >= 1.0)) {
                                    Child_AdvancedCleaner largefile = new Child_AdvancedCleaner(instance.listBigFile.get(index).fileName, instance.listBigFile.get(index).icon, instance.listBigFile.get(index).size, null, true);
                                    largefile.setPath(instance.listBigFile.get(index).filePath);
                                    largefile.setListIndex(index);

                                    // While select-all is on, new rows arrive checked and their
                                    // size and count are added at once, so the totals keep
                                    // matching the checkbox. These static fields are written here
                                    // on the worker thread.
                                    if (isGroupSelected) {
                                        selectedSize += largefile.getSize();
                                        LargeFileAdapter.counter++;
                                    }
                                    largefile.setChecked(isGroupSelected);

                                    loaded.add(largefile);
                                    total_size += largefile.getSize();

                                }
                            }

                            ++currentSize;
                        }

                    }

                }

                // Rows are appended only on the main thread, which the adapter reads.
                // nextBigFileIndex takes currentSize, so the next call resumes after the last
                // index tried.
                handler2.post(() -> {
                    list.addAll(loaded);
                    nextBigFileIndex = currentSize;
                    totalListSize = list.size();
                    if (isCleanClick)
                        largeFileAdapter.notifyDataSetChanged();
                    isLoading = true;
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh list from up to the first 20 listBigFile entries on executorPrepapreData.
     * Then, on the main thread, it sorts the list by the current mode and attaches a new adapter
     * in the saved layout. The list field is replaced on the worker before the page is posted.
     */
    private void prepareData() {
        executorPrepapreData.execute(new Runnable() {
            public void run() {
                list = new ArrayList<>();
                CleanerData instance = CleanerData.getInstance();
                // Caps the first page at 20 entries, or at the whole source when it holds fewer;
                // with 7 entries, count is 7.
                int count = 20;
                if (instance.listBigFile.size() < 20) {
                    count = instance.listBigFile.size();
                }
                for (int index = 0; index < count; index++) {
                    try {
                        formatSize(instance.listBigFile.get(index).size);

                        // Only files under 1 GB are listed
                        if (!suffix.equalsIgnoreCase("GB")) {
                            // formatSize only reaches MB when the KB value is at least 1024, so an
                            // MB result is at least 1.0 and every entry below GB passes this test.
                            if ((suffix.equalsIgnoreCase("KB") || suffix.equalsIgnoreCase("B") || formatSize(instance.listBigFile.get(index).size) >= 1.0)) {

                                Child_AdvancedCleaner largefile = new Child_AdvancedCleaner(instance.listBigFile.get(index).fileName, instance.listBigFile.get(index).icon, instance.listBigFile.get(index).size, null, true);
                                largefile.setPath(instance.listBigFile.get(index).filePath);
                                largefile.setListIndex(index);
                                largefile.setChecked(false);
                                list.add(largefile);
                                total_size += largefile.getSize();
                            }
                        }
                        // Advances even for skipped GB entries, so loadMore starts after the last
                        // index tried rather than after the last one listed.
                        nextBigFileIndex = index + 1;
                    } catch (Exception e) {
                        // A failed read ends the page; nextBigFileIndex keeps the index after the
                        // last entry that succeeded.
                        e.printStackTrace();
                        break;
                    }
                }

                handlerPrepareData.post(new Runnable() {
                    public void run() {
                        // filer 1 sorts largest first and any other value smallest first. A new
                        // adapter is built because list now refers to a new object.
                        totalListSize = list.size();
                        if (filer == 1) {
                            Collections.sort(list, (first, second) -> Double.compare(second.getSize(), first.getSize()));
                        } else {
                            Collections.sort(list, (first, second) -> Double.compare(first.getSize(), second.getSize()));
                        }

                        if (type == GRID) {
                            grid_list.setImageResource(R.drawable.ic_list_icon);
                            // Tablets get three grid columns and phones two.
                            if (constants.isTablet(context)) {

                                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                            } else {

                                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                            }
                            largeFileAdapter = new LargeFileAdapter(list, 0);
                        } else {
                            grid_list.setImageResource(R.drawable.ic_girdicon);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            largeFileAdapter = new LargeFileAdapter(list, 1);
                        }
                        recyclerView.setAdapter(largeFileAdapter);

                        try {
                            largeFileAdapter.notifyDataSetChanged();
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });

    }

    /**
     * Dispatches taps by view id to the layout switch, sort switch, delete, back and select-all
     * actions; taps on the empty message and rel_recom are consumed without any action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeMenu1) {
            FirebaseUtils.crashlyticsLog("LargeFileScreen_ViewTypeChange_Click");
            // Switching layout saves the new type and builds a new adapter over the same list, so
            // the checked rows stay checked.
            if (type == LIST) {
                sharedPreferences.setShowTypeGridList(context, GRID);
                grid_list.setImageResource(R.drawable.ic_list_icon);
                if (constants.isTablet(context)) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                }
                largeFileAdapter = new LargeFileAdapter(list, 0);
                recyclerView.setAdapter(largeFileAdapter);
                type = GRID;
            } else {
                sharedPreferences.setShowTypeGridList(context, LIST);

                grid_list.setImageResource(R.drawable.ic_girdicon);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                largeFileAdapter = new LargeFileAdapter(list, 1);
                recyclerView.setAdapter(largeFileAdapter);
                type = LIST;
            }
        } else if (v.getId() == R.id.relativeMenu) {
            FirebaseUtils.crashlyticsLog("LargeFileScreen_Sort_Click");
            if (filer == 1) {
                filer = defaultValue;
                sharedPreferences.setShowShorting(context, defaultValue);
                short_list.setImageResource(R.drawable.ic_filter_lower);
                // Drops the first null placeholder, if any, before sorting, since the comparators
                // call getSize on every row.
                list.remove(null);
                Collections.sort(list, (first, second) -> Double.compare(first.getSize(), second.getSize()));
            } else {
                list.remove(null);
                filer = 1;
                sharedPreferences.setShowShorting(context, 1);
                short_list.setImageResource(R.drawable.ic_filtericon);
                Collections.sort(list, (first, second) -> Double.compare(second.getSize(), first.getSize()));
            }
            try {
                largeFileAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        } else if (v.getId() == R.id.appcompt_clean || v.getId() == R.id.rel_cleandata) {
            FirebaseUtils.crashlyticsLog("LargeFileScreen_deletebtn_Click");
            // Without select-all, the dialog opens only if some row is checked; otherwise a toast
            // reports that nothing is selected.
            if (!isGroupSelected) {
                boolean isChecked = false;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getChecked()) {
                        isChecked = true;
                        break;
                    }
                }
                if (isChecked) {
                    showalertdialog(this);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.noItemSelectedCleaner), Toast.LENGTH_SHORT).show();
                }
            } else {
                showalertdialog(this);
            }
        } else if ((v.getId() == R.id.relativeBackButton || v.getId() == R.id.btnBack)) {
            backpress();
            return;
        } else if (v.getId() == R.id.txtNoData || v.getId() == R.id.rel_recom) {
            return;
        } else if (v.getId() == R.id.relCheckbox) {
            // grouptoggle, isGroupSelected and the checkbox change together, and setGroup then
            // checks or clears every row and recomputes the totals.
            if (grouptoggle) {
                grouptoggle = false;
                radioButton.setChecked(true);
                isGroupSelected = true;
                setGroup(true);
            } else {
                grouptoggle = true;
                radioButton.setChecked(false);
                isGroupSelected = false;
                setGroup(false);
            }
        }
    }

    /**
     * Stops all three workers with shutdownNow, which interrupts a running task. It also sets
     * isBackCalled, so a pending wait-dialog callback does not call onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isBackCalled = true;
        if (executorPrepapreData != null && !executorPrepapreData.isTerminated()) {
            executorPrepapreData.shutdownNow();
        }
        if (executor != null && !executor.isTerminated()) {
            executor.shutdownNow();
        }

        if (executor2 != null && !executor2.isTerminated()) {
            executor2.shutdownNow();
        }
    }

    /**
     * Sorts both the shown rows and CleanerData.listBigFile in the current direction, then
     * attaches a new adapter and the paging scroll listener. Because the source is sorted first,
     * prepareData's first page takes the largest entries (or the smallest), and later pages
     * continue in that order.
     */
    private void showBigData() {
        try {
            if (filer == 1) {
                short_list.setImageResource(R.drawable.ic_filtericon);
                Collections.sort(list, (first, second) -> Double.compare(second.getSize(), first.getSize()));
                Collections.sort(CleanerData.getInstance().listBigFile, (first, second) -> Double.compare(second.size, first.size));
            } else {
                short_list.setImageResource(R.drawable.ic_filter_lower);
                Collections.sort(list, (first, second) -> Double.compare(first.getSize(), second.getSize()));
                Collections.sort(CleanerData.getInstance().listBigFile, (first, second) -> Double.compare(first.size, second.size));
            }
        } catch (Exception e) {
            // If sorting throws, only the sort icon is set and the rows keep their order.
            if (filer == 1) {
                short_list.setImageResource(R.drawable.ic_filtericon);
            } else {
                short_list.setImageResource(R.drawable.ic_filter_lower);
            }
        }
        if (type == GRID) {

            grid_list.setImageResource(R.drawable.ic_list_icon);

            if (constants.isTablet(context)) {

                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            } else {

                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            }
            largeFileAdapter = new LargeFileAdapter(list, 0);
        } else {
            grid_list.setImageResource(R.drawable.ic_girdicon);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            largeFileAdapter = new LargeFileAdapter(list, 1);
        }
        recyclerView.setAdapter(largeFileAdapter);

        // A listener is added on each call, and each added listener can start loadMore.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // type 0 is GRID, whose layout manager is a GridLayoutManager; the list branch
                // casts to LinearLayoutManager.
                if (type == 0) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (isLoading && layoutManager != null) {
                        int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Loads more only when the last row is fully visible and source entries
                        // remain; isLoading is cleared right after, so later scroll events wait
                        // for loadMore's result.
                        if (lastPos == list.size() - 1 && nextBigFileIndex < CleanerData.getInstance().listBigFile.size()) {
                            loadMore();
                            isLoading = false;
                        }
                    }
                } else {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (isLoading && layoutManager != null) {
                        int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                        if (lastPos == list.size() - 1 && nextBigFileIndex < CleanerData.getInstance().listBigFile.size()) {
                            loadMore();
                            isLoading = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * With no source entries, starts the cache scan once per constants flag and waits in a
     * progress dialog; otherwise it shows the current rows and builds the first page. Either way
     * it then refreshes the count and delete labels, the empty state and the click listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        isAppinBg = false;
        // The screen event is logged only while isStopCalled is false; otherwise the flag is just
        // cleared.
        if (!isStopCalled) {
            constants.mainActivityStop = false;
            constants.addScreenEvent("DeleteLargeFileScreen");
        } else {
            isStopCalled = false;
        }

        // Clamps the static total, which the subtracting paths can leave below zero.
        if (selectedSize < 0) {
            selectedSize = 0;
        }

        // getExternalCache runs only while constants.isDataLoadedForLargeFile is false, and the
        // wait dialog calls onResume again later if entries have arrived.
        if (CleanerData.getInstance().listBigFile.isEmpty()) {
            if (!constants.isDataLoadedForLargeFile) {
                CleanerData.getInstance().getExternalCache();
                constants.isDataLoadedForLargeFile = true;
            }
            showWaitDialog();
        } else {


            showBigData();
            prepareData();
        }
        FirebaseUtils.crashlyticsCurrentScreen("LargeFileActivity");
        RelativeLayout relCheck = findViewById(R.id.relCheckbox);
        relCheck.setOnClickListener(this);
        // When the saved language is "ur", the select-all row is aligned to START.
        if (sharedPreferences.getSelLanguage(context).equalsIgnoreCase("ur")) {
            relCheck.setGravity(Gravity.START);
        }
        String s = String.valueOf(LargeFileAdapter.counter);
        ((TextView) findViewById(R.id.txtSize)).setText(s);
        // The button shows the delete string plus the size to two decimals; 5,242,880 bytes shows
        // "(5.00 MB)". formatSize runs inside the format call before suffix is appended.
        String s1 = constants.mContext.getString(R.string.txtDelete) + " (" + String.format(Locale.US, "%.02f", (formatSize(selectedSize))) + " " + suffix + ")";
        ((TextView) findViewById(R.id.appcompt_clean)).setText(s1);
        TextView txtNoData = findViewById(R.id.txtNoData);
        txtNoData.setOnClickListener(this);
        // An empty source hides the list and dims the delete button to half opacity.
        if (CleanerData.getInstance().listBigFile.size() <= 0) {
            txtNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.appcompt_clean).setAlpha((float) 0.5);
        } else {
            txtNoData.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.appcompt_clean).setAlpha((float) 1.0);
        }
        RelativeLayout relativeMenu1 = ((RelativeLayout) findViewById(R.id.relativeMenu1));
        RelativeLayout relativeMenu = findViewById(R.id.relativeMenu);
        relativeMenu1.setOnClickListener(this);
        relativeMenu.setOnClickListener(this);

        ImageView imgBack = findViewById(R.id.btnBack);
        // If setting the back arrow as the image fails, it is set as the background instead.
        try {
            imgBack.setImageResource(R.drawable.backarrow);
        } catch (Exception e) {
            imgBack.setBackground(ContextCompat.getDrawable(context, R.drawable.backarrow));
        }

        imgBack.setOnClickListener(this);

        RelativeLayout relativeBackButton = findViewById(R.id.relativeBackButton);
        relativeBackButton.setOnClickListener(this);
    }

    /**
     * Binds the views every later step uses and stores this activity in constants.activity. It
     * runs before onResume, so recyclerView and the label references exist by the time showBigData
     * and setGroup read them.
     */
    @Override
    public void onStart() {
        super.onStart();
        isAppinBg = false;
        constants.activity = this;
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.txtDltLargeFiles));
        textSize = new WeakReference<>((TextView) findViewById(R.id.txtSize));
        appcompt_clean = new WeakReference<>((TextView) findViewById(R.id.appcompt_clean));
        grid_list = findViewById(R.id.grid_list);
        short_list = findViewById(R.id.short_list);
        radioButton = findViewById(R.id.radioButton);
        recyclerView = findViewById(R.id.recycler_view);
        // Item animations are off, so the full refreshes after paging and sorting are not
        // animated.
        recyclerView.setItemAnimator(null);
        findViewById(R.id.appcompt_clean).setOnClickListener(this);
        findViewById(R.id.rel_cleandata).setOnClickListener(this);
        findViewById(R.id.rel_recom).setOnClickListener(this);
    }

    /**
     * Marks the screen as in the background, which stops a running loadMore loop, and clears every
     * selection, so the list comes back unchecked.
     */
    @Override
    public void onStop() {
        super.onStop();
        isAppinBg = true;
        setGroup(false);
    }

    /**
     * Checks or clears every non-null row, recomputes selectedSize and LargeFileAdapter.counter
     * from zero, then refreshes the adapter and both labels. When selecting, counter becomes
     * list.size(), which counts any null row too.
     */
    private void setGroup(boolean isSelected) {
        LargeFileAdapter.counter = 0;
        selectedSize = 0;
        if (isSelected) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) != null) {
                    list.get(i).setChecked(true);
                    selectedSize += list.get(i).getSize();
                }
            }
            LargeFileAdapter.counter = list.size();
        } else {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) != null) {
                    list.get(i).setChecked(false);
                    // selectedSize was zeroed above, so subtracting here drives it negative; the
                    // clamp below brings it back to 0.
                    selectedSize -= list.get(i).getSize();
                }
            }
            LargeFileAdapter.counter = 0;
        }

        try {
            largeFileAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

        if (selectedSize < 0) {
            selectedSize = 0;
        }
        String s = String.valueOf(LargeFileAdapter.counter);
        textSize.get().setText(s);
        String s1 = constants.mContext.getString(R.string.txtDelete) + " (" + String.format(Locale.US, "%.02f", (formatSize(selectedSize))) + " " + suffix + ")";
        appcompt_clean.get().setText(s1);
    }

    /**
     * Syncs the select-all state with the row selection. When counter equals totalListSize, the
     * checkbox is on, isGroupSelected is true and grouptoggle is false, so the next relCheckbox
     * tap clears every row. It then shows the count and the delete size.
     */
    public void checkGroup() {


        radioButton.setChecked(totalListSize == LargeFileAdapter.counter);
        isGroupSelected = (totalListSize == LargeFileAdapter.counter);
        grouptoggle = !(totalListSize == LargeFileAdapter.counter);

        if (selectedSize < 0) {
            selectedSize = 0;
        }
        String s = String.valueOf(LargeFileAdapter.counter);
        textSize.get().setText(s);
        String s1 = constants.mContext.getString(R.string.txtDelete) + " (" + String.format(Locale.US, "%.02f", (formatSize(selectedSize))) + " " + suffix + ")";
        appcompt_clean.get().setText(s1);
    }

    /**
     * Shows a progress dialog with its text in black Roboto. After 5000 ms it dismisses the dialog
     * and reruns onResume if source entries have arrived and the screen is not being left. The
     * Handler is bound to the calling thread's looper, which is the main one when called from
     * onResume.
     */
    private void showWaitDialog() {
        dialog = new ProgressDialog(context);
        SpannableString myMessage = new SpannableString(context.getResources().getString(R.string.progress_text));
        myMessage.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myMessage.length(), 0);
        Typeface regular = ResourcesCompat.getFont(context, R.font.roboto_regular);
        myMessage.setSpan(new CustomTypefaceSpan("", regular), 0, context.getResources().getString(R.string.progress_text).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dialog.setMessage(myMessage);
        // Touches outside do not close the dialog, while the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        new Handler().postDelayed(() -> {
            if (!isDestroyed()) {
                dialog.dismiss();
                if (!CleanerData.getInstance().listBigFile.isEmpty()) {
                    if (!isBackCalled) {
                        onResume();
                    }
                }

            }
        }, 5000);

    }

    /**
     * Lets the framework handle back, then sets the same flags as backpress, so the wait dialog's
     * callback stops.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        constants.isClickableView=true;
        isBackCalled = true;

        finish();
    }

    /**
     * Builds the delete confirmation after applying the app locale, dismissing any dialog still
     * showing first, so only one is shown. OK starts cleanData and Cancel closes the dialog.
     */
    private void showalertdialog(Context context) {
        constants.setLocale(context);
        if (alert11 != null && alert11.isShowing()) {
            alert11.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String msg = getResources().getString(R.string.delete_msg);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> cleanData());
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.cancel());
        alert11 = builder.create();
        alert11.show();
        // The message view and buttons are looked up only after show, and on tablets they are
        // enlarged to 20 and 18 sp.
        if (Constants.istablet) {
            ((TextView) alert11.findViewById(android.R.id.message)).setTextSize(20f);

            Button btn1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            btn1.setTextSize(18f);
            Button btn2 = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
            btn2.setTextSize(18f);
        }
        constants.isClickableView = true;
    }
}
