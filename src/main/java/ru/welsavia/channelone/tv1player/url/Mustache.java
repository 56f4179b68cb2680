package ru.welsavia.channelone.tv1player.url;

import java.util.Locale;

/**
 * Placeholders in the URLs of the remote config ("{{name}}"), resolved before a request is sent:
 * by the API resolver in API URLs, by the tracking resolver in tracking URLs.
 */
public enum Mustache {
    // event and ad data of one tracking request
    EVENT_NAME,
    EVENT_TS,
    EVENT_TS_MSEC,
    ERROR_TITLE,
    ERROR_ID,
    ERROR_ADV,
    INDIVIDUAL_ERROR_CODE,
    API_URL,
    VAST_URL,
    CREATIVE_SRC_URL,
    CREATIVE_SRC_TYPE,
    AD_CREATIVE_BANNER_ID,
    AD_POSITION,
    AD_TRACKING_URL,
    AD_TRACKING_FAILED_HTTP_STATUS,
    AD_TRACKING_FAILED_ERROR_COUNT,
    CREATIVE_FROM_VAST_PARSE_TO_PLAY_MSEC,
    CREATIVE_NUM,
    AD_REQUEST_NUM,
    NO_BANNER,
    ERID,
    IS_AD_POD,
    // time counters
    INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC,
    STREAM_OR_AD_INITIAL_BEFFERING_MSEC,
    BUFFERING_SEC,
    BUFFERING_MSEC,
    BUFFERING_COUNT,
    CONTENT_SEC,
    CLIENT_AD_SEC,
    PAUSE_SEC,
    BLACKOUT_SEC,
    // playback state
    TIMESTAMP,
    TIMESTAMP_MSEC,
    BITRATE,
    IS_FULLSCREEN,
    EPG_ID,
    DRM_SYSTEM,
    HAS_DRM,
    WAS_BLACKOUTED,
    WAS_GEOBLOCKED,
    STREAM_FORMAT,
    CDN_DOMAIN,
    STREAM_PATH,
    STREAM_PATH_PARAMS,
    IS_PIP,
    SUBTITLES_ENABLED,
    SDK_CONFIG_URL,
    MIDROLL_SLOT_START_TS,
    SOCDEM_PARAMS,
    ADV_ID,
    VALVORO_SLUG,
    // current programme
    PROGRAM_ID,
    PROGRAM_TITLE,
    PROJECT_ID,
    SEASON_ID,
    // client and session
    SESSION_ID,
    PR,
    SID,
    SDK_VERSION,
    OS,
    OS_VERSION_MAJOR,
    OS_VERSION_MINOR,
    DEVICE_VENDOR,
    DEVICE_MODEL,
    DEVICE_TYPE,
    TNS_DEVICE_TYPE,
    TIMEZONE_OFFSET,
    USER_ID,
    APPLICATION_ID,
    LPDID,
    EID3,
    IFA_TYPE,
    PAGE_URL,
    EVENT_TYPE,
    CACHE_BUSTING,
    RAND_U32INT,
    INSTANT_RAND_U32INT_UNI;

    private final String mustacheKey = "{{" + name().toLowerCase(Locale.ROOT) + "}}";

    public String getMustacheKey() {
        return mustacheKey;
    }
}
