package com.dorsaren.core

/**
 * Where a segment is taken from: straight from the CDN over HTTP, or through the script's P2P
 * network.
 */
enum class SegmentSource {
    CDN,
    P2P,
}
