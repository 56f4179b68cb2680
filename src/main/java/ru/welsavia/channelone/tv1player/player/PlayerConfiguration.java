package ru.welsavia.channelone.tv1player.player;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.welsavia.channelone.tv1player.R;
import ru.welsavia.channelone.tv1player.ad.AdsPriority;
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream;
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour;
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig;
import ru.welsavia.channelone.tv1player.api.entries.SocdemEntry;
import ru.welsavia.channelone.tv1player.api.entries.VideoPlayerConfigurationModel;
import ru.welsavia.channelone.tv1player.api.model.Orbit;
import ru.welsavia.channelone.tv1player.api.model.Socdem;
import ru.welsavia.channelone.tv1player.api.model.SrcOrder;
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration;

/**
 * Everything that configures the player: what its caller set in the fragment's arguments and what
 * the remote config says once it is loaded (until then the config's values are their defaults).
 */
public class PlayerConfiguration {

    public enum ConfigurationState {
        IN_PROGRESS,
        COMPLETE
    }

    private static final int DEFAULT_PLAYER_TIMEOUT_MS = 8000;

    private RemoteConfig remoteConfig;
    private ConfigurationState configurationState = ConfigurationState.IN_PROGRESS;

    private boolean isTv;
    private int resLiveStreamControls = R.layout.layout_live_stream_controls;
    private boolean closeActivityWhenNegative = true;
    private String clientSelectedTimezone;
    private int backgroundColor = Color.BLACK;
    private String customCdnDomain;
    private boolean logoVisible = true;
    private boolean progressBarVisible = true;
    private boolean playAfterInit = true;
    private boolean playingInBackground;
    private int initialBitrate = Integer.MAX_VALUE;
    private boolean programTitleVisible = true;
    private String googleAdId;

    public static PlayerConfiguration createConfiguration() {
        return new PlayerConfiguration();
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        configurationState = ConfigurationState.COMPLETE;
    }

    public ConfigurationState getConfigurationState() {
        return configurationState;
    }

    // ---- set by the caller

    public void isTv(boolean isTv) {
        this.isTv = isTv;
    }

    public boolean isTvPlayer() {
        return isTv;
    }

    public int getResLiveStreamControls() {
        return resLiveStreamControls;
    }

    public void setResLiveStreamControls(int resLiveStreamControls) {
        this.resLiveStreamControls = resLiveStreamControls;
    }

    public boolean isCloseActivityWhenNegative() {
        return closeActivityWhenNegative;
    }

    public void setCloseActivityWhenNegative(boolean closeActivityWhenNegative) {
        this.closeActivityWhenNegative = closeActivityWhenNegative;
    }

    public String getClientSelectedTimezone() {
        return clientSelectedTimezone;
    }

