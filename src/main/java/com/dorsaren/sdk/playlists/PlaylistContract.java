package com.dorsaren.sdk.playlists;

import java.util.regex.Pattern;

public class PlaylistContract {
    /**
     * The scheme and authority at the start of an absolute http(s) url, e.g. {@code https://cdn.host:8080}.
     */
    public static final Pattern REGEX_AUTHORITY = Pattern.compile("^https?://[^/?#]+");
}
