/*
 * IOException that signals no network at all and reports a fixed message.
 */
package ru.zallalin.androidmobile.network.connection;

import java.io.IOException;

/**
 * Исключение - нет сети вообще
 */
public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        return "No connectivity exception";
    }
}
