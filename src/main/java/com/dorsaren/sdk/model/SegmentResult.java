package com.dorsaren.sdk.model;

/**
 * A segment that the script returned.
 */
public class SegmentResult {
    private final String url;
    private final byte[] body;

    public SegmentResult(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }
}
