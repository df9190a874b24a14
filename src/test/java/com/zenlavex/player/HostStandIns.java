package com.zenlavex.player;

import android.Manifest;
import android.app.Application;
import android.content.pm.ProviderInfo;

import com.facebook.soloader.SoLoader;
import com.zenlavex.player.standin.MediaProviderStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of a device that Robolectric does not provide, for tests and the launcher: the media
 * provider (authority "media", answering from external storage), the audio output of
 * MediaPlayer (every data source plays, three minutes long, prepared at once), the granted
 * storage permissions, and native libraries (none on the JVM: SoLoader, which Fresco starts,
 * loads through System.loadLibrary). HostApplication installs them before MyApplication starts.
 */
public final class HostStandIns {

    public static final int TRACK_LENGTH_MS = 3 * 60 * 1000;

    private HostStandIns() {
    }

    public static void install() {
        install(RuntimeEnvironment.getApplication());
    }

    public static void install(Application app) {
        SoLoader.setInTestMode();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaProviderStandIn provider = new MediaProviderStandIn();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        provider.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal("media", provider);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(TRACK_LENGTH_MS, 0);
            }
        });
    }
}
