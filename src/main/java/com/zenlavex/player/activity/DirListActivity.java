/*
 * Browses storage as a list. It starts on a root list of internal storage plus the extra storage
 * paths from FileUtils, and tapping a folder descends into it. Tapping a video opens
 * VideoPlayActivity, and other files go to an ACTION_VIEW intent. The atRoot flag and currentDir
 * decide what refreshList reads from disk, and every navigation step and every resume ends in
 * refreshList. The popup menu creates entries in currentDir. setClipboard, called from outside,
 * arms a paste bar, and pasteFile then copies on a worker thread and posts the result back to the
 * UI thread.
 */
package com.zenlavex.player.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.player.R;
import com.zenlavex.player.adapter.DirAdapter;
import com.zenlavex.player.bean.DirFileBean;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.util.DensityUtils;
import com.zenlavex.player.util.FileUtils;
import com.zenlavex.player.util.VideoBeanLoader;
import com.zenlavex.player.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DirListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView fileList;
    private DirAdapter adapter;

    private TextView titleView, pathView;
    private PopupMenu menuPopup;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Null while the root list is shown; otherwise the directory whose children are listed.
     */
    private File currentDir = null;
    /**
     * Starts true, so the first refreshList after onResume shows the storage roots.
     */
    public boolean atRoot = true;
    /**
     * Set true inside the paste worker thread and false when the copy ends; onBackPressed hides
     * the paste bar while it is true.
     */
    private boolean isPasting;
    private LinearLayout backLayout, pasteLayout, menuLayout;
    /**
     * Entry waiting to be pasted: set by setClipboard, cleared by cancel, by a successful paste,
     * or by backing out to the root list.
     */
    private DirFileBean clipboardBean;
    /**
     * Passed unchanged to the FileUtils copy calls.
     */
    private boolean overwrite;
    private View pasteButton, progressView;
    private TextView pathNameView;

    /**
     * Snapshots one File into a bean. A directory records its direct child count, and a file
     * records its byte length. A video file is also handed to FileUtils.scanVideoFile each time
     * its bean is built, so each listing of its folder rescans it. The external storage root is
     * labelled "Internal" in place of its folder name.
     */
    private DirFileBean buildFileBean(File file) {
        DirFileBean bean = new DirFileBean();
        bean.path = file.getPath();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be read, which counts as 0
            // children.
            bean.childSize = children != null ? children.length : 0;
            bean.isDir = true;
        } else {
            bean.size = file.length();
            if (FileUtils.isVideoFile(file)) {
                bean.isVideo = true;
                FileUtils.scanVideoFile(this, file);
            }
            bean.isDir = false;
        }
        if (Environment.getExternalStorageDirectory().getPath().equals(bean.path)) {
            bean.name = "Internal";
        } else {
            bean.name = file.getName();
        }
        bean.lastModifyTime = file.lastModified();
        return bean;
    }

    /**
     * Asks for a name and creates an empty folder or file inside currentDir. Empty input is
     * dropped silently, and an invalid name, an existing entry or a failed create each end with a
     * toast. On success the new bean is inserted at index 0 and scrolled into view without
     * re-reading the directory.
     */
    private void showCreateDialog(final boolean isFolder) {
        String title = isFolder ? "Create New Folder" : "Create New File";
        String hint = isFolder ? "Input Folder Name" : "Input File Name";
        new MaterialDialog.Builder(this)
                .title(title)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(hint, "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input)) {
                            return;
                        }
                        if (!FileUtils.isValidFileName(input.toString())) {
                            ToastUtil.show("File name is inValid!");
                            return;
                        }
                        File newFile = new File(currentDir.getPath(), input.toString());
                        if (newFile.exists()) {
                            ToastUtil.show("File already exists!");
                            return;
                        }
                        // Stays false when createNewFile throws, so an IOException also ends in
                        // "Create Failed!".
                        boolean created = false;
                        if (isFolder) {
                            created = newFile.mkdir();
                        } else {
                            try {
                                created = newFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!created) {
                            ToastUtil.show("Create Failed!");
                            return;
                        }
                        adapter.addData(0, buildFileBean(newFile));
                        fileList.scrollToPosition(0);

                    }
                })
                .show();
    }

    /**
     * Looks up views with findViewById, so it must run after setContentView in onCreate.
     */
    private void initViews() {
        backLayout = ((LinearLayout) findViewById(R.id.ll_back));
        backLayout.setOnClickListener(this);
        titleView = ((TextView) findViewById(R.id.tv_title));

        fileList = (RecyclerView) findViewById(R.id.dir_rv_list);
        swipeRefresh = ((SwipeRefreshLayout) findViewById(R.id.swipeLayout));
        adapter = new DirAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        fileList.setLayoutManager(llm);
        adapter.bindToRecyclerView(fileList);
        adapter.setEmptyView(R.layout.filelist_empty_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DirFileBean bean = DirListActivity.this.adapter.getItem(position);
                if (!atRoot)
                    menuLayout.setVisibility(View.VISIBLE);
                if (bean.isDir) {
                    currentDir = new File(bean.path);
                    atRoot = false;
                    // Remembers how far the list being left was scrolled; onBackPressed scrolls
                    // back there after moving up.
                    lastVisiblePosition = ((LinearLayoutManager) fileList.getLayoutManager()).findLastVisibleItemPosition();
                    pathNameView.setText(bean.name);
                    refreshList();
                } else {
                    if (bean.isVideo) {
                        // A null result means nothing opens and no message is shown.
                        VideoBean videoBean = VideoBeanLoader.loadVideo(bean.path);
                        if (videoBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("DATA", videoBean);
                            openActivityWithExtras(VideoPlayActivity.class, bundle);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The MIME type from FileUtils picks which installed apps may handle the
                        // file.
                        intent.setDataAndType(Uri.fromFile(new File(bean.path)), FileUtils.getMimeType(bean.path));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Thrown when no installed app handles the intent for this type.
                            ToastUtil.show("No app can open this file!");
                        }
                    }
                }
            }
        });
        fileList.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshList reads the disk synchronously, so the spinner can be stopped right
                // after it returns.
                refreshList();
                swipeRefresh.setRefreshing(false);
            }
        });
        pathView = ((TextView) findViewById(R.id.tv_file_path));
        swipeRefresh = ((SwipeRefreshLayout) findViewById(R.id.swipeLayout));
        swipeRefresh.setOnClickListener(this);
        findViewById(R.id.iv_past).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        pasteLayout = ((LinearLayout) findViewById(R.id.ll_past));
        pasteButton = findViewById(R.id.iv_past);
        progressView = findViewById(R.id.progress);
        pathNameView = ((TextView) findViewById(R.id.tv_path_name));
        findViewById(R.id.ll_menu).setOnClickListener(this);
        menuLayout = ((LinearLayout) findViewById(R.id.ll_menu));
        menuLayout.setOnClickListener(this);
    }


    /**
     * Replaces all adapter data from disk. At the root it lists external storage first, then each
     * path from getStoragePaths that exists and is a directory. Below the root it lists
     * currentDir's children and shows the full path line. The title's top margin is 15dp when the
     * path line is hidden and 7dp when it is shown. If currentDir is null or no longer a
     * directory, the adapter keeps its old data.
     */
    private void refreshList() {
        if (atRoot) {
            File internal = Environment.getExternalStorageDirectory();
            List<DirFileBean> beanList = new ArrayList<>();
            beanList.add(buildFileBean(internal));
            for (String path : FileUtils.getStoragePaths()) {
                File file = new File(path);
                if (file.exists() && file.isDirectory()) {
                    beanList.add(buildFileBean(file));
                }
            }
            adapter.setNewData(beanList);
            pathView.setText("");
            pathView.setVisibility(View.GONE);
            titleView.setText("Directories");
            ((LinearLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0, DensityUtils.dp2px(this, 15.0f), 0, 0);
        } else {

            List<DirFileBean> beanList = new ArrayList<>();
            if (currentDir != null && currentDir.isDirectory()) {
                File[] files = currentDir.listFiles();
                // An unreadable directory yields null and is shown as an empty list.
                if (files != null) {
                    for (File file : files) {
                        beanList.add(buildFileBean(file));
                    }
                }
                pathView.setText(currentDir.getPath());
                pathView.setVisibility(View.VISIBLE);
                if (currentDir.getPath().equals(Environment.getExternalStorageDirectory().getPath())) {
                    titleView.setText("Internal");
                } else {
                    titleView.setText(currentDir.getName());
                }
                ((LinearLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0, DensityUtils.dp2px(this, 7.0f), 0, 0);
                adapter.setNewData(beanList);
            }
        }
    }

    /**
     * The popup is built once on first use and reused. Both create items open the name dialog, and
     * any other item is still reported as handled by returning true.
     */
    private void showMenu() {
        if (menuPopup == null) {
            menuPopup = new PopupMenu(this, findViewById(R.id.ll_menu));
            menuPopup.getMenuInflater().inflate(R.menu.dir_menu, menuPopup.getMenu());
            menuPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.add_folder:
                            showCreateDialog(true);
                            break;
                        case R.id.add_file:
                            showCreateDialog(false);
                            break;
                        default:
                    }
                    return true;
                }
            });
        }
        menuPopup.show();
    }

    // Copies the clipboard entry into the current directory on a background thread
    private void pasteFile() {
        if (clipboardBean != null) {
            // The entry is held in a final local so the thread keeps working on it even if
            // clipboardBean is cleared meanwhile.
            final DirFileBean pastedBean = clipboardBean;
            final File source = new File(pastedBean.path);
            if (!source.exists()) {
                return;
            }
            // A source already inside the current folder would be copied onto itself, so the paste
            // stops here.
            if (source.getParent().equals(currentDir.getPath())) {
                return;
            }
            // The paste button is swapped for a progress view until the thread reports back.
            pasteButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    isPasting = true;
                    // Captured when the thread starts; the UI callback compares it with currentDir
                    // so the new row is added only if the user is still in that folder.
                    final String targetFolder = currentDir.getPath();
                    boolean success = false;
                    if (source.isDirectory()) {
                        success = FileUtils.copyDirectory(source.getPath(), targetFolder, overwrite);
                    } else {
                        success = FileUtils.copyFile(source.getPath(), targetFolder, overwrite);
                    }
                    if (success) {
                        final DirFileBean newBean = new DirFileBean();
                        // The new bean reuses the clipboard bean's metadata instead of re-reading
                        // the copy; only the path is rebuilt, as target folder plus the source
                        // name.
                        newBean.path = targetFolder + File.separator + source.getName();
                        newBean.size = pastedBean.size;
                        newBean.childSize = pastedBean.childSize;
                        newBean.isDir = pastedBean.isDir;
                        newBean.isVideo = pastedBean.isVideo;
                        newBean.name = pastedBean.name;
                        newBean.lastModifyTime = pastedBean.lastModifyTime;
                        clipboardBean = null;
                        isPasting = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentDir != null && currentDir.getPath().equals(targetFolder)) {
                                    adapter.addData(newBean);
                                    ToastUtil.show("Past Success!");
                                }
                                // On success the paste bar closes even if the row was not added.
                                // On failure the bar stays open with the button restored, so the
                                // paste can be retried.
                                pasteLayout.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        isPasting = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pasteButton.setVisibility(View.VISIBLE);
                                progressView.setVisibility(View.GONE);
                                ToastUtil.show("Past Failed!");
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Arms a paste: resets the button and progress views, shows the paste bar and stores the entry
     * and overwrite flag used by pasteFile.
     */
    public void setClipboard(DirFileBean bean, boolean overwrite) {
        pasteButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        pasteLayout.setVisibility(View.VISIBLE);
        clipboardBean = bean;
        this.overwrite = overwrite;
        pathNameView.setText("");
    }

    private int lastVisiblePosition;

    /**
     * At the root list this finishes the activity. Otherwise it moves up one level, or back to the
     * root list, and then rebuilds the list.
     */
    @Override
    public void onBackPressed() {
        if (isPasting) {
            pasteLayout.setVisibility(View.GONE);
        }
        if (atRoot) {
            finish();
        } else {
            // Leaving the internal storage root, or a folder with no parent, returns to the root
            // list and drops the clipboard. Any other directory moves up to its parent.
            if ((currentDir.getPath().equals(Environment.getExternalStorageDirectory().getPath())) || currentDir.getParentFile() == null) {
                atRoot = true;
                currentDir = null;
                pasteLayout.setVisibility(View.GONE);
                clipboardBean = null;
                overwrite = false;
                menuLayout.setVisibility(View.GONE);
            } else {
                currentDir = currentDir.getParentFile();
                pathNameView.setText(currentDir.getName());
            }
            refreshList();
            // Restores the saved scroll only below the root. For example, a saved position 12 with
            // 20 items scrolls to 12, while a folder of 5 items does not scroll.
            if (!atRoot && adapter.getItemCount() >= lastVisiblePosition) {
                fileList.scrollToPosition(lastVisiblePosition);
            }
        }
    }

    /**
     * Routes taps: back goes through onBackPressed, cancel drops the clipboard and hides the paste
     * bar, and paste starts pasteFile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_menu:
                showMenu();
                break;
            case R.id.iv_cancel:
                clipboardBean = null;
                pasteLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_past:
                pasteFile();
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dir_list);
        initViews();
    }

    @Override
    protected void onResume() {
        // Rebuilding on every resume shows changes made to storage while this screen was in the
        // background.
        super.onResume();
        refreshList();
    }
}
