package com.zenlavex.player.freemusic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.app.MyApplication;
import com.zenlavex.player.freemusic.api.model.ArtistInfo;
import com.zenlavex.player.freemusic.api.model.KuGouRawLyric;
import com.zenlavex.player.freemusic.api.model.KuGouSearchLyricResult.Candidates;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.injection.KugouRetrofitFactory;
import com.zenlavex.player.freemusic.injection.LastFmRetrofitFactory;
import com.zenlavex.player.freemusic.injection.NetworkModule;
import com.zenlavex.player.standin.MusicWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rx.observers.TestSubscriber;

/** The app's ApiClient (as MyApplication's component hands it out) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceImplTest {
    private MusicWebServer server;
    private ApiClient api;

    @Before
    public void setUp() {
        HostStandIns.install();
        server = HostStandIns.startWebServer(RuntimeEnvironment.getApplication());
        // Comes from the running app's own component rather than being built here, so the same
        // wiring the app uses is tested.
        api = MyApplication.getInstance().getAppComponent().provideService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lyricsAndArtistInfoComeFromTheServer() throws Exception {
        String lrc = api.getLyric("Morning Light", 180000).toBlocking().single();
        assertTrue(lrc, lrc.contains("[00:08.20]The kettle sings, the street is still"));
        // A title the server has no lyric for yields an empty string rather than an error.
        assertEquals("", api.getLyric("Quiet Road", 180000).toBlocking().single());

        ArtistInfo info = api.getArtistInfo("aurora lane").toBlocking().single();
        assertEquals("Aurora Lane", info.mArtist.mName);
        assertTrue(info.mArtist.mBio.mSummary.startsWith("Aurora Lane is a folk singer"));
        // Artwork entry 2's url is fetched and must be served as a PNG.
        HttpURLConnection image = (HttpURLConnection) new URL(info.mArtist.mArtwork.get(2).mUrl).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, image.getResponseCode());
        assertEquals("image/png", image.getContentType());
        image.disconnect();
        // Last.fm answers an unknown artist with its error body: no artist in the info
        assertNull(api.getArtistInfo("Nobody Known").toBlocking().single().mArtist);
    }

    @Test
    public void theCandidateIsTheTitleThenTheClosestDuration() {
        // The duration sent picks among the server's versions: 200000 ms gets one without "live",
        // 250000 ms gets the harbour-hall live one.
        assertFalse(api.getLyric("Morning Light", 200000).toBlocking().single().contains("live"));
        assertTrue(api.getLyric("Morning Light", 250000).toBlocking().single().contains("(live at the harbour hall)"));

        Candidates live = candidate("Morning Light (Live)", 181000);
        Candidates studio = candidate("Morning Light", 240000);
        Candidates other = candidate(" morning light ", 200000);
        // The title is matched first: live is 0 ms off 181000 but titled otherwise, so studio
        // wins. " morning light " matches after trimming and ignoring case and is 19000 ms off
        // against studio's 59000, so it wins.
        assertSame(studio, MusicServiceImpl.pickCandidate(Arrays.asList(live, studio), "Morning Light", 181000));
        assertSame(other, MusicServiceImpl.pickCandidate(Arrays.asList(live, studio, other), "Morning Light", 181000));
        // an unknown duration keeps the server's order
        assertSame(studio, MusicServiceImpl.pickCandidate(Arrays.asList(live, studio, other), "Morning Light", 0));
    }

    @Test
    public void theLyricIsDecodedInItsCharset() throws Exception {
        String lrc = api.getLyric("Harbor Song", 165000).toBlocking().single();
        assertTrue(lrc, lrc.contains("[00:09.00]Les bateaux rentrent, café au lait"));
        assertTrue(lrc, lrc.contains("[00:17.00]港口的灯 shines across the bay"));

        KuGouRawLyric raw = new KuGouRawLyric();
        // The content is base64 of GBK bytes, decoded back with the named charset.
        raw.charset = "gbk";
        raw.content = Base64.encodeToString("[00:01.00]港口".getBytes("GBK"), Base64.DEFAULT);
        assertEquals("[00:01.00]港口", MusicServiceImpl.decodeLyric(raw));
        // An unknown charset name does not throw: the UTF-8 bytes still decode correctly, and null
        // content gives an empty string.
        raw.charset = "no-such-charset";
        raw.content = Base64.encodeToString("[00:01.00]café".getBytes("UTF-8"), Base64.DEFAULT);
        assertEquals("[00:01.00]café", MusicServiceImpl.decodeLyric(raw));
        raw.content = null;
        assertEquals("", MusicServiceImpl.decodeLyric(raw));
    }

    @Test
    public void aServerThatIsDownReachesOnError() {
        // With the server down both calls must end in onError with an IOException; each waits up
        // to 20 s for its terminal event.
        server.stop();
        TestSubscriber<String> lyric = new TestSubscriber<>();
        api.getLyric("Morning Light", 180000).subscribe(lyric);
        lyric.awaitTerminalEvent(20, TimeUnit.SECONDS);
        lyric.assertError(IOException.class);
        TestSubscriber<ArtistInfo> artist = new TestSubscriber<>();
        api.getArtistInfo("Aurora Lane").subscribe(artist);
        artist.awaitTerminalEvent(20, TimeUnit.SECONDS);
        artist.assertError(IOException.class);
    }

    @Test
    public void theTwoClientsKeepTheirCachesInTwoFolders() {
        NetworkModule module = new NetworkModule(MyApplication.getInstance());
        // callFactory is cast to OkHttpClient to reach its Cache; the two clients must not share a
        // cache directory.
        OkHttpClient lastFm = (OkHttpClient) LastFmRetrofitFactory.create(module).get().callFactory();
        OkHttpClient kugou = (OkHttpClient) KugouRetrofitFactory.create(module).get().callFactory();
        assertNotEquals(lastFm.cache().directory(), kugou.cache().directory());
    }

    private static Candidates candidate(String song, long duration) {
        Candidates candidate = new Candidates();
        candidate.song = song;
        candidate.duration = duration;
        return candidate;
    }
}
