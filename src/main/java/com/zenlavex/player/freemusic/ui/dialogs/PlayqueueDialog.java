/*
 * Bottom sheet that shows the play queue through a marking SongListAdapter, along with the play
 * mode and a clear action, all driven by a PlayqueueContract presenter. The presenter is injected
 * and attached in onCreate, and detached only in onDestroy, so it outlives each view. The view's
 * creation asks it to load songs, and it answers through showSongs and showPlayMode.
 */
package com.zenlavex.player.freemusic.ui.dialogs;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.di.component.DaggerPlayqueueComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.PlayqueueModule;
import com.zenlavex.player.freemusic.mvp.contract.PlayqueueContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;

import java.util.List;

/**
 * Bottom sheet with the play queue (tap plays), the play mode and clearing the queue.
 */
public class PlayqueueDialog extends BottomSheetDialogFragment implements PlayqueueContract.View {
    TextView tvPlayMode;
    ImageView ivPlayMode;
    ImageView clearAll;
    RecyclerView recyclerView;
    LinearLayout root;

    /**
     * Supplied by injectDependencies; attachView requires it to be set first.
     */
    PlayqueueContract.Presenter presenter;

    private SongListAdapter adapter;
    private Unbinder unbinder;

    private void injectDependencies() {
        // The app-wide component provides the shared services this dialog's component builds on.
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        DaggerPlayqueueComponent.builder().setComponent(appComponent).setModule(new PlayqueueModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        presenter.attachView(this);
        // Starts with an empty list; rows appear once the presenter calls showSongs.
        adapter = new SongListAdapter((AppCompatActivity) getActivity(), null, "navigate_play_queue", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_playqueue, container, false);
        // Binds the view fields to the inflated layout; unbinder releases them in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Called after the adapter is attached, so the songs the presenter returns have a place to
        // go.
        presenter.loadSongs();
        return v;
    }

    @Override
    public void showSongs(List<Song> songs) {
        adapter.setSongs(songs);
    }

    @Override
    public void showPlayMode(int mode) {
        // mode indexes the play mode names array, so it must lie from 0 up to that array's length
        // minus 1, or an ArrayIndexOutOfBoundsException is thrown.
        tvPlayMode.setText(getResources().getStringArray(R.array.music_play_modes)[mode]);
    }

    void onPlayModeClick() {
        presenter.changePlayMode();
    }

    void onClearAllClick() {
        presenter.clearQueue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches here rather than in onDestroyView, pairing with attachView in onCreate.
        presenter.detachView();
    }
}
