package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Stats;

public interface StatsCallback {
    void onStatsReady(Stats stats);
}
