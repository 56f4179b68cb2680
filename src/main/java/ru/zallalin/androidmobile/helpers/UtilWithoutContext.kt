/*
 * Stateless helpers that screens call directly: build-flavour and network checks, download-file
 * lookups, custom toasts, keyboard hiding, date and time formatting for channel guides and support
 * chat, colour parsing, link spans, intents for the app's screens, and a few enums shared across
 * screens. The object holds no state of its own. Helpers read app-wide singletons such as the auth
 * manager, shared prefs, localization helper and download tracker rather than taking them as
 * parameters. The onboarding exit runs in an IO coroutine that reads the account and profile flows
 * and then picks the purchase screen or the main screen. Channel-guide headings are built in a
 * chain: getTitleProgramElement classifies a yyyy-MM-dd day with isActiveDay, isTomorrowDay and
 * isYesterdayDay, and getLabelDay then formats the label. Most date helpers parse with
 * SimpleDateFormat in the device time zone and return "", 0, false or null when parsing fails
 * instead of throwing.
 */
package ru.zallalin.androidmobile.helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.os.StatFs
import android.text.format.DateUtils
import android.text.format.Formatter
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.security.MessageDigest
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Period
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.downloadTracker
import com.google.android.exoplayer2.offline.Download
import me.relex.circleindicator.CircleIndicator
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.data.player.PlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.toPlayerOfflineItem
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.data.samples.Genre
import ru.zallalin.androidmobile.data.samples.Person
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.GenresModel
import ru.zallalin.androidmobile.ui.activities.ActivityGenre
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelProgramItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.catchup.CatchupsActivity
import ru.zallalin.androidmobile.ui.activities.catchup.CatchupsListActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.PersonFilmographyActivity
import ru.zallalin.androidmobile.ui.activities.hashtags.HashtagsActivity
import ru.zallalin.androidmobile.ui.activities.line_detail.LineDetailActivity
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.main.channels.ChannelsActivity
import ru.zallalin.androidmobile.ui.activities.main.search.MainSearchTrendingLineActivity
import ru.zallalin.androidmobile.ui.activities.player.ActivityOfflinePlayer
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.userdata.Gender
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.AuthMissingPhoneActivity
import ru.zallalin.androidmobile.ui.activities.stories.StoriesActivity

object UtilWithoutContext {

    /** A debug line of the older screens (the search query typed, the download's url). */
    @JvmStatic
    fun myLog(message: String?) {
        // message.toString() turns a null message into the text "null", so Log.d always gets a
        // non-null string.
        Log.d("myLog", message.toString())
    }

    @JvmStatic
    fun isHuawei(): Boolean = "huaweiApi".equals("huawei", true)

    /**
     * Compares the build's vendor product flavour with the name, ignoring case, so the flavour's
     * capitalisation does not matter.
     */
    @JvmStatic
    fun isUnico(): Boolean = BuildConfig.FLAVOR_vendor.equals("unico", true)

    @JvmStatic
    fun isWildred(): Boolean = BuildConfig.FLAVOR_vendor.equals("wildred", true)

    /**
     * Both parts must hold: the network check must report mobile internet, and the stored setting
     * must forbid downloads over mobile traffic. When the network check is false, &&
     * short-circuits and the preference is never read.
     */
    @JvmStatic
    fun isMobileDownloadNotAvailable(context: Context): Boolean = NetworkUtil().isMobileInetWorking(context) && sharedPrefs.isMobileTrafficDownloadNotAvailable()

    /**
     * Same shape as the download check, but the stored flag is negated: true when mobile internet
     * is reported and playback over mobile traffic is not allowed.
     */
    @JvmStatic
    fun isMobilePlaybackRequired(context: Context): Boolean = NetworkUtil().isMobileInetWorking(context) && !sharedPrefs.isMobileTrafficPlaybackAvailable()

    /** The url's last path segment (a series' downloads share it). */
    @JvmStatic
    fun lastSegmentUrl(url: String): String = url.trimEnd('/').substringAfterLast('/')

    /** The older downloads' file (its folder under the app's external files, named by content id) is there. */
    /** The image drawn in one colour (the special product's font colour on the older season list). */
    @JvmStatic
    fun colorizeImageView(imageView: ImageView, color: Int) {
        // ImageView.setColorFilter(int) uses SRC_ATOP, so the drawable's opaque pixels take the
        // colour and transparent pixels stay transparent.
        imageView.setColorFilter(color)
    }

    /** The content's download is finished: the tracker's, or the older downloads' file. */
    @JvmStatic
    fun isDownloadExists(context: Context, contentId: String?): Boolean =
        downloadTracker.getDownload(contentId)?.state == Download.STATE_COMPLETED || isContentFileExists(context, contentId)

    /** The indicator's dots drawn in one colour (the special product's font colour). */
    @JvmStatic
    fun colorizeCircleIndicator(indicator: CircleIndicator, color: Int) {
        // mutate() gives each dot its own drawable state, so tinting one dot leaves other views
        // that share the same drawable resource unchanged. A child with no background is skipped
        // by the safe calls.
        for (i in 0 until indicator.childCount) indicator.getChildAt(i).background?.mutate()?.setTint(color)
    }

    /**
     * The file is looked up directly in the app's external files root, named by the content id. A
     * null id returns false without touching storage.
     */
    @JvmStatic
    fun isContentFileExists(context: Context, contentId: String?): Boolean =
        contentId != null && File(context.getExternalFilesDir(null), contentId).exists()

