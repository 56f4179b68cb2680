package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Segment;

public interface SegmentAcceptor {
    boolean acceptSegment(Segment segment);
}
