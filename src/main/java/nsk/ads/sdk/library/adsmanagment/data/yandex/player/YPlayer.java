/*
 * Plays Yandex instream ads through an ExoPlayer-based ad player and reports their lifecycle to
 * one YandexInstreamListener and to the tracker. The constructor takes the container's views,
 * createYandexAdPlayer must run before prepareViedeoAd, and playAd starts playback only after the
 * ad player has reported onAdPrepared. YPlayer also serves as the content VideoPlayer handed to
 * InstreamAdBinder, with fixed content values. Callbacks from the ad player and from the binder
 * end in hideView and closeAd(int), which turns a result code into one listener call and destroys
 * the ad player.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.player;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.PlayerView;
import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdBinder;
import com.yandex.mobile.ads.instream.InstreamAdListener;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.instream.player.content.VideoPlayer;
import com.yandex.mobile.ads.instream.player.content.VideoPlayerListener;

import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexInstreamView;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public class YPlayer implements VideoPlayer {
    private InstreamAdBinder instreamAdBinder;
    /**
     * Only onAdPrepared sets this to true; onAdSourceError and each new prepareViedeoAd clear it,
     * and playAd refuses to play while it is false.
     */
    private boolean isPrepared;
    private YandexInstreamListener yandexInstreamListener;
    private InstreamAdView instreamAdView;
    private View instreamMainView;
    private PlayerView playerView;
    private YandexExoPlayer yandexExoPlayer;
    private VideoPlayerListener videoPlayerListener;
    /**
     * Set by onAdCompleted and read when the binder reports the end of the ad, to choose between
     * AD_COMPLETED and AD_SKIPPED.
     */
    private boolean adCompleted = false;
    private Context context;

    /**
     * Receives events from YandexExoPlayer; most of them notify the listener when one is set and
     * send a matching tracker event.
     */
    private final YandexExoPlayer.AdPlayerCallback adPlayerCallback = new YandexExoPlayer.AdPlayerCallback() {
        @Override
        public void onVideoPaused() {
            // A pause counts as an ad click only while clickPending is set; the flag is reset so one
            // click is reported once.
            if(clickPending) {
                clickPending = false;
                NskConfiguration.sendEvent(TrackerEnum.ADVERT_CLICK, null);
            }
        }

        @Override
        public void onAdSkipped() {
            hideView();
            // closeAd notifies the listener and destroys the ad player before the skip event is
            // sent.
            closeAd(AD_SKIPPED);
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_AD_BLOCK_SKIP, null);

        }

        @Override
        public void onAdSourceError() {
            isPrepared = false;
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdSourceError();
            }
            NskConfiguration.sendEvent(TrackerEnum.ERROR, null);
        }

        @Override
        public void onAdPrepared() {
            isPrepared = true;
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdPrepared();
            }
        }

        @Override
        public void onAdCompleted() {
            // Set before the binder's completion callback can run, so that callback reports
            // AD_COMPLETED rather than AD_SKIPPED.
            adCompleted = true;
            if(instreamAdView != null) {
                hideView();
            }
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdCompleted();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_END, null);
        }

        @Override
        public void onAdStarted() {
            yandexInstreamListener.onAdStarted();
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_START, null);
        }

        @Override
        public void dropClick() {
            clickPending = false;
        }

        @Override
        public void onAdFirstQuatile() {
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdFirstQuartile();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_1Q, null);
        }

        @Override
        public void onAdMidQuartile() {
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdMidQuartile();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_2Q, null);
        }

        @Override
        public void onAdThirdQuatile() {
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdThirdQuartile();
            }
            NskConfiguration.sendEvent(TrackerEnum.CLIENT_CREATIVE_3Q, null);
        }
    };
    /**
     * Cleared both by dropClick and by the pause that reports the click.
     */
    private boolean clickPending = false;

    /**
     * Only takes the views out of the container; no ad player exists until createYandexAdPlayer
     * runs.
     */
    public YPlayer(Context context, YandexInstreamView container) {
        this.context = context;
        instreamAdView = container.getInstreamAdView();
        instreamMainView = container.getView();
        playerView = container.getPlayerView();
    }


    public void createYandexAdPlayer() {
        yandexExoPlayer = new YandexExoPlayer(playerView, context);
        yandexExoPlayer.setAdPlayerCallback(adPlayerCallback);
    }


    /**
     * As the content player, YPlayer reports a duration and position of 0 and a volume of 1,
     * whatever the ad player is doing.
     */
    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public long getVideoPosition() {
        return 0;
    }

    @Override
    public float getVolume() {
        return 1;
    }

    @Override
    public void prepareVideo() {
        // Preparation completes at once; if no listener has been set yet, the call has no effect.
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPrepared();
        }
    }

    @Override
    public void pauseVideo() {
        if (yandexExoPlayer != null) {
            yandexExoPlayer.pauseAdVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (yandexExoPlayer != null) {
            yandexExoPlayer.resumeAdVideo();
        }
    }

    public void setYandexInstreamListener(YandexInstreamListener yandexInstreamListener) {
        this.yandexInstreamListener = yandexInstreamListener;
    }

    /**
     * Dereferences yandexExoPlayer without a check, so createYandexAdPlayer must have run first;
     * isPrepared is cleared until the ad player calls onAdPrepared again.
     */
    public void prepareViedeoAd(InstreamAd instreamAd) {
        isPrepared = false;
        yandexExoPlayer.setAdPlayerGetDurationInterface((durationInterface) -> {
            if (yandexInstreamListener != null) {
                yandexInstreamListener.getDurationOnYandexPlayer(durationInterface);
            }
        });
        // YPlayer is passed as the content player, and the ad player renders the ad.
        instreamAdBinder = new InstreamAdBinder(context, instreamAd, yandexExoPlayer,this);
        instreamAdBinder.setInstreamAdListener(new InstreamAdListener() {
            @Override
            public void onInstreamAdPrepared() {
            }

            @Override
            public void onInstreamAdCompleted() {
                hideView();
                // For example, when onAdCompleted ran earlier, adCompleted is true and the
                // listener gets onAdCompleted; if the binder finishes without it, the ad is
                // reported as skipped.
                closeAd(adCompleted ? AD_COMPLETED : AD_SKIPPED);
            }

            @Override
            public void onError(@NonNull String s) {
                hideView();
                closeAd(AD_LOADING_ERROR);
            }
        });
        // Binding attaches the ad to the container's ad view; closeAd() later unbinds it.
        instreamAdBinder.bind(instreamAdView);
    }

    public void playAd() {
        // Both views are made visible before playback starts; if the player is missing or not
        // prepared, they are hidden and the listener gets onAdNotPrepared.
        if(yandexExoPlayer != null && isPrepared) {
            instreamMainView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            yandexExoPlayer.playAdVideo();
        } else {
            hideView();
            if (yandexInstreamListener != null) {
                yandexInstreamListener.onAdNotPrepared();
            }
        }
    }

    public void closeAd() {
        // Uses the binder without a check, so prepareViedeoAd must have run before this.
        instreamAdBinder.unbind();
        hideView();
        closeAd(AD_CLOSED);
    }

    private void hideView() {
        if(instreamMainView != null) {
            instreamMainView.setVisibility(View.GONE);
        }
        if (playerView != null) {
            playerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    /**
     * Result codes for closeAd(int), spaced ten apart.
     */
    public static final int AD_LOADING_ERROR = 0;
    public static final int AD_FIRST_QUARTILE = 10;
    public static final int AD_MID_QUARTILE = 20;
    public static final int AD_THIRD_QUARTILE = 30;
    public static final int AD_COMPLETED = 40;
    public static final int AD_SKIPPED = 50;
    public static final int AD_CLOSED = 60;
    public static final int AD_LOADING_TIMEOUT = 70;
    public static final int AD_CLICKED = 80;
    public static final int AD_LOADING_NO_AD = 90;
    public static final int AD_PLAYING_ERROR = 100;


    private void closeAd(int resultState) {
        // Codes without a case, such as the quartile codes, AD_LOADING_TIMEOUT and
        // AD_LOADING_NO_AD, call no listener method. The handled codes call the listener without a
        // null check, so it must be set.
        switch (resultState) {
            case AD_LOADING_ERROR:
                yandexInstreamListener.onAdLoadingError();
                break;
            case AD_COMPLETED:
                yandexInstreamListener.onAdCompleted();
                break;
            case AD_SKIPPED:
                yandexInstreamListener.onAdSkipped();
                break;
            case AD_CLOSED:
                yandexInstreamListener.onAdClosed();
                break;
            case AD_CLICKED:
                yandexInstreamListener.onAdClicked();
                break;
            case AD_PLAYING_ERROR:
                yandexInstreamListener.onYandexPlayingError();
                break;
        }
        // Runs after any code, handled or not, whenever an ad player exists.
        if (yandexExoPlayer != null) {
            yandexExoPlayer.destroyPlayer();
        }
    }

    public void killPlayer() {
        // closeAd() unbinds, hides the views and reports AD_CLOSED, which already destroys the
        // player; the direct call then destroys it once more.
        closeAd();
        yandexExoPlayer.destroyPlayer();
    }

    /**
     * The last three methods default to doing nothing, so implementers may leave them out.
     */
    public interface YandexInstreamListener {
        void onAdLoadingError();

        void onAdNotPrepared();

        void onAdSkipped();

        void onAdCompleted();

        void onAdClosed();

        void onAdStarted();

        void onAdClicked();

        void onAdFirstQuartile();

        void onAdMidQuartile();

        void onAdThirdQuartile();

        void onYandexPlayingError();

        default void getDurationOnYandexPlayer(long duration) {}

        default void onAdPrepared() {}

        default void onAdSourceError() {}
    }
}
