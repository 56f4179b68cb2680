package ru.zallalin.androidmobile.player

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AppStart

/**
 * The VOD player's settings on the stand-in's multi-variant stream: another quality, another audio
 * track and the subtitles, each picked from its settings list, become the player's selection.
 */
class VodPlayerTracksStartTest : WatchStart() {

    /** The phone decodes H.264 and AAC, as phones do (Robolectric's lists no codec); its AAC decoder gives silence. */
    @Before
    fun phoneDecoders() {
        fun level(profile: Int, level: Int) = CodecProfileLevel().also { it.profile = profile; it.level = level }
        fun decoder(name: String, mime: String, vararg levels: CodecProfileLevel) = MediaCodecInfoBuilder.newBuilder().setName(name)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) })
                .setProfileLevels(arrayOf(*levels))
                .apply { if (mime.startsWith("video")) setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)) }.build()).build()
        ShadowMediaCodecList.addCodec(decoder("test.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC,
            level(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCLevel52),
            level(CodecProfileLevel.AVCProfileConstrainedBaseline, CodecProfileLevel.AVCLevel52)))
        ShadowMediaCodecList.addCodec(decoder("test.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC,
            level(CodecProfileLevel.AACObjectLC, 0)))
        ShadowMediaCodec.addDecoder("test.aac.decoder", ShadowMediaCodec.CodecConfig(2048, 2048) { _, out -> out.put(ByteArray(out.remaining())) })
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun qualityAudioAndSubtitlesPickedInTheSettingsArePlayed() {
        val (player, exo) = VodStart.playFreeFilm()

        VodStart.tapShown(player, R.id.settings_button)
        VodStart.tapShown(player, R.id.layout_quality, inDialog = true)
        VodStart.tapShown(player, text = player.getString(R.string.player_video_quality_1080), inDialog = true)
        VodStart.tapShown(player, R.id.layout_audio, inDialog = true)
        VodStart.tapShown(player, text = "English", inDialog = true)
        VodStart.tapShown(player, R.id.layout_subtitles, inDialog = true)
        VodStart.tapShown(player, text = "Русские", inDialog = true)

        ChannelStart.runUntil(10_000, { "${exo.currentTracks.groups.map { it.mediaTrackGroup.getFormat(0) to it.isSelected }}\n${AppStart.describe(player)}" }) {
            selected(exo, C.TRACK_TYPE_VIDEO) == "1080" && selected(exo, C.TRACK_TYPE_AUDIO) == "English" &&
                selected(exo, C.TRACK_TYPE_TEXT) == "Русские"
        }
    }

    /** The selected track of [type]: a video's height, another's label. */
    private fun selected(exo: ExoPlayer, type: Int): String? = exo.currentTracks.groups.filter { it.type == type }
        .flatMap { group -> (0 until group.length).filter { group.isTrackSelected(it) }.map { group.getTrackFormat(it) } }
        .singleOrNull()?.let { if (type == C.TRACK_TYPE_VIDEO) "${it.height}" else it.label }
}
