/*
 * Sets up process-wide services when the application starts. onCreate stores the instance for
 * getInstance, installs the crash handler and builds the dependency component. It then initializes
 * helpers and the image loader, starts a media scan and seeds two theme configs. When ads are
 * enabled, it also hands the ad manager placement ids read from AdsPreferences. getInstance and
 * getAppComponent return null until onCreate has run.
 */
package com.zenlavex.player.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.afollestad.appthemeengine.ATE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlavex.player.R;
import com.zenlavex.player.ads.AdManager;
import com.zenlavex.player.ads.AdsPreferences;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.event.MediaScanEvent;
import com.zenlavex.player.freemusic.di.component.AppServiceComponent;
import com.zenlavex.player.freemusic.di.component.ServiceProvider;
import com.zenlavex.player.freemusic.injection.AppModule;
import com.zenlavex.player.freemusic.injection.NetworkModule;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.util.AdSwitchUtil;
import com.zenlavex.player.freemusic.util.ListenerUtil;
import com.zenlavex.player.util.AppInitializer;
import com.zenlavex.player.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class MyApplication extends MultiDexApplication {

    private static MyApplication instance;
    private ServiceProvider appComponent;
    /**
     * Loading, empty-URI and failure states all show the default album art. Images are cached in
     * memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.album_default)
            .showImageForEmptyUri(R.drawable.album_default)
            .showImageOnFail(R.drawable.album_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Runs only above API 15. The stored string is split on single spaces, so a value holding two
     * ids separated by one space gives a two-element list.
     */
    private void initAdsNetwork() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            String fbad = AdsPreferences.getInstance(this).getFbAds();
            String[] placementIds = fbad.split(" ");
            AdManager.getInstance().init(this).setPlacementIds(Arrays.asList(placementIds));
        }
    }

    private void initAppComponent() {
        // The component is built from the app and network modules. getAppComponent hands it to
        // callers once onCreate has run.
        appComponent = AppServiceComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule(this))
                .build();
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * On API 19 and later, it asks the media scanner to rescan each song path from SongLoader.
     * This happens only when no runtime check is required or storage read permission is granted;
     * otherwise nothing is scanned. Older versions instead broadcast ACTION_MEDIA_MOUNTED for the
     * external storage root.
     */
    private void scanLocalMedia() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!ListenerUtil.requiresPermissionCheck() || PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                SongLoader.getSongs(MyApplication.this)
                        .map(new Func1<List<Song>, String[]>() {
                            @Override
                            public String[] call(List<Song> songs) {
                                List<String> files = new ArrayList<>();
                                int j = 0;
                                for (Song song : songs) {
                                    // Inserting at j, which counts up from 0, appends in song
                                    // order, so paths[i] is the path of the i-th song.
                                    files.add(j, song.path);
                                    j++;
                                }
                                return files.toArray(new String[0]);
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Action1<String[]>() {
                            @Override
                            public void call(String[] paths) {
                                MediaScannerConnection.scanFile(getApplicationContext(),
                                        paths,
                                        null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path,
                                                                        Uri uri) {
                                                // The callback runs once per path. Each path the
                                                // scanner returns no Uri for posts its own
                                                // MediaScanEvent on RxBus, so three such files post
                                                // three events.
                                                if (uri == null) {
                                                    RxBus.getInstance().post(new MediaScanEvent());
                                                }
                                            }
                                        });
                            }
                        });
            }
        } else {
            sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));

        }
    }
private void initThemes() {
        // Each theme is written only when its config does not exist yet, so a start never
        // overwrites a stored config. Both themes use a plain navigation bar and material dialogs.
        if (!ATE.config(this, "light_theme").isConfigured()) {
            ATE.config(this, "light_theme")
                    .activityTheme(R.style.AppThemeLight)
                    .coloredNavigationBar(false)
                    .usingMaterialDialogs(true)
                    .commit();
        }
        if (!ATE.config(this, "dark_theme").isConfigured()) {
            ATE.config(this, "dark_theme")
                    .activityTheme(R.style.AppThemeDark)
                    .coloredNavigationBar(false)
                    .usingMaterialDialogs(true)
                    .commit();
        }
    }


    public ServiceProvider getAppComponent(){
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before anything else, so code called below can already use
        // getInstance. The crash handler comes before the remaining setup, so failures there reach
        // it.
        instance = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // On top of the default handler installed by init, the main thread also gets this handler
        // directly.
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
        initAppComponent();
        AppInitializer.init(getApplicationContext(), 100);
        initImageLoader();
        scanLocalMedia();
        initThemes();
        // init runs before isAdEnabled is read, and the ad network is set up only when ads are
        // reported enabled.
        AdSwitchUtil.init();
        if (AdSwitchUtil.isAdEnabled()) {
            initAdsNetwork();
        }
    }
}
