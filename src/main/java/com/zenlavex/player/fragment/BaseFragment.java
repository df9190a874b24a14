/*
 * Base for fragments that keep their inflated view across view re-creation. Subclasses give a
 * layout id and build their views in initViews, which runs only when a new view is inflated. The
 * host must be a BaseActivity: onAttach captures it, and subclasses reach it through activity or
 * getBaseActivity. setUserVisibleHint ignores its first call and forwards later ones to
 * onUserVisibilityChanged.
 */
package com.zenlavex.player.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlavex.player.activity.BaseActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    protected BaseActivity activity;
    private boolean isLoaded = false;
    private boolean isFirstUserVisibleHint = true;

    public void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    /**
     * The bundle, possibly null, travels under the extra key "intentData", which receivers must
     * read. The fragment must be attached, since its activity builds and starts the intent.
     */
    public void launchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("intentData", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Called on every visibility hint change except the first one.
     */
    protected void onUserVisibilityChanged(boolean isVisibleToUser) {
    }


    protected BaseActivity getBaseActivity() {
        return this.activity;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not a BaseActivity.
        this.activity = (BaseActivity) context;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView, Bundle savedInstanceState, LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated, and initViews called, when none is cached or the cached view's
        // id differs from getLayoutId(). Otherwise the cached view is detached from its old
        // parent, since a view that still has a parent cannot be attached again.
        if (rootView == null || rootView.getId() != getLayoutId()) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView, savedInstanceState, inflater);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first hint only clears the flag, so a fragment that starts out visible gets no
        // callback for it.
        if (isFirstUserVisibleHint) {
            isFirstUserVisibleHint = false;
        } else if (isVisibleToUser) {
            onUserVisibilityChanged(true);
        } else {
            onUserVisibilityChanged(false);
        }
    }
}
