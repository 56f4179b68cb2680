package com.dorsaren.core

/**
 * Quality of a segment's variant; the script gets its ordinal.
 */
enum class SegmentQuality {
    UNKNOWN,
    Q240P,
    Q360P,
    Q480P,
    Q720P,
    Q1080P,
}
