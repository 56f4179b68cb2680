/*
 * Gathers view and formatting helpers used by screens: margin updates, watched-progress bars,
 * horizontal scroll percent, the in-app review request, conversion of API badges to BadgeData,
 * localized duration and season strings, story outline colours, cast onboarding, a mobile-data
 * check before playback, URL sharing and counting visible children. Besides their arguments, the
 * helpers read the shared localizationHelper, and checkReviewRequest writes the rate-window flag
 * in sharedPrefs. Duration and plural text comes from string resources through localizationHelper,
 * so the wording is defined there and not here.
 */
package ru.zallalin.androidmobile.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt
import ru.zallalin.android.badgelayout.BadgeData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.TypeBadge
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogMobileTrafficPlaybackConfirm
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.StoriesOutlineColor
import ru.zallalin.androidmobile.ui.views.IntroductionOverlayView

/**
 * A Kotlin object, so helpers are called as UIHelper.name; setMargins is a member extension and is
 * used by importing UIHelper.setMargins or inside with(UIHelper).
 */
object UIHelper {


    /**
     * Задаёт отступы вью; не переданные значения берутся из текущих отступов
     */
    fun View.setMargins(left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
    ?: 0,
                        right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                        ?: 0,
                        start: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
                        ?: 0,
                        top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0,
                        end: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
                        bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0) {
        // If the layout params are not MarginLayoutParams, nothing is changed.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Default arguments read the same layout params, so omitted sides keep their current
        // value: setMargins(top = 8) changes only the top margin. Assigning layoutParams back
        // makes the view lay out again.
        layoutParams = params.apply {
            marginStart = start
            marginEnd = end
            // Start and end are assigned before the absolute margins. Both sets are always
            // written, and any omitted value falls back to what the params already hold.
            setMargins(left, top, right, bottom)
        }
    }

    /**
     * Заполнение рамки просмотра
     * @param view вью просмотра
     * @param progress значение просмотра в процентах
     */
    fun fillWatchedFrame(view: ViewGroup, progress:Int?){
        // Null or zero progress hides the frame. A negative value also ends hidden, after the view
        // is first made visible below.
        if (progress == null || progress == 0) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        val bar = view.findViewById<ProgressBar>(R.id.progress);
        // Values from 1 to 95 are drawn as they are. Anything above 95 is drawn as a full bar, so
        // 96 or 120 both give 100 of 100.
        if(progress >= 0){
            if(progress <= 95){
                bar.progress = progress
                bar.max = 100

            }else{
                bar.progress = 100;
                bar.max = 100
            }
        }else{
            view.visibility = View.GONE;
        }
    }

    /**
     * Заполнение рамки просмотра
     * @param view вью просмотра
     * @param progress значение просмотра в процентах
     */
    fun fillWatchedFrameSeason(view: ViewGroup, progress:Int?){
        // Works like fillWatchedFrame, but the cut-off is 94 and the watched label appears only
        // with a full bar. For example, 94 draws 94 with no label, and 95 draws 100 with the
        // label.
        if (progress == null || progress == 0) {
            view.visibility = View.GONE
            return
        }
        val bar = view.findViewById<ProgressBar>(R.id.progress);
        val label = view.findViewById<TextViewCustomLocalized>(R.id.title_watched_label)

        view.visibility = View.VISIBLE
        // The label is hidden first, so a label shown by an earlier call on the same frame does
        // not stay visible for a lower value.
        label.visibility = View.GONE
        if(progress >= 0)
            if(progress <= 94){
                bar.progress = progress
                bar.max = 100

            }else{
                label.visibility = View.VISIBLE
                bar.progress = 100;
                bar.max = 100
            }
        else view.visibility = View.GONE
    }

    /** Заполнение рамки просмотра
     * @param progressbar прогресс-бар
     * @param _progress значение просмотра в процентах
     */
    fun fillWatchedFrameCW(progressbar: ProgressBar,_progress:Int?){
        // Visibility is left unchanged here. The bar always shows at least 10 of 100, so null, 0
        // or 5 all draw 10, while 40 draws 40.
        progressbar.max=100
        progressbar.progress = max(10,_progress ?: 0)
    }

