/*
 * Part of the stand-in for the app's API server (see BackendServer): the media it serves itself,
 * generated rather than fetched. HLS playlists (a whole one for films, episodes, trailers and
 * catch-ups, a sliding window for live channels), MPEG-TS segments carrying silent AAC audio and a
 * tiny H.264 picture with running timestamps, WebVTT subtitle segments timed to them, and
 * solid-colour PNG images for every picture path it hands out. A film's stream is multi-variant:
 * two video renditions, two audio renditions and one subtitle rendition over the same segments.
 */
package ru.zallalin.backend

import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

internal object Media {
    private const val SAMPLE_RATE = 48_000
    private const val FRAMES_PER_SEGMENT = 94
    private const val AUDIO_PID = 0x100
    private const val VIDEO_PID = 0x101
    private const val PMT_PID = 0x1000
    /** 90 kHz ticks in one segment: 94 AAC frames of 1024 samples at 48 kHz. */
    private const val SEGMENT_TICKS = FRAMES_PER_SEGMENT * 1024L * 90_000 / SAMPLE_RATE
    const val SEGMENT_MS = SEGMENT_TICKS / 90
    private val EXTINF = "%.3f".format(java.util.Locale.US, SEGMENT_TICKS / 90_000.0)

    /** A whole playlist of [seconds] of media whose segments start at [firstSequence]. */
    fun vodPlaylist(seconds: Long, firstSequence: Long = 0): String = buildString {
        val count = maxOf(1L, (seconds * 1000 + SEGMENT_MS - 1) / SEGMENT_MS)
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        for (i in 0 until count) append("#EXTINF:$EXTINF,\n/media/seg/${firstSequence + i}.ts\n")
        append("#EXT-X-ENDLIST\n")
    }

