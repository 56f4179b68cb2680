/*
 * Result of a stream lookup that is either a success carrying playback options, partner contact
 * details and a DRM flag, or a failure carrying only a status code and message. Callers check
 * isCodeSuccess first, since the failure constructor leaves every string but the message null.
 */
package ru.zallalin.androidmobile.models.stream_model;

import android.text.TextUtils;

public class StreamDataAndServerNext {
    private static final int RESPONSE_OK = 200;

    private int responseCode;
    private String responseMessage;
    private String playbackOptionsResult;
    private String playbackOptionNext;
    private String partnerLogo;
    private String partnerMessage;
    private String partnerPhone;
    private String partnerUrl;
    private boolean drmEncrypted;

    public StreamDataAndServerNext(String aStreamDataResult, String aServerNextResult, String aLogo, String aMessage, String aPhone, String aUrl, boolean aEncrypted){
        // The code is fixed at RESPONSE_OK, so isCodeSuccess is true for any object built by this
        // constructor.
        responseCode = RESPONSE_OK;
        playbackOptionsResult = aStreamDataResult;
        playbackOptionNext = aServerNextResult;
        partnerLogo = aLogo;
        partnerMessage = aMessage;
        partnerPhone = aPhone;
        partnerUrl = aUrl;
        drmEncrypted = aEncrypted;
    }

    public StreamDataAndServerNext(int aCode, String message) {
        responseCode = aCode;
        responseMessage = message;
    }


    /**
     * Null and empty both become "", so callers need no null check; the partner getters follow the
     * same rule, while getPlaybackOptionsResult and getResponseMessage return the raw value.
     */
    public String getPlaybackOptionNext() {
        if (TextUtils.isEmpty(playbackOptionNext))
            return "";
        else
            return playbackOptionNext;
    }

    public boolean isCodeSuccess() {
        return responseCode == RESPONSE_OK;
    }

    /**
     * Only the next option is tested, so an object with an options result but no next option still
     * counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(playbackOptionNext);
    }

    public String getPlaybackOptionsResult() {
        return playbackOptionsResult;
    }

    public String getPartnerLogo() {
        return TextUtils.isEmpty(partnerLogo) ? "" : partnerLogo;
    }

    public String getPartnerMessage() {
        return TextUtils.isEmpty(partnerMessage) ? "" : partnerMessage;
    }

    public String getPartnerPhone() {
        return TextUtils.isEmpty(partnerPhone) ? "" : partnerPhone;
    }

    public String getPartnerUrl() {
        return TextUtils.isEmpty(partnerUrl) ? "" : partnerUrl;
    }

    public boolean getDrmEncrypted() {
        return drmEncrypted;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String message) {
        responseMessage = message;
    }
}
