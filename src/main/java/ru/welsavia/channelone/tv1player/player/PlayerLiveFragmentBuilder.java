/*
 * Gathers player options as key/value entries in one Android Bundle and passes that Bundle to
 * ValvoroTVPlayerFragment.createNewInstance when getResult is called. Each setter writes under its
 * own fixed key, so calling a setter twice keeps only the last value. newBuilder swaps in an empty
 * Bundle and drops every earlier setting.
 */
package ru.welsavia.channelone.tv1player.player;

import android.os.Bundle;

public class PlayerLiveFragmentBuilder {
    /**
     * Shared by all setters; protected, so a subclass can read or replace it. The constructor and
     * newBuilder always assign a new Bundle here.
     */
    protected Bundle bundle;

    public PlayerLiveFragmentBuilder() {
        bundle = new Bundle();
    }

    /**
     * Starts over with an empty Bundle, so no key set before this call reaches the next getResult.
     */
    public void newBuilder() {
        bundle = new Bundle();
    }

    /**
     * Stored under arg_close_activity_when_negative; the parameter name follows that key, not the
     * method name.
     */
    public void setCloseFragmentWhenExitPressed(boolean closeActivityWhenNegative) {
        bundle.putBoolean("arg_close_activity_when_negative", closeActivityWhenNegative);
    }

    public void setIsTvPlayer(boolean isTv) {
        bundle.putBoolean("arg_is_tv", isTv);
    }

    public void setBackgroundColor(int backgroundColor) {
        bundle.putInt("arg_background_color", backgroundColor);
    }

    public void setCdnDomain(String cdnDomain) {
        bundle.putString("cdn_domain", cdnDomain);
    }

    public void isValvoroLogoVisible(boolean isLogoVisible) {
        bundle.putBoolean("is_logo_visible", isLogoVisible);
    }

    public void isProgressBarVisible(boolean isProgressBarVisible) {
        bundle.putBoolean("is_progress_bar_visible", isProgressBarVisible);
    }

    public void isPlayingInBackground(boolean isPlayingInBackground) {
        bundle.putBoolean("is_playing_in_background", isPlayingInBackground);
    }

    public void isProgramTitleVisible(boolean isProgramTitleVisible) {
        bundle.putBoolean("is_program_title_visible", isProgramTitleVisible);
    }

    /**
     * Passes the current Bundle to the fragment factory; two calls without newBuilder in between
     * pass the same Bundle object.
     */
    public ValvoroTVPlayerFragment getResult() {
        return ValvoroTVPlayerFragment.createNewInstance(bundle);
    }

    public void buildWithRemoteConfig(String remoteConfigUrl) {
        bundle.putString("arg_remote_config_url", remoteConfigUrl);
    }

    /**
     * The Integer is unboxed for putInt, so a null argument throws NullPointerException; the
     * bundle null check does not cover that.
     */
    public void addCustomControlsResource(Integer controlsResId) {
        if (bundle != null) {
            bundle.putInt("arg_res_live_stream_controls", controlsResId);
        }
    }

    public void setTimezone(String timezone) {
        if (bundle != null) {
            bundle.putString("arg_timezone", timezone);
        }
    }

    public void playAfterInit(boolean isPlayAfterInit) {
        if(bundle != null){
            bundle.putBoolean("is_play_after_init",isPlayAfterInit);
        }
    }

    public void setInitialBitrate(int initialBitrate) {
        if (bundle != null) {
            bundle.putInt("initial_bitrate", initialBitrate);
        }
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null argument throws NullPointerException.
     */
    public void isSoftwareAdRender(Boolean isSoftwareAdRender) {
        if (bundle != null) {
            bundle.putBoolean("is_software_ad_render", isSoftwareAdRender);
        }
    }

    public void setIsTunnelingEnabled(Boolean isTunnelingEnabled) {
        if (bundle != null) {
            bundle.putBoolean("is_tunneling_enabled", isTunnelingEnabled);
        }
    }
    public void setVlight(String accessToken) {
        if (bundle != null) {
            bundle.putString("access_token", accessToken);
        }
    }

    public void setGaid(String googleAdId) {
        if (bundle != null) {
            bundle.putString("google_ad_id", googleAdId);
        }
    }
}
