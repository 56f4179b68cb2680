/*
 * Groups the audio, video and subtitle track lists, each nullable and replaceable.
 */
package ru.zallalin.androidmobile.data.settings

data class PlayerTracksInfo(
    var audio: List<PlayerTrackItem>?,
    var video: List<PlayerTrackItem>?,
    var subtitle: List<PlayerTrackItem>?
)