    /**
     * Returns the horizontal scroll position as a percentage of the scrollable distance, which is
     * range minus extent. For example, range 1000, extent 400 and offset 300 give 100*300/600 =
     * 50. When the content fits exactly, it returns 0 to avoid dividing by zero.
     */
    fun getRecyclerHorizontalScrollProgress(recyclerView: RecyclerView) : Int{
        val offset: Int = recyclerView.computeHorizontalScrollOffset()
        val extent: Int = recyclerView.computeHorizontalScrollExtent()
        val range: Int = recyclerView.computeHorizontalScrollRange()

        return if (range - extent == 0) {
            0
        } else ((100.0f * offset / (range - extent)).roundToInt())
    }


    /**
     * If the review request fails, nothing happens. If it succeeds, the review flow is launched,
     * and the flag is stored when that flow completes, whatever its result.
     */
    fun checkReviewRequest(activity: Activity){
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val flow = reviewManager.launchReviewFlow(activity, request.result)
                flow.addOnCompleteListener { _ ->
                    sharedPrefs.setRateWindowWasShown(true)
                }
            }
        }
    }

    /**
     * Badges are converted in input order, one BadgeData per typed badge. Badges with a null type
     * are dropped, and null or empty input gives an empty list. FREE badges reuse the single-text
     * layout, and both premium types use local drawables instead of the badge image.
     */
    fun getBadgesData(lst:List<Badge>?): List<BadgeData> {
        val lstData = mutableListOf<BadgeData>()
        lst?.let { itms ->
            if(itms.isNotEmpty()) {
                itms.forEach { itm ->
                    when (itm.typeBadge) {
                        TypeBadge.FIRST_UNDER_LOGO -> lstData.add(BadgeData.buildImageFixedHeightBadge(itm.image))
                        TypeBadge.UNDER_LOGO_SINGLE -> lstData.add(buildSingleTextBadge(itm))
                        TypeBadge.UNDER_LOGO_DOUBLE -> lstData.add(buildDoubleTextBadge(itm))
                        TypeBadge.FREE -> lstData.add(buildSingleTextBadge(itm))
                        TypeBadge.ON_TOP_LOGO -> lstData.add(BadgeData.buildImageFreeSizeBadge(itm.image))
                        TypeBadge.PREMIUM -> lstData.add(BadgeData.buildImageBadge(R.drawable.premium_bage_small))
                        TypeBadge.PREMIUM_LARGE -> lstData.add(BadgeData.buildImageBadge(R.drawable.premium_bage_big))
                        null -> {
                            // бейдж без типа пропускается
                        }
                    }
                }
            }
        }
        return lstData
    }

    /**
     * Passes the badge's font size, text and colours through unchanged.
     */
    private fun buildSingleTextBadge(bdg: Badge): BadgeData {
        return BadgeData.buildSingleTextBadge(bdg.sizeFontBadge, bdg.text, bdg.text_color, bdg.background_color)
    }

    /**
     * Adds the right-hand text and colours that fill the second half of the double badge.
     */
    private fun buildDoubleTextBadge(bdg: Badge): BadgeData {
        return BadgeData.buildDoubleTextBadge(bdg.sizeFontBadge, bdg.text, bdg.text_color, bdg.background_color, bdg.text_right, bdg.text_color_right, bdg.background_color_right)
    }


    /* Возвращает количество минут строкой */
    fun getMinutesStringForDescription(timeMs: Long?): String? {

        // The duration is rounded up to whole minutes, so 1 ms gives 1 and 90 000 ms gives 2.
        // Null, zero or negative input returns null.
        return if (timeMs != null && timeMs > 0) {
            val min: Int = ceil(timeMs / (60 * 1000).toFloat()).toInt()
            localizationHelper.getStringByResId(R.string.content_detail_duration_minutes, min)
        } else null
    }


    /*
        Применяется дня получения текстовой строки значения продолжительности
        Преобразует значение в миллисекундах в часы и минуты
     */
    fun getMinutesAndHoursStringForDescription(timeMs: Long?): String? {

        return if (timeMs != null && timeMs > 0) {
            // The value is rounded up first and then split. For example, 3 720 001 ms gives 63
            // minutes, shown as 1 hour 3 minutes. Exactly 3 600 000 ms gives 60 minutes and uses
            // the hours-only string. 59 000 ms gives 1 minute and uses the minutes string.
            val totalMin: Int = ceil(timeMs / (60 * 1000).toFloat()).toInt()
            val hours = totalMin / 60            // всего часов
            val minutes = totalMin % 60          // остаток минут после деления на часы

            when {
                hours > 0 ->
                    if (minutes > 0)
                        localizationHelper.getStringByResId(R.string.content_detail_duration_hours_minutes, hours, minutes)
                    else
                        localizationHelper.getStringByResId(R.string.content_detail_duration_hours, hours)

                else -> // помним, что totalMin > 0
                    localizationHelper.getStringByResId(R.string.content_detail_duration_minutes, minutes)
            }

        } else null
    }

    fun buildSeasonQuantityString(quantity: Int): String {


        // Falls back to an empty string when the plural lookup returns null.
        return localizationHelper.getPluralByResId(R.plurals.seasons, quantity) ?: ""

    }

    /**
     * A watched story is always grey. An unwatched story with no colour gets no outline (null),
     * and a colour name that find does not match falls back to grey.
     */
    fun getOutlineColor(item: StoriesGroupItem): StoriesOutlineColor? {
        return if (item.watched == true)
            StoriesOutlineColor.GREY
        else
            when {
                item.outline_color.isNullOrBlank() ->
                    null
                else ->
                    StoriesOutlineColor.find(item.outline_color) ?: StoriesOutlineColor.GREY
            }
    }

    /**
     * Does nothing when activity is null. Otherwise the overlay points at the button with the cast
     * introduction text and closes on touch.
     */
    fun showCastOnboarding(button: View, activity: Activity?) {
        activity?.let { activity ->
            IntroductionOverlayView.Builder(activity)
                .setTarget(button)
                .setText(localizationHelper.getStringByResId(R.string.cast_introduction_title))
                .setDismissOnTouch(true)
                .show()
        }
    }

    /**
     * Runs onSuccess at once unless mobile playback needs confirmation. In that case it runs only
     * from the dialog's onMobileTrafficAllowed callback.
     */
    fun checkMobileNetworkCallback(context: Context, supportFragmentManager: FragmentManager, onSuccess: () -> Unit) {
        if (UtilWithoutContext.isMobilePlaybackRequired(context)) {
            val config = object : DialogMobileTrafficPlaybackConfirm.Listener {
                override fun onMobileTrafficAllowed() {
                    onSuccess.invoke()
                }
            }

            // The tag identifies this dialog in the fragment manager.
            DialogMobileTrafficPlaybackConfirm(config).show(supportFragmentManager, "PLAYBACK_REQUIRED_MOBILE")
        } else {
            onSuccess.invoke()
        }
    }


    /**
     * Opens the system chooser with the link as plain text. The subject and chooser title are
     * fixed English strings and are not localized.
     */
    fun sharingUrl(context: Context, sharedLink: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedLink)
        context.startActivity(Intent.createChooser(sharingIntent, "Share URL"))
    }

    /**
     * Counts only direct children whose visibility is VISIBLE. INVISIBLE and GONE children are
     * excluded, nested views are not checked, and a null layout counts as 0.
     */
    fun countVisible(myLayout: ViewGroup?): Int {
        if (myLayout == null) return 0

        var visibleChildren = 0
        val childCount = myLayout.childCount
        for (i in 0 until childCount) {
            if (myLayout.getChildAt(i).visibility == View.VISIBLE) visibleChildren++
        }
        return visibleChildren
    }

}
