package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * What the app's screens do when the user moves between them.
 */
final class NavigationActions {
    /**
     * One instance, shared by every screen for the life of the process.
     */
    private static final InterstitialHelperBase interstitial = new NoAdInterstitial();

    /**
     * Starts the intent once the interstitial is done with.
     */
    static void launch(Activity activity, Intent intent) {
        interstitial.show(new StartActivityRunnable(activity, intent));
    }

    /**
     * Returns to the parent screen that the manifest names, closing this one.
     */
    static boolean onHomeSelected(AppCompatActivity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        // Null when the manifest names no parent; false then lets the caller handle the press.
        if (upIntent == null) {
            return false;
        }
        // CLEAR_TOP drops the screens above an existing parent instead of stacking a new one.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean onAboutSelected(AppCompatActivity activity) {
        // Stays empty if the package lookup fails; the dialog still shows.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The OK button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
