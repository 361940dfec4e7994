// Stand-in for the YouTube Android Player API's base activity (com.google.android.youtube.player), written for this build:
// the API is not on any registry. A plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Gives player views no lifecycle handling, unlike the API's base activity.
 */
public class YouTubeBaseActivity extends Activity {
}
