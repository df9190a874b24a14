/*
 * Runs FolderAdapter inside a bare activity's RecyclerView. It first shows the empty layout with
 * no data, then binds two folders and checks their names and counts, and checks that a row click
 * reports its position and item. layout() forces a measure and layout at a fixed 480 x 800 px,
 * because the RecyclerView creates child views only during a layout pass and nothing draws the
 * window here.
 */
package com.zenlavex.player.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.bean.FolderBean;
import com.zenlavex.player.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The app's resources reach Robolectric, and the BaseQuickAdapter stand-in inflates,
 * binds, clicks and shows the empty view through the app's FolderAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAdapterChainTest {

    @Before
    public void setUp() {
        HostStandIns.install();
    }

    @Test
    public void folderAdapterShowsEmptyViewThenBindsAndClicksRows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        FolderAdapter adapter = new FolderAdapter();
        adapter.bindToRecyclerView(list);
        adapter.setEmptyView(R.layout.layout_empty_view_default);
        layout(list);
        assertEquals(1, list.getChildCount());
        // The empty view sits inside the adapter's frame
        View emptyView = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("No videos found", ((TextView) emptyView).getText().toString());

        List<FolderBean> folders = new ArrayList<>();
        folders.add(folder("Movies", 2));
        folders.add(folder("Camera", 0));
        adapter.setNewData(folders);
        // A one-element array lets the anonymous listener write the position back; -1 means no
        // click has arrived.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked[0] = position;
            }
        });
        // setNewData alone adds no child views; this second layout pass creates and binds the
        // rows.
        layout(list);
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, list.getChildCount());
        assertEquals("Movies", text(list.getChildAt(0), R.id.tv_folder_name));
        // The count is the size of the folder's videos list, so Movies with two entries shows "2".
        assertEquals("2", text(list.getChildAt(0), R.id.tv_video_number));
        assertEquals("Camera", text(list.getChildAt(1), R.id.tv_folder_name));

        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
        // getItem returns the very object that was put in the list.
        assertSame(folders.get(1), adapter.getItem(clicked[0]));
    }

    private static FolderBean folder(String name, int videos) {
        FolderBean folder = new FolderBean();
        folder.name = name;
        // Each folder gets a path under /sdcard/ and the requested number of blank VideoBeans,
        // which only need to exist to be counted.
        folder.path = "/sdcard/" + name;
        for (int i = 0; i < videos; i++)
            folder.videos.add(new VideoBean());
        return folder;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // The EXACTLY specs make the list exactly 480 x 800 whatever its content, and it is then
        // placed at the origin.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
