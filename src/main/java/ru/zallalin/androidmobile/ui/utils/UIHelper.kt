/*
 * Stateless UI helpers shared across screens. They build Glide crop-and-round options, show a
 * custom toast, route the user after the splash screen, toggle the soft keyboard, format prices
 * and durations, fill watched-progress frames, pick plural season strings, show rating badges,
 * supply metadata style maps, search view trees for focus and on-screen visibility, and delay work
 * on a view's lifecycle. The object holds no fields; functions read global helpers (appContext,
 * localizationHelper, profileHelper, deeplinkManager) at call time. No call order between
 * functions is required, except that startAfterSplash needs a FragmentActivity that can host a
 * ViewModel and a LiveData observer.
 */
package ru.zallalin.androidmobile.ui.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.WatchedContentFrameNewBinding
import ru.zallalin.androidmobile.databinding.WatchedCwFrameBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DESCRIPTION
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DURATION
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_EXTRA_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_GENRES
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_RATING_AGE
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_SEASONS
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_TEXT_RATING_START_HEIGHT
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_TEXT_RATING_START_LOW
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_YEAR
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.ProfileSelectActivity
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.viewmodels.AccountViewModel
import ru.zallalin.network.model.ContentItem

object UIHelper {

    /**
     * Each call returns fresh RequestOptions. CenterCrop comes before RoundedCorners, so the image
     * is first cropped to the target size and the corners are then cut on the cropped bitmap. The
     * radius is the content_card_stroke dimen in pixels.
     */
    fun getRequestOptionsForProductCard(): RequestOptions {
        return RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    appContext.resources.getDimensionPixelSize(R.dimen.content_card_stroke))
            )
    }

    fun getRequestOptionsForContentCard(): RequestOptions {
        return RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    appContext.resources.getDimensionPixelSize(R.dimen.content_card_new_radius))
            )
    }

    /**
     * Same crop-then-round chain as the two functions above; the card variants here and below
     * differ only in the dimen resource read for the corner radius.
     */
    fun getRequestOptionsCardRadius4(): RequestOptions {
        return RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    appContext.resources.getDimensionPixelSize(R.dimen.radius_4dp))
            )
    }

    fun getRequestOptionsCardRadius6(): RequestOptions {
        return RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    appContext.resources.getDimensionPixelSize(R.dimen.radius_6dp))
            )
    }

    fun getRequestOptionsCardRadius8(): RequestOptions {
        return RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    appContext.resources.getDimensionPixelSize(R.dimen.radius_8dp))
            )
    }

    /**
     * A null context returns at once, with nothing shown. The toast uses a custom layout, and the
     * presence of iconRes decides both which layout is inflated and whether the icon is set.
     */
    fun showAppToast(context: Context?, message: String, @DrawableRes iconRes: Int? = null) {
        if (context == null) {
            return
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, so the layout's own root parameters are not resolved against
        // any parent; the Toast hosts the view itself.
        val layout: View =
            if (iconRes != null) {
                // inflate the Layout with icon if provided
                inflater.inflate(R.layout.custom_toast_with_icon, null)
            } else {
                // Inflate the Layout
                inflater.inflate(R.layout.custom_toast, null)
            }

        val text = layout.findViewById<TextViewCustomLocalized>(R.id.toast_text)
        text.text = message

        if (iconRes != null) {
            // The safe calls mean a layout without toast_icon simply shows no icon instead of
            // failing.
            val iconText = layout.findViewById<ImageView>(R.id.toast_icon)
            iconText?.visibility = View.VISIBLE
            iconText?.setImageResource(iconRes)
        }

        // toast relative to application context
        val toast = Toast(context.applicationContext)

        // Pins the toast to the top of the screen, stretched across its width, with no offset.
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    /**
     * A SETTINGS deeplink, or the absence of a selected profile, leads to profile selection; every
     * other case goes straight to MainActivity. Either way the splash activity finishes itself.
     */
    fun startAfterSplash(activity: FragmentActivity) {
        val deeplink = DeeplinkManager.parseDeeplink(deeplinkManager.deeplink)
        val isProfile = deeplink?.destination == DeeplinkManager.DeeplinkDestination.SETTINGS
        if (profileHelper.selected == null || isProfile) {
            val model = ViewModelProvider(activity).get(AccountViewModel::class.java)
            // The stored deeplink is cleared only on the profile-selection path. On the
            // MainActivity path it stays in deeplinkManager for later handling.
            deeplinkManager.deeplink = null
            // The observer is bound to the activity's lifecycle. Every non-null emission stores
            // the list and navigates, while a null list shows an error toast and leaves the
            // activity open.
            model.profileList.observe(activity) { list ->
                if (list != null) {
                    // The list is stored inside a GlobalScope coroutine, not tied to the activity.
                    // ProfileSelectActivity is started and this activity finished only after
                    // setProfileList returns.
                    GlobalScope.launch {
                        profileHelper.setProfileList(list, true)
                        val intent = ProfileSelectActivity.newIntent(activity)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                } else {
                    Toast.makeText(activity, "Profile list error", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            val intent = MainActivity.newIntent(activity)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * Uses the application context's InputMethodManager with the view's window token and no flags.
     * Any exception is logged and swallowed.
     */
    fun hideKeyboard(view: View) {
        try {
            val imm = appContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            Log.e("hideKeyboard", e.message, e)
        }
    }

    /**
     * showSoftInput expects the view that currently has focus; exceptions are logged and swallowed
     * as in hideKeyboard.
     */
    fun showKeyboard(view: View) {
        try {
            val imm = appContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        } catch (e: Exception) {
            Log.e("hideKeyboard", e.message, e)
        }
    }

    /**
     * A null currency returns the raw float text, e.g. 199.0 gives "199.0". Otherwise the default
     * locale sets symbol placement and separators. The minimum of zero fraction digits drops ".00"
     * from whole amounts, e.g. 199.0 USD in en-US gives "$199" and 199.5 gives "$199.5".
     */
    fun replaceCurrencyToSymbol(price: Float, currency: String?): String {
        if (currency == null) return "$price"
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // Currency.getInstance throws IllegalArgumentException for an unknown code; as in the
        // String overload below, that falls back to "price currency".
        return try {
            format.currency = Currency.getInstance(currency)
            format.minimumFractionDigits = 0
            format.format(price.toDouble())
        } catch (ex: IllegalArgumentException) {
            "$price $currency"
        }
    }

    fun replaceCurrencyToSymbol(price: String, currency: String?): String {
        if (currency == null) return "$price"
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        return try {
            format.currency = Currency.getInstance(currency)
            format.minimumFractionDigits = 0
            format.format(price.toDouble())
        } catch (ex: IllegalArgumentException) {
            "$price $currency"
        }
    }

    fun fillWatchedFrame(view: View, progress: Int?) {
        val watchedLabel = view.findViewById<View>(R.id.watched_label)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        // Null or zero progress hides the whole frame. Any other value shows it, with 95 or more
        // treated as fully watched.
        if (progress == null || progress == 0) {
            view.isVisible = false
        } else {
            if (progress >= 95) {
                view.isVisible = true
                watchedLabel.isVisible = true
                // Fills the bar to its own max, not to 95, so a finished item looks complete.
                progressBar.progress = progressBar.max
            } else {
                view.isVisible = true
                watchedLabel.isVisible = false
                // The raw value is used as is, so it is read against the bar's configured max,
                // e.g. 50 draws half of a 100-max bar.
                progressBar.progress = progress
            }
        }
    }

    fun fillSeriesWatchedFrame(binding: WatchedContentFrameNewBinding, item: ContentItem) {
        val progress = item.getProgress()
        // Unwatched items get a transparent background and no bar. The total duration is shown
        // unless announcement is true; null counts as not an announcement.
        if (progress == 0) {
            binding.root.setBackgroundResource(R.color.transparent)
            binding.progressBar.isVisible = false
            binding.watchedLabel.isVisible = false
            binding.duration.text = getMinutesAndHoursStringForDescription(item.duration)
            binding.duration.visibility = if (item.announcement != true) View.VISIBLE else View.GONE
        } else {
            binding.root.setBackgroundResource(R.drawable.watched_background)
            binding.progressBar.isVisible = true
            binding.duration.isVisible = true
            if (progress >= 95) {
                binding.watchedLabel.isVisible = true
                binding.progressBar.progress = binding.progressBar.max
                binding.duration.text = getMinutesAndHoursStringForDescription(item.duration)
            } else {
                binding.watchedLabel.isVisible = false
                // A floor of 10 keeps a barely started item visible, e.g. 3 is drawn as 10. The
                // text switches from total duration to CommonHelper's elapsed-minutes string.
                binding.progressBar.progress = maxOf(10, progress)
                binding.duration.text = CommonHelper.getCWElapsedMinutes(item)
            }
        }
    }

    /**
     * Max is fixed at 100, and null is treated as 0 and then raised to the floor of 10, so the bar
     * is never empty; 42 stays 42.
     */
    fun fillWatchedFrameCW(view: View, _progress: Int?) {
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        progressBar.max = 100
        progressBar.progress = maxOf(10, _progress ?: 0)
    }

    /**
     * Same 0–100 scale and floor of 10 as fillWatchedFrameCW, applied to a ShowcaseItem, with the
     * label taken from CommonHelper.
     */
    fun fillWatchedFrameCWNew(binding: WatchedCwFrameBinding, item: ShowcaseItem) {
        binding.progress.max = 100
        binding.progress.progress = maxOf(10, item.progress ?: 0)
        binding.watchedLabel.text = CommonHelper.getCWElapsedMinutes(item)
    }

    fun fillRatingAgeView(view: AppCompatImageView?, ratingAge: String?) {
        // Only these exact strings match. "DEFAULT_AGE_RATING" shares the 18+ icon, and any other
        // value, including null, hides the view. A null view makes every call a no-op.
        val drawable =
            when (ratingAge) {
                "0+" -> { R.drawable.ic_rating_age_0 }
                "6+" -> { R.drawable.ic_rating_age_6 }
                "12+" -> { R.drawable.ic_rating_age_12 }
                "16+" -> { R.drawable.ic_rating_age_16 }
                "18+" -> { R.drawable.ic_rating_age_18 }
                "DEFAULT_AGE_RATING" -> { R.drawable.ic_rating_age_18 }
                else -> null
            }
        if (drawable != null) {
            view?.isVisible = true
            view?.setImageResource(drawable)
        } else {
            view?.isVisible = false
        }
    }

    /**
     * Null or non-positive durations give null, so callers can omit the field; the minute count
     * comes from CommonHelper.
     */
    fun getMinutesStringForDescription(timeMs: Long?): String? {
        if (timeMs == null || timeMs <= 0) return null
        return localizationHelper.getString(R.string.content_description_minutes, CommonHelper.getDurationAsMinutes(timeMs))
    }

    fun getMinutesAndHoursStringForDescription(timeMs: Long?): String? {
        if (timeMs == null || timeMs <= 0) return null
        // Integer division truncates, e.g. 5,400,000 ms gives hours 1 and minutes 30. Leftover
        // seconds are dropped.
        val hours = timeMs / (60 * 60 * 1000)
        val minutes = timeMs % (60 * 60 * 1000) / (60 * 1000)
        // Under one hour the text falls back to minutes only, e.g. 2,700,000 ms is rendered by
        // getMinutesStringForDescription.
        if (hours < 1) return getMinutesStringForDescription(timeMs)
        // Whole hours use the hours-only string, e.g. 7,200,000 ms gives hours 2 with minutes 0.
        return if (minutes > 0) {
            localizationHelper.getString(R.string.content_detail_duration_minutes_and_hours, hours, minutes)
        } else {
            localizationHelper.getString(R.string.content_detail_duration_hours, hours)
        }
    }

    fun getProgressTimeText(cur: Long): String {
        return getStringForTimeMillis(cur)
    }

    fun getRemainingProgressTimeText(cur: Long, max: Long): String {
        // Clamped at zero, so a position past max shows "00:00" instead of a negative time.
        return getStringForTimeMillis(maxOf(max - cur, 0))
    }

    @SuppressLint("DefaultLocale")
    fun getStringForTimeMillis(timeMs: Long): String {
        // Adding 500 rounds to the nearest second: 59,500 ms gives 60 s and "01:00", while 59,499
        // ms gives "00:59".
        var totalSeconds = (timeMs + 500) / 1000
        val seconds = totalSeconds % 60
        totalSeconds /= 60
        val minutes = totalSeconds % 60
        totalSeconds /= 60
        // Hours do not wrap at a day, e.g. 90,061,000 ms gives 90,061 s and "25:01:01". The hours
        // field appears only when it is non-zero.
        val hours = totalSeconds
        val timeStr: String =
            if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        return timeStr
    }

    @Suppress("MagicNumber")
    @SuppressLint("DefaultLocale")
    fun getStringForTimeSeconds(totalSeconds: Long): String {
        // Same layout as getStringForTimeMillis but from whole seconds, with no rounding: 3599
        // gives "59:59" and 3600 gives "01:00:00".
        var remaining = totalSeconds
        val seconds = remaining % 60
        remaining /= 60
        val minutes = remaining % 60
        remaining /= 60
        val hours = remaining
        val timeStr: String =
            if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }

        return timeStr
    }

    fun buildSeasonQuantityString(quantity: Int): String {
        // Picks a plural form from the last one and two digits. A last digit of 1 uses "one"
        // except for 11, and 2–4 use "few" except for 12–14: 21 is one, 22 is few, 12 and 25 are
        // other, and 111 is other. A null string becomes "".
        val lastTwoDigits = quantity % 100
        val lastDigit = quantity % 10
        return when {
            lastDigit == 1 && lastTwoDigits != 11 -> {
                localizationHelper.getString(R.string.season_quantity_one, quantity) ?: ""
            }
            lastDigit == 2 && lastTwoDigits != 12 -> {
                localizationHelper.getString(R.string.season_quantity_few, quantity) ?: ""
            }
            lastDigit == 3 && lastTwoDigits != 13 -> {
                localizationHelper.getString(R.string.season_quantity_few, quantity) ?: ""
            }
            lastDigit == 4 && lastTwoDigits != 14 -> {
                localizationHelper.getString(R.string.season_quantity_few, quantity) ?: ""
            }
            else -> {
                localizationHelper.getString(R.string.season_quantity_other, quantity) ?: ""
            }
        }
    }

    fun displayRatingStartByContent(
        ratingStart: String?,
        ratingStartTextView: GradientableTextView
    ) {
        // When UtilWithoutContext.isUnico() is true, or the text does not parse, the rating is 0.0 and
        // the view is hidden below.
        val rating = if (!UtilWithoutContext.isUnico()) ratingStart?.toDoubleOrNull() ?: 0.0 else 0.0

        // Only ratings from 1.0 to 9.9 are shown, e.g. "9.95" is hidden. From 7.0 up, a diagonal
        // gradient is used; below that, plain text, e.g. "6.5" shows "6.5" with no gradient.
        if (rating < 1.0 || rating > 9.9) {
            ratingStartTextView.isVisible = false
        } else if (rating >= 7.0) {
            ratingStartTextView.isVisible = true
            val ratingStartString = getRatingStartString(rating)
            ratingStartTextView.text = ratingStartString
            ratingStartTextView.setGradientDirection(GradientableTextView.GradientDirection.DIAGONAL_START_BOTTOM_LEFT)
        } else {
            ratingStartTextView.isVisible = true
            val ratingStartString = getRatingStartString(rating)
            ratingStartTextView.text = ratingStartString
            ratingStartTextView.setGradientDirection(GradientableTextView.GradientDirection.NO_GRADIENT)
        }
    }

    private fun getRatingStartString(rating: Double?): String? {
        if (rating == null) return null
        // US symbols force a dot separator whatever the device locale. The pattern always prints
        // one decimal, e.g. 7.0 gives "7.0" and 7.46 gives "7.5".
        val df = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))
        return df.format(rating)
    }

    /**
     * Returns null for a destroyed or finishing Activity, so callers can skip a Glide load. Any
     * non-Activity context, such as the application context, is returned unchanged.
     */
    fun Context.validForGlide(): Context? {
        return when (this) {
            is Activity -> {
                if (this.isDestroyed || this.isFinishing) {
                    null
                } else {
                    this
                }
            }
            else -> this
        }
    }

    /**
     * Maps metadata style keys to style resources for catch-up content. This map is the only one
     * here with STYLE_EXTRA_DIVIDER and STYLE_DESCRIPTION; looking up a key absent from a map
     * returns null.
     */
    fun getCatchupStylesMap(): Map<IStyles, Int> {
        return mapOf(
            STYLE_TEXT_RATING_START_HEIGHT to R.style.BaseInfoMeta,
            STYLE_TEXT_RATING_START_LOW to R.style.BaseInfoMeta,
            STYLE_GENRES to R.style.GenresMeta,
            STYLE_YEAR to R.style.BaseCatchupMeta,
            STYLE_DURATION to R.style.BaseInfoMeta,
            STYLE_RATING_AGE to R.style.DescriptionSimpleText,
            STYLE_DIVIDER to R.style.DividerMetaData,
            STYLE_SEASONS to R.style.MetaImage,
            STYLE_EXTRA_DIVIDER to R.style.DividerCatchupMetaData,
            STYLE_DESCRIPTION to R.style.DescriptionCatchupMeta
        )
    }

    fun getMetadataContentStylesMap(): Map<IStyles, Int> {
        return mapOf(
            STYLE_TEXT_RATING_START_HEIGHT to R.style.GradientableTextView_TextRatingHigh,
            STYLE_TEXT_RATING_START_LOW to R.style.GradientableTextView_TextRatingLow,
            STYLE_GENRES to R.style.DescriptionSimpleText,
            STYLE_YEAR to R.style.DescriptionSimpleText,
            STYLE_DURATION to R.style.DescriptionSimpleText,
            STYLE_RATING_AGE to R.style.DescriptionSimpleText,
            STYLE_SEASONS to R.style.DescriptionSimpleText,
            STYLE_DIVIDER to R.style.DividerMetaData
        )
    }
    /**
     * Same keys as getMetadataContentStylesMap, with the 16 variants of each text style; the
     * divider style is unchanged.
     */
    fun getMetadataNewContentStylesMap(): Map<IStyles, Int> {
        return mapOf(
            STYLE_TEXT_RATING_START_HEIGHT to R.style.GradientableTextView_TextRatingHigh_16,
            STYLE_TEXT_RATING_START_LOW to R.style.GradientableTextView_TextRatingLow_16,
            STYLE_GENRES to R.style.DescriptionSimpleText_16,
            STYLE_YEAR to R.style.DescriptionSimpleText_16,
            STYLE_DURATION to R.style.DescriptionSimpleText_16,
            STYLE_RATING_AGE to R.style.DescriptionSimpleText_16,
            STYLE_SEASONS to R.style.DescriptionSimpleText_16,
            STYLE_DIVIDER to R.style.DividerMetaData
        )
    }
    /**
     * Has no rating, duration or description keys, so those lookups return null for play-next
     * metadata.
     */
    fun getMetadataPlayNextStylesMap(): Map<IStyles, Int> {
        return mapOf(
            STYLE_GENRES to R.style.PlayNexRegularMeta,
            STYLE_YEAR to R.style.PlayNextBoldMeta,
            STYLE_RATING_AGE to R.style.PlayNextBoldMeta,
            STYLE_SEASONS to R.style.PlayNextBoldMeta,
            STYLE_DIVIDER to R.style.DividerMetaData
        )
    }

    /**
     * Depth-first over the whole subtree with one listener instance, so the listener must tell
     * views apart by its view argument.
     */
    fun setOnFocusChangeListenerRecursively(view: View, listener: View.OnFocusChangeListener) {
        // Set the OnFocusChangeListener for the current view
        view.onFocusChangeListener = listener

        // Recursively set the OnFocusChangeListener for all child views if it's a ViewGroup
        if (view is ViewGroup) {
            for (child in view.children) {
                setOnFocusChangeListenerRecursively(child, listener)
            }
        }
    }

    /**
     * Pre-order depth-first search returning the first match in child order. view.isVisible here
     * is the androidx property, which checks only this view's own visibility flag, not its
     * ancestors.
     */
    fun findFocusedViewRecursively(view: View?): View? {
        // Check if the current view is null
        if (view == null) return null

        // Check if the current view is focused and visible
        if (view.isVisible && view.isFocused) {
            return view
        }

        // Recursively check child views if it's a ViewGroup
        if (view is ViewGroup) {
            for (child in view.children) {
                val focusedChild = findFocusedViewRecursively(child)
                if (focusedChild != null) {
                    return focusedChild
                }
            }
        }

        // No focused view found in this branch
        return null
    }

    fun findVisibleViewRecursively(view: View?): Boolean {
        if (!isVisible(view)) return false
        // The walk ends with true once the parent is not a View, i.e. the top of the hierarchy.
        // Every View ancestor on the way must pass UIHelper.isVisible.
        val parentView = view?.parent as? View ?: return true

        return findVisibleViewRecursively(parentView)
    }

    fun findVisibleFocusableView(view: View?): Boolean {
        if (view == null) return false

        // Requires the view itself to be focusable, and it and each View ancestor to be on screen.
        return view.isFocusable && findVisibleViewRecursively(view)
    }

    @Suppress("ReturnCount")
    fun isVisible(view: View?): Boolean {
        view ?: return false
        // isShown already requires every ancestor to be VISIBLE and attached; the check below adds
        // screen position.
        if (!view.isShown) return false
        if (view.visibility != View.VISIBLE) return false

        val actualPosition = Rect()
        // The boolean result is ignored; only the rect filled in is used.
        view.getGlobalVisibleRect(actualPosition)
        // System resources give full display metrics, so the screen rect ignores window insets and
        // multi-window bounds.
        val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
        val screen = Rect(0, 0, screenWidth, screenHeight)
        // intersect overwrites actualPosition with the overlap and returns whether any overlap
        // exists. A view fully scrolled off screen returns false.
        return actualPosition.intersect(screen)
    }

    fun View.setVisibilityInMotion(visibility: Int) {
        // The parent must be a MotionLayout; any other parent makes this cast throw
        // ClassCastException.
        val motionLayout = this.parent as MotionLayout
        val frame = this
        // Visibility is written into every stored constraint set, not just the view, so whichever
        // set MotionLayout applies carries the same value. Sets that resolve to null are skipped.
        for (state in motionLayout.constraintSetIds) {
            val cSet = motionLayout.getConstraintSet(state) ?: continue
            cSet.setVisibility(frame.id, visibility)
            cSet.applyTo(motionLayout as ConstraintLayout)
        }
    }

    /**
     * Returns null when the view tree has no lifecycle owner. Otherwise the coroutine runs in the
     * lifecycle scope on the Main dispatcher by default and is cancelled when that lifecycle is
     * destroyed.
     */
    fun View.delayOnLifecycle(
        durationInMillis: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: () -> Unit
    ): Job? = findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch(dispatcher) {
        try {
            // A cancellation during the wait returns early, so block never runs after the
            // lifecycle ends.
            delay(durationInMillis)
        } catch (e: CancellationException) {
            // Coroutine was cancelled
            return@launch
        }
        try {
            // A CancellationException thrown from inside block is swallowed; other exceptions
            // still propagate.
            block()
        } catch (e: CancellationException) {
            // Coroutine was cancelled
        }
    }
}
