/*
 * Main video screen: it finds the folder fragment declared in its layout, colours the drawer
 * header with the theme colour, and routes drawer clicks. The private folder and directories items
 * go to the fragment's onClick, and the music item starts the music screen.
 */
package com.zenlavex.player.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zenlavex.player.R;
import com.zenlavex.player.fragment.BaseFragment;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;
import com.zenlavex.player.freemusic.util.ThemeUtil;

/**
 * Launcher: the video folders screen (VideoFolderFragment, declared in the layout) with a drawer
 * whose private folder and directories items are handled by the fragment.
 */
public class VideoMainActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private BaseFragment videoFolderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The fragment is declared in the layout, so it already exists after setContentView and is
        // found by id rather than added in code.
        videoFolderFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.video_folder_fragment);
        findViewById(R.id.drawer_header).setBackgroundColor(ThemeUtil.getThemeColor(this));
        findViewById(R.id.private_folder).setOnClickListener(this);
        findViewById(R.id.directories).setOnClickListener(this);
        findViewById(R.id.nav_music).setOnClickListener(this);
    }

    public void openDrawer() {
        // Slides the drawer in from the start edge, the left in left-to-right layouts.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click closes the drawer first, whatever the item; ids not matched below do nothing
        // more.
        drawerLayout.closeDrawers();
        switch (view.getId()) {
            case R.id.private_folder:
            case R.id.directories:
                // The same view is passed on, so the fragment switches on the same ids.
                videoFolderFragment.onClick(view);
                break;
            case R.id.nav_music:
                openActivity(MusicMainActivity.class);
                break;
        }
    }
}
