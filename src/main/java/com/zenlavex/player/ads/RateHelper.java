/*
 * Prompts the user to rate the app in the store, starting from the fourth call of
 * showRateIfNeeded, until they rate or cancel once. An open count and a shown flag live in the
 * private "rate" shared preferences. Each check increments the count, and the dialog's listener
 * sets the flag whichever button is pressed. After that the check returns early, so the count
 * stops growing.
 */
package com.zenlavex.player.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.zenlavex.player.dialog.RateDialog;
import com.zenlavex.player.util.ToastUtil;

import java.util.List;

public class RateHelper {

    public static void showRateIfNeeded(Activity activity) {
        if (shouldShowRate(activity)) {
            showRateDialog(activity);
        }
    }

    /**
     * The context must be a FragmentActivity: it is cast to one to show the dialog, and to
     * Activity in onRate.
     */
    public static void showRateDialog(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        RateDialog rateDialog = new RateDialog();
        rateDialog.setListener(new RateDialog.RateDialogListener() {
            @Override
            public void onRate() {
                if (editor != null) {
                    // Set before leaving for the store, so the prompt never returns, even if the
                    // store can't be opened.
                    editor.putBoolean("showed", true);
                    editor.commit();
                }
                final String appPackageName = context.getPackageName();
                Uri uri = Uri.parse(String.format("market://details?id=%s", appPackageName));
                if (canHandleUri((Activity) context, uri)) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format("market://details?id=%s", appPackageName)));
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Pinned to the same store package that canHandleUri checked, so the intent
                    // goes straight to the store instead of offering a chooser.
                    goToMarket.setPackage("com.android.vending");
                    context.startActivity(goToMarket);
                } else {
                    ToastUtil.show("Can't find google play store!");
                }
            }

            @Override
            public void onCancel() {
                if (editor != null) {
                    editor.putBoolean("showed", true);
                    editor.commit();
                }
            }
        });
        rateDialog.showSafely(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Checks if the store app (com.android.vending), the package the callers pin their intents
     * to, can handle the specified uri.
     *
     * @param uri The uri
     * @return true if the store app is installed and can handle the specified uri.
     */
    public static boolean canHandleUri(Activity activity, Uri uri) {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
        storeIntent.setPackage("com.android.vending");
        List<ResolveInfo> storeActivities = activity.getPackageManager().queryIntentActivities(storeIntent, 0);
        return storeActivities.size() > 0;
    }

    /**
     * Counts this call before deciding. Example: a stored 3 becomes 4, commit writes it
     * synchronously, and 4 >= 4 shows the dialog. Every later call also returns true until showed
     * is set.
     */
    private static boolean shouldShowRate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        boolean showed = prefs.getBoolean("showed", false);
        if (showed) {
            return false;
        }
        long count = prefs.getLong("open_count", 0);
        SharedPreferences.Editor editor = prefs.edit();
        count++;
        editor.putLong("open_count", count);
        editor.commit();
        return count >= 4;
    }
}
