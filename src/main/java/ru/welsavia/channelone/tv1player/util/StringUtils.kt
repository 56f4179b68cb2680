/*
 * Stateless string helpers for the player: an error title, a video-type file extension, URL
 * placeholder resolution, hex hashing, Base64 conversion and parsing of a pipe-separated
 * socio-demographic string. Helpers that can fail on bad input catch the exception, log a warning
 * under TAG and return a fallback instead of throwing. The fallback is an empty string or the
 * default SocioDemographic.
 */
package ru.welsavia.channelone.tv1player.util

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import kotlin.text.Charsets.UTF_8
import ru.welsavia.channelone.tv1player.api.model.SocioDemographic
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

internal object StringUtils {

    fun createErrorTitle(errorId: ErrorId) =
        "Не удалось воспроизвести видео прямого вещания ${errorId.errorId}"

    const val TAG = "STRING_UTILS"

    /**
     * MPD and MPDP share the .mpd extension; null or any other type gives null.
     */
    fun convertVideoTypeToExtension(type: VideoType?): String? {
        return when (type) {
            VideoType.MPD, VideoType.MPDP -> ".mpd"
            VideoType.HLS -> ".m3u8"
            else -> null
        }
    }

    fun String.replaceMustachesInUrl(apiMustacheResolver: ApiMustacheResolver?): String {
        // Without a resolver, or when createValidUrl returns null, the string comes back
        // unchanged.
        return apiMustacheResolver?.createValidUrl(this) ?: this
    }

    @Throws(NoSuchAlgorithmException::class)
    fun String.md5(): String {
        val md = MessageDigest.getInstance("MD5")
        // toByteArray without an argument encodes the string as UTF-8.
        val digest = md.digest(toByteArray())
        // BigInteger with signum 1 reads the digest as non-negative, and toString drops leading
        // zeros, so padStart restores them: a digest starting with byte 0x00 prints at most 30 hex
        // digits and is padded back to 32.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }

    fun String.sha256(): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
        // Same scheme as md5, padded to 64 hex digits for the 32-byte SHA-256 digest.
        return BigInteger(1, bytes).toString(16).padStart(64, '0')
    }

    /**
     * Декодирование из Base64 строки в обычную строку.
     * Если декодировать не получилось - возвращает просто пустую строку.
     */
    fun String.base64Decode(): String {
        return try {
            val bytes = Base64.decode(this, Base64.DEFAULT)
            String(bytes, UTF_8)
        } catch (exc: Exception) {
            Loggi.w(TAG, "Error during Base64 decoding")
            ""
        }
    }

    /**
     * Кодирование обычной строки в Base64 строку.
     * Если кодировать не получилось - возвращает просто пустую строку.
     */
    fun String.base64Encode(): String {
        return try {
            val bytes = this.toByteArray(UTF_8)
            // With DEFAULT flags the encoded text contains line terminators.
            val encodedBytes = Base64.encode(bytes, Base64.DEFAULT)
            String(encodedBytes, UTF_8)
        } catch (exc: Exception) {
            Loggi.w(TAG, "Error during Base64 encoding")
            ""
        }
    }

    /**
     * Парсит строку в формате <有効無効>|<最終取得日時(YYYY-MM-DDThh:mm:ssZ)>|<セグメント名/セグメント名/>
     * Возвращает SocioDemographic, а в случае ошибки парсинга - SocioDemographic по умолчанию
     *
     * Пример строки для парсинга: "true|2018-05-01T00:00:00Z|MALE/GR-50"
     * В случае, если вместо 3го пункта остаётся пустая строка:
     *      "true|2018-05-01T00:00:00Z|"
     * То возвращаем пустой список сегментов
     */
    fun String.toSocioDemographics(): SocioDemographic {
        return try {
            // Fewer than three fields make splitData[1] or splitData[2] throw, which lands in the
            // catch and yields the default; fields beyond the third are ignored.
            val splitData = this.split("|")
            // toBoolean is true only for "true" ignoring case; any other text gives false.
            val geoTargetingState = splitData[0].toBoolean()
            // An empty date field is replaced by the current time formatted in the same pattern.
            val lastUpdateDate = splitData[1].ifEmpty {
                TimeUtils.dateToStringNotNullable(
                    Date(),
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                )
            }
            // For example, "MALE/GR-50" gives the list [MALE, GR-50].
            val segments = if (splitData[2].isNotEmpty()) {
                splitData[2].split("/")
            } else {
                listOf()
            }

            SocioDemographic(
                recheckOnChannelChange = geoTargetingState,
                expiryDate = lastUpdateDate,
                rawSocdemProperties = segments
            )
        } catch (exc: Exception) {
            Loggi.w(TAG, "current string is not have socdem format: ${exc.message}")
            SocioDemographic.getDefaultSocioDemographic()
        }
    }
}
