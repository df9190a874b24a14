package com.zenlavex.player;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.preference.PreferenceManager;

import com.facebook.soloader.SoLoader;
import com.zenlavex.player.standin.MediaProviderStandIn;
import com.zenlavex.player.standin.MusicWebServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of a device that Robolectric does not provide, for tests and the launcher: the media
 * provider (authority "media", answering from external storage), the audio output of
 * MediaPlayer (every data source plays, three minutes long, prepared at once), the granted
 * storage permissions, native libraries (none on the JVM: SoLoader, which Fresco starts, loads
 * through System.loadLibrary), and the web services (MusicWebServer, which the app's base-URL
 * settings point at). HostApplication installs them before MyApplication starts.
 */
public final class HostStandIns {

    /**
     * 3 * 60 * 1000 = 180000 ms, the duration every MediaPlayer data source reports.
     */
    public static final int TRACK_LENGTH_MS = 3 * 60 * 1000;
    private static final File DATA_DIR = new File(System.getProperty("basedir", "."), "stubs/data");
    /**
     * Created on the first install and reused by every later one, so all tests in the JVM share a
     * single server.
     */
    private static MusicWebServer sharedServer;

    private HostStandIns() {
    }

    public static void install() {
        install(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call repeats the per-application steps, because every test gets a new application,
     * while the server starts only once.
     */
    public static void install(Application app) {
        // nothing on this host reaches the real web services: the app's settings point at the stand-in
        if (sharedServer == null) {
            sharedServer = MusicWebServer.start(DATA_DIR);
        }
        // The preferences belong to the current application, so they are rewritten on every
        // install, even when the server is reused.
        pointAt(app, sharedServer);
        SoLoader.setInTestMode();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaProviderStandIn provider = new MediaProviderStandIn();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // attachInfo runs before registration, so the provider has its context and authority
        // before it receives any query.
        provider.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal("media", provider);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // The second argument, 0, means prepare completes without delay, whatever the
                // source is.
                return new ShadowMediaPlayer.MediaInfo(TRACK_LENGTH_MS, 0);
            }
        });
    }

    /**
     * An audio file as the media database reads it: an ID3v2.3 tag with the title, artist and
     * album (when given), then one MPEG frame header.
     */
    public static File audioFile(File file, String title, String artist, String album) throws IOException {
        // The frames are buffered first because the header written later records their total size.
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        String[][] tags = {{"TIT2", title}, {"TPE1", artist}, {"TALB", album}};
        for (String[] tag : tags) {
            // Tags given as null are skipped. With album null, only the title and artist frames
            // are written.
            if (tag[1] == null) {
                continue;
            }
            byte[] text = tag[1].getBytes("ISO-8859-1");
            frames.write(tag[0].getBytes("ISO-8859-1"));
            // Each frame's size is a single byte holding the text length plus one.
            frames.write(new byte[]{0, 0, 0, (byte) (text.length + 1), 0, 0, 0});
            frames.write(text);
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, (byte) frames.size()});
        frames.writeTo(out);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64});
        out.close();
        return file;
    }

    /** A web services' stand-in of the test's own over stubs/data, with the app's settings pointing at it. */
    public static MusicWebServer startWebServer(Context context) {
        // This server is separate from the shared one, and the caller owns it. Calling this points
        // the context's settings at the new server instead of the shared one.
        MusicWebServer server = MusicWebServer.start(DATA_DIR);
        pointAt(context, server);
        return server;
    }

    private static void pointAt(Context context, MusicWebServer server) {
        // commit writes synchronously, so the app reads the new URLs as soon as this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("lastfm_base_url", server.lastFmBaseUrl())
                .putString("kugou_base_url", server.kugouBaseUrl())
                .commit();
    }
}
