package com.dorsaren.sdk.playlists.dash;

/**
 * The proxy's scheme, host and port.
 */
public class LocalOrigin {
    private final String scheme;
    private final String host;
    private final int port;

    public LocalOrigin(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    public String getScheme() {
        return scheme;
    }

    public String getAuthority() {
        return host + ":" + port;
    }

    public String getOrigin() {
        return scheme + "://" + getAuthority();
    }
}
