package com.dorsaren.sdk.model;

/**
 * Kind of a playlist's media; {@link #num} is what the script gets.
 */
public enum SegmentType {
    UNKNOWN(0),
    VIDEO(1),
    AUDIO(2);

    public final int num;

    SegmentType(int num) {
        this.num = num;
    }
}
