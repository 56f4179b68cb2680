package com.dorsaren.sdk.model.stat;

/**
 * Totals of one kind of traffic: segment count, bytes, ms spent and speed in Mbit/s.
 */
public class Traffic {
    private long count;
    private long size;
    private long time;
    private double speed;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