    /**
     * Returns the digest of the string's bytes (Kotlin's toByteArray uses UTF-8) as 32 lowercase
     * hex digits. A null input returns null.
     */
    @JvmStatic
    fun MD5(md5: String?): String? {
        if (md5 == null) return null
        try {
            // MessageDigest.getInstance throws when no provider offers the algorithm. That
            // exception, like any other here, is caught, its stack trace is printed, and the
            // method returns null.
            val md = MessageDigest.getInstance("MD5")
            val array = md.digest(md5.toByteArray())
            val sb = StringBuffer()
            for (i in array.indices) {
                // Each byte is masked to 0..255 and ORed with 0x100, so toHexString always gives
                // three digits; dropping the first digit leaves a zero-padded pair. For example,
                // byte 0x0A becomes 0x10A, then "10a", then "0a"; byte -1 becomes 0xFF, then
                // 0x1FF, then "ff".
                sb.append(Integer.toHexString(array[i].toInt() and 0xFF or 0x100).substring(1, 3))
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getHumanReadableSize(length: Long): String {
        return try {
            // The size is formatted with the app context's locale and units. Any exception gives
            // an empty string, so the caller's label shows nothing instead of crashing.
            Formatter.formatFileSize(appContext, length)
        } catch (e: Exception) {
            ""
        }
    }

    @Suppress("DEPRECATION")
    fun getTotalExternalMemorySize(): Long = if (externalMemoryAvailable()) {
        val path: File = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        // Both factors are Long, so large volumes do not overflow: 15,000,000 blocks of 4,096
        // bytes give 61,440,000,000 bytes.
        totalBlocks * blockSize
    } else {
        0L
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getAvailableExternalMemorySize(): Long = if (externalMemoryAvailable()) {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // availableBlocksLong counts only the blocks available to apps. It can be smaller than the
        // free block count, so this value can be below the total minus the space in use.
        stat.availableBlocksLong * stat.blockSizeLong
    } else {
        0L
    }

    /** The bytes of the files under this folder (the older downloads' files). */
    @JvmStatic
    fun dirSize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /**
     * Only MEDIA_MOUNTED counts. A read-only mount returns false, so both size helpers then report
     * 0.
     */
    private fun externalMemoryAvailable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Runs on a new IO-dispatcher scope that is not tied to the activity's lifecycle.
     * startActivity and finishAffinity are therefore called from a background thread, after the
     * flows have emitted.
     */
    @JvmStatic
    fun startAfterOnboarding(activity: Activity, deeplink: DeeplinkManager.Deeplink?, forceMain: Boolean = false){
        (CoroutineScope(Dispatchers.IO)).launch{
            // Each first() suspends until its flow emits once, so the screen choice waits until
            // the account and the current profile are known.
            val account = authManager.accountInfo.first()
            val isGeoRu = authManager.isGeoRu()
            val currentProfile = authManager.currentProfile.first()
            // A non-virtual account with neither an email nor a phone counts as missing contact
            // details.
            val isMissingPhoneNumber = account.getEmailOrPhone().isNullOrEmpty() && !account.virtual
            val mainIntent = MainActivity.newIntent(activity, deeplink)
            // The main screen opens directly only when all three hold: the start-up purchase
            // screen was already shown, the missing-phone rule does not apply, and the account has
            // contact details. Otherwise forceMain picks main, or else the purchase screen opens
            // and is given the main intent to continue to. Example: purchase already shown,
            // non-virtual account with no email or phone, forceMain false → the purchase screen
            // opens.
            if (!(sharedPrefs.isPurchaseOnstartShown() && !isNeedShowMissingPhoneActivity(account, isGeoRu, currentProfile) && !isMissingPhoneNumber))
                (if (forceMain) mainIntent else ActivityPurchase.newIntentStartAfter(activity, startAfter = mainIntent)).run {
                    activity.startActivity(this)
                    // finishAffinity removes this activity and those below it with the same
                    // affinity, so the new screen becomes the task's bottom and back does not
                    // return here.
                    activity.finishAffinity()
                }
            else{
                activity.startActivity(mainIntent)
                activity.finishAffinity()
            }
        }
    }

    /**
     * Every condition must hold: geo is Ru, needCredential is exactly true (null counts as false),
     * the account is not virtual, it has no phone, a googleId or appleId is set, and the profile
     * is the main one.
     */
    private fun isNeedShowMissingPhoneActivity(account: AccountInfo, isGeoRu: Boolean, profile: ProfileInfo)
            = isGeoRu && account.needCredential == true && !account.virtual && account.phone.isNullOrEmpty()
                    && (account.googleId != null || account.appleId != null) && profile.isMain()

    /** Opens the dialler with the support's phone number. */
    fun callPhoneToSupport(activity: Activity, phone: String) {
        // ACTION_DIAL only fills in the number in the dialler, so no call permission is needed and
        // the user places the call. The phone string goes into the URI unchanged.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /** The day the account's subscription ends, in the app's language; null without one. */
    fun getSubscriptionExpirationDate(): String? =
        AuthorizationInfo.subscription?.getExpirationDate(localizationHelper.getAppInterfaceLocale().isoCode)

    /**
     * custom_toast is inflated without a parent, so its root view's XML layout params are not
     * applied. The toast sits at the top, spans the width and stays for the long duration. Any
     * exception, such as a failed cast or a missing view id, is swallowed and nothing is shown.
     */
    fun showAppToast(context: Context, message: String?) {
        try {
            val layoutInflater = context.getSystemService(ContextWrapper.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = layoutInflater.inflate(R.layout.custom_toast, null)

            val text: AppCompatTextView = layout.findViewById(R.id.toast_text)

            text.text = message

            // The toast is built on the application context, so it does not hold a reference to
            // the caller's activity.
            val toast = Toast(context.applicationContext)

            with(toast){
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
                duration = Toast.LENGTH_LONG
                view = layout
                show()
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Same flow as showAppToast, but with a separate title view and message view from
     * custom_toast_with_title.
     */
    fun showAppToastWithTitle(context: Context, message: String?, title: String?) {
        try {
            val layoutInflater = context.getSystemService(ContextWrapper.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = layoutInflater.inflate(R.layout.custom_toast_with_title, null)

            val titleToast: AppCompatTextView = layout.findViewById(R.id.toast_title)
            val textToast: AppCompatTextView = layout.findViewById(R.id.toast_message)
            titleToast.text = title
            textToast.text = message

            val toast = Toast(context.applicationContext)

            with(toast){
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
                duration = Toast.LENGTH_LONG
                view = layout
                show()
            }
        } catch (ignored: Exception) {}
    }

    /**
     * drawable is a drawable resource id, set on the layout's image view. The rest follows the
     * other custom toasts: top gravity, full width, long duration, and errors swallowed.
     */
    fun showAppToastWithIcon(context: Context, message: String?, drawable: Int) {
        try {
            val layoutInflater = context.getSystemService(ContextWrapper.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = layoutInflater.inflate(R.layout.fragment_mf_purchase_tariff_popup_finblock, null)

            val text: AppCompatTextView = layout.findViewById(R.id.text_custom_toast)
            text.text = message

            val image: AppCompatImageView = layout.findViewById(R.id.megafon_finblock_image)
            image.setImageResource(drawable)

            val toast = Toast(context.applicationContext)

            with(toast){
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
                duration = Toast.LENGTH_LONG
                view = layout
                show()
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Unlike the Toast-based helpers, this adds a view inside the activity's content FrameLayout,
     * so it draws within the activity window over fullscreen content. It must run on the main
     * thread. It stays visible for about 4.1 s: a 300 ms fade-in, a 3,500 ms hold and a 300 ms
     * fade-out.
     */
    fun showTopToastAtFullscreen(activity: Activity, message: String?) {
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        // Inflating against rootView with attachToRoot false gives the view layout params that
        // match the parent, while attaching is left to addView with explicit params.
        val toastView = LayoutInflater.from(activity).inflate(R.layout.custom_toast, rootView, false)

        val text = toastView.findViewById<AppCompatTextView>(R.id.toast_text)
        text.text = message

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        ).apply {
            topMargin = 0
        }

        // Setting alpha to 0 before the view is attached keeps it from drawing at full opacity for
        // a frame before the fade-in starts.
        toastView.alpha = 0f
        rootView.addView(toastView, params)

        toastView.animate()
            .alpha(1f)
            .setDuration(300)
            .withEndAction {
                // The hold starts only after the fade-in ends. Each call adds its own view, so two
                // quick calls stack in the same top position and each removes only itself.
                toastView.postDelayed({
                    toastView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction {
                            // Removing the view at the end of the fade-out leaves the content
                            // layout with the children it had before.
                            rootView.removeView(toastView)
                        }
                }, 3500)
            }
    }

    // The context is expected to be an Activity
    fun hideKeyboard(context: Context?) {
        // A null context does nothing. Any non-null context that is not an Activity fails the cast
        // below with ClassCastException. If no view has focus, the keyboard is left as it is.
        if (context != null) {
            val inputManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFocusedView: View? = (context as Activity).currentFocus
            if (currentFocusedView != null) {
                inputManager.hideSoftInputFromWindow(
                    currentFocusedView.windowToken,
                    0
                )
            }
        }
    }

    /**
     * Uses the fragment root view's window token, so no focused view is needed. The fragment must
     * be attached: a null context makes the non-null cast throw.
     */
    fun hideKeyboardFromFragment(fragment: Fragment) {
        val inputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(fragment.view?.rootView?.windowToken, 0)
    }

    /**
     * timestamp is in milliseconds and is formatted in the device's default time zone as two-digit
     * day, two-digit month and four-digit year, separated by dots.
     */
    @JvmStatic
    fun convertTSToDateString(timestamp: Long): String {
        val netDate = Date(timestamp)
        return SimpleDateFormat("dd.MM.yyyy", Locale("ru", "RU")).format(netDate)
    }

    /**
     * With the Russian locale, "dd MMMM yyyy" writes the full month name in the form used inside a
     * date, between a two-digit day and a four-digit year.
     */
    @JvmStatic
    fun convertTSToDateStringWithMonthLetters(timestamp: Long): String {
        val netDate = Date(timestamp)
        return SimpleDateFormat("dd MMMM yyyy", Locale("ru", "RU")).format(netDate)
    }

    @JvmStatic
    fun isEmail(email: String?) = (email == null) || email.contains("@")

    /**
     * Whitespace and control characters (anything at or below ' ') are trimmed before the mailto
     * URI is built. A null email returns early. resolveActivity returns null when no app handles
     * the intent, so the method does nothing instead of throwing ActivityNotFoundException.
     */
    @JvmStatic
    fun callEmailToSupport(context: Context, email: String?) {
        val emailUri = email?.let { Uri.parse("mailto:${it.trim { c -> c <= ' ' }}") } ?: return
        val emailIntent = Intent(Intent.ACTION_SENDTO, emailUri)
        if (emailIntent.resolveActivity(context.packageManager) != null)
            context.startActivity(emailIntent)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context, start
     * the browser. When no activity resolves the intent, nothing is started.
     */
    fun launchWebUrl(context: Context, url: String?) {
        val browserIntent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (browserIntent.resolveActivity(context.packageManager) != null)
            context.startActivity(browserIntent)
    }

    /**
     * A null or empty url returns before anything is built. Every exception during the launch is
     * swallowed, so a failed launch shows nothing.
     */
    fun launchWebCustomTabs(context: Context, url: String?) {
        try {
            if (url.isNullOrEmpty()) return
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (ignored: Exception) { }
    }

    /**
     * start and end are epoch seconds given as strings and are multiplied by 1,000 for Date; null
     * counts as the epoch. Both dates are formatted dd.MM.yyyy and passed into the localized
     * from-to template. A non-numeric string throws NumberFormatException, which is not caught
     * here.
     */
    fun getPeriodSubscription(start: String?, end: String?): String? {
        val from = Date((start?.toLong()?.times(1_000L)) ?: 0)
        val to = Date((end?.toLong()?.times(1_000L)) ?: 0)
        val sdf = SimpleDateFormat("dd.MM.yyyy")
        return localizationHelper.getStringByResId(R.string.subscription_history_format_from_to_correct, sdf.format(from), sdf.format(to))
    }

    /**
     * Turns the server's "yyyy-MM-dd'T'HH:mm:ss" form into "dd.MM.yyyy". Null or empty input
     * returns null. A parse failure is logged under the tag and also returns null.
     * DateFormat.parse(String) can stop before the end of the text, so trailing text after the
     * seconds, such as a zone offset, is ignored.
     */
    @JvmStatic
    fun convertDateFormatFromSeverToClient(date: String?): String? {
        if (date.isNullOrEmpty()) return null
        val dateFormatAPI = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val dateFormatUI = SimpleDateFormat("dd.MM.yyyy")
        try {
            return dateFormatUI.format(
                Objects.requireNonNull(
                    dateFormatAPI.parse(
                        date
                    )
                )
            )
        } catch (e: Exception) {
            Log.e("getBirthdayFormat", e.message, e)
        }
        return null
    }

    @JvmStatic
    fun convertDateFormatToSever(date: Date): String {
        // Day, month and year separated by dashes, in the default locale and time zone.
        return SimpleDateFormat("dd-MM-yyyy").format(date)
    }

    @JvmStatic
    fun convertDateFormatToDb(date: Date): String {
        // The same fields as the server form, but separated by dots.
        return SimpleDateFormat("dd.MM.yyyy").format(date)
    }

    fun buildAnnouncementDate(date: String?): String {
        // A null date becomes the text "null", which fails to parse, so the method returns "". A
        // valid value gives the day and the Russian month name in capitals.
        val dateStr = date.toString()
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("ru", "RU"))
        val displayFormat = SimpleDateFormat("dd MMMM", Locale("ru", "RU"))

        try {
            val dateObj = inputFormat.parse(dateStr)
            if (dateObj != null) {
                val formattedDate = displayFormat.format(dateObj)
                return formattedDate.uppercase()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /** The colour a theme attribute names, or the colour resource itself when it is not an attribute. */
    fun resolveColorFromAttr(context: Context, attrOrColor: Int): Int {
        val value = android.util.TypedValue()
        // resolveRefs = true follows attribute references through to their final value. When the
        // id is not a theme attribute, resolveAttribute returns false and the id is read as a
        // colour resource. An id that is neither makes getColor throw.
        return if (context.theme.resolveAttribute(attrOrColor, value, true)) value.data
        else androidx.core.content.ContextCompat.getColor(context, attrOrColor)
    }

    /**
     * Read through localizationHelper, so the address follows the app's interface language without
     * a Context parameter.
     */
    fun getSupportEmail(): String = localizationHelper.getString(R.string.support_email)

    /**
     * The text with insert put in at index: ("123456", " - ", 3) gives "123 - 456".
     */
    fun insertStringAtIndex(text: String, insert: String, index: Int): String =
        StringBuilder(text).insert(index, insert).toString()

    /**
     * duration is in seconds. Minutes are unpadded when there are no hours, and seconds are always
     * two digits. Example: 3,725 gives h=1, m=2, s=5, so "1:02:05"; 125 gives "2:05".
     */
    fun durationToString(duration: Long): String {

        val h: Long = duration / 3600
        val m: Long = duration % 3600 / 60
        val s: Long = duration % 60

        return if (h == 0L) String.format(Locale("ru", "RU"), "%1\$d:%2\$02d", m, s)
        else String.format(Locale("ru", "RU"), "%1\$d:%2\$02d:%3\$02d", h, m, s)
    }

    /**
     * Adds a missing "#" and accepts only 6 or 8 hex digits; the match is done on a lowercase
     * copy. Examples: "ff0000" becomes "#ff0000", which matches and gives red; "#FF000080" matches
     * 8 digits and is parsed as ARGB; "red" becomes "#red", which fails, so activeColor is
     * returned. Null or empty also returns activeColor.
     */
    fun getCorrectColor(color: String?, activeColor: Int = Color.WHITE): Int {
        return if (color.isNullOrEmpty()) activeColor
        else {
            var correctColor = color
            // set a color to HEX
            if (!color.startsWith("#")) correctColor = "#$color"
            // checking that the color in the HEX RGB format
            val pattern = Pattern.compile("#([0-9a-f]{6}|[0-9a-f]{8})")
            return if (pattern.matcher(correctColor!!.lowercase()).matches()) Color.parseColor(correctColor)
            else activeColor
        }
    }

    // we put a string from the parameter itself or we make it no longer
    // wholeStringLimit and add an ellipsis to the string, but that
    // so that the last cut word remains whole
    fun buildCutWholeWordString(text: String?, wholeStringLimit: Int): String? {
        // Null returns "", not null. A text within the limit, or a limit of zero or less, comes
        // back unchanged.
        if (text == null) return ""
        // the string is less than or equal to the limit
        return if (text.length <= wholeStringLimit || wholeStringLimit <= 0) text
        // else - return a truncated line
        else {
            // The added space means spacedText[editPoint] is always a valid index, even when
            // editPoint equals the text's length.
            val spacedText = "$text "
            var editPoint: Int = wholeStringLimit.coerceAtMost(spacedText.length - 1)
            // decrease the size until it hits the character
            // bounding the word
            while (editPoint > 0) {
                val prevCharLetterOrDigit = Character.isLetterOrDigit(spacedText[editPoint - 1])
                val curCharLetterOrDigit = Character.isLetterOrDigit(spacedText[editPoint])
                // if both characters are alphabetic or numeric, then they are all part of one word
                if (!prevCharLetterOrDigit || curCharLetterOrDigit) editPoint--
                // decrement is required only if it is not quite the end of the word
                else break
            }
            text.substring(0, editPoint) + ".. "
        }
    }

    /**
     * Builds a new fixed map on each call: six text keys share HeadlineH7, the divider uses
     * DividerMetaData and seasons uses MetaImage.
     */
    fun getCatchupStylesMap(): Map<IStyles, Int> {
        return mapOf(
            StylesKeys.STYLE_TEXT_RATING_START_HEIGHT to ru.zallalin.androidmobile.R.style.HeadlineH7,
            StylesKeys.STYLE_TEXT_RATING_START_LOW to ru.zallalin.androidmobile.R.style.HeadlineH7,
            StylesKeys.STYLE_GENRES to ru.zallalin.androidmobile.R.style.HeadlineH7,
            StylesKeys.STYLE_YEAR to ru.zallalin.androidmobile.R.style.HeadlineH7,
            StylesKeys.STYLE_DURATION to ru.zallalin.androidmobile.R.style.HeadlineH7,
            StylesKeys.STYLE_RATING_AGE to ru.zallalin.androidmobile.R.style.HeadlineH7,
            StylesKeys.STYLE_DIVIDER to ru.zallalin.androidmobile.R.style.DividerMetaData,
            StylesKeys.STYLE_SEASONS to ru.zallalin.androidmobile.R.style.MetaImage,
        )
    }

    /**
     * obtainStyledAttributes needs the attribute ids in ascending order, which the sorted map's
     * keys already provide. getIndex returns positions in attrs only for attributes actually set
     * in XML, so only those handlers run. Example: handlers for attrA<attrB, with only attrB set:
     * indexCount is 1, getIndex(0) is 1, and attrB's handler gets (array, 1). The array is
     * recycled afterwards, so handlers must not keep it.
     */
    fun setupCustomViewAttrs(context: Context, attributeSet: AttributeSet?, attrsMap: Map<Int, (TypedArray, Int) -> Unit>) {
        val sortedAttrsMap = attrsMap.toSortedMap()
        val attrs = sortedAttrsMap.keys.toIntArray()
        attrs.sort()
        val attrsArray = (context.obtainStyledAttributes(attributeSet, attrs))

        val indexes : List<Int> = (0 until attrsArray.indexCount).map { attrsArray.getIndex(it) }

        indexes.forEach { index -> sortedAttrsMap[attrs[index]]?.invoke(attrsArray, index) }
        attrsArray.recycle()
    }

    // "Mon, 20 Jun 2022 06:12:45 +0000" -> "20 июня"
    fun getDateFormatSupportChat(dateStr: String?): String {
        return if (dateStr != null) {
            try {
                val ruLocale = Locale("ru", "RU")
                val formatSymbols = DateFormatSymbols.getInstance(ruLocale)
                // The source is parsed with the US locale so English day and month abbreviations
                // are read. The result uses the device time zone, so the day can differ from the
                // +0000 date near midnight. Null input, or any failure including a null parse
                // result at !!, gives "".
                val sourceSdf = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US)
                val targetSdf = SimpleDateFormat("d MMMM", ruLocale).apply {
                    dateFormatSymbols = formatSymbols
                }
                return targetSdf.format(sourceSdf.parse(dateStr)!!) ?: ""
            } catch (e: Exception) {
                ""
            }
        } else ""
    }

    // "Mon, 20 Jun 2022 06:12:45 +0000" -> "09:12"
    fun getTimeFormatSupportChat(dateStr: String?): String {
        return if (dateStr != null) {
            try {
                // The hours and minutes come out in the device's default time zone, so the same
                // input shows different times on devices in different zones. Null input or any
                // failure gives "".
                val locale = Locale.getDefault()
                val sourceSdf = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US)
                val targetSdf = SimpleDateFormat("HH:mm", locale)
                return targetSdf.format(sourceSdf.parse(dateStr)!!) ?: ""
            } catch (e: Exception) {
                ""
            }
        } else ""
    }

    fun getDateDiff(oldDate: String, newDate: String): Boolean {
        return try {
            // Formatting to dd-MM-yyyy and parsing back cuts each moment to local midnight. The
            // result is true when the two inputs fall on different calendar days. Example: 23:30
            // and 00:30 the next day give midnights 24 h apart, so 1 day and true; two times on
            // the same day give 0 and false. A parse failure prints the stack trace and returns
            // false.
            val sourceSdf = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US)
            val targetSdf = SimpleDateFormat("dd-MM-yyyy")
            val oldDateFormat = targetSdf.parse(targetSdf.format(sourceSdf.parse(oldDate)))
            val newDateFormat = targetSdf.parse(targetSdf.format(sourceSdf.parse(newDate)))
            val diff = abs(newDateFormat.time - oldDateFormat.time)
            TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) > 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getDaysDiff(oldTime: Long, newTime: Long): Long {
        // The gap is absolute and cut to whole days: 47 hours gives 1.
        val diff = abs(newTime - oldTime)
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    }

    fun startPlaybackAdditional(activity: FragmentActivity, playerItem: PlayerAdditionalItem?) {
        activity.startActivity(
            PlayerActivity.newIntentForAdditional(
                activity,
                playerItem
            )
        )
    }

    /**
     * The showcase item is turned into an offline player item before the intent is built; null
     * content passes null.
     */
    fun startPlaybackOffline(activity: AppCompatActivity, content: ShowcaseItem?) {
        activity.startActivity(
            ActivityOfflinePlayer.newIntentForOffline(
                activity,
                content?.toPlayerOfflineItem()
            )
        )
    }

    /**
     * Only builds and returns the intent; the caller has to start it. The same holds for the other
     * start* helpers below.
     */
    fun startContentDetail(context: Context, item: ShowcaseItem?, showMovie: Boolean,isContinueWatching: Boolean? = null): Intent {
        return ContentDetailMainActivity.newIntent(context, item, showMovie, isContinueWatching)
    }

    fun startTrailerWithContentDetail(context: Context, item: PromoBannerShowcaseItem?, showTrailer: Boolean): Intent {
        return ContentDetailMainActivity.newIntentTrailer(context, item, showTrailer)
    }

    /** The genre's link in the text: a tap opens the genre's screen. */
    @JvmStatic
    fun makeLinkClickable(activity: Activity, strBuilder: SpannableStringBuilder, span: URLSpan, color: Int, genre: Genre?) =
        replaceLink(strBuilder, span, color) {
            // A null genre makes the tap do nothing. Otherwise the genre's slug, title and url
            // fill a GenresModel whose first two fields are null.
            genre?.let { activity.startActivity(ActivityGenre.newIntent(activity, GenresModel(null, null, it.slug, it.title, it.url))) }
        }

    /** The person's link in the text: a tap opens the person's films. */
    @JvmStatic
    fun makeLinkClickable(activity: Activity, strBuilder: SpannableStringBuilder, span: URLSpan, color: Int, person: Person?) =
        replaceLink(strBuilder, span, color) {
            // The person's alias and name fill a Cast whose other two fields are null; a null
            // person makes the tap do nothing.
            person?.let { activity.startActivity(startDetailFilmography(activity, Cast(it.alias, null, it.name, null))) }
        }

    /** The span is replaced, over the same text, by one drawn in [color] that runs [onClick]. */
    private fun replaceLink(strBuilder: SpannableStringBuilder, span: URLSpan, color: Int, onClick: () -> Unit) {
        // Start, end and flags are read before removeSpan, after which the span no longer has a
        // position. Reusing the flags keeps how the new span behaves when text is inserted at its
        // edges.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        strBuilder.setSpan(ColoredClickableUrlSpan(span.url, { onClick() }, color), start, end, flags)
        strBuilder.removeSpan(span)
    }

    fun startDetailFilmography(context: Context, cast: Cast?): Intent {
        return PersonFilmographyActivity.newIntent(context, cast)
    }

    fun startContentSeason(context: Context, item: ShowcaseItem?, numberSeason: Int?): Intent {
        return ContentDetailMainActivity.newIntentSeason(context, item, numberSeason)
    }

    /**
     * autoplay and ts are passed through unchanged; the defaults give no autoplay and no
     * timestamp.
     */
    fun startChannelDetail(context: Context, idChannel: String?, autoplay: Boolean = false, ts: String? = null): Intent {
        return ChannelsActivity.newIntent(context, idChannel, autoplay, ts)
    }

    fun startStoriesDetail(context: Context, aliasStories: String?): Intent {
        return StoriesActivity.newIntent(context, aliasStories)
    }

    fun startCatchupActivity(context: Context, item: ShowcaseItem?): Intent {
        return CatchupsActivity.newIntent(context, item)
    }

    fun startAllCatchupsActivity(context: Context, catchupCategoryType: String? = null): Intent {
        return CatchupsListActivity.newIntent(context, catchupCategoryType)
    }

    fun startHashtagActivity(context: Context, aliasHashtag: String?): Intent {
        return HashtagsActivity.newIntent(context, aliasHashtag)
    }

    fun startMainLineSelections(context: Context, aliasLine: String?, title: String?) : Intent{
        return LineDetailActivity.newIntent(context, aliasLine, title)
    }

    fun startTrendingLine(context: Context) : Intent {
        return MainSearchTrendingLineActivity.newIntent(context)
    }

    fun startMissingPhoneActivity(context: Context) = AuthMissingPhoneActivity.newIntent(context)

    fun isValidContextForGlide(context: Context?): Context? {
        // Returns the context itself or null, so callers can chain on the result. An Activity that
        // is destroyed or finishing gives null; any other context passes through.
        if (context == null) return null

        if(context is Activity)
            if(context.isDestroyed || context.isFinishing) return null
        return context
    }

    fun getDoodleProductAlias(): String? {
        // The alias string is returned only while the experiment flag is on; otherwise the result
        // is null.
        return if (experimentsHandler.isVampireDoodleEnable()) {
            appContext.getString(R.string.doodle_sredniy)
        } else null
    }

    fun restartApp(context: Context) {
        // makeRestartActivityTask clears the task and starts the launcher activity as its root.
        // The process keeps running, and if there is no launch intent, nothing happens.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
            val mainIntent = Intent.makeRestartActivityTask(intent.component)
            context.startActivity(mainIntent)
        }
    }

    /**
     * Exits the runtime with status 0 right after asking for the launcher activity, so singletons
     * and other static state start fresh when it comes up. A package without a launch intent
     * throws at the !!.
     */
    fun forceRestartApp(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        val restartIntent = Intent.makeRestartActivityTask(intent!!.component)
        restartIntent.setPackage(context.packageName)
        context.startActivity(restartIntent)
        Runtime.getRuntime().exit(0)
    }

    /**
     * Posts true once when the history has at least watchedCount entries that meet all three
     * tests. Example: watchedCount 2, percentage 80, days 7, entries (90%, 2 days ago), (50%, 1
     * day ago), (85%, 3 days ago): the count reaches 2 at the third entry, so the event is posted
     * and the loop stops.
     */
    fun checkProfileHistoryForReview(
        productId: String,
        scope: CoroutineScope,
        watchedCount: Int,
        watchedPercentage: Int,
        watchedDays: Int,
        _showAppReviewEvent: MutableLiveData<Event<Boolean>>
    ) {
        scope.launch {
            val profile = authManager.currentProfile.first()
            val paymentInfo = authManager.paymentInfo.first()

            val isChildProfile = profile.isChild()
            val userHasActiveSubs = paymentInfo.hasActiveSubscription()
            // !userHasActiveSubs.not() equals userHasActiveSubs, so this is true for a non-child
            // profile with an active subscription.
            val isAuthorisedUserHasActiveSubs = !isChildProfile && !userHasActiveSubs.not()
            // Despite its name, this is true when the rate window has not been shown yet.
            val isRateAppShowEarlier = !sharedPrefs.isRateWindowWasShown()
            if (isAuthorisedUserHasActiveSubs && isRateAppShowEarlier) {
                val currentTime = System.currentTimeMillis()
                val historyList = profileHelper.getHistoryList()
                // With fewer entries than watchedCount, the count can never be reached, so the
                // loop is skipped.
                if (watchedCount <= historyList.size) {
                    var countWatching = 0
                    historyList.run {
                        for (i in 0 until this.size) {
                            // An empty productId matches every entry; otherwise only entries of
                            // that product count.
                            val match = if (productId.isNotEmpty()) this[i].product_id == productId else true
                            val watchPercentage = if ((this[i].progress ?: 0) >= watchedPercentage) true else false
                            // getDaysDiff is absolute and cuts to whole days: 6 days and 23 hours
                            // gives 6, which passes a limit of 7. A missing modified date falls
                            // back to the epoch and fails any realistic limit.
                            val watchDaysAgo =
                                if (getDaysDiff(
                                        currentTime,
                                        this[i].getModifiedDate()?.time ?: 0
                                    ) < watchedDays
                                ) true else false
                            if (watchPercentage && watchDaysAgo && match) countWatching++
                            if (countWatching >= watchedCount) {
                                // postValue is used because the coroutine may run off the main
                                // thread. If watchedCount is 0 or less and the history is not
                                // empty, this posts on the first entry.
                                _showAppReviewEvent.postValue(Event(true))
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /** A calendar day (yyyy-MM-dd) that has not ended yet: today or later. */
    fun isActualDate(date: String?): Boolean = try {
        // The day is parsed as local midnight, and adding 24 h makes its end the boundary. Today's
        // date gives true and yesterday's gives false. Null becomes "", which throws
        // ParseException and returns false.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date ?: "")
        day != null && day.time + TimeUnit.DAYS.toMillis(1) > System.currentTimeMillis()
    } catch (ex: ParseException) {
        false
    }

    fun isCurrentDay(date: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val calendar = Calendar.getInstance()
        return try {
            // The date is parsed twice because dayEnd is moved forward below and must not change
            // dayStart.
            val dayStart: Date = sdf.parse(date)
            val dayEnd: Date = sdf.parse(date)
            // Date.time maps to setTime, so this moves dayEnd to the next local midnight.
            dayEnd.time += TimeUnit.DAYS.toMillis(1)
            val untilDayEnd = dayEnd.time - calendar.time.time
            val sinceDayStart = calendar.time.time - dayStart.time
            // Both comparisons are strict, so the exact moment of midnight does not count as the
            // current day.
            untilDayEnd > 0 && sinceDayStart > 0
        } catch (ex: ParseException) {
            false
        }
    }

    fun isActiveDay(date: String, timestamp: Long): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // timestamp is in seconds and is multiplied by 1,000. Unlike isCurrentDay, the day's start
        // is inclusive (>= 0).
        val calendar = Date(timestamp * 1000)
        return try {
            val dayStart: Date = sdf.parse(date)
            val dayEnd: Date = sdf.parse(date)
            dayEnd.time += TimeUnit.DAYS.toMillis(1)
            val untilDayEnd = dayEnd.time - calendar.time
            val sinceDayStart = calendar.time - dayStart.time
            untilDayEnd > 0 && sinceDayStart >= 0
        } catch (ex: ParseException) {
            false
        }
    }

    fun isYesterdayDay(dateString: String): Boolean {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val date = format.parse(dateString)
            // Adds one day to the date's midnight and asks DateUtils.isToday. Only yesterday's
            // date lands on today. Any failure returns false.
            DateUtils.isToday((date?.time ?: 0L) + DateUtils.DAY_IN_MILLIS)
        } catch (ex: Exception) {
            false
        }
    }

    fun getPercentCurrentShowFull(startTime: String, endTime: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale("ru", "RU"))
        // The current time is formatted and parsed back with the same pattern, so all three
        // moments have whole-second precision.
        val currentAllTimeTV = sdf.format(Calendar.getInstance().time)
        return try {
            val timeStartSDF = sdf.parse(startTime)
            val timeFullSDF = sdf.parse(endTime)
            val startCurrentShowTime = sdf.parse(currentAllTimeTV).time
            (((startCurrentShowTime - timeStartSDF.time)) / ((timeFullSDF.time - timeStartSDF.time) / 100)).toInt()
        } catch (e: ParseException) {
            0
        }
    }

    fun parseTimeToProgram(time: String): String? {
        // A full timestamp with its zone becomes "HH:mm" in the device's zone; a failure gives "".
        val dateTimeFormatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        val timeFormatter = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        return try {
            val currentDay = dateTimeFormatter.parse(time)
            if (currentDay != null) timeFormatter.format(currentDay) else ""
        } catch (ex: ParseException) {
            ""
        }
    }

    // Duration between two "HH:mm" times, wrapping past midnight when the end is not after the start
    fun getCurrentShowDuration(startTime: String, endTime: String): Long {
        val sdf = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        try {
            val dateStart = sdf.parse(startTime)
            val dateFull = sdf.parse(endTime)
            // Date comparison through compareTo. When the end is later the same day, the plain
            // difference in milliseconds is returned.
            if (dateStart < dateFull) return (dateFull.time - dateStart.time)
            else {
                // "24:00" parses because SimpleDateFormat is lenient by default, and it rolls over
                // to the next day's 00:00. Example: "23:30" to "01:00" shifts to start at day 1
                // 23:30, midnight at day 2 00:00 and end at day 2 01:00, so 30 min + 60 min =
                // 5,400,000 ms. Equal times fall here too and give 24 h.
                val dayTime = sdf.parse("24:00")
                dateStart.time += TimeUnit.DAYS.toMillis(1)
                dateFull.time += TimeUnit.DAYS.toMillis(2)
                dayTime.time += TimeUnit.DAYS.toMillis(1)
                val firstTime = dayTime.time - dateStart.time
                val lastTime = dateFull.time - dayTime.time
                return firstTime + lastTime
            }
        } catch (e: ParseException) {
            return 0
        } catch (e: ArithmeticException) {
            return 0
        }
    }

    fun getPercentContentShow(startTime: String, endTime: String, timestampContent: Long): Int {
        // Only the time of day of timestampContent (milliseconds) is used: it is formatted to
        // HH:mm and parsed back onto the same base day as the start and end.
        val sdf = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        return try {
            val startPointTime = sdf.parse(startTime)
            val endPointTime = sdf.parse(endTime)
            val currentDateFormat = sdf.format(Date(timestampContent))
            val currentTimestamp = sdf.parse(currentDateFormat)

            if (startPointTime < endPointTime) {
                (((currentTimestamp.time - startPointTime.time)) / ((endPointTime.time - startPointTime.time) / 100)).toInt()
            } else {
                val dayPointTime = sdf.parse("24:00")

                // When the show crosses midnight and the current time is before its end, the
                // current time moves two days ahead, into the same day as the shifted end;
                // otherwise it moves one day, like the start.
                if (currentTimestamp < endPointTime)
                    currentTimestamp.time += TimeUnit.DAYS.toMillis(2)
                else
                    currentTimestamp.time += TimeUnit.DAYS.toMillis(1)

                startPointTime.time += TimeUnit.DAYS.toMillis(1)
                endPointTime.time += TimeUnit.DAYS.toMillis(2)
                dayPointTime.time += TimeUnit.DAYS.toMillis(1)

                val firstTime = currentTimestamp.time - startPointTime.time
                val lastTime = dayPointTime.time - startPointTime.time + (endPointTime.time - dayPointTime.time)
                (abs(firstTime) / (abs(lastTime) / 100)).toInt()
            }
        } catch (e: ParseException) {
            0
        } catch (e: ArithmeticException) {
            0
        }
    }

    /**
     * True when the moment 24 h from now falls strictly inside the date's local day.
     */
    fun isTomorrowDay(date: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale("ru", "RU"))
        val calendarNow = GregorianCalendar.getInstance()
        return try {
            val dayStart: Date = sdf.parse(date)
            val dayEnd: Date = sdf.parse(date)
            dayEnd.time += TimeUnit.DAYS.toMillis(1)
            val nowPlusDay = calendarNow.timeInMillis + TimeUnit.DAYS.toMillis(1)
            val untilDayEnd = dayEnd.time - nowPlusDay
            val sinceDayStart = nowPlusDay - dayStart.time

            untilDayEnd > 0 && sinceDayStart > 0
        } catch (ex: ParseException) {
            false
        }
    }

    fun getAbbreviatedDayOfWeek(date: String?): String? {
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("ru", "RU"))
        // date must be a valid yyyy-MM-dd. There is no catch here, so a bad or null value (null
        // becomes "null") throws ParseException.
        val dateProgram: Date = sdf.parse(date.toString())
        val formatAbbreviatedWeekDay: SimpleDateFormat = SimpleDateFormat("EEE", Locale("ru", "RU"))

        return formatAbbreviatedWeekDay.format(dateProgram)
    }

    fun getTitleProgramElement(date: String?): TitleAdapterItem {
        if (date == null)
            return TitleAdapterItem("")
        // isActiveDay expects seconds, so the current time is divided by 1,000.
        val isActiveDay = isActiveDay(date, System.currentTimeMillis() / 1000)
        val isTomorrowDay = if (date.isNotEmpty() && !isActiveDay) isTomorrowDay(date) else false
        val isYesterdayDay = if (date.isNotEmpty() && !isActiveDay) isYesterdayDay(date) else false
        // Today is checked first. Tomorrow and yesterday are tested only for a non-empty date that
        // is not today. An empty date fails every test, gives OTHER, and getLabelDay then returns
        // "".
        val typeDay = when {
            isActiveDay -> TitleDayType.TODAY
            isTomorrowDay -> TitleDayType.TOMORROW
            isYesterdayDay -> TitleDayType.YESTERDAY
            else -> TitleDayType.OTHER
        }
        val labelDay = getLabelDay(date, typeDay).run {
            if (this.isNotEmpty())
                // Only the first character is changed to title case, so the label starts with a
                // capital letter.
                this.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            else ""
        }

        return TitleAdapterItem(labelDay)
    }

    fun getLabelDay(date: String?, isActiveDay: TitleDayType): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val formatter = when(isActiveDay) {
            // For the named days, the formatter starts with ", " so that the day's day-and-month
            // text follows the localized prefix. For other days, the full weekday name leads the
            // label.
            TitleDayType.TODAY, TitleDayType.YESTERDAY, TitleDayType.TOMORROW  -> SimpleDateFormat(", d MMMM", Locale("ru", "RU"))
            else -> SimpleDateFormat("EEEE, d MMMM", Locale("ru", "RU"))
        }
        // A date that does not parse gives an empty label, not an exception.
        return try {
            val currentDayProgram: Date = sdf.parse(date)
            val textDayResult = formatter.format(currentDayProgram)
            return when(isActiveDay) {
                TitleDayType.YESTERDAY -> return localizationHelper.getStringByResId(R.string.channel_program_yesterday_title) + textDayResult
                TitleDayType.TODAY -> return localizationHelper.getStringByResId(R.string.channel_program_today_title) + textDayResult
                TitleDayType.TOMORROW -> return localizationHelper.getStringByResId(R.string.channel_program_tomorrow_title) + textDayResult
                else -> textDayResult
            }
        } catch (ex: ParseException) {
            ""
        }
    }

    fun getTimeByTs(date: Long?): String? {
        return if (date != null) {
            val formatter =
                SimpleDateFormat("HH:mm", Locale("ru", "RU"))
            return try {
                // date is in seconds and is multiplied by 1,000; the time is shown in the device
                // zone. A null date gives null.
                formatter.format(Date(date * 1000))
            } catch (e: ParseException) {
                null
            }
        } else null
    }

    fun getDateByTs(date: Long?, isShort: Boolean = false): String? {
        return if (date != null) {
            val formatter =
                if (isShort) SimpleDateFormat("dd MMMM", Locale("ru", "RU")) else SimpleDateFormat("yyyy-MM-dd", Locale("ru", "RU"))
            return try {
                formatter.format(Date(date * 1000))
            } catch (e: ParseException) {
                null
            }
        } else null
    }

    suspend fun isAvailableCatchups(): Boolean {
        // Child profiles never get catch-ups, and the geo check is skipped for them. Other
        // profiles get catch-ups only when the geo is Ru.
        val isChild = authManager.currentProfile.first().isChild()
        if (isChild) return false
        return authManager.isGeoRu()
    }

    /**
     * Channels depend only on geo, whatever the profile type.
     */
    suspend fun isAvailableChannels(): Boolean = authManager.isGeoRu()

    /** The Parcelable under key: the typed lookup from API 33 on, the untyped one before. */
    inline fun <reified T : Parcelable> Bundle.getCompatParcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, T::class.java)
        else @Suppress("DEPRECATION") (getParcelable<Parcelable>(key) as? T)

    /** The Parcelable under key, which the screen must have been given. */
    inline fun <reified T : Parcelable> getRequireParcelable(key: String, bundle: Bundle): T =
        requireNotNull(bundle.getCompatParcelable<T>(key)) { "No $key" }

    /** The child's gender in the child profile questionnaire, with the tag the server takes. */
    enum class ChildGender(val resId: Int, val requestTag: String) {
        BOY(R.string.child_gender_boy, "boys"),
        GIRL(R.string.child_gender_girl, "girls"),
        NO_MATTER(R.string.child_gender_no_matter, "boys_girls");

        companion object {
            /**
             * NO_MATTER, whose tag covers both genders.
             */
            val defaultGender = NO_MATTER
            /**
             * values() keeps declaration order, so the list is BOY, GIRL, NO_MATTER. It is built
             * once when the companion is initialized.
             */
            val childGenders = values().toList()
        }
    }

    object Months {
        /** The months' names in the interface language, January first. */
        fun getMonthList(): List<String> {
            // The Locale is built from the iso code alone, with no region. FULL_STANDALONE gives
            // the standalone month name used in lists, not the inflected form some languages use
            // inside a date.
            val locale = Locale(localizationHelper.appInterfaceLocale.isoCode)
            return java.time.Month.values().map { month ->
                month.getDisplayName(java.time.format.TextStyle.FULL_STANDALONE, locale)
                    .replaceFirstChar { it.titlecase(locale) }
            }
        }
    }

    enum class TitleDayType(val value: Int) {
        YESTERDAY(0),
        TODAY(1),
        TOMORROW(2),
        OTHER(3);

        companion object {
            /**
             * first throws NoSuchElementException for a value outside 0..3.
             */
            fun fromInt(value: Int) = values().first { it.value == value }
        }
    }

    enum class PlayNextType : Parcelable{
        EMPTY,
        PLAY_NEXT,
        PLAY_NEXT_PROGRESS;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the constant's name is written, so reading it back depends on the name alone,
            // not on ordinal order.
            dest.writeString(name)
        }

        companion object{
            @JvmField
            val CREATOR =  object : Parcelable.Creator<PlayNextType>{
                // A name missing from the enum makes valueOf throw IllegalArgumentException, and a
                // null string throws at !!.
                override fun createFromParcel(source: Parcel): PlayNextType =
                    valueOf(source.readString()!!)

                override fun newArray(size: Int): Array<out PlayNextType?> =
                    arrayOfNulls(size)

            }
        }
    }
    /**
     * A selected item gets its background tinted with the parsed text colour (or activeColor when
     * parsing fails) and its text drawn in passiveColor. An unselected item swaps these: passive
     * background, parsed colour for the text. SRC_ATOP keeps the background's shape and alpha.
     */
    fun setColorByClickTextView(textLayout: TextViewLoggerable, activeColor: Int, passiveColor: Int, textColor: String?, selected: Boolean){
        if(selected){
            with(textLayout){
                (this.background).setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        getCorrectColor(textColor, activeColor),
                        BlendModeCompat.SRC_ATOP
                    )
                )
                this.setTextColor(passiveColor)
            }
        }else{
            textLayout.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(passiveColor , BlendModeCompat.SRC_ATOP))
            textLayout.setTextColor(
                getCorrectColor(textColor, activeColor)
            )
        }
    }

    /**
     * True only when the channel onboarding has not been shown, the profile is not a child, and
     * the content is not isValvoroTv. The || short-circuits, so content may be null only when one
     * of the first two conditions already holds; otherwise !! throws.
     */
    suspend fun isNeedChannelDetailNotificationOnboarding(content: ChannelDetail?): Boolean {
        val isChild = authManager.currentProfile.first().isChild()
        return !(sharedPrefs.isOnboardingChannelShown() ||
                isChild ||
                content!!.isValvoroTv()
            )
    }

    fun formatCodeFromMask(code: String?): String?{
        // Removes every character that is not a digit, so "12-34" becomes "1234"; null returns
        // null.
        return code?.replace("[^\\d]".toRegex(), "")
    }

    fun openDialog(fm: FragmentManager?, fragment: BottomSheetDialogFragment?, tag: String?){
        // Nothing is shown when either the manager or the fragment is null.
        fm?.let { fragment?.show(it, tag) }
    }

    fun clearAllCookies() {
        val cookieManager = CookieManager.getInstance()
        // Passing a null callback means the result of the removal is not reported to this code.
        cookieManager.removeAllCookies(null)
    }

    // {title} season {season}, episode {episode}
    fun ChannelProgramItem.getTitleWithSeason(): String? {
        // Both numbers must be positive to use the season-and-episode format. Otherwise, including
        // a season without an episode, the plain title is returned.
        return if ((this.season_number ?: 0) > 0 && (this.episode_number ?: 0) > 0) {
            localizationHelper.getStringByResId(R.string.channel_season_series_format, this.getTitle(), this.season_number, this.episode_number)
        } else this.getTitle()
    }
    // {title} season {season}, episode {episode}
    fun ProgramAdapterItem.getTitleWithSeason(): String? {
        // Same rule as the ChannelProgramItem version, reading the adapter item's fields.
        return if ((this.seasonNumber ?: 0) > 0 && (this.episodeNumber ?: 0) > 0) {
            localizationHelper.getStringByResId(R.string.channel_season_series_format, this.titleProgram, this.seasonNumber, this.episodeNumber)
        } else this.titleProgram
    }

    // {title} season {season}, episode {episode} OR {title} episode {episode}
    fun ProgramAdapterItem.getTitleWithSeries(): String? {
        // The episode-only format applies only when the season is null, not zero. Season 0 with
        // episode 5 falls to the plain title, while season null with episode 5 gets the
        // episode-only format.
        return when {
            (this.seasonNumber ?: 0) > 0 && (this.episodeNumber ?: 0) > 0 -> {
                localizationHelper.getStringByResId(R.string.channel_season_series_format, this.titleProgram, this.seasonNumber, this.episodeNumber)
            }
            ((this.seasonNumber == null && (this.episodeNumber ?: 0) > 0)) -> {
                localizationHelper.getStringByResId(R.string.channel_series_format, this.titleProgram, this.episodeNumber)
            }
            else -> this.titleProgram
        }
    }

    /**
     * Gives fractional days from milliseconds: 129,600,000 ms (36 h) gives 1.5.
     */
    fun Long.toDays() = toDouble() / TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

    fun translateGenderToText(gender: Gender?): String? {
        // UNKNOWN and null both give null; the strings come in the current interface language.
        return when (gender) {
            Gender.MALE -> localizationHelper.getStringByResId(R.string.gender_male)
            Gender.FEMALE -> localizationHelper.getStringByResId(R.string.gender_female)
            Gender.NOT_SELECTED -> localizationHelper.getStringByResId(R.string.gender_not_selected)
            else -> null
        }
    }

    /**
     * The profiles the service creates carry its default names, in the app's default language
     * (default_parent_fullname, default_child_fullname, default_profile_fullname); such a name shows
     * in the interface language. Any other name is the user's own and shows as it is.
     */
    fun translateDefaultProfileName(name: String?): String? {
        // The configuration is copied, so setLocale changes only the temporary context. Its
        // resources return the default-language names to compare against. A null name never equals
        // a resource string, so null is returned unchanged.
        val config = Configuration(appContext.resources.configuration)
        config.setLocale(Locale(LocalizationHelper.defaultLanguage.isoCode))
        val defaultResources = appContext.createConfigurationContext(config).resources
        val resId = listOf(R.string.default_parent_fullname, R.string.default_child_fullname, R.string.default_profile_fullname)
            .firstOrNull { defaultResources.getString(it) == name } ?: return name
        return localizationHelper.getStringByResId(resId)
    }

    fun translateTextToGender(text: String?): Gender {
        // The reverse of translateGenderToText. Text in a language other than the current
        // interface language, or null, gives UNKNOWN.
        return when (text) {
            localizationHelper.getStringByResId(R.string.gender_male) -> Gender.MALE
            localizationHelper.getStringByResId(R.string.gender_female) -> Gender.FEMALE
            localizationHelper.getStringByResId(R.string.gender_not_selected) -> Gender.NOT_SELECTED
            else -> Gender.UNKNOWN
        }
    }

    inline fun <reified T : Parcelable>Bundle.getSaveParcelable(key: String): T? {
        // Same lookup as getCompatParcelable, but before API 33 it calls the deprecated generic
        // getParcelable<T>.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getParcelable(key, T::class.java)
        else
            getParcelable<T>(key)
    }

    /**
     * Null gives -1. A non-numeric string throws NumberFormatException, which is not caught here.
     */
    fun saveStringToLong(str: String?) = str?.toLong() ?: -1L

    fun convertPeriodToDays(period: String?): Int? {
        return try {
            // Parses an ISO-8601 period and counts a month as 30 days and a year as 365. "P1Y2M3D"
            // gives 3 + 60 + 365 = 428, and "P2W" gives 14. Null or malformed text throws inside
            // the try and returns null.
            val days = (Period.parse(period).days + Period.parse(period).months * 30 +  Period.parse(period).years * 365)
            days
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A constant; no runtime check is made.
     */
    fun isChromeCastAvailable() = true
}
