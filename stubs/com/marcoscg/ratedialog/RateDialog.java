/* Replacement for the rate-dialog library (com.marcoscg.ratedialog), which no registry here serves: written from its one caller. */
package com.marcoscg.ratedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once it was launched 7 times or first launched 3 or more days
 * ago, asks the user to rate it: Rate opens the store page, Later counts anew, and Rate or
 * No, thanks stop the prompts.
 */
public final class RateDialog {
    private static final int LAUNCHES = 7;
    private static final long DAYS_MILLIS = 3L * 24 * 60 * 60 * 1000;

    private RateDialog() {
    }

    public static void with(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
        if (prefs.getBoolean("never", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long first = prefs.getLong("first", now);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putLong("first", first).putInt("launches", launches).apply();
        if (launches < LAUNCHES && now - first < DAYS_MILLIS) {
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    prefs.edit().clear().apply();
                    return;
                }
                prefs.edit().putBoolean("never", true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it?")
                .setPositiveButton("Rate", answer)
                .setNeutralButton("Later", answer)
                .setNegativeButton("No, thanks", answer)
                .show();
    }
}
