package ru.zallalin.androidmobile.helpers

import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.ui.utils.SharedPrefs

/**
 * The TV variant's shared helpers: the API key its links carry and time formatting.
 */
object CommonHelper {

    const val apiKey = "YOUR_API_KEY"

    /** [time] (ms) as hours and minutes, in the language of [localeCode] or the device's. */
    fun getTimeString(time: Long, localeCode: String? = null): String =
        SimpleDateFormat("HH:mm", localeCode?.let { Locale(it) } ?: Locale.getDefault()).format(Date(time))

    /** Started by the set-top box launcher ([ru.zallalin.androidmobile.services.SberboxLaunchService]). */
    fun isSberboxTarget(): Boolean = SharedPrefs(appContext).sberboxTarget

    /** [text] as a black-on-white QR code of [width] by [height] pixels; null when it can't be encoded. */
    fun textToImage(text: String, width: Int, height: Int): Bitmap? = try {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    } catch (e: WriterException) {
        null
    }

    /** [url] without its scheme, as a user types it. */
    fun removeHttps(url: String): String = url.removePrefix("https://").removePrefix("http://")

    /** Shows [text] in [view], its first [part] in [color]. */
    fun setColorTextView(view: TextView, text: String, part: String, color: Int) {
        val start = if (part.isEmpty()) -1 else text.indexOf(part)
        view.text = if (start < 0) text else SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
