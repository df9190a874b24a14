package com.zenlavex.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.*;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.concurrent.Callable;

/** Base of the video library and file browser tests: host stand-ins and shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class VideoTestKit {

    @Before
    public void installHost() {
        HostStandIns.install();
    }

    /**
     * Writes a zero-filled file of the given size under external storage, creating any missing
     * folders, so each test controls sizes exactly.
     */
    public static File file(String relPath, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relPath);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    public static void idle() {
        // Runs only the main-thread tasks that are due now; it does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Waits up to 15 s of real time and checks again every 20 ms. The looper is drained each
        // time so results posted back to the main thread are delivered before the condition is
        // checked.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) return;
        }
        fail("condition not met in time");
    }

    public static MaterialDialog dialog() {
        idle();
        // Only the most recently shown dialog is reached, so the helpers below act on whatever
        // opened last.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static String dialogText(int id) {
        return text(dialog().getCustomView(), id);
    }

    public static void input(String text) {
        // Enters the text and confirms in one step, the way a user submits an input dialog.
        dialog().getInputEditText().setText(text);
        positive();
    }

    public static void positive() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    public static void pick(int i) {
        row(dialog().getRecyclerView(), i).performClick();
        idle();
    }

    public static void popup(int itemId) {
        idle();
        // The popup lists MenuItems, and every entry whose id matches is clicked.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) list.performItemClick(null, i, 0);
        }
        idle();
    }

    public static View row(RecyclerView list, int position) {
        idle();
        // The list is measured and laid out at 1080 by 4000 pixels, because it has no holders
        // until layout. Only rows that fit in that height get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds a row's holder to the other of two rows and back, as scrolling reuses rows. */
    @SuppressWarnings("unchecked")
    public static void rebindElsewhereAndBack(RecyclerView list, View row) {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        // 1 - position swaps 0 and 1, so this expects a list of at least two rows. The second bind
        // uses the holder's adapter position, which the first bind did not change.
        list.getAdapter().onBindViewHolder(holder, 1 - holder.getAdapterPosition());
        list.getAdapter().onBindViewHolder(holder, holder.getAdapterPosition());
    }

    public static View row(RecyclerView list, int textId, String text) {
        // Returns the first row whose text view matches, or null when none does.
        for (int i = 0; i < count(list); i++) if (text(row(list, i), textId).equals(text)) return row(list, i);
        return null;
    }

    public static String text(Object parent, int id) {
        // Accepts either an activity, whose whole window is searched, or a view.
        View view = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static int count(RecyclerView list) {
        // Reads the adapter's data list, not the laid-out children, and gives 0 when no adapter is
        // set.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The "intentData" extras of the activity started next, which must be of that class. */
    public static Bundle started(Activity activity, Class<?> expected) {
        // Takes the next started intent from the queue, so each call consumes one start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("intentData");
    }
}
