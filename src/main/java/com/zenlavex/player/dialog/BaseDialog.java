/*
 * Base DialogFragment whose subclasses supply a layout id, view wiring and window settings.
 * onCreateView applies the cancel rules, inflates the layout, passes the window attributes to
 * configWindow and then calls initViews on the inflated view. showSafely adds the fragment through
 * its own transaction.
 */
package com.zenlavex.player.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenlavex.player.R;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {


    public abstract int getLayoutId();


    public void showSafely(FragmentManager fm) {
        if (!isAdded()) {
            // The random suffix gives each show a distinct tag. The isAdded check stops this same
            // instance from being added twice. Allowing state loss, a show after the state is
            // saved does not throw.
            fm.beginTransaction().add(this, "BaseDialogFragment" + Math.random()).commitAllowingStateLoss();
        }
    }

    public abstract void initViews(View v);

    public abstract void configWindow(WindowManager.LayoutParams params);

    /**
     * Default true. The one value controls both touch-outside and back-button cancelling, so
     * returning false blocks both.
     */
    protected boolean isCancelOnTouchOutside() {
        return true;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style, with the dialog_fragment theme from getTheme.
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(isCancelOnTouchOutside());
        setCancelable(isCancelOnTouchOutside());
        View view = inflater.inflate(getLayoutId(), container, false);
        // The dialog and its window already exist here, so subclasses can change size or gravity
        // before the view is returned.
        configWindow(getDialog().getWindow().getAttributes());
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
