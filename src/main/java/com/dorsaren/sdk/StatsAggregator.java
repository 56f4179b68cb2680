package com.dorsaren.sdk;

import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.model.SegmentLoadStat;
import com.dorsaren.sdk.model.StatType;
import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.model.stat.Traffic;
import com.dorsaren.sdk.utils.CalculateUtils;

public class StatsAggregator {
    private Engine engine;
    private volatile Traffic traffic;
    private final Stats totals = new Stats();
    private long lastCheckpoint;
    private long startTime;

     StatsAggregator(Engine engine) {
        this.engine = engine;
        this.traffic = new Traffic();
        this.lastCheckpoint = System.currentTimeMillis();
        this.startTime = System.currentTimeMillis();
    }

    private void getStatsFromLastCheckpoint(StatsCallback callback) {
        if (engine != null) {
            this.engine.getStats(stats -> {
                Traffic sumCdn = sumTraffic(stats.getCdn(), traffic);
                Stats currentStat = stats.clone();
                currentStat.setCdn(sumCdn);
                Stats diffStat = diffStats(currentStat);
                diffStat.setDuration(System.currentTimeMillis() - lastCheckpoint);
                updateTotals(currentStat);
                lastCheckpoint = System.currentTimeMillis();
                callback.onStatsReady(diffStat);
           });
        }
    }

    void setStartTime(long startTime) {
        lastCheckpoint = startTime;
        this.startTime = startTime;
    }

    public synchronized void addStat(SegmentLoadStat stat) {
        if (stat == null) return;
        traffic.setCount(traffic.getCount() + 1);
        traffic.setSize(traffic.getSize() + stat.getSize());
        traffic.setTime(traffic.getTime() + stat.getTime());
        traffic.setSpeed(CalculateUtils.calculateMbs(traffic.getSize(), traffic.getTime()));
    }

    void getStats(StatType statType, StatsCallback callback) {
        if (statType == StatType.FULL) {
            getFullStats(callback);
        } else if (statType == StatType.FROM_LAST_CHECKPOINT){
            getStatsFromLastCheckpoint(callback);
        }
    }

    private void getFullStats(StatsCallback callback) {

         if(engine != null) {

            engine.getStats(stats->{
                Stats stat = stats.clone();
                stat.setCdn(sumTraffic(stats.getCdn(), traffic));
                updateTotals(stat);
                long currentTime = System.currentTimeMillis();
                stat.setDuration(currentTime - startTime);
                lastCheckpoint = currentTime;
                callback.onStatsReady(stat);

            });
        }
    }

    private synchronized void updateTotals(Stats stat) {
        totals.getUpload().setTime(stat.getUpload().getTime());
        totals.getUpload().setSize(stat.getUpload().getSize());
        totals.getUpload().setCount(stat.getUpload().getCount());
        totals.getUpload().setSpeed(CalculateUtils.calculateMbs(totals.getUpload().getSize(), totals.getUpload().getTime()));

        totals.getCdn().setTime(stat.getCdn().getTime());
        totals.getCdn().setSize(stat.getCdn().getSize());
        totals.getCdn().setCount(stat.getCdn().getCount());
        totals.getCdn().setSpeed(CalculateUtils.calculateMbs(totals.getCdn().getSize(), totals.getCdn().getTime()));

        totals.getPdn().setTime(stat.getPdn().getTime());
        totals.getPdn().setSize(stat.getPdn().getSize());
        totals.getPdn().setCount(stat.getPdn().getCount());
        totals.getPdn().setSpeed(CalculateUtils.calculateMbs(totals.getPdn().getSize(), totals.getPdn().getTime()));
    }

    private Stats diffStats(Stats stat) {

        Stats diffStats = new Stats();
        Traffic diffCdn = diffStats.getCdn();
        Traffic diffPdn = diffStats.getPdn();
        Traffic diffUpload = diffStats.getUpload();
        Traffic newCdn = stat.getCdn();
        Traffic newPdn = stat.getPdn();
        Traffic newUpload = stat.getUpload();

        diffCdn.setCount(newCdn.getCount() - totals.getCdn().getCount());
        diffCdn.setSize(newCdn.getSize() - totals.getCdn().getSize());
        diffCdn.setTime(newCdn.getTime() - totals.getCdn().getTime());
        diffCdn.setSpeed(CalculateUtils.calculateMbs(diffCdn.getSize(), diffCdn.getTime()));

        diffPdn.setCount(newPdn.getCount() - totals.getPdn().getCount());
        diffPdn.setSize(newPdn.getSize() - totals.getPdn().getSize());
        diffPdn.setTime(newPdn.getTime() - totals.getPdn().getTime());
        diffPdn.setSpeed(CalculateUtils.calculateMbs(diffPdn.getSize(), diffPdn.getTime()));

        diffUpload.setCount(newUpload.getCount() - totals.getUpload().getCount());
        diffUpload.setSize(newUpload.getSize() - totals.getUpload().getSize());
        diffUpload.setTime(newUpload.getTime() - totals.getUpload().getTime());
        diffUpload.setSpeed(CalculateUtils.calculateMbs(diffUpload.getSize(), diffUpload.getTime()));

        return diffStats;
    }

    private Traffic sumTraffic(Traffic t1, Traffic t2){
        Traffic traffic = new Traffic();
        traffic.setTime(t1.getTime() + t2.getTime());
        traffic.setSize(t1.getSize() + t2.getSize());
        traffic.setCount(t1.getCount() + t2.getCount());
        traffic.setSpeed(CalculateUtils.calculateMbs(traffic.getSize(), traffic.getTime()));
        return traffic;
    }
}
