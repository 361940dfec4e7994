// Stand-in for ExoPlayer's MediaSessionConnector (its extension is not served at 2.14.2), written for this build.
// The app only implements PlaybackPreparer, so this holds the interfaces and the MediaSessionCompat they belong to.
package com.google.android.exoplayer2.ext.mediasession;

import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;

/**
 * Only holds the session and never connects a player, so no player state or commands reach the
 * MediaSessionCompat, unlike ExoPlayer's connector.
 */
public final class MediaSessionConnector {

    public interface CommandReceiver {
        boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command, Bundle extras, ResultReceiver cb);
    }

    public interface PlaybackPreparer extends CommandReceiver {
        long getSupportedPrepareActions();

        void onPrepare(boolean playWhenReady);

        void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras);

        void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras);

        void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras);
    }

    public final MediaSessionCompat mediaSession;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }
}
