/*
 * Implements ApiClient with two Retrofit services built from the given Retrofit instances.
 * getLyric chains two KuGou calls: the search by title and duration gives candidates,
 * pickCandidate chooses one, and that candidate's id and access key fetch the raw lyric.
 * decodeLyric then turns the raw lyric into LRC text. Both public methods subscribe on the io
 * thread, and pickCandidate and decodeLyric are static, so they use no instance state.
 */
package com.zenlavex.player.freemusic.network;

import android.util.Base64;

import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.api.KuGouApiService;
import com.zenlavex.player.freemusic.api.LastFmApiService;
import com.zenlavex.player.freemusic.api.model.ArtistInfo;
import com.zenlavex.player.freemusic.api.model.KuGouRawLyric;
import com.zenlavex.player.freemusic.api.model.KuGouSearchLyricResult;
import com.zenlavex.player.freemusic.data.api.ApiClient;

import java.nio.charset.Charset;
import java.util.List;

import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Artist info from Last.fm, lyrics from KuGou: a search by title and duration, then the download
 * of the best candidate.
 */
public class MusicServiceImpl implements ApiClient {

    private final LastFmApiService lastFmApiService;
    private final KuGouApiService kuGouApiService;

    public MusicServiceImpl(MyApplication application, Retrofit lastFmRetrofit, Retrofit kugouRetrofit) {
        lastFmApiService = lastFmRetrofit.create(LastFmApiService.class);
        kuGouApiService = kugouRetrofit.create(KuGouApiService.class);
    }

    @Override
    public Observable<ArtistInfo> getArtistInfo(String artistName) {
        return lastFmApiService.getArtistInfo(artistName).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<String> getLyric(final String title, final long durationMs) {
        // The duration goes to the search as decimal text, e.g. 215000 becomes "215000".
        return kuGouApiService.searchLyric(title, String.valueOf(durationMs))
                .flatMap(new Func1<KuGouSearchLyricResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(KuGouSearchLyricResult result) {
                        // A missing response or a missing candidate list, like an empty one,
                        // yields no candidate, and the Observable then emits "" instead of
                        // failing.
                        KuGouSearchLyricResult.Candidates candidate = result == null || result.candidates == null
                                ? null : pickCandidate(result.candidates, title, durationMs);
                        if (candidate == null) {
                            return Observable.just("");
                        }
                        // The download only starts inside flatMap, after the search has emitted;
                        // any error it raises reaches the subscriber's error path.
                        return kuGouApiService.getRawLyric(candidate.id, candidate.accesskey)
                                .map(new Func1<KuGouRawLyric, String>() {
                                    @Override
                                    public String call(KuGouRawLyric rawLyric) {
                                        return decodeLyric(rawLyric);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * A candidate whose song name is the title wins over one that only matched the keyword; among
     * equals the one closest to the duration wins, the first when the duration is unknown (<= 0).
     */
    static KuGouSearchLyricResult.Candidates pickCandidate(List<KuGouSearchLyricResult.Candidates> candidates,
                                                           String title, long durationMs) {
        // Each candidate is compared with the best so far, and the first one always becomes best.
        KuGouSearchLyricResult.Candidates best = null;
        boolean bestNamed = false;
        for (KuGouSearchLyricResult.Candidates candidate : candidates) {
            // Case and surrounding spaces are ignored, so a song " hello " matches the title
            // "Hello".
            boolean named = title != null && candidate.song != null
                    && candidate.song.trim().equalsIgnoreCase(title.trim());
            // Example for title "Hello" and 200000: A, named at 190000, becomes best. B, named at
            // 199000, is closer (1000 < 10000) and replaces it. C, unnamed at 200000, cannot
            // replace a named best. Ties keep the earlier candidate, because the distance test is
            // strict.
            if (best == null || (named && !bestNamed)
                    || (named == bestNamed && durationMs > 0
                    && Math.abs(candidate.duration - durationMs) < Math.abs(best.duration - durationMs))) {
                best = candidate;
                bestNamed = named;
            }
        }
        // Null only when the list is empty.
        return best;
    }

    /**
     * The LRC text of a download: its base64 content decoded in its charset (UTF-8 when the
     * charset is missing or unknown), "" when there is no content.
     */
    static String decodeLyric(KuGouRawLyric rawLyric) {
        // No content gives "", which subscribers of getLyric see the same as no match.
        if (rawLyric == null || rawLyric.content == null) {
            return "";
        }
        Charset charset = Charset.forName("UTF-8");
        try {
            // Charset.isSupported throws IllegalCharsetNameException, an IllegalArgumentException,
            // for an illegal name, and the catch absorbs it. A legal but unsupported name returns
            // false and keeps UTF-8.
            if (rawLyric.charset != null && Charset.isSupported(rawLyric.charset)) {
                charset = Charset.forName(rawLyric.charset);
            }
        } catch (IllegalArgumentException e) {
            // an illegal charset name keeps UTF-8
        }
        // Base64.decode throws IllegalArgumentException on malformed input; inside getLyric that
        // becomes an error of the Observable.
        return new String(Base64.decode(rawLyric.content, Base64.DEFAULT), charset);
    }
}
