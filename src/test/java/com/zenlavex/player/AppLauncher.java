/*
 * Starts the app under Robolectric the way the launcher would and records what the first screen
 * looks like. It resolves the package's launch intent, builds and sets up that activity, and then
 * runs the main looper in display-sized steps so the start's delayed work completes. It prints the
 * window's view tree and saves a PNG of it. It then opens the drawer, runs more frames, prints the
 * drawer's subtree and saves a second PNG. The frames, print and screenshot helpers all read the
 * same decor view, so it must already be laid out.
 */
package com.zenlavex.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavex.player.activity.VideoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (mvn test -Prun-app; not a test, the normal run skips it): starts the app on
 * the Robolectric host as Android would (device stand-ins, then MyApplication, then the launcher
 * activity from the package's launch intent), prints the screen's view tree and writes
 * target/screenshots/start.png and, with the drawer opened, drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppLauncher {

    /**
     * Output paths are resolved against the basedir property, or against the working directory
     * when that property is unset.
     */
    static final File BASE_DIR = new File(System.getProperty("basedir", "."));

    @Test
    public void launch() throws IOException {
        // The launch intent comes from the package manager, so the activity that starts is the one
        // the manifest declares as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start and resume, which gives the decor view a
        // size before frames allocates a bitmap from it.
        VideoMainActivity activity = Robolectric.buildActivity(VideoMainActivity.class, launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        // lets the start's work and the foreground ad (load, overlay, show, dismiss) finish
        frames(decor, 2000);
        System.out.println("== " + activity.getClass().getName() + " view tree");
        print(decor, 0);
        File dir = new File(BASE_DIR, "target/screenshots");
        screenshot(decor, new File(dir, "start.png"));

        // the title bar's menu button opens the drawer
        activity.findViewById(R.id.iv_menu).performClick();
        // 1000 ms gives 63 steps of 16 ms, so the looper runs 1008 ms.
        frames(decor, 1000);
        System.out.println("== drawer opened");
        print(activity.findViewById(R.id.video_drawer), 0);
        screenshot(decor, new File(dir, "drawer.png"));
    }

    /** Runs the main thread for ms milliseconds, drawing the screen each 16 ms as a display would. */
    static void frames(View decor, int ms) {
        // The decor must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Each pass advances the clock by 16 ms and then draws, so animations and posted work run
        // as they would against a display. With 2000 ms the loop makes 125 passes, covering t = 0
        // through 1984.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /**
     * Prints one line per view, indented two spaces per depth: class name, id, visibility, the
     * bounds relative to the parent, and any text. It then recurses into children.
     */
    static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made in code have no resource entry name, so the lookup throws and the raw
                // number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children of a gone group are skipped because they take up no space on screen.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    static void screenshot(View view, File file) throws IOException {
        // The screenshots folder may not exist on a fresh build, so it is created first.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
