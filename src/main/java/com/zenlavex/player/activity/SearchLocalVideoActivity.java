/*
 * Searches stored video records by text and shows only those whose file still exists on disk. The
 * search view's listener clears or runs a query. searchVideos then asks VideoBeanLoader for
 * matches, checks each file at its private or public path, and hands the survivors to a
 * VideoAdapter whose rows open the player. Records whose files are gone are deleted from the store
 * as a side effect of searching.
 */
package com.zenlavex.player.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.player.R;
import com.zenlavex.player.adapter.VideoAdapter;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.util.DensityUtils;
import com.zenlavex.player.util.VideoBeanLoader;
import com.zenlavex.player.view.CommonSearchUserView;
import com.zenlavex.player.view.decoration.ItemDecorationBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchLocalVideoActivity extends BaseActivity {

    private RecyclerView videoList;
    private CommonSearchUserView searchView;
    private MaterialDialog searchingDialog;

    private VideoAdapter adapter;

    /**
     * Runs on the calling thread and replaces the adapter's data with the filtered results. It
     * needs searchingDialog to exist, since it dismisses it at the end.
     */
    private void searchVideos(String searchStr) {
        List<VideoBean> allVideoBeans = VideoBeanLoader.search(searchStr);
        List<VideoBean> results = new ArrayList<>();
        if (allVideoBeans != null) {
            for (VideoBean videoBean : allVideoBeans) {
                File videoFile;
                // Locked videos are checked at newPath, and public ones at their original
                // videoPath.
                if (videoBean.privateFile) {
                    videoFile = new File(videoBean.newPath);
                } else {
                    videoFile = new File(videoBean.videoPath);
                }
                if (videoFile.exists()) {
                    results.add(videoBean);
                } else {
                    // A record whose file no longer exists is dropped from the store, so later
                    // searches will not return it.
                    VideoBeanLoader.deleteVideo(videoBean);
                }
            }

        } else {
            // A null search result turns on the empty view. results is still empty, so the list is
            // cleared below.
            searchView.setEmptyViewState(true);
        }
        adapter.setNewData(results);
        searchingDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        searchView = (CommonSearchUserView) findViewById(R.id.search_view);
        videoList = (RecyclerView) findViewById(R.id.video_rv_list);
        videoList.addItemDecoration(new ItemDecorationBuilder(this).spacing(DensityUtils.dp2px(this, 8)).includeEdge(true).build());
        findViewById(R.id.ll_back).setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        adapter = new VideoAdapter();
        adapter.setKeepItemsOnLockChange(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", (VideoBean) adapter.getItem(position));
                openActivityWithExtras(VideoPlayActivity.class, bundle);
            }
        });
        videoList.setAdapter(adapter);


        // Clearing the query hides the empty view and empties the list. A new query resets the
        // empty view before searching.
        searchView.setSearchListener(new CommonSearchUserView.SearchListener() {
            @Override
            public void onSearchCleared() {
                searchView.setEmptyViewState(false);
                adapter.setNewData(new ArrayList<VideoBean>());
            }

            @Override
            public void onSearch(String searchStr) {
                searchView.setEmptyViewState(false);
                hideKeyboard();
                // The dialog is built once on the first search and reused for later ones.
                if (searchingDialog == null) {
                    searchingDialog = new MaterialDialog.Builder(SearchLocalVideoActivity.this)
                            .title("Search video")
                            .content("Searching, please wait...")
                            .progress(true, 0)
                            .build();
                }
                // Called after the dialog exists, because searchVideos dismisses it when it
                // finishes.
                searchVideos(searchStr);
            }
        });


    }
}
