package com.dorsaren.sdk.dto;

import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * A request of the player to the proxy; its headers go on to the origin, less those that only
 * concern the hop to the proxy.
 */
public abstract class PlayerRequest {
    private static final String[] LOCAL_HEADERS = {"host", "connection", "accept-encoding", "remote-addr", "http-client-ip"};

    private final NanoHTTPD.IHTTPSession session;

    protected PlayerRequest(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    public NanoHTTPD.IHTTPSession getSession() {
        return session;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(session.getHeaders());
        for (String header : LOCAL_HEADERS) {
            headers.remove(header);
        }
        return headers;
    }
}
