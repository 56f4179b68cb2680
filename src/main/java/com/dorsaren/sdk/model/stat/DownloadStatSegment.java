package com.dorsaren.sdk.model.stat;

/**
 * A segment that the script downloaded or uploaded: its url, bytes, ms spent and source.
 */
public class DownloadStatSegment {
    private final String url;
    private final long size;
    private final long time;
    private final String source;

    public DownloadStatSegment(String url, long size, long time, String source) {
        this.url = url;
        this.size = size;
        this.time = time;
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public String getSource() {
        return source;
    }
}
