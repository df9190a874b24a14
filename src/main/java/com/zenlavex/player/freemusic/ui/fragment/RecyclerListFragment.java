/*
 * Base for screens made of one vertical list plus an empty view: a subclass inflates its layout
 * through inflateList in onCreateView, hands its adapter to setupList once the view exists, and
 * then switches between list and empty view with showList and showEmptyView. The two view fields
 * are shared with subclasses, which also toggle emptyView directly.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlavex.player.R;

/**
 * A screen showing one vertical list, with the layout's view_empty for when there is nothing to show.
 */
public abstract class RecyclerListFragment extends Fragment {
    /**
     * Both fields are set only by inflateList; setupList, showList and showEmptyView throw if they
     * are called before it has run.
     */
    RecyclerView recyclerView;
    View emptyView;

    /**
     * Inflates the layout and finds its list (listId) and its view_empty.
     */
    View inflateList(LayoutInflater inflater, ViewGroup container, int layoutId, int listId) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(layoutId, container, false);
        // If listId is not in the layout, recyclerView is null and setupList fails.
        recyclerView = (RecyclerView) v.findViewById(listId);
        emptyView = v.findViewById(R.id.view_empty);
        return v;
    }

    void setupList(RecyclerView.Adapter<?> adapter) {
        // A new layout manager is made for every view, because a RecyclerView cannot share one
        // with another view.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list takes the place of the empty view.
     */
    void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Public, unlike showList, so that callers outside the subclasses, such as a presenter, can
     * show the empty state.
     */
    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
