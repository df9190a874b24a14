/*
 * Hosts the music section: a navigation drawer, a fragment container and a sliding-up panel for
 * the quick controls. onCreate reads the intent action and the theme preference, binds the views,
 * and maps intent actions to Runnables that swap the fragment in fragment_container. It then shows
 * the starting fragment and loads SongControlsFragment into the panel through an AsyncTask. A
 * drawer selection stores a Runnable in pendingAction and runs it 350 ms later through the shared
 * handler. RxBus subscriptions for Track and Message events refresh the drawer header and show or
 * hide the FAB; onDestroy unregisters them and clears the handler.
 */
package com.zenlavex.player.freemusic.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.bumptech.glide.Glide;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.zenlavex.player.R;
import com.zenlavex.player.activity.BaseActivity;
import com.zenlavex.player.activity.SettingActivity;
import com.zenlavex.player.activity.VideoMainActivity;
import com.zenlavex.player.ads.RateHelper;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.PanelSlideListener;
import com.zenlavex.player.freemusic.RxBus;
import com.zenlavex.player.freemusic.callback.MusicCallback;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.ui.fragment.AlbumInfoDetailFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicFoldersFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicMainFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicPlaylistFragment;
import com.zenlavex.player.freemusic.ui.fragment.MusicSearchFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongArtistDetailFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongControlsFragment;
import com.zenlavex.player.freemusic.ui.fragment.SongPlayRankingFragment;
import com.zenlavex.player.freemusic.util.ListenerUtil;
import com.zenlavex.player.freemusic.util.ThemeUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class MusicMainActivity extends BaseActivity implements ATEActivityThemeCustomizer {
    /**
     * Filled by MusicMainActivity_ViewBinding when ButterKnife.bind runs in onCreate, so they are
     * null before that call.
     */
    @BindView(R.id.sliding_layout) SlidingUpPanelLayout panelLayout;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    private FloatingActionButton fab;

    /**
     * Key into navigationActions; it is null when the launching intent has no action, and
     * HashMap.get(null) then returns null, so the library is shown.
     */
    private  String action;
    /**
     * The listener is created at most once; the flag stops onWindowFocusChanged from adding a
     * second one to the panel.
     */
    private PanelSlideListener panelSlideListener;
    private boolean panelListenerAdded = false;

    private TextView titleView;
    private TextView artistView;
    private ImageView albumArtView;

    /**
     * Chooses both the activity style in getActivityTheme and the black or white icon set in
     * updateNavigationIcons.
     */
    private boolean darkTheme;
    /**
     * Delayed drawer actions are posted here, so onDestroy's removeCallbacksAndMessages(null) can
     * drop any that have not fired yet.
     */
    private Handler handler = new Handler();

    /**
     * Maps an intent action string to the Runnable that builds the first fragment; onCreate puts
     * three entries.
     */
    private Map<String, Runnable> navigationActions = new HashMap<>();
    /**
     * The delayed post reads this field when it fires, not when it is posted, so it runs whatever
     * handleNavigationItem stored last.
     */
    private Runnable pendingAction;
    private final MusicCallback listener = new MusicCallback() {
    };

    /**
     * Library view: MusicMainFragment with "navigate_all_song". It is mapped to "navigate_library"
     * and is also the fallback in showInitialFragment.
     */
    private Runnable libraryRunnable = new Runnable() {
        @Override
        public void run() {
            navigationView.getMenu().findItem(R.id.nav_library).setChecked(true);
            final Fragment f = MusicMainFragment.newInstance("navigate_all_song");
            // commitAllowingStateLoss goes through even after state has been saved, where a
            // plain commit() throws; the drawer's delayed post can run then.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitAllowingStateLoss();
        }
    };

    /**
     * Hides the current fragment and then replaces it; replace removes every fragment in the
     * container, so the hidden one goes too and nothing goes on the back stack.
     */
    private Runnable playlistRunnable = new Runnable() {
        @Override
        public void run() {
            navigationView.getMenu().findItem(R.id.nav_playlists).setChecked(true);
            Fragment f = new MusicPlaylistFragment();
            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
            tr.hide(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            tr.replace(R.id.fragment_container, f).commitAllowingStateLoss();
        }
    };

    /**
     * Same transaction as the library view, but the fragment is created with
     * "navigate_playlist_favourate".
     */
    private Runnable favouritesRunnable = new Runnable() {
        @Override
        public void run() {
            navigationView.getMenu().findItem(R.id.nav_favourate).setChecked(true);
            final Fragment f = MusicMainFragment.newInstance("navigate_playlist_favourate");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitAllowingStateLoss();
        }
    };

    /**
     * Same hide-then-replace transaction as the playlists view, with MusicFoldersFragment.
     */
    private Runnable foldersRunnable = new Runnable() {
        @Override
        public void run() {
            navigationView.getMenu().findItem(R.id.nav_folders).setChecked(true);
            Fragment f = new MusicFoldersFragment();
            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
            tr.hide(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            tr.replace(R.id.fragment_container, f).commitAllowingStateLoss();
        }
    };

    /**
     * Unlike the drawer views, search is added on top of the hidden fragment and pushed onto the
     * back stack, so Back pops it and brings that fragment back; plain commit() throws if state is
     * already saved.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            Fragment f = new MusicSearchFragment();
            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
            tr.hide(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            tr.add(R.id.fragment_container, f);
            tr.addToBackStack(null).commit();
        }
    };

    /**
     * Opens SettingActivity and changes no fragment, yet it is still delayed like the other drawer
     * actions.
     */
    private Runnable settingsRunnable = new Runnable() {
        @Override
        public void run() {
            final Intent intent = new Intent(MusicMainActivity.this, SettingActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Used for the "navigate_album" action; it needs intent extras (getExtras() must not be null),
     * and getLong yields 0 when "album_id" is absent.
     */
    private Runnable albumRunnable = new Runnable() {
        @Override
        public void run() {
            Fragment f = AlbumInfoDetailFragment.newInstance(
                    getIntent().getExtras().getLong("album_id"),
                    getIntent().getExtras().getString("album_name"), false, null);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
        }
    };
    /*
    初始化artistRunnable
     */
    private Runnable artistRunnable = new Runnable() {
        @Override
        public void run() {
            // Same as the album view, but it reads "artist_id" and "artist_name" from the extras.
            Fragment f = SongArtistDetailFragment.newInstance(
                    getIntent().getExtras().getLong("artist_id"),
                    getIntent().getExtras().getString("artist_name"), false, null);
            //获得FragmentManager 开启一个事务 替换f
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
        }
    };

    /**
     * Returning true tells NavigationView to show the tapped item as selected.
     */
    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                handleNavigationItem(item);
                return true;
            }
        });
    }

    /**
     * Only the FAB (switchWidget) is handled: it hands VideoMainActivity to openActivityAndFinish;
     * other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.switchWidget:
                openActivityAndFinish(VideoMainActivity.class);
                break;
        }
    }

    /**
     * Clearing pendingAction first means an item with no case leaves it null, so the drawer stays
     * open and nothing is posted.
     */
    private void handleNavigationItem(MenuItem item) {
        pendingAction = null;
        switch(item.getItemId()) {
            case R.id.nav_library:
                pendingAction = libraryRunnable;
                break;

            case R.id.nav_playlists:
                pendingAction = playlistRunnable;
                break;

            case R.id.nav_folders:
                pendingAction = foldersRunnable;
                break;

            case R.id.nav_favourate:
                pendingAction = favouritesRunnable;
                break;

            case R.id.nav_settings:
                pendingAction = settingsRunnable;
                break;
        }
        if (pendingAction != null) {
            // The fragment change waits 350 ms after the drawer starts closing; onDestroy cancels it.
            mDrawerLayout.closeDrawers();
            handler.postDelayed(new Runnable() {
                public void run() {
                    pendingAction.run();
                }
            }, 350);
        }
    }

    /**
     * The FAB background takes the accent color in both themes; the light theme gets black menu
     * icons and a white FAB icon, and the dark theme the reverse.
     */
    private void updateNavigationIcons(NavigationView navigationView) {
        fab.setBackgroundTintList(ColorStateList.valueOf(ThemeUtil.getAccentColor(this)));
        if (!darkTheme) {
            navigationView.getMenu().findItem(R.id.nav_library).setIcon(R.drawable.ic_music_note_black_48dp);
            navigationView.getMenu().findItem(R.id.nav_playlists).setIcon(R.drawable.ic_queue_music_black_48dp);
            navigationView.getMenu().findItem(R.id.nav_folders).setIcon(R.drawable.ic_folder_black_48dp);
            navigationView.getMenu().findItem(R.id.nav_favourate).setIcon(R.drawable.ic_favorite_black_48dp);
            navigationView.getMenu().findItem(R.id.nav_settings).setIcon(R.drawable.ic_settings_black_48dp);
            Drawable tintedIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.mipmap.video_witch));
            DrawableCompat.setTintList(tintedIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            fab.setImageDrawable(tintedIcon);
        } else {
            navigationView.getMenu().findItem(R.id.nav_library).setIcon(R.drawable.ic_music_note_white_48dp);
            navigationView.getMenu().findItem(R.id.nav_playlists).setIcon(R.drawable.ic_queue_music_white_48dp);
            navigationView.getMenu().findItem(R.id.nav_folders).setIcon(R.drawable.ic_folder_white_48dp);
            navigationView.getMenu().findItem(R.id.nav_favourate).setIcon(R.drawable.ic_favorite_white_48dp);
            navigationView.getMenu().findItem(R.id.nav_settings).setIcon(R.drawable.ic_settings_white_48dp);
            Drawable tintedIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.mipmap.video_witch));
            DrawableCompat.setTintList(tintedIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black)));
            fab.setImageDrawable(tintedIcon);
        }
    }

    /**
     * Runs the mapped Runnable for the intent action, or the library view when the action is
     * unmapped; for example ACTION_VIEW is not a key, so it opens the library. The quick controls
     * are then loaded in either case.
     */
    private void showInitialFragment() {
        Runnable r = navigationActions.get(action);
        if (r != null) {
            r.run();
        } else {
            libraryRunnable.run();
        }
        new LoadQuickControlsTask().execute("");
    }

    /**
     * Runs exactly what showInitialFragment runs, so both branches in onCreate end the same way.
     */
    private void showStartupFragment() {
        showInitialFragment();
    }

    /**
     * Shows track details only when both title and artist are non-empty; otherwise it shows the
     * app name, an empty artist and the default art.
     */
    private void updateNowPlayingInfo() {
        String track = MusicPlayer.getTitle();
        String artist = MusicPlayer.getArtist();

        if (!TextUtils.isEmpty(track) && !TextUtils.isEmpty(artist)) {
            titleView.setText(track);
            artistView.setText(artist);
            Drawable defaultArt = getResources().getDrawable(R.drawable.album_default);
            // The default art is darkened with the theme overlay color and passed to Glide as the
            // error image, so a failed load still looks themed.
            defaultArt.setColorFilter(ThemeUtil.getOverlayColor(this), PorterDuff.Mode.DARKEN);

            Glide.with(MusicMainActivity.this)
                .load(ListenerUtil.encodeUrl(MusicPlayer.getAlbumArtUrl()))
                .error(defaultArt)
                .dontAnimate()
                .into(albumArtView);
        } else {
            titleView.setText(R.string.app_name);
            artistView.setText("");
            Drawable defaultArt = getResources().getDrawable(R.drawable.album_default);
            defaultArt.setColorFilter(ThemeUtil.getOverlayColor(this), PorterDuff.Mode.DARKEN);
            albumArtView.setImageDrawable(defaultArt);
        }
    }

    /**
     * These four fragment types count as top-level screens: for them the home button opens the
     * drawer instead of going back.
     */
    private boolean isRootFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (fragment instanceof MusicMainFragment
                || fragment instanceof MusicPlaylistFragment
                || fragment instanceof SongPlayRankingFragment
                || fragment instanceof MusicFoldersFragment);
    }

    /**
     * After each back-stack change it calls onResume on the fragment now in the container; for
     * example, popping the search fragment re-runs onResume on the fragment it had hidden.
     */
    private void registerBackStackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                f.onResume();
            }
        });
    }

    private void subscribePlayerEvents() {
        // Each Track posted on RxBus refreshes the header; the subscription is stored under this
        // activity and dropped by unregister(this) in onDestroy. The header first shows the
        // current state, since the bus hands nothing to a late observer.
        updateNowPlayingInfo();
        // distinctUntilChanged drops a Track that equals the previous one; the empty error handler
        // means an error ends the subscription without any sign.
        Subscription subscription = RxBus.getInstance()
                .observe(Track.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new rx.functions.Action1<Track>() {
                    @Override
                    public void call(Track track) {
                        //update now playing view
                        updateNowPlayingInfo();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        RxBus.getInstance().addSubscription(this, subscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // action and darkTheme are set before super.onCreate, so both are valid if getActivityTheme() is called
        // during it.
        action = getIntent().getAction();
        // Any preference value other than "dark_theme" gives the light theme.
        darkTheme = ThemeUtil.getThemePreference(this).equals("dark_theme");

        super.onCreate(savedInstanceState);

        //SET UP UI
        setContentView(R.layout.activity_music_main);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);

        // Only these three actions choose the first fragment; playlists, folders and favourites
        // are reached only from the drawer.
        navigationActions.put("navigate_library", libraryRunnable);
        navigationActions.put("navigate_album", albumRunnable);
        navigationActions.put("navigate_artist", artistRunnable);

        // The header is inflated at runtime, so its views are looked up on headerView, not on the
        // activity.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header);

        fab = (FloatingActionButton)findViewById(R.id.switchWidget);
        albumArtView = (ImageView)headerView.findViewById(R.id.album_art);
        titleView = (TextView)headerView.findViewById(R.id.song_title);
        artistView = (TextView)headerView.findViewById(R.id.song_artist);

        //SETUP ACTIVITY
        setupNavigation(navigationView);
        // It has to run after fab is assigned, because it tints and sets the FAB icon.
        updateNavigationIcons(navigationView);

        fab.setOnClickListener(this);

        if (ListenerUtil.isPlaybackActive()) {
            showStartupFragment();
        } else {
            showInitialFragment();
        }
        // The listener is registered after the first fragment is shown.
        registerBackStackListener();

        // For ACTION_VIEW the player is reset and fed the path of the intent's data URI 350 ms
        // later; this uses a new Handler, so onDestroy's removeCallbacksAndMessages on the field
        // does not cancel it.
        if (Intent.ACTION_VIEW.equals(action)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MusicPlayer.reset();
                    MusicPlayer.setDataSource(getIntent().getData().getPath());
                    MusicPlayer.play();
                }
            }, 350);
        }

        subscribePlayerEvents();
        // A Message with what > 0 hides the FAB and any other value shows it; for example what = 1
        // hides it, 0 or -1 shows it. The subscription is stored under this activity like the
        // Track one.
        Subscription subscription = RxBus.getInstance()
                .observe(Message.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Message>() {
                    @Override
                    public void call(Message msg) {
                        if (msg.what > 0) {
                            fab.setVisibility(View.GONE);
                        } else {
                            fab.setVisibility(View.VISIBLE);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        RxBus.getInstance().addSubscription(this, subscription);
    }

    /**
     * @see AppCompatActivity#onCreateOptionsMenu(Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the menu is displayed; this method inflates nothing itself.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Drops this activity's RxBus subscriptions, the panel listener's if one was created, and any
     * delayed drawer action still waiting on handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        if (panelSlideListener != null) RxBus.getInstance().unregister(panelSlideListener);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @see Activity#onOptionsItemSelected(MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (panelLayout.getPanelState() == PanelState.EXPANDED) {
                    panelLayout.setPanelState(PanelState.COLLAPSED);
                } else if (isRootFragment()) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                } else {
                    super.onBackPressed();
                }
                ret = true;
                break;

            case R.id.action_search:
                searchRunnable.run();
                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start; RateHelper decides whether a prompt actually appears.
        RateHelper.showRateIfNeeded(this);
    }

    /**
     * Checked on each focus change until a topContainer view is found in the panel; then the slide
     * listener is attached once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!panelListenerAdded ) {
            if(panelLayout.findViewById(R.id.topContainer) != null) {
                panelSlideListener = new PanelSlideListener(panelLayout);
                panelLayout.addPanelSlideListener(panelSlideListener);
                panelListenerAdded = true;
            }
        }
    }

    /**
     * An expanded panel collapses first, so Back only reaches the fragment stack or the activity
     * once the panel is collapsed.
     */
    @Override
    public void onBackPressed() {
        if (panelLayout.getPanelState() == PanelState.EXPANDED) {
            panelLayout.setPanelState(PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads darkTheme, which onCreate sets before super.onCreate, so the value is ready if the
     * theme is asked for then.
     */
    @Override
    public int getActivityTheme() {
        return darkTheme ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    /**
     * Puts the quick controls (SongControlsFragment) into the sliding panel.
     */
    private class LoadQuickControlsTask extends AsyncTask<String, Void, String> {
        /**
         * No work is done here; the task only moves the fragment transaction to onPostExecute on
         * the main thread.
         */
        @Override
        protected String doInBackground(String... params) {
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // A finishing activity gets no fragment; commitAllowingStateLoss lets the commit go
            // through after state has been saved.
            if (isFinishing()) return;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.quickcontrols_container, new SongControlsFragment())
                    .commitAllowingStateLoss();
        }
    }
}
