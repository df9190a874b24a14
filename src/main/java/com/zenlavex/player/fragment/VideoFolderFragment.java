/*
 * Shows local videos grouped by parent directory and lets the user open, rescan, delete or lock
 * whole folders. A background thread first removes stored videos whose files are gone. It then
 * walks external storage to register video files, and on the UI thread rebuilds the folder list
 * from VideoBeanLoader for the adapter. In selection mode, onCheckChanged keeps selectedFolders
 * and selectedVideoCount in step, and the delete and lock buttons act on both and then clear them.
 * Each resume shows the stored list and starts a quiet rescan, and onDestroy interrupts the latest
 * loader.
 */
package com.zenlavex.player.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.player.R;
import com.zenlavex.player.activity.DirListActivity;
import com.zenlavex.player.activity.LocalVideoListActivity;
import com.zenlavex.player.activity.LockViewActivity;
import com.zenlavex.player.activity.SearchLocalVideoActivity;
import com.zenlavex.player.activity.VideoMainActivity;
import com.zenlavex.player.activity.VideoPlayActivity;
import com.zenlavex.player.ads.RateHelper;
import com.zenlavex.player.adapter.FolderAdapter;
import com.zenlavex.player.bean.FolderBean;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.listener.CheckListener;
import com.zenlavex.player.freemusic.util.ThemeUtil;
import com.zenlavex.player.util.DensityUtils;
import com.zenlavex.player.util.FileUtils;
import com.zenlavex.player.util.PasswordStore;
import com.zenlavex.player.util.ToastUtil;
import com.zenlavex.player.util.VideoBeanLoader;
import com.zenlavex.player.view.decoration.ItemDecorationBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFolderFragment extends BaseFragment implements CheckListener<FolderBean> {

    private RecyclerView recyclerView;
    private FolderAdapter folderAdapter;
    /**
     * Folders now checked in selection mode. Cleared after a delete, after a completed lock, and
     * on leaving selection mode.
     */
    private ArrayList<FolderBean> selectedFolders = new ArrayList<>();
    /**
     * Each loadVideos call replaces this, so onDestroy can interrupt only the most recently
     * started loader.
     */
    private Thread loadThread;
    private ObjectAnimator refreshAnimator;
    private RelativeLayout normalModeLayout;
    private RelativeLayout choiceModeLayout;
    private PopupMenu popupMenu;
    private View menuButton;
    private View refreshIcon;
    /**
     * Set when a loader starts and cleared in its UI update. The refresh menu item reads it to
     * decide whether to start a scan.
     */
    private boolean isLoading;
    private TextView selectNumberText;

    /**
     * Sum of the video counts of the checked folders. It decides whether the delete and lock
     * dialogs appear and supplies the number in their titles.
     */
    private int selectedVideoCount;

    /**
     * Groups videos into one FolderBean per parent directory. Null input gives null, and the
     * result follows HashMap order, not path order.
     */
    private ArrayList<FolderBean> buildFolders(List<VideoBean> videos) {
        if (videos == null) {
            return null;
        }
        File rootFile = Environment.getExternalStorageDirectory();
        String rootPath = rootFile.getPath();
        Map<String, FolderBean> folderMap = new HashMap<>();
        for (VideoBean videoItem : videos) {
            String videoPath = videoItem.videoPath;
            // The folder is the path minus the file name and its separator, so videoName must be
            // the last path segment. For "/storage/emulated/0/Movies/a.mp4" (32 chars), 32 - 5 - 1
            // = 26 keeps "/storage/emulated/0/Movies".
            String dirPath = videoPath.substring(0, videoPath.length() - videoItem.videoName.length() - 1);
            FolderBean tmpFolder = folderMap.get(dirPath);
            if (tmpFolder == null) {
                tmpFolder = new FolderBean();
                folderMap.put(dirPath, tmpFolder);
                tmpFolder.path = dirPath;
                // The storage root itself is labeled "Internal Storage". Other folders take their
                // last path segment, such as "Movies".
                if (rootPath.equals(dirPath)) {
                    tmpFolder.name = "Internal Storage";
                } else {
                    String[] tmpDirPath = tmpFolder.path.split("/");
                    tmpFolder.name = tmpDirPath[tmpDirPath.length - 1];
                }
            }
            tmpFolder.videos.add(videoItem);
        }
        return new ArrayList<>(folderMap.values());
    }

    /**
     * Runs the scan off the UI thread and posts view changes back through activity.runOnUiThread.
     * showProgress only decides whether the spinning refresh icon appears at the start.
     */
    private void loadVideos(final boolean showProgress) {
        loadThread = new Thread() {
            @Override
            public void run() {
                super.run();
                isLoading = true;
                if (showProgress) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshAnimator.start();
                            refreshIcon.setVisibility(View.VISIBLE);
                        }
                    });
                }
                File sdcard = Environment.getExternalStorageDirectory();
                if (sdcard != null) {
                    List<VideoBean> localVideos = VideoBeanLoader.getAllVideos();
                    // Store entries whose file no longer exists are deleted before the scan adds
                    // what is on disk.
                    for (VideoBean v : localVideos) {
                        if (!new File(v.videoPath).exists()) VideoBeanLoader.deleteVideo(v);
                    }
                    scanVideos(sdcard.getPath());
                }
                // A loader interrupted when the screen is destroyed leaves its views alone.
                if (isInterrupted()) {
                    return;
                }
                // Rebuilds the list and stops the spinner if it is showing. isLoading is cleared
                // here rather than on the worker, so it stays true until the views are updated.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshFolderList();
                        if (refreshIcon.getVisibility() == View.VISIBLE) {
                            refreshAnimator.cancel();
                            refreshIcon.setVisibility(View.GONE);
                        }
                        isLoading = false;
                    }
                });
            }
        };
        loadThread.start();
    }

    private void refreshFolderList() {
        // Reads the whole stored video list each time, so it shows what the last scan and pruning
        // left.
        ArrayList<FolderBean> adapterList = buildFolders(VideoBeanLoader.getAllVideos());
        if (adapterList != null) {
            if (adapterList.size() > 0) {
                // The rate prompt is requested only when at least one folder exists.
                RateHelper.showRateIfNeeded(activity);
            }
            folderAdapter.setNewData(adapterList);
        }
        // The adapter is attached and given its empty view only on the first call, while the
        // RecyclerView has no adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(folderAdapter);
            folderAdapter.bindToRecyclerView(recyclerView);
            folderAdapter.setEmptyView(R.layout.layout_empty_view_default);
        }
    }

    private void showPopupMenu() {
        // Menu and listener are built once and reused on later clicks.
        if (popupMenu == null){
            popupMenu = new PopupMenu(getBaseActivity(), menuButton);
            popupMenu.getMenuInflater().inflate(R.menu.local_videos_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.play:
                            new MaterialDialog.Builder(getBaseActivity()).title("Play OnLine Movie").inputType(InputType.TYPE_CLASS_TEXT).input("Input Video Url", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    if (!TextUtils.isEmpty(input)) {
                                        // Input is trimmed and must match the WEB_URL pattern. A
                                        // match opens VideoPlayActivity with the URL under "URL",
                                        // and empty input does nothing.
                                        boolean isUrl = Patterns.WEB_URL.matcher(input.toString().trim()).matches();
                                        if (!isUrl) {
                                            ToastUtil.show("Url is inValid!");
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("URL", input.toString().trim());
                                            launchActivity(VideoPlayActivity.class, bundle);
                                        }
                                    }
                                }
                            }).show();
                            break;
                        case R.id.refresh:
                            // The spinner starts only if idle, since a loader started with
                            // progress may already run it. No new scan starts while one is in
                            // progress.
                            if (!refreshAnimator.isStarted()) {
                                refreshAnimator.start();
                                refreshIcon.setVisibility(View.VISIBLE);
                            }
                            if (!isLoading) {
                                loadVideos(true);
                            }
                            break;
                        case R.id.select:
                            // Selection mode swaps the toolbars and replaces the open-folder click
                            // with one that flips the row's checkbox.
                            folderAdapter.setSelectionMode(true);
                            choiceModeLayout.setVisibility(View.VISIBLE);
                            normalModeLayout.setVisibility(View.GONE);
                            folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                                    checkbox.setChecked(!checkbox.isChecked());
                                }
                            });
                            break;
                    }
                    return true;
                }
            });
        }
        popupMenu.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_videofolder;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState, LayoutInflater inflater) {
        menuButton = rootView.findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(this);
        refreshIcon = rootView.findViewById(R.id.iv_refresh);
        rootView.findViewById(R.id.iv_search).setOnClickListener(this);
        rootView.findViewById(R.id.iv_menu).setOnClickListener(this);
        View titleLayout = rootView.findViewById(R.id.rl_title);
        int color = ThemeUtil.getThemeColor(getContext());
        titleLayout.setBackgroundColor(color);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.video_rv_list);
        recyclerView.addItemDecoration(new ItemDecorationBuilder(activity)
                .spacing(DensityUtils.dp2px(activity, 8.0F))
                .includeEdge(true).build());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        folderAdapter = new FolderAdapter();
        folderAdapter. setCheckListener(this);
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The cast requires the adapter's items to implement Parcelable. The folder is
                // passed under "DATA".
                bundle.putParcelable("DATA", (Parcelable) adapter.getItem(position));
                launchActivity(LocalVideoListActivity.class, bundle);
            }
        });
        rootView.findViewById(R.id.btn_delete).setOnClickListener(this);
        rootView.findViewById(R.id.iv_dis_lockmode).setOnClickListener(this);
        rootView.findViewById(R.id.btn_hide).setOnClickListener(this);
        normalModeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_normal_mode);
        choiceModeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_choice_mode);

        selectNumberText = (TextView) rootView.findViewById(R.id.tv_select_number);
        initAnimator();
    }

    @Override
    public void onCheckChanged(FolderBean bean, boolean check) {
        // Checking adds the folder and its video count; unchecking subtracts only when the folder
        // is in the list. Checking folders of 3 and 2 videos gives a count of 5 and the label "2
        // Selected".
        bean.check=check;
        if (check) {
            selectedVideoCount += bean.videos.size();
            selectedFolders.add(bean);
        } else if (selectedFolders.contains(bean)) {
            selectedFolders.remove(bean);
            selectedVideoCount -= bean.videos.size();
        }
        selectNumberText.setText(selectedFolders.size() + " Selected");
    }

    /**
     * Breadth-first walk that uses the list as a FIFO queue (remove(0)). Directories that cannot
     * be listed return null and are skipped. The walk stops when its thread is interrupted.
     */
    public void scanVideos(String path) {
        List<File> queue = new ArrayList<>();
        queue.add(new File(path));
        while (!queue.isEmpty() && !Thread.currentThread().isInterrupted()) {
            File[] files = queue.remove(0).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    // Hidden directories, whose names start with ".", are not entered. Neither is
                    // the Android directory directly under the storage root.
                    if (file.getName().startsWith(".")||file.getPath().equals(Environment.getExternalStorageDirectory()+"/Android")) {
                        continue;
                    }
                    queue.add(file);
                } else {
                    boolean isVideo = FileUtils.isVideoFile(file);
                    if (isVideo) {
                        // Each matching file goes to FileUtils.addVideo along with the hosting
                        // activity.
                        FileUtils.addVideo(getActivity(), file);
                    }
                }
            }
        }
    }

    public void initAnimator() {
        // Turns the refresh icon from 0 to 360 degrees every 1.5 s at constant speed and restarts
        // from 0 until cancelled.
        refreshAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", new float[]{0.0F, 360.0F});
        refreshAnimator.setDuration(1500L);
        refreshAnimator.setInterpolator(new LinearInterpolator());
        refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        refreshAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void refresh() {
        // Shows the stored folders at once, then rescans without the spinner and updates the list
        // again when done.
        refreshFolderList();
        loadVideos(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_menu:
                if (getActivity() instanceof VideoMainActivity) {
                    ((VideoMainActivity) getActivity()).openDrawer();
                }
                break;
            case R.id.btn_menu:
                showPopupMenu();
                break;
            case R.id.iv_search:
                launchActivity(SearchLocalVideoActivity.class);
                break;
            case R.id.iv_dis_lockmode:
                // Leaving selection mode resets the selection state and label and restores the
                // open-folder click handler from initViews.
                selectedFolders.clear();
                selectedVideoCount = 0;
                selectNumberText.setText("0 Selected");
                folderAdapter.setSelectionMode(false);
                choiceModeLayout.setVisibility(View.GONE);
                normalModeLayout.setVisibility(View.VISIBLE);
                folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("DATA", (Parcelable) adapter.getItem(position));
                        launchActivity(LocalVideoListActivity.class, bundle);
                    }
                });
                break;
            case R.id.btn_delete:
                if (selectedVideoCount > 0) {
                    String msg;
                    // Picks singular or plural: 1 gives "Delete 1 Video?", 4 gives "Delete 4
                    // Videos?".
                    if (selectedVideoCount > 1) {
                        msg = "Delete " + selectedVideoCount + " Videos?";
                    } else {
                        msg = "Delete " + selectedVideoCount + " Video?";
                    }
                    new MaterialDialog.Builder(getBaseActivity())
                            .title(msg)
                            .content("Video in folder will be deleted permanently.")
                            .positiveText("DELETE")
                            .negativeText("CANCEL")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    // For each checked folder, the row data is removed first. Then
                                    // every video's store entry is deleted even when its file is
                                    // already gone, and the file is deleted if it exists. The list
                                    // is redrawn once afterwards.
                                    for (FolderBean folderBean : selectedFolders) {
                                        folderAdapter.getData().remove(folderBean);
                                        for (VideoBean video : folderBean.videos) {
                                            File file = new File(video.videoPath);
                                            VideoBeanLoader.deleteVideo(video);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                    }
                                    selectedFolders.clear();
                                    selectNumberText.setText("0 Selected");
                                    folderAdapter.notifyDataSetChanged();
                                    selectedVideoCount = 0;
                                }
                            })
                            .show();
                }
                break;
            case R.id.btn_hide:
                if (selectedVideoCount > 0) {
                    String msg;
                    if (selectedVideoCount > 1) {
                        msg = "Lock " + selectedVideoCount + " Videos?";
                    } else {
                        msg = "Lock " + selectedVideoCount + " Video?";
                    }
                    new MaterialDialog.Builder(getBaseActivity())
                            .title(msg)
                            .content("Videos will be protected in private folder. Only you can watch them.")
                            .positiveText("LOCK")
                            .negativeText("CANCEL")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    // Locking needs a private folder password. With none set,
                                    // LockViewActivity opens with RESET true and the selection is
                                    // kept.
                                    if (TextUtils.isEmpty(PasswordStore.getPassword())) {
                                        ToastUtil.show("Please first set Private Folder password! ");
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("RESET", true);
                                        launchActivity(LockViewActivity.class, bundle);
                                    } else {
                                        // Each video in every checked folder goes to
                                        // FileUtils.lockVideo before the folder row is removed,
                                        // and the selection is then cleared as after a delete.
                                        for (FolderBean folderBean : selectedFolders) {
                                            for (VideoBean video : folderBean.videos) {
                                                FileUtils.lockVideo(video);
                                            }
                                            folderAdapter.getData().remove(folderBean);
                                        }
                                        selectedFolders.clear();
                                        selectNumberText.setText("0 Selected");
                                        folderAdapter.notifyDataSetChanged();
                                        selectedVideoCount = 0;
                                    }
                                }
                            })
                            .show();
                }
                break;
            case R.id.private_folder:
                launchActivity(LockViewActivity.class);
                break;
            case R.id.directories:
                launchActivity(DirListActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadThread != null) {
            // Stops scanVideos before its next directory. The loader also skips its UI update if
            // it has not yet reached its interrupt check.
            loadThread.interrupt();
        }
        // refreshAnimator is created in initViews, so the view must have been created before this
        // runs.
        refreshAnimator.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the stored folders and starts another quiet rescan, even while an
        // earlier loader is still running.
        refreshFolderList();
        loadVideos(false);
    }
}
