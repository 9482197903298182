/*
 * Ties one ExoPlayer to lifecycle events through the d callback, which compares each event by
 * identity with the n_2 constants. The owner argument is never read, and any event other than
 * resume, pause or stop leaves the player untouched. The player must also be an
 * app.ui.callbacks.C_2, or the cast inside d throws ClassCastException.
 */
package app.profile;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerLifecycleObserver implements androidx.lifecycle.r_2 {
    public final ExoPlayer player;
    public final boolean playWhenReady;

    public PlayerLifecycleObserver(ExoPlayer exoPlayer, boolean playWhenReady) {
        this.player = exoPlayer;
        this.playWhenReady = playWhenReady;
    }

    // Applies playWhenReady on resume and pauses playback on pause or stop
    @Override
    public final void d(androidx.lifecycle.t_2 owner, androidx.lifecycle.n_2 event) {
        androidx.lifecycle.n_2 resumeEvent = androidx.lifecycle.n_2.ON_RESUME;
        ExoPlayer player = this.player;
        // On resume the player gets back the flag stored at construction, so a player built with
        // false stays paused after a resume.
        if (event == resumeEvent) {
            ((app.ui.callbacks.C_2) player).O(playWhenReady);
        } else if (event == androidx.lifecycle.n_2.ON_PAUSE || event == androidx.lifecycle.n_2.ON_STOP) {
            ((app.ui.callbacks.C_2) player).O(false);
        }
    }
}
