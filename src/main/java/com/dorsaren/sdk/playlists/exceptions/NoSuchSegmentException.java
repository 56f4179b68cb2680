package com.dorsaren.sdk.playlists.exceptions;

import com.dorsaren.sdk.playlists.Id;

public class NoSuchSegmentException extends Exception {
    public NoSuchSegmentException(Id id) {
        super("No tracked segment " + id);
    }
}
