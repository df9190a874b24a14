/*
 * Binds directory entries into item_dir rows, and gives each row an action menu for properties,
 * rename, two clipboard actions and delete. convert fills in the name, child count and thumbnail,
 * then wires the menu, whose index picks one of the private helpers. Each helper works through a
 * MaterialDialog and changes files or the list only from the dialog's positive or input callback.
 * The context must be a DirListActivity, because convert reads its atRoot flag and the menu calls
 * its setClipboard. Folder sizes are computed on demand on a background thread and stored back
 * into bean.size.
 */
package com.zenlavex.player.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlavex.player.R;
import com.zenlavex.player.activity.DirListActivity;
import com.zenlavex.player.bean.DirFileBean;
import com.zenlavex.player.util.FileSizeUtil;
import com.zenlavex.player.util.FileUtils;
import com.zenlavex.player.util.ToastUtil;

import java.io.File;

/**
 * 该类为本地文件夹下文件的适配器
 */

public class DirAdapter extends BaseQuickAdapter<DirFileBean, BaseViewHolder> {

    /**
     * Every row is inflated from item_dir, and no initial data list is passed to the base adapter.
     */
    public DirAdapter() {
        super(R.layout.item_dir);
    }

    /**
     * Asks for confirmation, then deletes the file at bean.path and drops the row. The list entry
     * is removed by the bean itself, while the removal animation uses the position captured when
     * the menu item was picked.
     */
    private void deleteFile(final DirFileBean bean, final int position) {
        new MaterialDialog.Builder(mContext)
                .title("Delete File from device?")
                .content("File will be deleted permanently.")
                .positiveText("DELETE")
                .negativeText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FileUtils.deleteFile(new File(bean.path));
                        getData().remove(bean);
                        notifyItemRemoved(position);
                    }
                })
                .show();
    }

    /**
     * 重命名
     */
    private void renameFile(final DirFileBean bean, final int position) {
        // The input field starts with the current name as both hint and prefill, so the user edits
        // the existing name.
        new MaterialDialog.Builder(mContext)
                .title("Rename")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(bean.name, bean.name, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Empty input and an unchanged name are ignored; for example, confirming
                        // "a.mp4" for a file already named "a.mp4" does nothing. An invalid name
                        // only shows a toast.
                        if (!TextUtils.isEmpty(input) && !input.toString().equals(bean.name)) {
                            if (!FileUtils.isValidFileName(input.toString())) {
                                ToastUtil.show("File name is inValid!");
                            } else {
                                // FileUtils.renameFile receives the bean itself, and
                                // notifyItemChanged then rebinds the row from that same bean.
                                FileUtils.renameFile(bean, bean.name, input.toString());
                                notifyItemChanged(position);
                            }
                        }
                    }
                }).show();
    }

    /**
     * Only a folder whose size is still 0 goes through calculation, because 0 doubles as "not yet
     * computed". Files, and folders with a nonzero stored size, show their properties at once. A
     * folder that really totals 0 bytes is recalculated on every request.
     */
    private void calculateAndShowProperties(final DirFileBean bean) {
        if (bean.isDir && bean.size == 0) {
            // The wait dialog is built here but not shown; the worker thread decides whether to
            // show it.
            final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .title("Calculate")
                    .content("Please wait")
                    .progress(true, 0).build();

            // The size walk runs off the UI thread. Showing and dismissing the dialog, and opening
            // the properties view, are posted back with runOnUiThread, which needs mContext to be
            // an Activity.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    if (bean.isDir) {
                        final File file = new File(bean.path);

                        // 子文件较多时才显示计算进度框
                        if (file.exists() && file.isDirectory()) {
                            // The wait dialog appears only when the folder has more than three
                            // direct entries. For example, 4 entries show it, while 3 entries or
                            // an unlistable folder (null) are computed without it.
                            if (file.listFiles() != null && file.listFiles().length > 3) {
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.show();
                                    }
                                });
                            }
                        }

                        // Storing the result in bean.size makes later requests skip the
                        // calculation, as long as the size is nonzero.
                        bean.size = FileUtils.calculateSize(new File(bean.path));
                    }

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismiss runs whether or not the dialog was shown, and then the
                            // properties open with the new size.
                            dialog.dismiss();
                            showProperties(bean);
                        }
                    });
                }
            }.start();
        } else {
            showProperties(bean);
        }
    }

    /**
     * Inflates view_file_property with no parent and fills in the name, path, type label,
     * formatted size and modification time. The result is shown as a dialog's custom view with a
     * single OK button.
     */
    private void showProperties(final DirFileBean bean) {
        View view = mLayoutInflater.inflate(R.layout.view_file_property, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_file_name);
        TextView tvPath = (TextView) view.findViewById(R.id.tv_file_path);
        TextView tvType = (TextView) view.findViewById(R.id.tv_file_type);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_file_size);
        TextView tvModifyTime = (TextView) view.findViewById(R.id.tv_file_modifytime);

        tvName.setText(bean.name);
        tvPath.setText(bean.path);

        if (bean.isDir) {
            tvType.setText("folder");
        } else {
            tvType.setText("file");
        }

        tvSize.setText(FileSizeUtil.formatSize(bean.size));
        tvModifyTime.setText(FileSizeUtil.formatTime(bean.lastModifyTime));

        new MaterialDialog.Builder(mContext)
                .title("Properties")
                .customView(view, false)
                .positiveText("OK").show();
    }

    /**
     * Called for each bind. The menu click listener is replaced each time, so it always refers to
     * the bean now shown in this recycled row.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final DirFileBean bean) {
        helper.setText(R.id.tv_folder_name, bean.name);
        if (bean.isDir) {
            helper.setVisible(R.id.tv_file_number, true);
            // Child count label: 0 gives "empty", 1 gives "1 file", and 5 gives "5 files".
            // Non-directories hide the label entirely.
            if (bean.childSize == 0) {
                helper.setText(R.id.tv_file_number, "empty");
            } else if (bean.childSize == 1) {
                helper.setText(R.id.tv_file_number, bean.childSize + " file");
            } else {
                helper.setText(R.id.tv_file_number, bean.childSize + " files");
            }
        } else {
            helper.setVisible(R.id.tv_file_number, false);
        }

        // The action area is hidden while the hosting DirListActivity reports atRoot.
        helper.setVisible(R.id.ll_action, !((DirListActivity) mContext).atRoot);
        FileUtils.loadThumbnail(bean, (SimpleDraweeView) helper.getView(R.id.iv_folder));

        helper.getView(R.id.ll_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .title(bean.name)
                        .items(R.array.dir_item_menu)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The indices follow the order of R.array.dir_item_menu, and both
                                // clipboard entries call setClipboard with only the boolean
                                // differing. Reordering that array changes which action runs.
                                switch (which) {
                                    case 0:
                                        calculateAndShowProperties(bean);
                                        break;

                                    case 1:
                                        // The position is read when the item is selected, not when
                                        // the row was bound, so it reflects the row's current
                                        // place.
                                        renameFile(bean, helper.getAdapterPosition());
                                        break;

                                    case 2:
                                        ((DirListActivity) mContext).setClipboard(bean, false);
                                        break;

                                    case 3:
                                        ((DirListActivity) mContext).setClipboard(bean, true);
                                        break;

                                    case 4:
                                        deleteFile(bean, helper.getAdapterPosition());
                                        break;
                                }
                            }
                        })
                        .show();
            }
        });
    }

}
