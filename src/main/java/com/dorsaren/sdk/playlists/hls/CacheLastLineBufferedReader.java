package com.dorsaren.sdk.playlists.hls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every line it reads, so that the last one can be replaced and the text read back.
 */
class CacheLastLineBufferedReader extends BufferedReader {
    private final List<String> lines = new ArrayList<>();

    CacheLastLineBufferedReader(Reader in) {
        super(in);
    }

    @Override
    public String readLine() throws IOException {
        String line = super.readLine();
        if (line != null) {
            lines.add(line);
        }
        return line;
    }

    void replaceLastLine(String line) {
        if (!lines.isEmpty()) {
            lines.set(lines.size() - 1, line);
        }
    }

    /**
     * The lines read so far, each ended by a line feed.
     */
    String getContent() {
        StringBuilder content = new StringBuilder();
        for (String line : lines) {
            content.append(line).append('\n');
        }
        return content.toString();
    }
}
