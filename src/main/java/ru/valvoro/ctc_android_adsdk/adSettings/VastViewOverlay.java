package ru.valvoro.ctc_android_adsdk.adSettings;

import android.view.View;

/**
 * The controls drawn over a VAST video ad. The SDK tells it what to show; it reports the user's
 * choices to the action listener. A host app may supply its own through the overlay producer.
 */
public interface VastViewOverlay {
    View getView();

    void setActionListener(VastViewOverlayListener listener);

    void isLoading(boolean isLoading);

    void canGoto(boolean canGoto);

    void canSkip(boolean canSkip);

    void canClose(boolean canClose);

    void isInteractive(boolean isInteractive);

    void isPlaying(boolean isPlaying);

    void adTitleText(String titleText);

    void adLinkText(String linkText);

    void updateCounter(double current, double total);

    void setTuneMenu(boolean show, String token, String advertiserInfo);
}
