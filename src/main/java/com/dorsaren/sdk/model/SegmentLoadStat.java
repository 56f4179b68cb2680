package com.dorsaren.sdk.model;

/**
 * One segment loaded from the CDN: its size in bytes and load time in ms.
 */
public class SegmentLoadStat {
    private final long size;
    private final long time;

    public SegmentLoadStat(long size, long time) {
        this.size = size;
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
