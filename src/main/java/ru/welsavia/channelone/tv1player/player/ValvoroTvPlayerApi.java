package ru.welsavia.channelone.tv1player.player;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.Date;

import ru.welsavia.channelone.tv1player.entities.Quality;
import ru.welsavia.channelone.tv1player.entities.Subtitle;
import ru.welsavia.channelone.tv1player.player.model.VolumeState;
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener;

/**
 * The live player as its caller drives it, handed over through
 * ValvoroTVPlayerListener.onInitValvoroTVPlayer.
 */
public interface ValvoroTvPlayerApi {
    void pause();

    void resume();

    void stop();

    void setDisplay(StyledPlayerView surface);

    void setVolumeEnabled(boolean isVolumeEnabled);

    void setVolume(float volume);

    float getVolume();

    void seekTo(long positionMs);

    long getCurrentPlaybackPosition();

    int getCurrentWindowIndex();

    VideoPlayer.State getState();

    VideoPlayer.ContentType getContentType();

    Date getCurrentTime();

    long getDuration();

    VolumeState getVolumeState();

    boolean getFullScreenState();

    boolean getSeekState();

    boolean setQuality(Quality quality);

    Quality getQuality();

    boolean enableSubtitles(Subtitle subtitles);

    boolean disableSubtitles();

    String getTitle();

    String getPlayingVideoFormat();

    int getBitrate();

    long getCurrentBandwidth();

    int getTimeFromStartWatching();

    int getSummaryWatchTime();

    int getVideoId();

    void setOnStateChangedListener(VideoPlayer.OnStateChangedListener onStateChangedListener);

    void setOnVolumeChangedListener(VideoPlayer.OnVolumeChangedListener onVolumeChangeListener);

    void setToolbarListener(ValvoroPlayerToolbarListener toolbarListener);

    void setOnBufferingChangedListener(VideoPlayer.OnBufferingChangedListener onBufferingChangeListener);

    void setCallbacksListener(PlayerCallbacks callbackListener);

    void setOnMetadataChangeListener(VideoPlayer.OnMetadataChangeListener onMetadataChangeListener);

    void setOnDurationChangeListener(VideoPlayer.OnDurationChangeListener onDurationChangeListener);

    void setOnErrorListener(VideoPlayer.OnErrorListener onErrorListener);

    void setOnQualityChangeListener(VideoPlayer.OnQualityChangeListener onQualityChangeListener);

    void setOnFetchAvailableQualitiesListener(VideoPlayer.OnFetchAvailableQualitiesListener onFetchAvailableQualitiesListener);

    void setOnCaptionsChangeListener(VideoPlayer.OnSubtitlesChangeListener onCaptionsChangeListener);

    void setOnSubtitlesAvailableListener(VideoPlayer.OnSubtitlesAvailableListener onSubtitlesAvailableListener);

    void setBufferingPlayerListener(BufferingPlayerListener bufferingPlayerListener);

    void onVideoResolutionChangedListener(VideoPlayer.OnVideoResolutionChangedListener listener);

    void setAdEventsListener(AdEventsListener adEventsListener);
}
