/*
 * Album tab of the library: onCreate injects the presenter and creates the adapter, onViewCreated
 * attaches this view and asks for all albums, and the presenter answers through showAlbums. The
 * attach and detach follow the view's lifetime, not the fragment's, so a recreated view loads the
 * albums again.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlavex.player.R;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.di.component.MyAlbumComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.MusicModule;
import com.zenlavex.player.freemusic.mvp.contract.MusicContract;
import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.ui.adapter.AlbumAdapter;

import java.util.List;

/**
 * The albums tab of the library.
 */
public class MyAlbumFragment extends RecyclerListFragment implements MusicContract.View {

    /**
     * Set by the injection in onCreate; it is null before that and is used only from onViewCreated
     * on.
     */
    MusicContract.Presenter presenter;

    private AlbumAdapter adapter;

    private void injectDependencies() {
        ServiceProvider appComponent = ((MyApplication) getActivity().getApplication()).getAppComponent();
        // The component is built from the application's shared component plus a MusicModule and
        // fills presenter; it must run before onViewCreated uses it.
        MyAlbumComponent.builder().appComponent(appComponent).module(new MusicModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        // Created once per fragment, so the same adapter is reused when the view is recreated.
        adapter = new AlbumAdapter((AppCompatActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateList(inflater, container, R.layout.fragment_my_album, R.id.album_list);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList(adapter);
        // The view is attached before loading so that a result arriving at once already has a view
        // to call.
        presenter.attachView(this);
        presenter.loadAlbums();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated; after this, results from the presenter no longer
        // reach this view.
        presenter.detachView();
    }

    @Override
    public void showAlbums(List<Album> albums) {
        // The empty view and the list are set together: an empty list, for example, shows the
        // empty view over an adapter with zero albums, while a list of three albums hides it.
        emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setAlbums(albums);
    }
}
