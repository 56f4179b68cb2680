package com.dorsaren.sdk.model;

import com.dorsaren.sdk.model.stat.Traffic;

/**
 * Traffic of a span of playback: from the CDN, from peers (pdn) and uploaded to peers.
 */
public class Stats implements Cloneable {
    private Traffic cdn = new Traffic();
    private Traffic pdn = new Traffic();
    private Traffic upload = new Traffic();
    private long duration;

    public Traffic getCdn() {
        return cdn;
    }

    public void setCdn(Traffic cdn) {
        this.cdn = cdn;
    }

    public Traffic getPdn() {
        return pdn;
    }

    public void setPdn(Traffic pdn) {
        this.pdn = pdn;
    }

    public Traffic getUpload() {
        return upload;
    }

    public void setUpload(Traffic upload) {
        this.upload = upload;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public Stats clone() {
        Stats stats = new Stats();
        stats.cdn = copy(cdn);
        stats.pdn = copy(pdn);
        stats.upload = copy(upload);
        stats.duration = duration;
        return stats;
    }

    private static Traffic copy(Traffic traffic) {
        Traffic copy = new Traffic();
        copy.setCount(traffic.getCount());
        copy.setSize(traffic.getSize());
        copy.setTime(traffic.getTime());
        copy.setSpeed(traffic.getSpeed());
        return copy;
    }
}
