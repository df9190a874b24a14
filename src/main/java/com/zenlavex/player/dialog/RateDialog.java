/*
 * Two-button dialog. Either button first dismisses it and then, if a listener is set, reports
 * onRate or onCancel to it.
 */
package com.zenlavex.player.dialog;

import android.view.View;
import android.view.WindowManager;

import com.zenlavex.player.R;

public class RateDialog extends BaseDialog {

    public RateDialogListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate;
    }

    @Override
    public void initViews(View view) {
        // Both buttons route to onClick below, which tells them apart by view id.
        view.findViewById(R.id.tv_rate).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void configWindow(WindowManager.LayoutParams params) {

    }

    public void setListener(RateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dismissal happens before the listener check, so the dialog closes even when no listener
        // was set.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            case R.id.tv_rate:
                listener.onRate();
                break;
            default:
        }
    }


    public interface RateDialogListener {

        void onRate();

        void onCancel();
    }
}
