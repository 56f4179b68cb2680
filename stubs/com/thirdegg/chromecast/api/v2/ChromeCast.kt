// Stand-in for the cast sender library com.thirdegg.chromecast.api.v2 (an Android fork of
// "ChromeCast Java API v2" that no registry here serves). The player names the fork's package; its
// types are the upstream library's, which the registry serves (su.litvak.chromecast:api-v2) and
// which does the work: device discovery over mDNS and the cast protocol.
package com.thirdegg.chromecast.api.v2

typealias ChromeCast = su.litvak.chromecast.api.v2.ChromeCast
typealias ChromeCasts = su.litvak.chromecast.api.v2.ChromeCasts
typealias ChromeCastsListener = su.litvak.chromecast.api.v2.ChromeCastsListener
typealias Request = su.litvak.chromecast.api.v2.Request
