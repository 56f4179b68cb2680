package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.model.SegmentLoadStat;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Loads a segment from the CDN and counts it in the CDN traffic.
 */
public class CdnSegmentLoadTask implements Callable<PlayerResponse> {
    private final SegmentPlayerRequest request;
    private final StatsAggregator statsAggregator;

    public CdnSegmentLoadTask(SegmentPlayerRequest request, StatsAggregator statsAggregator) {
        this.request = request;
        this.statsAggregator = statsAggregator;
    }

    @Override
    public PlayerResponse call() throws IOException {
        long start = System.currentTimeMillis();
        PlayerResponse response = SimpleLoadTask.load(request.getSegment().getSegmentUri(), request.getHeaders());
        statsAggregator.addStat(new SegmentLoadStat(response.getSize(), System.currentTimeMillis() - start));
        return response;
    }
}
