package com.dorsaren.sdk.configuration;

/**
 * Settings of the engine that the script may change: while the player's buffer holds no more than
 * the bypass size, segments are loaded straight from the CDN.
 */
public class Configuration {

    private static final long DEFAULT_BYPASS_BUFFER_SIZE_MS = 3000;

    private volatile long bypassBufferSizeMs = DEFAULT_BYPASS_BUFFER_SIZE_MS;

    public long getBypassBufferSizeMs() {
        return bypassBufferSizeMs;
    }

    public void setBypassBufferSizeMs(long bypassBufferSizeMs) {
        this.bypassBufferSizeMs = bypassBufferSizeMs;
    }

    /**
     * A negative bypass size turns the bypass off.
     */
    public boolean isBaypassEnabled() {
        return bypassBufferSizeMs >= 0;
    }
}
