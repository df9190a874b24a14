/*
 * Lists the videos of one public folder or of the private folder, and lets the user select videos
 * to lock, unlock, delete or inspect. onCreate calls initViews, which reads the intent extras,
 * fills the VideoAdapter and shows a count-and-size summary. The menu popup switches the screen
 * into selection mode, where the adapter reports checkbox changes to onCheckChanged and these
 * build up choiceVideoBeans. The action rows then work on that list behind a confirmation dialog,
 * take the videos out of the adapter and refresh the summary. privateFolder is shared state that
 * decides the data source, the menu rows, lock versus unlock and which file path is deleted.
 */
package com.zenlavex.player.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.player.R;
import com.zenlavex.player.adapter.VideoAdapter;
import com.zenlavex.player.bean.FolderBean;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.listener.CheckListener;
import com.zenlavex.player.util.DensityUtils;
import com.zenlavex.player.util.FileSizeUtil;
import com.zenlavex.player.util.FileUtils;
import com.zenlavex.player.util.PasswordStore;
import com.zenlavex.player.util.ToastUtil;
import com.zenlavex.player.util.VideoBeanLoader;
import com.zenlavex.player.view.decoration.ItemDecorationBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the screen's controls and for the popup's rows, and as the
 * adapter's check listener, so one onClick switch and onCheckChanged handle all user input.
 */
public class LocalVideoListActivity extends BaseActivity implements View.OnClickListener, CheckListener<VideoBean> {
    private RecyclerView videoList;
    private PopupWindow mMenuPopup;
    private View menuBtn;
    private VideoAdapter adapter;
    private RelativeLayout normalModeLayout;
    private LinearLayout disLockModeLayout;
    private RelativeLayout choiceModeLayout;
    private TextView videosDesText, selectNumberText;
    /**
     * Read once from the "PRIVATE_FOLDER" extra in initViews. It must be set before the menu popup
     * is first built, because the popup's rows and height are fixed at that point.
     */
    private boolean privateFolder;

    /**
     * Videos checked in selection mode. onCheckChanged fills it, and it is cleared after every
     * lock, unlock or delete and on leaving selection mode.
     */
    private List<VideoBean> choiceVideoBeans = new ArrayList<>();


    /**
     * Builds the popup once and reuses it on later taps. Its content therefore reflects
     * privateFolder as it was on the first call.
     */
    private void showMenuPopup() {
        if (mMenuPopup == null) {
            mMenuPopup = new PopupWindow(this);
            mMenuPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mMenuPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mMenuPopup.setFocusable(true);
            mMenuPopup.setTouchable(true);
            mMenuPopup.setOutsideTouchable(true);
            // A background drawable is set so that the outside-touch dismissal set above takes
            // effect.
            mMenuPopup.setBackgroundDrawable(new ColorDrawable());
            LayoutInflater mLayoutInflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootview = mLayoutInflater.inflate(R.layout.pop_vodeolist_menu, null);
            rootview.findViewById(R.id.ll_select).setOnClickListener(this);
            View modifyPasswordRow = rootview.findViewById(R.id.ll_modify_pwd);
            if (privateFolder) {
                modifyPasswordRow.setVisibility(View.VISIBLE);
                modifyPasswordRow.setOnClickListener(this);
                // The password row only appears for the private folder, so the popup is two 50dp
                // rows tall here and one row (50dp) otherwise.
                mMenuPopup.setHeight(DensityUtils.dp2px(this, 100));
            } else {
                mMenuPopup.setHeight(DensityUtils.dp2px(this, 50));
            }
            rootview.findViewById(R.id.ll_sort).setVisibility(View.GONE);

            mMenuPopup.setContentView(rootview);
            mMenuPopup.setWidth(DensityUtils.dp2px(this, 200));
        }
        // The popup is 200dp wide, so shifting it 170dp left makes it open mostly to the left of
        // the menu button.
        mMenuPopup.showAsDropDown(menuBtn, -DensityUtils.dp2px(this, 170), 0);
    }

    /**
     * Reached only when two or more videos are selected. It sums their sizes into a single
     * formatted total.
     */
    private void showProperties() {


        View customView = getLayoutInflater().inflate(R.layout.view_videos_property, null);
        TextView fileNumber = (TextView) customView.findViewById(R.id.tv_file_number);
        TextView fileSize = (TextView) customView.findViewById(R.id.tv_file_size);
        fileNumber.setText(choiceVideoBeans.size() + " videos");
        long fileTotalSize = 0;
        for(VideoBean bean :choiceVideoBeans){
            // For example, three selected videos of 10, 20 and 30 MB give a 60 MB total before
            // formatting.
            fileTotalSize +=bean.size;
        }
        fileSize.setText(FileSizeUtil.formatSize(fileTotalSize));
        new MaterialDialog.Builder(this)
                .title("Properties")
                .customView(customView, false)
                .positiveText("OK")
                .show();
    }

