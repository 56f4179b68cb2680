package com.dorsaren.core

/**
 * Kind of a segment's track; the script gets its ordinal.
 */
enum class SegmentType {
    UNKNOWN,
    VIDEO,
    AUDIO,
}
