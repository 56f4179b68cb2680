package ru.welsavia.channelone.tv1player.player.model;

/**
 * The stream the player prepares, with the shifts from stream time to air time and to the client's
 * timezone (milliseconds) and the bitrate automatic quality starts from.
 */
public final class SourceInfo {
    private final VideoType videoType;
    private final Stream stream;
    private final long timestampDelta;
    private final long timeZoneDelta;
    private final int initialBitrate;

    public SourceInfo(VideoType videoType, Stream stream, long timestampDelta, long timeZoneDelta, int initialBitrate) {
        this.videoType = videoType;
        this.stream = stream;
        this.timestampDelta = timestampDelta;
        this.timeZoneDelta = timeZoneDelta;
        this.initialBitrate = initialBitrate;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public Stream getStream() {
        return stream;
    }

    public long getTimestampDelta() {
        return timestampDelta;
    }

    public long getTimeZoneDelta() {
        return timeZoneDelta;
    }

    public int getInitialBitrate() {
        return initialBitrate;
    }

    @Override
    public String toString() {
        return "SourceInfo(" + videoType + ", " + stream + ")";
    }
}