    /**
     * Locks videos in a public folder and unlocks videos in the private folder. Nothing happens
     * when the selection is empty.
     */
    private void lockOrUnlockSelected() {
        final int hiddenNumber = choiceVideoBeans.size();
        if (hiddenNumber > 0) {
            String title, hintText, btnText;
            if (privateFolder) {//如果是私密文件夹，则执行解锁命令
                // The singular wording is used only when the count is exactly one. For example, 1
                // gives "UnLock 1 Video?" and 4 gives "UnLock 4 Videos?".
                title = hiddenNumber > 1 ? "UnLock " + hiddenNumber + " Videos?" : "UnLock " + hiddenNumber + " Video?";
                hintText = "Videos will be moved to public.";
                btnText = "UNLOCK";
            } else {
                title = hiddenNumber > 1 ? "Lock " + hiddenNumber + " Videos?" : "Lock " + hiddenNumber + " Video?";
                hintText = "Videos will be protected in private folder. Only you can watch them.";
                btnText = "LOCK";
            }
            new MaterialDialog.Builder(this)
                    .title(title)
                    .content(hintText)
                    .positiveText(btnText)
                    .negativeText("CANCEL")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The stored password is checked only after the user confirms. If none
                            // is set, the selection is kept and the pattern screen opens in reset
                            // mode, so the user can create one and retry.
                            if (TextUtils.isEmpty(PasswordStore.getPassword())) {
                                ToastUtil.show("Please first set Private Folder password! ");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("RESET", true);
                                openActivityWithExtras(LockViewActivity.class,bundle);
                                return;
                            }
                            // The callback reads choiceVideoBeans when the button is pressed. Each
                            // video is moved and also removed from the adapter's list, so it
                            // leaves this screen.
                            for (VideoBean bean : choiceVideoBeans) {
                                if (privateFolder) {
                                    FileUtils.unlockVideo(bean);
                                } else {
                                    FileUtils.lockVideo(bean);
                                }
                                adapter.getData().remove(bean);
                            }
                            // Clearing the selection, then notifying the adapter and recomputing
                            // the summary, keeps the counter, the list and the totals consistent
                            // with the removals.
                            choiceVideoBeans.clear();
                            selectNumberText.setText("0 Selected");
                            adapter.notifyDataSetChanged();
                            updateSummary();
                        }
                    }).show();


        }
    }

    /**
     * Deletes the selected videos from disk after a confirmation. An empty selection shows no
     * dialog.
     */
    private void deleteSelected() {

        int selectedVideoNumber = choiceVideoBeans.size();
        if (selectedVideoNumber > 0) {

            String title = selectedVideoNumber > 1 ? "Delete " + selectedVideoNumber + " Videos?" : "Delete " + selectedVideoNumber + " Video?";

            new MaterialDialog.Builder(this)
                    .title(title)
                    .content("Video in folder will be deleted permanently.")
                    .positiveText("DELETE")
                    .negativeText("CANCEL")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            for (VideoBean bean : choiceVideoBeans) {
                                adapter.getData().remove(bean);
                                File file;
                                // Private videos live at newPath and also have a record that
                                // VideoBeanLoader removes. Public videos are deleted at their
                                // original videoPath.
                                if (privateFolder) {
                                    file = new File(bean.newPath);
                                    VideoBeanLoader.deleteVideo(bean);
                                } else {
                                    file = new File(bean.videoPath);
                                }
                                if (file.exists()) {
                                    file.delete();
                                }

                            }
                            choiceVideoBeans.clear();
                            selectNumberText.setText("0 Selected");
                            adapter.notifyDataSetChanged();
                            updateSummary();
                        }
                    }).show();

        }
    }

    /**
     * Called by the adapter when a checkbox changes. It stores the state on the bean itself and
     * keeps choiceVideoBeans and the "N Selected" counter in step.
     */
    @Override
    public void onCheckChanged(VideoBean bean, boolean isChecked) {
        bean.check = isChecked;
        if (isChecked) {
            choiceVideoBeans.add(bean);
        } else {
            // The contains check makes an uncheck of a bean that was never added a no-op.
            if (choiceVideoBeans.contains(bean)) {
                choiceVideoBeans.remove(bean);
            }
        }
        selectNumberText.setText(choiceVideoBeans.size() + " Selected");
    }

    /**
     * Must run after setContentView, since every view is looked up here. It also wires the
     * listeners and loads the list.
     */
    public void initViews() {

        normalModeLayout = (RelativeLayout) findViewById(R.id.rl_normal_mode);
        normalModeLayout.setOnClickListener(this);
        disLockModeLayout = (LinearLayout) findViewById(R.id.ll_dis_lockmode);
        disLockModeLayout.setOnClickListener(this);
        choiceModeLayout = (RelativeLayout) findViewById(R.id.rl_choice_mode);
        choiceModeLayout.setOnClickListener(this);

        menuBtn = findViewById(R.id.btn_menu);
        menuBtn.setOnClickListener(this);

        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.ll_hide).setOnClickListener(this);
        findViewById(R.id.ll_info).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        videoList = (RecyclerView) findViewById(R.id.video_rv_list);
        videoList.addItemDecoration(new ItemDecorationBuilder(this).spacing(DensityUtils.dp2px(this, 8)).includeEdge(true).build());
        TextView title = (TextView) findViewById(R.id.tv_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        // Read before the adapter is filled, because the flag chooses between the parcelled folder
        // and the private video store.
        privateFolder = intentBundle.getBoolean("PRIVATE_FOLDER");
        adapter = new VideoAdapter();
        adapter.setCheckListener(this);
        videoList.setAdapter(adapter);
        // A public folder comes in as the "DATA" parcelable, which gives both the video list and
        // the title. The private folder is loaded from VideoBeanLoader under a fixed title.
        if (!privateFolder) {
            FolderBean folderBean = intentBundle.getParcelable("DATA");
            adapter.setNewData(folderBean.videos);
            title.setText(folderBean.name);
        } else {
            title.setText("Private Folder");
            List<VideoBean> privateVideos = VideoBeanLoader.getPrivateVideos();
            adapter.setNewData(privateVideos);
        }
        videosDesText = (TextView) findViewById(R.id.tv_videos_des);
        // Outside selection mode, tapping a row passes its VideoBean as "DATA" to the player
        // screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", (VideoBean) adapter.getItem(position));
                openActivityWithExtras(VideoPlayActivity.class, bundle);
            }
        });

        selectNumberText = (TextView) findViewById(R.id.tv_select_number);


        // Called last, because updateSummary writes into videosDesText, which is only assigned
        // above.
        updateSummary();

    }

    /**
     * Recomputes the header from the adapter's current data. It is called after loading and after
     * every lock, unlock or delete.
     */
    public void updateSummary() {
        long totalSize = 0;

        for (VideoBean bean : adapter.getData()) {
            totalSize += bean.size;
        }
        // The plural is used only above one item, so 0 and 1 both read "VIDEO". For example, 2
        // videos of 5 MB each show the count 2, " VIDEOS" and 10 MB formatted.
        String videoStr = adapter.getItemCount() > 1 ? " VIDEOS" : "VIDEO";
        videosDesText.setText(adapter.getItemCount() + " " + videoStr + "   " + FileSizeUtil.formatSize(totalSize));

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_menu:
                showMenuPopup();
                break;
            // Enters selection mode: the adapter shows checkboxes and the normal header is swapped
            // for the selection header.
            case R.id.ll_select:
                mMenuPopup.dismiss();
                adapter.setSelectionMode(true);
                choiceModeLayout.setVisibility(View.VISIBLE);
                normalModeLayout.setVisibility(View.GONE);

                // In selection mode, tapping a row toggles that row's checkbox instead of opening
                // the player.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                break;

            // Leaves selection mode. It clears the selection and the counter, then restores the
            // play-on-tap listener that initViews set up.
            case R.id.ll_dis_lockmode:
                adapter.setSelectionMode(false);
                choiceVideoBeans.clear();
                selectNumberText.setText("0 Selected");
                choiceModeLayout.setVisibility(View.GONE);
                normalModeLayout.setVisibility(View.VISIBLE);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DATA", (VideoBean) adapter.getItem(position));
                        openActivityWithExtras(VideoPlayActivity.class, bundle);
                    }
                });
                break;
            case R.id.ll_hide:
                lockOrUnlockSelected();
                break;
            case R.id.ll_delete:
                deleteSelected();

                break;
            // With one video selected, the adapter's single-video properties are shown. With more,
            // the summed dialog is shown. With none, nothing happens.
            case R.id.ll_info:
                if (choiceVideoBeans.size() > 0) {
                    if (choiceVideoBeans.size() == 1) {
                        adapter.showProperties(choiceVideoBeans.get(0));
                    } else {
                        showProperties();
                    }
                }

                break;
            // Opens the pattern screen in reset mode so a new password pattern can be drawn. This
            // row exists only in the private-folder menu.
            case R.id.ll_modify_pwd:
                mMenuPopup.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("RESET", true);
                openActivityWithExtras(LockViewActivity.class,bundle);
                break;
            // The sort row is hidden in showMenuPopup, so this case only closes the popup.
            case R.id.ll_sort:

                mMenuPopup.dismiss();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.activity_video_list);
        initViews();


    }
}
