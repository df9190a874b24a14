/*
 * Lists videos with a thumbnail, name, duration and size, and switches each row between a menu
 * icon and a checkbox in selection mode. The row menu, chosen by bean.privateFile, leads to lock
 * or unlock, delete, properties and share. Lock and delete act only after confirmation. After a
 * lock change the row is either removed or refreshed, as keepItemsOnLockChange decides. When the
 * context is a LocalVideoListActivity, deletion and lock changes call its updateSummary so the
 * summary follows the list. Lock actions cast the context to BaseActivity for the password
 * redirect.
 */
package com.zenlavex.player.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlavex.player.R;
import com.zenlavex.player.activity.BaseActivity;
import com.zenlavex.player.activity.LocalVideoListActivity;
import com.zenlavex.player.activity.LockViewActivity;
import com.zenlavex.player.bean.VideoBean;
import com.zenlavex.player.listener.CheckListener;
import com.zenlavex.player.util.FileSizeUtil;
import com.zenlavex.player.util.FileUtils;
import com.zenlavex.player.util.ImageUtil;
import com.zenlavex.player.util.PasswordStore;
import com.zenlavex.player.util.ShareUtil;
import com.zenlavex.player.util.ToastUtil;
import com.zenlavex.player.util.VideoBeanLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地视频的适配器
 */

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    /**
     * Read during binding; only setSelectionMode changes it and rebinds the rows.
     */
    private boolean selectionMode;
    /**
     * Optional listener; when it is null, checkbox toggles are not reported.
     */
    private CheckListener checkListener;
    // 为true时加锁/解锁后只刷新条目，不移除
    private boolean keepItemsOnLockChange;

    /**
     * Starts the adapter with an empty ArrayList as its data list.
     */
    public VideoAdapter() {
        super(R.layout.item_video, new ArrayList<VideoBean>());
    }

    /**
     * The file to delete depends on privateFile: a private video is deleted at newPath and a
     * public one at videoPath. Its record is removed through VideoBeanLoader.deleteVideo before
     * the file itself is deleted.
     */
    private void deleteFile(final VideoBean bean, final int position) {
        new MaterialDialog.Builder(mContext)
                .title("Delete video from device?")
                .content("Video  will be deleted permanently.")
                .positiveText("DELETE")
                .negativeText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        File file;
                        if (bean.privateFile) {
                            file = new File(bean.newPath);
                        } else {
                            file = new File(bean.videoPath);
                        }
                        VideoBeanLoader.deleteVideo(bean);
                        if (file.exists()) {
                            file.delete();
                        }

                        getData().remove(bean);
                        notifyItemRemoved(position);
                        // The summary is refreshed only when hosted by LocalVideoListActivity;
                        // other hosts get only the row removal.
                        if (mContext instanceof LocalVideoListActivity) {
                            ((LocalVideoListActivity) mContext).updateSummary();
                        }
                    }
                })
                .show();
    }

    /**
     * Passes videoPath to ShareUtil.shareFile together with the text "Share Video".
     */
    private void shareVideo(VideoBean bean) {
        ShareUtil.shareFile(mContext, bean.videoPath, "Share Video", null);
    }

    /**
     * privateFile decides the direction: a private video is unlocked and any other is locked. The
     * dialog texts always speak of a single video.
     */
    private void lockFile(final VideoBean bean, final int position) {
        String title;
        String content;
        String positive;
        if (bean.privateFile) {
            title = "UnLock 1 Videos?";
            content = "Videos will be moved to public.";
            positive = "UNLOCK";
        } else {
            title = "Lock 1 Videos?";
            content = "Videos will be protected in private folder. Only you can watch them.";
            positive = "LOCK";
        }
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(positive)
                .negativeText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both directions require a stored password. Without one, nothing changes;
                        // LockViewActivity opens with RESET set to true.
                        if (TextUtils.isEmpty(PasswordStore.getPassword())) {
                            ToastUtil.show("Please first set Private Folder password! ");

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("RESET", true);
                            ((BaseActivity) mContext).openActivityWithExtras(LockViewActivity.class, bundle);
                        } else {
                            if (bean.privateFile) {
                                FileUtils.unlockVideo(bean);
                            } else {
                                FileUtils.lockVideo(bean);
                            }
                            // With keepItemsOnLockChange false the row disappears. With it true
                            // the row stays and is rebound from the same bean. The flag is read
                            // when the user confirms, not when the dialog opens.
                            if (!keepItemsOnLockChange) {
                                getData().remove(bean);
                                notifyItemRemoved(position);
                            } else {
                                notifyItemChanged(position);
                            }
                            if (mContext instanceof LocalVideoListActivity) {
                                ((LocalVideoListActivity) mContext).updateSummary();
                            }
                        }
                    }
                })
                .show();
    }

    protected void bindItem(final BaseViewHolder helper, final VideoBean bean) {
        helper.setText(R.id.tv_video_name, bean.videoName);
        // A stored imagePath is used only when that file exists. Otherwise the video file itself
        // is the image source.
        if (bean.imagePath != null && new File(bean.imagePath).exists()) {
            File file = new File(bean.imagePath);
            if (file.exists()) {
                ImageUtil.showImage(Uri.fromFile(file), (SimpleDraweeView) helper.getView(R.id.iv_video_pic));
            }
        } else {
            ImageUtil.showImage(Uri.fromFile(new File(bean.videoPath)),
                    (SimpleDraweeView) helper.getView(R.id.iv_video_pic));
        }

        helper.setVisible(R.id.iv_menu, !selectionMode);
        helper.setVisible(R.id.checkbox, selectionMode);
        // The old listener is cleared before setChecked, so that restoring bean.check on a
        // recycled view does not report a change for the previous video.
        helper.setOnCheckedChangeListener(R.id.checkbox, null);
        helper.setChecked(R.id.checkbox, bean.check);
        // duration is divided by 1000 before formatting. For example, 95000 gives
        // formatDuration(95) followed by " / " and the formatted size. A duration of 0 shows only
        // the size.
        helper.setText(R.id.tv_video_size,
                (bean.duration == 0 ? "" : FileSizeUtil.formatDuration(bean.duration / 1000) + " / ")
                        + FileSizeUtil.formatSize(bean.size));
        helper.setOnCheckedChangeListener(R.id.checkbox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null)
                    checkListener.onCheckChanged(bean, isChecked);
            }
        });

        helper.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .title(bean.videoName)
                        .items(bean.privateFile ? R.array.private_video_item_menu : R.array.normal_video_item_menu)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                switch (which) {
                                    case 0:
                                        lockFile(bean, helper.getAdapterPosition());
                                        break;

                                    case 1:
                                        deleteFile(bean, helper.getAdapterPosition());
                                        break;

                                    case 2:
                                        showProperties(bean);
                                        break;

                                    case 3:
                                        shareVideo(bean);
                                        break;
                                }
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Fills view_video_property and shows it in a dialog with a single OK button.
     */
    public void showProperties(VideoBean bean) {
        View view = mLayoutInflater.inflate(R.layout.view_video_property, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_file_name);
        TextView tvPath = (TextView) view.findViewById(R.id.tv_file_path);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_file_size);
        TextView tvCreateTime = (TextView) view.findViewById(R.id.tv_file_createtime);
        TextView tvType = (TextView) view.findViewById(R.id.tv_file_type);
        TextView tvDuration = (TextView) view.findViewById(R.id.tv_file_duration);
        TextView tvResolution = (TextView) view.findViewById(R.id.tv_file_resolution);

        tvName.setText(bean.videoName);
        if (bean.privateFile) {
            tvPath.setText("Private Folder");
        } else {
            // Shows the directory part of videoPath up to the last '/'; for example,
            // "/sdcard/Movies/a.mp4" shows "/sdcard/Movies". Private videos show "Private Folder"
            // instead.
            tvPath.setText(bean.videoPath.substring(0, bean.videoPath.lastIndexOf("/")));
        }
        tvSize.setText(FileSizeUtil.formatSize(bean.size));
        // A numeric updateTimes of 0 falls back to the stored updateTime string. Any other value
        // is formatted with FileSizeUtil.formatTime.
        if (bean.updateTimes == 0) {
            tvCreateTime.setText(bean.updateTime);
        } else {
            tvCreateTime.setText(FileSizeUtil.formatTime(bean.updateTimes));
        }
        tvType.setText(bean.mimeType);
        // duration is divided by 1000 before formatting, as in the row text.
        tvDuration.setText(FileSizeUtil.formatDuration(bean.duration / 1000));
        tvResolution.setText(bean.resolution);

        new MaterialDialog.Builder(mContext)
                .title("Properties")
                .customView(view, false)
                .positiveText("OK").show();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Turning selection mode off clears every check flag without telling the CheckListener.
     * notifyDataSetChanged rebinds all rows to switch the checkbox and menu visibility.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

        if (!this.selectionMode) {
            for (VideoBean bean : getData()) {
                bean.check = false;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next lock or unlock the user confirms, because lockFile reads it inside
     * the confirm callback.
     */
    public void setKeepItemsOnLockChange(boolean keepItemsOnLockChange) {
        this.keepItemsOnLockChange = keepItemsOnLockChange;
    }

    /**
     * All binding is delegated to bindItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        bindItem(helper, item);
    }


}
