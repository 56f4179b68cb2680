package ru.zallalin.androidmobile.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.ViewGroup

import android.util.TypedValue
import android.widget.TextView
import androidx.core.view.children
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import android.text.Html
import ru.zallalin.androidmobile.debugConfigHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.ui.utils.SharedPrefs
import kotlin.math.ceil
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ProductType

/**
 * The TV variant's shared helpers: the API key its links carry, time formatting and the minutes
 * a card shows.
 */
object CommonHelper {

    const val apiKey = "YOUR_API_KEY"

    /** [time] (ms) as hours and minutes, in the language of [localeCode] or the device's. */
    fun getTimeString(time: Long, localeCode: String? = null): String =
        SimpleDateFormat("HH:mm", localeCode?.let { Locale(it) } ?: Locale.getDefault()).format(Date(time))

    /** The TV menu's channels item: always shown, as the app's channels tab is (MainActivity.updateNavView). */
    fun checkTvActive(): Boolean = true

    /** The TV menu's catch-ups item, shown as the channels one is. */
    fun checkCatchupsActive(): Boolean = checkTvActive()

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

    /**
     * Whether now lies between a programme's start and stop, each its date and time run together
     * (`yyyy-MM-ddHH:mm`); a stop before the start is on the next day.
     */
    fun isTimeInCurrentDayFull(start: String, stop: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US)
        val startTime = runCatching { format.parse(start) }.getOrNull()?.time ?: return false
        var stopTime = runCatching { format.parse(stop) }.getOrNull()?.time ?: return false
        if (stopTime < startTime) stopTime += 24 * 60 * 60 * 1000L
        return System.currentTimeMillis() in startTime..stopTime
    }

    /** Shows [text] in [view], its first [part] in [color]. */
    fun setColorTextView(view: TextView, text: String, part: String, color: Int) {
        val start = if (part.isEmpty()) -1 else text.indexOf(part)
        view.text = if (start < 0) text else SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** [timeMs] (ms) in whole minutes, rounded up. */
    fun getDurationAsMinutes(timeMs: Long): Int = ceil(timeMs / 60000f).toInt()

    /** The minutes left of a started item, as the continue-watching cards label them. */
    fun getCWElapsedMinutes(item: ContentItem): String? = getCWElapsedMinutes(item.duration, item.getProgress())

    fun getCWElapsedMinutes(item: ShowcaseItem): String? = getCWElapsedMinutes(item.duration, item.progress)

    private fun getCWElapsedMinutes(duration: Long?, progress: Int?): String? {
        if (duration == null || duration <= 0) return null
        val left = duration * (100 - (progress ?: 0).coerceIn(0, 100)) / 100
        return localizationHelper.getString(R.string.cw_left_minutes_label, getDurationAsMinutes(left))
    }

    /** [url] with the https scheme: a scheme-less (//host) or http address gets it. */
    fun addHttps(url: String?): String = when {
        url == null -> ""
        url.startsWith("//") -> "https:$url"
        else -> url.replace("http://", "https://")
    }

    /** The legal text [resId] (an address with the language's place) in the language [isoCode], on the app's site. */
    fun getLicenseLocalizedUrl(resId: Int, isoCode: String): String =
        debugConfigHandler.URL_MAIN + appContext.getString(resId, isoCode)

    /** [html] as styled text, block elements on single line breaks. */
    fun toHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)

    /** The content card for a TV showcase item: the app's card (ContentDetailMainActivity), opened by the item's alias. */
    fun getContentActivity(context: Context, item: ShowcaseItem?): Intent = ContentDetailMainActivity.newIntent(
        context,
        item?.let { ru.zallalin.androidmobile.data.samples.ShowcaseItem(uid = it.uid, id = it.id, alias = it.alias, title = it.title) },
        false
    )

    /** Whether [content] is a series; with [withItems], only one that has its seasons. */
    fun isSeries(content: ContentItem, withItems: Boolean): Boolean =
        content.productType == ProductType.SERIES && (!withItems || !content.items.isNullOrEmpty())

    /** [view] and every view inside it, for the shimmers among them. */
    fun getShimmerControls(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.children?.flatMap { getShimmerControls(it) }?.toList() ?: emptyList())

    /** [dp] density-independent pixels in pixels of the app's screen. */
    fun getPx(dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), appContext.resources.displayMetrics)

    /** The animation [animRes] on [view], started again each time it ends, while [activity] is not finishing. */
    fun animateWithRepetitions(view: View, activity: Activity, animRes: Int) {
        val animation = AnimationUtils.loadAnimation(activity, animRes)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (!activity.isFinishing) view.startAnimation(animation)
            }
        })
        view.startAnimation(animation)
    }
}
