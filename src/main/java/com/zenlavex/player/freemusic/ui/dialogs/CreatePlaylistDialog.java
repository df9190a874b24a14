/*
 * Shows a dialog that asks for a playlist name, creates the playlist through MusicPlayer and, when
 * song ids were supplied, adds those songs to it. The static factories store the ids in the
 * fragment arguments under "songs", and onInput reads them back once the user confirms. A
 * successful create posts a PlaylistUpdatedEvent on RxBus, while a result of -1 shows a failure
 * toast instead.
 */
package com.zenlavex.player.freemusic.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.event.PlaylistUpdatedEvent;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.mvp.model.Song;

public class CreatePlaylistDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.create_new_playlist)
                .positiveText(R.string.create)
                .negativeText(R.string.cancel)
                .input(getString(R.string.playlist_name), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        // The factories always set this argument, and create() stores an empty
                        // array, so songs is usually non-null but may have length 0.
                        final long[] songs = getArguments().getLongArray("songs");
                        long playlistId = MusicPlayer.createPlaylist(getActivity(), input.toString());

                        if (playlistId != -1) {
                            // The success toast appears only for an empty playlist; when songs are
                            // given, addToPlaylist runs and this code shows no toast.
                            if (songs != null && songs.length != 0)
                                MusicPlayer.addToPlaylist(getActivity(), songs, playlistId);
                            else {
                                Toast.makeText(getActivity(), R.string.create_playlist_success, Toast.LENGTH_SHORT).show();
                            }

                            RxBus.getInstance().post(new PlaylistUpdatedEvent());
                        } else {
                            Toast.makeText(getActivity(), R.string.create_playlist_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build();
    }

    public static CreatePlaylistDialog create() {
        return createForSong(null);
    }

    public static CreatePlaylistDialog createForSong(Song song) {
        // A null song becomes an empty array, so create() gives an empty playlist; a song with id
        // 42 gives {42}.
        return createForSongIds(song == null ? new long[0] : new long[]{song.id});
    }

    /**
     * The ids are stored as given; a null array reaches onInput as null and is handled like an
     * empty one.
     */
    public static CreatePlaylistDialog createForSongIds(long[] ids) {
        final CreatePlaylistDialog dialog = new CreatePlaylistDialog();
        final Bundle args = new Bundle();
        args.putLongArray("songs", ids);
        dialog.setArguments(args);
        return dialog;
    }
}
