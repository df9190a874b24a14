/*
 * Replaces the default handler for uncaught exceptions. init must run first: it stores the context
 * that collectDeviceInfo needs and installs this object as the process-wide handler, keeping the
 * previous one. On a crash, uncaughtException calls handleCrash, which fills the shared deviceInfo
 * and sends the formatted cause chain to Logger. The process then ends. getInstance returns the
 * one shared object, which keeps its state between calls.
 */
package com.zenlavex.player.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.zenlavex.player.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Process-wide uncaught-exception handler. It collects device info, logs the full cause chain,
 * waits 3 s, then kills the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Filled by collectDeviceInfo with the version name and code and with each readable Build
     * field, all as strings. Repeated collection overwrites entries with the same key.
     */
    private Properties deviceInfo = new Properties();
    private String crashDir = null;
    private String fileName = null;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public synchronized static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Returns true on every path, including a null crash, so uncaughtException always takes the
     * sleep-and-kill branch. Errors while collecting or logging are caught, so they cannot stop
     * the shutdown.
     */
    private boolean handleCrash(final Throwable crash) {
        if (crash == null) {
            return true;
        }
        // Starts a separate thread that prepares a Looper and loops on it with no exit. The
        // process kill is what ends it.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        try {
            collectDeviceInfo(context);
            Logger.log("crashHandler crashInfo:" + getStackTraceString(crash));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * printStackTrace already prints the "Caused by" sections. For A caused by B, the result is
     * A's trace with B nested, then B's own trace, then a tab and A's message.
     */
    private String getStackTraceString(Throwable e) {
        Throwable cause = e;
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktraceAsString = result.toString();
        stacktraceAsString += "\t" + e.getMessage();
        printWriter.close();
        return stacktraceAsString;
    }

    /**
     * Gives the stored context that collectDeviceInfo uses and keeps the earlier default handler.
     * The name and directory built here are computed once per call, and the directory stays null
     * when external storage is not mounted.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        long timestamp = System.currentTimeMillis();
        fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".cr";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            crashDir = Environment.getExternalStorageDirectory().getPath() + "/leface/crash/";
        }
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "not set" : pi.versionName;
                String versionCode = "" + pi.versionCode;
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("CrashHandler", "Error while collect package info" + e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Static fields are read with a null receiver. A null value fails in toString, and
                // that failure is logged and the field skipped, like any other field that cannot
                // be read.
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Logger.log("CrashHandler", "Error while collect crash info" + e);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            Logger.log("ccx", "uncaughtException");
            // The throwable is wrapped and thrown only to land in the catch below, which prints
            // the wrapper's trace and goes on with crash handling.
            throw new Exception(ex);
        } catch (Exception e) {
            e.printStackTrace();
            if (!handleCrash(ex) && defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                try {
                    // Blocks the crashing thread for 3000 ms before the kill. An interrupt only
                    // shortens the wait.
                    Thread.sleep(3000);
                } catch (InterruptedException e1) {
                    Logger.log("CrashHandler", "Error : " + e1.getMessage());
                }
                // System.exit(1) runs only if killProcess returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }
}
