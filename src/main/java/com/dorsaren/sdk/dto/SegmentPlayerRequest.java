package com.dorsaren.sdk.dto;

import com.dorsaren.sdk.model.Segment;

import fi.iki.elonen.NanoHTTPD;

/**
 * A request for a segment that a tracked playlist lists.
 */
public class SegmentPlayerRequest extends PlayerRequest {
    private final Segment segment;

    public SegmentPlayerRequest(Segment segment, NanoHTTPD.IHTTPSession session) {
        super(session);
        this.segment = segment;
    }

    public Segment getSegment() {
        return segment;
    }
}