    public void setClientSelectedTimezone(String clientSelectedTimezone) {
        this.clientSelectedTimezone = clientSelectedTimezone;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getCustomCdnDomain() {
        return customCdnDomain;
    }

    public void setCustomCdnDomain(String customCdnDomain) {
        this.customCdnDomain = customCdnDomain;
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        this.logoVisible = logoVisible;
    }

    public boolean isProgressBarVisible() {
        return progressBarVisible;
    }

    public void setProgressBarVisible(boolean progressBarVisible) {
        this.progressBarVisible = progressBarVisible;
    }

    public boolean isPlayAfterInit() {
        return playAfterInit;
    }

    public void setPlayAfterInit(boolean playAfterInit) {
        this.playAfterInit = playAfterInit;
    }

    public boolean isPlayingInBackground() {
        return playingInBackground;
    }

    public void setPlayingInBackground(boolean playingInBackground) {
        this.playingInBackground = playingInBackground;
    }

    public int getInitialBitrate() {
        return initialBitrate;
    }

    public void setInitialBitrate(int initialBitrate) {
        this.initialBitrate = initialBitrate;
    }

    public boolean isProgramTitleVisible() {
        return programTitleVisible;
    }

    public void setProgramTitleVisible(boolean programTitleVisible) {
        this.programTitleVisible = programTitleVisible;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public void setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId;
    }

    // ---- from the remote config

    private boolean hasConfig() {
        return remoteConfig != null;
    }

    public String getTimezoneApiUrl() {
        return hasConfig() ? remoteConfig.getTimeZoneApiUrl() : null;
    }

    public String getVideoTitle() {
        return hasConfig() ? remoteConfig.getTitle() : null;
    }

    public String getApiUrl() {
        return hasConfig() ? remoteConfig.getApiUrl() : null;
    }

    public String getApiV2Url() {
        return hasConfig() ? remoteConfig.getApiV2Url() : null;
    }

    public List<String> getApiUrls() {
        return hasConfig() && remoteConfig.getApiUrls() != null ? remoteConfig.getApiUrls() : Collections.emptyList();
    }

    public String getHlsSessionUrl() {
        return hasConfig() ? remoteConfig.getHlsSessionUrl() : null;
    }

    public List<String> getHlsSessionUrls() {
        return hasConfig() && remoteConfig.getHlsSessionUrls() != null ? remoteConfig.getHlsSessionUrls() : Collections.emptyList();
    }

    public String getTvisServerUrl() {
        return hasConfig() ? remoteConfig.getTvisServerUrl() : null;
    }

    public int getTvisDisplayAtMaxGapSec() {
        return hasConfig() && remoteConfig.getTvisDisplayAtMaxGapSec() != null ? remoteConfig.getTvisDisplayAtMaxGapSec() : 0;
    }

    public int getPauseRollDelay() {
        return hasConfig() ? remoteConfig.getPauseRollDelay() : 0;
    }

    public String getApiSecureUrl() {
        return hasConfig() ? remoteConfig.getApiSecureUrl() : null;
    }

    public boolean isUsingAdInjections() {
        return hasConfig() && remoteConfig.isUsingAdInjections();
    }

    public String getAdInjectionScheduleUrl() {
        return hasConfig() ? remoteConfig.getAdInjectionScheduleUrl() : null;
    }

    public List<Orbit> getOrbits() {
        return hasConfig() ? remoteConfig.getOrbits() : Collections.emptyList();
    }

    public int getScheduleRefreshPeriod() {
        return hasConfig() ? remoteConfig.getScheduleRefreshPeriod() : 0;
    }

    public int getConnectTimeout() {
        return hasConfig() ? remoteConfig.getConnectTimeout() : 0;
    }

    public int getReadTimeout() {
        return hasConfig() ? remoteConfig.getReadTimeout() : 0;
    }

    public boolean isAdSendCookies() {
        return hasConfig() && remoteConfig.isAdSendCookies();
    }

    public String getAdfoxGetIdUrl() {
        return hasConfig() ? remoteConfig.getAdfoxGetIdUrl() : null;
    }

    public String getUserAgent() {
        return hasConfig() && remoteConfig.getUserAgent() != null ? remoteConfig.getUserAgent() : "";
    }

    public SrcOrder getSrcOrder() {
        return hasConfig()
                ? remoteConfig.getSrcOrder()
                : new SrcOrder(Collections.emptyList(), SrcOrder.Companion.defaultSourceOrder());
    }

    public int getOneUrlMaxTries() {
        return hasConfig() ? remoteConfig.getMaxTriesForOneUrl() : 1;
    }

    public String getRestrictionsApiUrl() {
        return hasConfig() ? remoteConfig.getRestrictionsApiUrl() : "";
    }

    public String getRestrictionsReplacementUrl() {
        return hasConfig() ? remoteConfig.getRestrictionsReplacementUrl() : "";
    }

    public long getRestrictionsRefreshPeriod() {
        return hasConfig() ? remoteConfig.getRestrictionsRefreshPeriod() : 60_000L;
    }

    public Integer getMinBufferSec() {
        return hasConfig() ? remoteConfig.getMinBufferSec() : null;
    }

    public Integer getMaxBufferSec() {
        return hasConfig() ? remoteConfig.getMaxBufferSec() : null;
    }

    public Integer getBufferForPlaybackSec() {
        return hasConfig() ? remoteConfig.getBufferForPlayback() : null;
    }

    public String getEpgUrl() {
        return hasConfig() ? remoteConfig.getEpgUrl() : "";
    }

    public boolean isEnableTnsHeartbeatDuringAds() {
        return hasConfig() && remoteConfig.isEnableTnsHeartbeatDuringAds();
    }

    public String getDefaultTimezone() {
        return hasConfig() ? remoteConfig.getDefaultTimezone() : null;
    }

    /**
     * Milliseconds after an ad slot during which no midroll starts.
     */
    public long getMidrollOnStartTimeout() {
        return (hasConfig() ? remoteConfig.getMidRollOnStartTimeoutSec() : 30) * 1000L;
    }

    public int getAdPrerollsTimeoutSec() {
        return hasConfig() ? remoteConfig.getAdPrerollsTimeoutSec() : 0;
    }

    public Integer getMaxPrerollLengthSec() {
        return hasConfig() ? remoteConfig.getMaxPrerollLengthSec() : null;
    }

    public Long getMaxAdLengthMsec() {
        return hasConfig() && remoteConfig.getMaxAdLengthSec() != null ? remoteConfig.getMaxAdLengthSec() * 1000L : null;
    }

    public AdvertStream getAdvertStream() {
        return hasConfig() ? remoteConfig.getAdvertStream() : null;
    }

    public ValvoroTeleportConfiguration getValvoroTeleportConfiguration() {
        return hasConfig() && remoteConfig.getTeleportConfigEntry() != null
                ? new ValvoroTeleportConfiguration(remoteConfig.getTeleportConfigEntry().getApiKey(),
                        remoteConfig.getTeleportConfigEntry().getScriptUrl())
                : null;
    }

    public boolean isMidrollSkipDisabled() {
        return hasConfig() && remoteConfig.isMidrollSkipDisabled();
    }

    public MidrollSlotDurationBehaviour getMidrollSlotDurationBehaviour() {
        return hasConfig() ? remoteConfig.getMidrollSlotDurationBehaviour() : null;
    }

    public Integer getErrorIfNoFirstPlayOrAdAfterMsec() {
        return hasConfig() ? remoteConfig.getErrorIfNoFirstPlayOrAdAfterMsec() : null;
    }

    public String getMessageIfNoFirstPlayOrAdText() {
        return hasConfig() ? remoteConfig.getMessageIfNoFirstPlayOrAdText() : null;
    }

    public boolean isAdGoToWarningEnabled() {
        return !hasConfig() || remoteConfig.isAdGoToWarningEnabled();
    }

    public boolean getAbilityToChangeTargetRegionInPartnerApp() {
        return hasConfig() && remoteConfig.getAbilityToChangeTargetRegionInPartnerApp();
    }

    public long getEpgApiRequestRepeatSec() {
        return hasConfig() ? remoteConfig.getEpgApiRequestRepeatSec() : 5 * 60 * 1000L;
    }

    public long getEpgRefreshRepeatSec() {
        return hasConfig() ? remoteConfig.getEpgRefreshRepeatSec() : 10 * 1000L;
    }

    public String getEpgId() {
        return hasConfig() ? remoteConfig.getMasterEpgId() : "";
    }

    public boolean getUseTvisModule() {
        return !hasConfig() || remoteConfig.getUseTvisModule();
    }

    public int getAdLoadOnQuartile() {
        return hasConfig() ? remoteConfig.getAdLoadOnQuartile() : 3;
    }

    public boolean isForcedCappingEnabled() {
        return hasConfig() && remoteConfig.isForcedCappingEnabled();
    }

    public Integer getForcedCappingMaxBitrateKbps() {
        return hasConfig() ? remoteConfig.getForcedCappingMaxBitrateKbps() : null;
    }

    public String getForcedCappingConfigUrl() {
        return hasConfig() ? remoteConfig.getForcedCappingConfigUrl() : null;
    }

    public long getForcedCappingConfigLoadAfterPlayerStartMsec() {
        return hasConfig() ? remoteConfig.getForcedCappingConfigLoadAfterPlayerStartMsec() : 30_000L;
    }

    public long getForcedCappingConfigReloadAfterMsec() {
        return hasConfig() ? remoteConfig.getForcedCappingConfigReloadAfterMsec() : 300_000L;
    }

    public boolean isAestheteCappingEnabled() {
        return hasConfig() && remoteConfig.isAestheteCappingEnabled();
    }

    public Integer getAestheteCappingMaxBitrateKbps() {
        return hasConfig() ? remoteConfig.getAestheteCappingMaxBitrateKbps() : null;
    }

    /**
     * Capping by the view's size is on unless the config turns it off.
     */
    public boolean isAutoCappingEnabled() {
        return !hasConfig() || remoteConfig.getAutoCappingEnabled() != Boolean.FALSE;
    }

    public int getPreloadMidrollIntervalSec() {
        return hasConfig() ? remoteConfig.getPreloadMidrollIntervalSec() : 3;
    }

    public int getPrerollsIntervalSec() {
        return hasConfig() && remoteConfig.getPrerollsIntervalSec() != null ? remoteConfig.getPrerollsIntervalSec() : 0;
    }

    public List<String> getAllowedCountries() {
        return hasConfig() ? remoteConfig.getAllowedCountries() : Collections.emptyList();
    }

    public List<String> getForbiddenCountries() {
        return hasConfig() ? remoteConfig.getForbiddenCountries() : Collections.emptyList();
    }

    public String getGeoRestrictionsReplacementMimeType() {
        return hasConfig() ? remoteConfig.getGeoRestrictionsReplacementMimeType() : "video/mp4";
    }

    public String getGeoRestrictionsReplacementUrl() {
        return hasConfig() ? remoteConfig.getGeoRestrictionsReplacementUrl() : null;
    }

    public boolean isUseMultiVast() {
        return hasConfig() && remoteConfig.isUseMultiVast();
    }

    public String getValvoroSlug() {
        return hasConfig() ? remoteConfig.getValvoroSlug() : "";
    }

    public String getChannelSlug() {
        return hasConfig() ? remoteConfig.getChannelSlug() : "";
    }

    public Socdem getSocdem() {
        SocdemEntry entry = hasConfig() ? remoteConfig.getSocdem() : null;
        if (entry == null) {
            return new Socdem(null, null, Collections.emptyMap());
        }
        Map<String, String> paramsMap = entry.getParamsMap() != null ? entry.getParamsMap() : Collections.emptyMap();
        return new Socdem(entry.getApiUrl(), entry.getToken(), paramsMap);
    }

    public List<String> getAllowedAdvertDomains() {
        return hasConfig() ? remoteConfig.getAllowedAdvertDomains() : Collections.emptyList();
    }

    public int getPlayerConnectTimeoutMs() {
        VideoPlayerConfigurationModel model = hasConfig() ? remoteConfig.getVideoPlayerConfiguration() : null;
        return model != null ? model.getPlayerConnectTimeoutMs() : DEFAULT_PLAYER_TIMEOUT_MS;
    }

    public int getPlayerReadTimeoutMs() {
        VideoPlayerConfigurationModel model = hasConfig() ? remoteConfig.getVideoPlayerConfiguration() : null;
        return model != null ? model.getPlayerReadTimeoutMs() : DEFAULT_PLAYER_TIMEOUT_MS;
    }

    public Integer getVastWrapperLimit() {
        return hasConfig() ? remoteConfig.getVastWrapperLimit() : null;
    }

    public AdsPriority getAdsPriority() {
        return AdsPriority.Companion.getAdsPriority(hasConfig() ? remoteConfig.getAdsPriority() : "");
    }
}
