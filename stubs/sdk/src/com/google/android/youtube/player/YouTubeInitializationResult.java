// Stand-in for the YouTube Android Player API's initialization result (com.google.android.youtube.player), written for this build.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Holds only SERVICE_MISSING, while the API's enum also has SUCCESS and other failures.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /** A plain dialog naming the error; this build has no YouTube service to install or update. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player unavailable: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