    /**
     * The multi-variant playlist of a film: the media playlists [vodPlaylist] serves as the renditions
     * `video-720`, `video-1080`, `audio-ru`, `audio-en`, and `subs-ru` (WebVTT); [query] is kept on each.
     */
    fun masterPlaylist(query: String): String = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:4\n#EXT-X-INDEPENDENT-SEGMENTS\n")
        append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aac\",NAME=\"Русский\",LANGUAGE=\"ru\",DEFAULT=YES,AUTOSELECT=YES,URI=\"audio-ru.m3u8$query\"\n")
        append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aac\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=NO,AUTOSELECT=YES,URI=\"audio-en.m3u8$query\"\n")
        append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"Русские\",LANGUAGE=\"ru\",DEFAULT=NO,AUTOSELECT=NO,URI=\"subs-ru.m3u8$query\"\n")
        for ((height, bandwidth) in listOf(720 to 2_500_000, 1080 to 5_000_000)) {
            append("#EXT-X-STREAM-INF:BANDWIDTH=$bandwidth,RESOLUTION=${height * 16 / 9}x$height,FRAME-RATE=25.000,")
            append("CODECS=\"avc1.42c01e,mp4a.40.2\",AUDIO=\"aac\",SUBTITLES=\"subs\"\nvideo-$height.m3u8$query\n")
        }
    }

    /** Subtitle segment [sequence]: one cue over the first part of media segment [sequence], on its timestamps. */
    fun subtitles(sequence: Long): String = "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:${(90_000 + sequence * SEGMENT_TICKS) and 0x1FFFFFFFFL}," +
        "LOCAL:00:00:00.000\n\n00:00:00.000 --> 00:00:01.500\nСубтитры $sequence\n"

    /** A live window of the last [window] segments before now, numbered by wall-clock time. */
    fun livePlaylist(nowMs: Long = System.currentTimeMillis(), window: Int = 5): String = buildString {
        val last = nowMs / SEGMENT_MS
        val first = last - window + 1
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:$first\n")
        for (i in first..last) append("#EXTINF:$EXTINF,\n/media/seg/$i.ts\n")
    }

    fun sequenceAt(epochSeconds: Long) = epochSeconds * 1000 / SEGMENT_MS

    /**
     * Segment number [sequence]: PAT, PMT, one PES of silent ADTS frames and two of a 16x16 H.264 picture
     * (an IDR and a P frame), timed by its number.
     */
    fun segment(sequence: Long): ByteArray {
        val pts = (90_000 + sequence * SEGMENT_TICKS) and 0x1FFFFFFFFL
        val out = ByteArrayOutputStream()
        out.write(psiPacket(0, byteArrayOf(0x00, 0xB0.toByte(), 0x0D, 0x00, 0x01, 0xC1.toByte(), 0x00, 0x00, 0x00, 0x01, 0xF0.toByte(), 0x00)))
        out.write(psiPacket(PMT_PID, byteArrayOf(0x02, 0xB0.toByte(), 0x17, 0x00, 0x01, 0xC1.toByte(), 0x00, 0x00, 0xE1.toByte(), 0x00,
            0xF0.toByte(), 0x00, 0x0F, 0xE1.toByte(), 0x00, 0xF0.toByte(), 0x00, 0x1B, 0xE1.toByte(), 0x01, 0xF0.toByte(), 0x00)))
        val frame = byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x4C, 0x40, 0x01, 0x7F, 0xFC.toByte(), 0x01, 0x40, 0x20, 0x07)
        val frames = ByteArrayOutputStream().apply { repeat(FRAMES_PER_SEGMENT) { write(frame) } }.toByteArray()
        out.write(pesPackets(AUDIO_PID, pes(0xC0, pts, frames), pts, IntArray(1)))
        // Access unit delimiter, SPS (baseline, one macroblock), PPS and an IDR slice; then a delimiter and a P slice.
        val idr = bytes(0, 0, 0, 1, 0x09, 0xF0, 0, 0, 0, 1, 0x67, 0x42, 0xC0, 0x1E, 0xDA, 0x79, 0, 0, 0, 1, 0x68, 0xCE, 0x38, 0x80,
            0, 0, 0, 1, 0x65, 0x88, 0x84, 0x21, 0xA0)
        val p = bytes(0, 0, 0, 1, 0x09, 0xF0, 0, 0, 0, 1, 0x41, 0x9A, 0x20)
        val counter = IntArray(1)
        out.write(pesPackets(VIDEO_PID, pes(0xE0, pts, idr), pts, counter))
        out.write(pesPackets(VIDEO_PID, pes(0xE0, (pts + SEGMENT_TICKS / 2) and 0x1FFFFFFFFL, p), pts, counter))
        return out.toByteArray()
    }

    private fun psiPacket(pid: Int, section: ByteArray): ByteArray {
        val packet = ByteArray(188) { 0xFF.toByte() }
        packet[0] = 0x47; packet[1] = (0x40 or (pid shr 8)).toByte(); packet[2] = pid.toByte(); packet[3] = 0x10
        packet[4] = 0
        section.copyInto(packet, 5)
        val crc = crc32mpeg(section)
        for (i in 0..3) packet[5 + section.size + i] = (crc shr (24 - 8 * i)).toByte()
        return packet
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** A PES packet of stream [streamId] with its presentation time [pts]. */
    private fun pes(streamId: Int, pts: Long, payload: ByteArray): ByteArray = ByteArrayOutputStream().apply {
        write(byteArrayOf(0, 0, 1, streamId.toByte()))
        val length = 3 + 5 + payload.size
        write(length shr 8); write(length and 0xFF)
        write(0x80); write(0x80); write(5)
        write((0x21 or ((pts shr 29).toInt() and 0x0E)))
        write((pts shr 22).toInt() and 0xFF)
        write(((pts shr 14).toInt() and 0xFE) or 1)
        write((pts shr 7).toInt() and 0xFF)
        write(((pts shl 1).toInt() and 0xFE) or 1)
        write(payload)
    }.toByteArray()

    /** [pes] cut into TS packets of [pid], continuing its continuity [counter]. */
    private fun pesPackets(pid: Int, pes: ByteArray, pcr: Long, counter: IntArray): ByteArray {
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < pes.size) {
            val first = offset == 0
            val adaptation = ByteArrayOutputStream()
            if (first) {
                adaptation.write(byteArrayOf(0x10, (pcr shr 25).toByte(), (pcr shr 17).toByte(), (pcr shr 9).toByte(), (pcr shr 1).toByte(),
                    (((pcr and 1L) shl 7) or 0x7E).toByte(), 0))
            }
            var room = 184 - (if (first) 8 else 0)
            val remaining = pes.size - offset
            if (remaining < room) {
                val stuffing = room - remaining
                if (!first && stuffing == 1) {
                    room = remaining
                } else {
                    if (!first) adaptation.write(0x00)
                    repeat(if (first) stuffing else stuffing - 2) { adaptation.write(0xFF) }
                    room = remaining
                }
            }
            val hasAdaptation = first || remaining < 184
            out.write(0x47)
            out.write((if (first) 0x40 else 0) or (pid shr 8))
            out.write(pid and 0xFF)
            out.write((if (hasAdaptation) 0x30 else 0x10) or (counter[0]++ and 0x0F))
            if (hasAdaptation) {
                val field = adaptation.toByteArray()
                out.write(field.size)
                out.write(field)
            }
            out.write(pes, offset, room)
            offset += room
        }
        return out.toByteArray()
    }

    private fun crc32mpeg(data: ByteArray): Int {
        var crc = -1
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 24)
            repeat(8) { crc = if (crc and Int.MIN_VALUE != 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        }
        return crc
    }

    /** A 32x32 PNG of one colour, picked from [seed] so each picture has its own. */
    fun png(seed: String): ByteArray {
        val color = hueColor((seed.hashCode() and 0xFFFF) / 65536.0)
        val size = 32
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0)
            repeat(size) { raw.write(color shr 16 and 0xFF); raw.write(color shr 8 and 0xFF); raw.write(color and 0xFF) }
        }
        val idat = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(raw.toByteArray()) } }.toByteArray()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0x0D, 0x0A, 0x1A, 0x0A))
        fun chunk(type: String, data: ByteArray) {
            out.write(int(data.size)); out.write(type.toByteArray()); out.write(data)
            out.write(int(CRC32().apply { update(type.toByteArray()); update(data) }.value.toInt()))
        }
        chunk("IHDR", int(size) + int(size) + byteArrayOf(8, 2, 0, 0, 0))
        chunk("IDAT", idat)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** A mid-bright colour of the given hue (0..1), as 0xRRGGBB. */
    private fun hueColor(hue: Double): Int {
        val h = hue * 6
        val x = (1 - Math.abs(h % 2 - 1))
        val (r, g, b) = when (h.toInt()) {
            0 -> Triple(1.0, x, 0.0)
            1 -> Triple(x, 1.0, 0.0)
            2 -> Triple(0.0, 1.0, x)
            3 -> Triple(0.0, x, 1.0)
            4 -> Triple(x, 0.0, 1.0)
            else -> Triple(1.0, 0.0, x)
        }
        fun c(v: Double) = (60 + v * 150).toInt()
        return (c(r) shl 16) or (c(g) shl 8) or c(b)
    }

    private fun int(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
}
