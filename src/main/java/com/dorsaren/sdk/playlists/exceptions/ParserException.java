package com.dorsaren.sdk.playlists.exceptions;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}
