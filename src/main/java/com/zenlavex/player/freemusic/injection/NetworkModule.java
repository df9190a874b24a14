package com.zenlavex.player.freemusic.injection;

import android.preference.PreferenceManager;

import com.google.gson.GsonBuilder;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.network.MusicServiceImpl;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.util.FileUtil;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the network layer behind ApiClient: two Retrofit instances, qualified "lastfm" and
 * "kugou", each get Gson conversion, RxJava call adaptation, a 20 MiB disk cache and 15 s connect
 * and 20 s read timeouts. provideMusicService hands both to MusicServiceImpl with the application.
 * The application from the constructor is the state every method reads, for its cache directories
 * and its default shared preferences.
 */
public class NetworkModule {

    private final MyApplication application;

    public NetworkModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    ApiClient provideMusicService(@Named("lastfm") Retrofit lastFmRetrofit, @Named("kugou") Retrofit kugouRetrofit) {
        return new MusicServiceImpl(application, lastFmRetrofit, kugouRetrofit);
    }

    @Provides
    @Named("lastfm")
    Retrofit provideLastFmRetrofit() {
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().create());
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 20 * 1024 * 1024 = 20,971,520 bytes of cache in the directory FileUtil.getCacheDir
        // returns; 15000 ms and 20000 ms are 15 and 20 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(FileUtil.getCacheDir(application.getApplicationContext()), 20 * 1024 * 1024))
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        // The base URL is read from default shared preferences under "lastfm_base_url" at build
        // time, falling back to the built-in address. Retrofit rejects a base URL that does not
        // end in a slash, so a stored value without one makes build() throw.
        return new Retrofit.Builder()
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(application).getString("lastfm_base_url", "http://ws.audioscrobbler.com/2.0/"))
                .client(client)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Named("kugou")
    Retrofit provideKugouRetrofit() {
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().create());
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Same cache limit as above: 20,971,520 bytes, in a folder of its own, as two caches may
        // not share one.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(application.getCacheDir(), "http-kugou"), 20 * 1024 * 1024))
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        // Same lookup under "kugou_base_url"; a changed preference affects only Retrofit instances
        // built after the change.
        return new Retrofit.Builder()
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(application).getString("kugou_base_url", "http://lyrics.kugou.com/"))
                .client(client)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
