/*
 * Shows folders of videos with their name and video count. Each row shows either a menu icon or a
 * checkbox, depending on selection mode. The menu leads to confirmLock or deleteFolderVideos,
 * which act on every video in folder.videos only after confirmation and then remove the folder
 * row. Checkbox changes go to an optional CheckListener, and leaving selection mode clears every
 * folder's check flag. Locking requires a non-empty password from PasswordStore; without one, the
 * user is sent to LockViewActivity, so the context must be a BaseActivity.
 */
package com.zenlavex.player.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.player.R;
import com.zenlavex.player.activity.BaseActivity;
import com.zenlavex.player.activity.LockViewActivity;
import com.zenlavex.player.bean.FolderBean;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.listener.CheckListener;
import com.zenlavex.player.util.FileUtils;
import com.zenlavex.player.util.PasswordStore;
import com.zenlavex.player.util.ToastUtil;
import com.zenlavex.player.util.VideoBeanLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地文件夹的适配器
 */

public class FolderAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder> {
    /**
     * Optional; a null value means checkbox toggles are not reported to anyone.
     */
    private CheckListener checkListener;
    /**
     * Read during binding, so a change only shows once rows are rebound, which setSelectionMode
     * triggers.
     */
    private boolean selectionMode;

    public FolderAdapter() {
        // Starts the adapter with an empty ArrayList as its data list.
        super(R.layout.item_folder, new ArrayList<FolderBean>());
    }

    /**
     * The title adds a plural "s" only above one video: 3 gives "Delete 3 Videos?", 1 gives
     * "Delete 1 Video?", and an empty folder gives "Delete 0 Video?".
     */
    public void deleteFolderVideos(final FolderBean folder, final int position) {
        final int size = folder.videos.size();
        String title;
        if (size > 1)
            title = "Delete " + size + " Videos?";
        else
            title = "Delete " + size + " Video?";
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content("Video in folder will be deleted permanently.")
                .positiveText("DELETE")
                .negativeText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // For each video, its record is removed through
                        // VideoBeanLoader.deleteVideo, and the file at videoPath is deleted if it
                        // still exists. The folder row is removed after the loop.
                        for (VideoBean bean : folder.videos) {
                            File file = new File(bean.videoPath);
                            VideoBeanLoader.deleteVideo(bean);
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                        getData().remove(folder);
                        notifyItemRemoved(position);
                    }
                })
                .show();
    }

    /**
     * Uses the same title rule as deleteFolderVideos: 2 videos give "Lock 2 Videos?".
     */
    private void confirmLock(final FolderBean folder, final int position) {
        final int size = folder.videos.size();
        String title;
        if (size > 1)
            title = "Lock " + size + " Videos?";
        else
            title = "Lock " + size + " Video?";
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content("Videos will be protected in private folder. Only you can watch them.")
                .positiveText("LOCK")
                .negativeText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The password is checked only after the user confirms. With none stored,
                        // nothing is locked; LockViewActivity opens with RESET set to true, and
                        // the user must choose Lock again afterwards.
                        if (TextUtils.isEmpty(PasswordStore.getPassword())) {
                            ToastUtil.show("Please first set Private Folder password! ");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("RESET", true);
                            ((BaseActivity) mContext).openActivityWithExtras(LockViewActivity.class, bundle);
                        } else {
                            // Every video in the folder goes through FileUtils.lockVideo before
                            // the folder row is dropped from the list.
                            for (VideoBean bean : folder.videos) {
                                FileUtils.lockVideo(bean);
                            }

                            getData().remove(folder);
                            notifyItemRemoved(position);
                        }
                    }
                })
                .show();
    }

    protected void bindItem(final BaseViewHolder helper, final FolderBean folder) {
        //设置文件夹下文件的数量
        helper.setText(R.id.tv_video_number, String.valueOf(folder.videos.size()));
        //设置文件夹的名字
        helper.setText(R.id.tv_folder_name, folder.name);
        //选择模式下显示复选框，否则显示菜单
        helper.setVisible(R.id.iv_menu, !selectionMode);
        helper.setVisible(R.id.checkbox, selectionMode);
        // The old listener is cleared before setChecked, so that restoring folder.check on a
        // recycled view does not fire the previous folder's listener and report a change nobody
        // made.
        helper.setOnCheckedChangeListener(R.id.checkbox, null);
        helper.setChecked(R.id.checkbox, folder.check);
        helper.setOnCheckedChangeListener(R.id.checkbox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null)
                    checkListener.onCheckChanged(folder, isChecked);
            }
        });

        helper.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .title(folder.name)
                        .items(R.array.folder_item_menu)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The indices follow R.array.folder_item_menu: 0 is lock and 1 is
                                // delete. The position is read at selection time.
                                switch (which) {
                                    case 0:
                                        confirmLock(folder, helper.getAdapterPosition());
                                        break;

                                    case 1:
                                        deleteFolderVideos(folder, helper.getAdapterPosition());
                                        break;
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Turning selection mode off clears every check flag, so the next selection starts empty; the
     * CheckListener is not told about these resets. notifyDataSetChanged rebinds all rows so the
     * checkbox and menu visibility update.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

        if (!this.selectionMode) {
            for (FolderBean bean : getData()) {
                bean.check = false;
            }
        }

        notifyDataSetChanged();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * All binding is delegated to bindItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, FolderBean item) {
        bindItem(helper, item);
    }
}
