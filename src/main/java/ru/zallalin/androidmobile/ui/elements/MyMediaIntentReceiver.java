/*
 * MediaIntentReceiver subclass for Cast notification and media-button intents. Skip, seek and
 * media-button actions go to the parent unchanged, while toggle-playback and unrecognised actions
 * are consumed without doing anything.
 */
package ru.zallalin.androidmobile.ui.elements;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

public class MyMediaIntentReceiver extends MediaIntentReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * The body is empty, so a play/pause intent reaching this receiver leaves the current
     * session's playback state as it was.
     */
    @Override
    protected void onReceiveActionTogglePlayback(Session currentSession) {

    }

    @Override
    protected void onReceiveActionSkipNext(Session currentSession) {
        super.onReceiveActionSkipNext(currentSession);
    }

    @Override
    protected void onReceiveActionSkipPrev(Session currentSession) {
        super.onReceiveActionSkipPrev(currentSession);
    }

    @Override
    protected void onReceiveActionForward(Session currentSession, long forwardDurationMs) {
        super.onReceiveActionForward(currentSession, forwardDurationMs);
    }

    @Override
    protected void onReceiveActionRewind(Session currentSession, long rewindDurationMs) {
        super.onReceiveActionRewind(currentSession, rewindDurationMs);
    }

    /**
     * Actions the parent does not recognise land here and are dropped.
     */
    @Override
    protected void onReceiveOtherAction(String action, Intent intent) {

    }

    @Override
    protected void onReceiveActionMediaButton(Session currentSession, Intent intent) {
        super.onReceiveActionMediaButton(currentSession, intent);
    }
}
