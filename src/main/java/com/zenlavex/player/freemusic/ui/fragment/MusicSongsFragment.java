package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.di.component.DaggerMusicSongsComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.LocalSongsModule;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.adapter.SongListAdapter;
import com.zenlavex.player.freemusic.widget.fastscroller.FastScrollRecyclerView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A list of songs from its LocalSongs presenter: the library, or the favourites for
 * "navigate_playlist_favourate".
 */
public class MusicSongsFragment extends Fragment implements LocalSongsContract.View {
    private static final String ARG_ACTION = "action";

    LocalSongsContract.Presenter presenter;

    private FastScrollRecyclerView recyclerView;
    private View emptyView;
    private SongListAdapter adapter;

    public static MusicSongsFragment newInstance(String action) {
        MusicSongsFragment fragment = new MusicSongsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    private String getAction() {
        return getArguments() == null ? null : getArguments().getString(ARG_ACTION);
    }

    private void injectDependencies() {
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        DaggerMusicSongsComponent.builder().setComponent(appComponent).setModule(new LocalSongsModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        adapter = new SongListAdapter((AppCompatActivity) getActivity(), null, getAction(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_music_songs, container, false);
        recyclerView = (FastScrollRecyclerView) v.findViewById(R.id.recyclerview);
        emptyView = v.findViewById(R.id.view_empty);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        presenter.attachView(this);
        presenter.loadSongs(getAction());

        // the playing song's mark follows the player
        Subscription subscription = RxBus.getInstance().observe(Track.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Track>() {
                    @Override
                    public void call(Track track) {
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        RxBus.getInstance().addSubscription(this, subscription);
    }

    @Override
    public void showSongs(List<Song> songs) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setSongs(songs);
    }

    @Override
    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        RxBus.getInstance().unregister(this);
    }
}
