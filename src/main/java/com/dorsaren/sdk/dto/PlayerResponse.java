package com.dorsaren.sdk.dto;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * What the proxy answers the player.
 */
public class PlayerResponse {
    private final int code;
    private final String mimeType;
    private final byte[] body;
    private final Map<String, String> headers;

    public PlayerResponse(int code, String mimeType, byte[] body, Map<String, String> headers) {
        this.code = code;
        this.mimeType = mimeType;
        this.body = body;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getMimeType() {
        return mimeType;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(body);
    }

    public long getSize() {
        return body.length;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
