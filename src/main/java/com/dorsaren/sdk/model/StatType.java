package com.dorsaren.sdk.model;

public enum StatType {
    /** Since the engine started. */
    FULL,
    /** Since the previous request for statistics. */
    FROM_LAST_CHECKPOINT
}
