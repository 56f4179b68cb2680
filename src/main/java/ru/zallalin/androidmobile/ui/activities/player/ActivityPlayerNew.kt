/*
 * Hosts playback by reading playback options, a player item and flags from its intent, passing the
 * age PIN check, then swapping preroll, player, postroll, promo-plug or trailer fragments into
 * R.id.container as those fragments report back through the listener callbacks. Moving to another
 * item (next, similar, promo, episode) resolves options through PlayerViewModel, may go through a
 * purchase screen or a PIN screen, and ends in startPlayer, which launches this activity with a
 * fresh intent. When that intent reaches this instance, onNewIntent swaps it in and reruns
 * startPlayback(). State shared between these steps lives in fields: the resolved options and
 * item, the flags saved for the PIN result, the next item, and the flag that blocks automatic next
 * after a declined purchase. System bars are re-hidden on focus, resume, back-stack changes and
 * keyboard dismissal.
 */
package ru.zallalin.androidmobile.ui.activities.player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.gms.cast.framework.CastContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.player.PlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.data.player.PlayerPlayNextItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.PlayerItem
import ru.zallalin.androidmobile.data.samples.toPlayerItem
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent
import ru.zallalin.androidmobile.models.api_models.promo.PromoData
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.ActivityAbstractPinProcessing
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.player.broadcasts.PlayerPIPBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.player.broadcasts.PlayerPIPBroadcastReceiver.Companion.initBroadcastsReceiving
import ru.zallalin.androidmobile.ui.activities.player.dialogs.PlayerFeedbackMainDialog
import ru.zallalin.androidmobile.ui.activities.player.dialogs.PlayerSeasonsEnterDialog
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerAdditionalFragment
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerFragment
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerPromoPlugFragment
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerPromoPostrollListFragment
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerPromoPrerollListFragment
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

/**
 * Implements the callbacks of the fragments and the seasons dialog it shows, so each of them hands
 * control back here when its stage ends, and the activity decides what fills the container next.
 */
class ActivityPlayerNew : ActivityAbstractPinProcessing(),
    PlayerFragment.IPlayerFragmentListener,
    PlayerAdditionalFragment.Listener,
    PlayerPromoPrerollListFragment.IPromoPrerollFragmentListener,
    PlayerPromoPostrollListFragment.IPromoPostrollFragmentListener,
    PlayerPromoPlugFragment.IPromoPlugFragmentListener,
    PlayerSeasonsEnterDialog.IPlayerSeasonsEnterListener {

    /**
     * Holds what startPlayback(String?, ...) needs to replay a request after a successful
     * purchase. Only the options, the item and mediascope are kept, so the replay runs with the
     * promo, force-finish and banner flags left at their null defaults.
     */
    private data class PlayAfterPurchaseData(
        val options: String?,
        val playerItem: PlayerItem?,
        val mediascopeEnable: Boolean?,
    )

    private val viewModel: PlayerViewModel by viewModels()
    /**
     * Holds the last options resolved successfully by startPlayback(String?, ...).
     * resultLauncherPin hands them to startPlayer after the PIN screen returns.
     */
    private var playbackOptions: PlaybackOptions? = null
    /**
     * Item paired with playbackOptions. startPlayer builds its intent from this field in both
     * branches, not from an argument.
     */
    private var pendingPlayerItem: PlayerItem? = null
    /**
     * Latest value of viewModel.playerPlayNextItem. When it is null, onPlayNext finishes the
     * activity and onPlayContentAfterPostroll shows the promo plug.
     */
    private var playNextItem: PlayerPlayNextItem? = null
    /**
     * Playback that was current when the user moved on. For a movie, onPlayContentAfterPreroll
     * turns on the play-next type only when this is non-null.
     */
    private var currentContent: PlaybackOptions? = null
    /**
     * Product loaded by getProduct() when the intent's item has an alias. It is compared with
     * playNextItem's productId to tell another product from more of the same one.
     */
    private var contentItem: ContentItem? = null
    /**
     * This field and the next two copy startWatch's arguments. resultLauncherPin receives only the
     * PIN result, so it starts the player with these stored values.
     */
    private var needShowPlayNextBanners: Boolean? = null
    private var mediascopeEnable: Boolean? = null
    private var isPromoContent: Boolean? = null
    /**
     * Has three states: null until onPlayNext runs, true when the next item belongs to a product
     * other than contentItem, and false otherwise. startPlayback() clears the saved progress only
     * on false.
     */
    private var isNextTitle: Boolean? = null
    private var fromSimilar = false
    private var fromPlayNext = false
    /**
     * Set when the purchase screen returns something other than OK or the failure code. After
     * that, the postroll no longer advances on its own, and a forced onPlayNext finishes instead.
     */
    private var playAfterPurchaseBlockNext = false
    private var playAfterPurchaseData: PlayAfterPurchaseData? = null
    private lateinit var rootLayout: ViewGroup
    private var keyboardListenersAttached = false
    /**
     * Keyed by broadcast action. initBroadcastsReceiving in onCreate wires the finish-PIP
     * broadcast to finish() on this activity.
     */
    private val broadCastActionsMap =
        mapOf(PlayerPIPBroadcastReceiver.PlayerBroadcasts.FINISH_PIP_PLAYER_ACTIVITY.key to {
            finish()
        })
    /**
     * Registered in onCreate. Whatever result the device-limit screen returns, this activity
     * finishes.
     */
    private lateinit var deviceLimitErrorActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * The flag keeps a second listener from being added. This must run after setContentView,
     * because it looks up rootLayout.
     */
    private fun attachKeyboardListeners() {
        if (keyboardListenersAttached) return
        rootLayout = findViewById(R.id.rootLayout)
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }

    // Hides the navigation bar again once the soft keyboard is no longer shown
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The gap between the root view's height and rootLayout's height stands for the keyboard.
        // It counts as shown only when it is larger than the content view's top offset. Example:
        // root 2400 and layout 1500 give 900, above a top of 0, so the bars stay. With layout 2400
        // the gap is 0 and the bars are hidden.
        val heightDiff: Int =
            rootLayout.rootView.height - rootLayout.height
        val softKeyboardVisible =
            heightDiff > window.findViewById<View>(android.R.id.content).top
        if (!softKeyboardVisible) hideNavigationBar()
    }

    /**
     * Immersive flags are reapplied every time the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideNavigationBar()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBroadcastsReceiving(broadCastActionsMap)
        hideNavigationBar()
        setContentView(R.layout.activity_player_new)
        try {
            // Initializes the shared cast context so the no-argument lookup in startPlayback() can
            // find it. Failures are swallowed, and that lookup's safe call then passes a null cast
            // state.
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
        }
        // Trailers skip the PIN check; content asks for one by the intent's rating age. SKIPPED
        // starts playback at once, and any other non-error result does nothing here. The launcher
        // handed in, resultLauncherDeeplinkPin, calls startPlayback() on an OK result.
        if (trailerUrl.isNullOrEmpty()) {
            requestPinWatchContent(playbackData?.ratingAge, resultLauncherDeeplinkPin).observeOnce(this) {
                when (it) {
                    ActionResult.SKIPPED -> startPlayback()
                    ActionResult.ERROR -> {
                        showToast(localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title))
                        finish()
                    }
                    else -> {}
                }
            }
        } else startPlayback()
        supportFragmentManager.addOnBackStackChangedListener { hideNavigationBar() }
        attachKeyboardListeners()
        // Starts the statistics player session that onBackPressed removes.
        createPlayerSessionId()
        // Registering in onCreate satisfies the rule that launchers are registered before the
        // activity starts. handleError launches this one.
        deviceLimitErrorActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }
    }

    /**
     * Every toast shown through this helper also hides the soft keyboard.
     */
    private fun showToast(message: String?) {
        UtilWithoutContext.showAppToast(this, message)
        UtilWithoutContext.hideKeyboard(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar()
    }

    /**
     * The flag guards the removal, because reading the lateinit rootLayout before
     * attachKeyboardListeners ran would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (keyboardListenersAttached) rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(
            keyboardLayoutListener
        )
    }

    /**
     * Ends the statistics session begun in onCreate. The finish() calls elsewhere in this class do
     * not remove it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        removePlayerSessionId()
    }


    /**
     * Sticky immersive mode lets bars that are swiped in hide again by themselves. The layout
     * flags keep content laid out as if the bars were hidden, so the layout does not jump.
     */
    private fun hideNavigationBar() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * setIntent must come first, because playbackData, playerItem and the other getters all read
     * intent. Only then does startPlayback() see the new extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        startPlayback()
    }

    private fun startPlayback() {
        // The product (found by the item's alias) comes with the playback the view model loads.
        if (playerItem?.alias != null) {
            viewModel.getProduct().observe(this) {
                contentItem = it
            }
        }
        // Copied into a local so the non-null smart cast holds inside the observer, since the
        // getter parses the intent again on each read.
        val playbackData = playbackData
        if (playbackData != null) {
            viewModel.requestProductDataForContent(
                toPlayerContentItem(playbackData, playerItem),
                CastContext.getSharedInstance()?.castState,
            ).observe(this) {
                // With watching progress turned off, history counts as 0, which also lets prerolls
                // pass isNeedShowPromo.
                val historyProgress = if (shouldShowWithWatchingProgress) it.profileHistoryPlayback else 0L
                val promo = it.promo
                val prerolls = it.promo?.prerolls
                if (isNeedShowPromo(promo, prerolls, isContinueWatching, historyProgress)) {
                    replaceFragment(
                        this@ActivityPlayerNew,
                        PlayerPromoPrerollListFragment.newInstance(
                            it.item
                        ),
                        R.id.container
                    )
                } else {
                    // progress is the locally stored value for this uid, read before any reset. A
                    // null isNextTitle (no onPlayNext yet) counts as not false, so a non-zero
                    // progress resumes at profileHistoryPlayback. Example: progress 35,
                    // isNextTitle null and history 120000 start at 120000. With isNextTitle false,
                    // the stored progress is cleared and the start is 0.
                    val progress = profileHelper.getContentProgressByUid(playbackData.uid)
                    if (isNextTitle == false) profileHelper.setContentProgress(playbackData.uid, null, null, 0)
                    // The player fragment reads the play-next type from the view model.
                    viewModel.setPlayerPlayNextType(setPlayNextType(progress, isNeedShowBanners))
                    replaceFragment(
                        this@ActivityPlayerNew,
                        PlayerFragment.newInstance(
                            if (progress != 0 && isNextTitle != false) historyProgress else 0,
                            it.item
                        ),
                        R.id.container
                    )
                }
            }
            // Keeps playNextItem in step with the view model, so the play-next and postroll
            // callbacks know what follows.
            viewModel.playerPlayNextItem.observe(this) {
                playNextItem = it
            }
        } else {
            // Without playback data only the trailer path remains. If trailerUrl is also null,
            // nothing is placed in the container. The type defaults to TRAILER when the intent has
            // none.
            val additionalType: AdditionalDataType? =
                intent.getParcelableExtra(EXTRA_ADDITIONAL_TYPE)
            if (trailerUrl != null) {
                val additionalItem = PlayerAdditionalItem(additionalType ?: AdditionalDataType.TRAILER, playerItem?.uid, playerItem?.title, playerItem?.rating_age, trailerUrl)
                viewModel.requestPlayerItem(additionalItem)
                replaceFragment(
                    this,
                    PlayerAdditionalFragment.newInstanceByUrl(additionalItem),
                    R.id.container
                )
            }
        }
    }

    /**
     * Example: isPlayNext true with progress 0 gives PLAY_NEXT. With 40, or with null (which is
     * not 0), it gives PLAY_NEXT_PROGRESS. isPlayNext false gives EMPTY whatever the progress.
     */
    private fun setPlayNextType(progress: Int?, isPlayNext: Boolean): UtilWithoutContext.PlayNextType {
        var type = UtilWithoutContext.PlayNextType.EMPTY
        if (isPlayNext) {
            if(progress == 0) type = UtilWithoutContext.PlayNextType.PLAY_NEXT
            if(progress != 0) type = UtilWithoutContext.PlayNextType.PLAY_NEXT_PROGRESS
        }
        return type
    }

    /**
     * Prerolls play only on a fresh start: promo data present, a non-empty preroll list,
     * continue-watching false, and history exactly 0L. Example: history 0 with two prerolls shows
     * them, while history 120000 or a null history skips them.
     */
    private fun isNeedShowPromo(
        promo: PromoData?,
        listPromo: List<PromoItem>?,
        isContinueWatching: Boolean?,
        profileHistoryPlayback: Long?
    ): Boolean {
        var isNeed = false
        if (promo != null && !listPromo.isNullOrEmpty() && isContinueWatching == false && profileHistoryPlayback == 0L) isNeed =
            true
        return isNeed
    }


    private fun createPlayerSessionId() {
        StatCommonData.initPlayerSession()
    }

    private fun removePlayerSessionId() {
        StatCommonData.removePlayerSession()
    }


    override fun onShowFeedback() {
        openBottomDialog(this, PlayerFeedbackMainDialog.newInstance())
    }

    /**
     * The tag lookup keeps a second seasons dialog from opening over a visible one. The same tag
     * is passed when the dialog is opened.
     */
    override fun onShowSeasons(percentProgress: Int?) {
        val isVisible = supportFragmentManager.findFragmentByTag("PlayerSeasonsEnterDialog")?.isVisible
        if (isVisible == true) return
        openBottomDialog(this, PlayerSeasonsEnterDialog.newInstance(percentProgress), "PlayerSeasonsEnterDialog")
    }

    /**
     * Full playback from an additional screen goes through the same option, purchase and PIN steps
     * as any other item.
     */
    override fun onAdditionalContentPlayFull(item: ContentItem?) {
        item?.let { startPlayback(it.playbackOptions, it.toPlayerItem()) }
    }

    override fun onAdditionalContentFinished(playerItem: PlayerAdditionalItem?) {
        finish()
    }

    /**
     * observeOnce reads the current playback a single time, so only one postroll fragment is built
     * for the current item.
     */
    override fun onPlayPostRoll() {
        viewModel.getPlayback().observeOnce(this) {
            replaceFragment(
                this,
                PlayerPromoPostrollListFragment.newInstance(it.item),
                R.id.container
            )
        }
    }

    /**
     * playNext stays false when contentItem is null. For a movie it is true only if currentContent
     * recorded an earlier playback. For other types it is true when the next item's productId
     * differs from contentItem's uid. Playback after prerolls always starts at position 0.
     */
    override fun onPlayContentAfterPreroll() {
        var playNext = false
        contentItem?.let { item ->
            playNext = if (item.productType == ProductType.MOVIE) {
                currentContent != null
            } else item.uid != playNextItem?.productId
        }
        currentContent = playbackData
        val progress = profileHelper.getContentProgressByUid(playbackData?.uid)
        viewModel.setPlayerPlayNextType(setPlayNextType(progress, playNext))
        viewModel.getPlayback().observeOnce(this) {
            replaceFragment(
                this@ActivityPlayerNew,
                PlayerFragment.newInstance(0, it.item),
                R.id.container
            )
        }
    }

    /**
     * The promo id is looked up as a product first. If found, the product's options are used and
     * banners are requested; otherwise the promo's own stream options are used. Both paths mark
     * the content as promo and set forceFinishOnFailure.
     */
    override fun onPlayPromoContent(content: PromoContent?) {
        content?.let {
            viewModel.requestContentItemWithProgress(content.id).observe(this) { contentItem ->
                if (contentItem != null) {
                    startPlayback(contentItem.playbackOptions, contentItem.toPlayerItem(content.id), needShowPlayNextBanners = true, isPromoContent = true, forceFinishOnFailure = true)
                } else startPlayback(content.stream_options, content.toPlayerItem(), isPromoContent = true, forceFinishOnFailure = true)
            }
        }
    }

    /**
     * The plug's content starts with every optional flag left null.
     */
    override fun onPlayPromoPlugContent(content: PromoContent?) {
        content?.let {
            startPlayback(content.stream_options, content.toPlayerItem() )
        }
    }

    /**
     * After a declined purchase, or with no next item, the promo plug is shown for the current
     * playback. Otherwise the next item is fetched with progress, and its own options are used if
     * that lookup returns null.
     */
    override fun onPlayContentAfterPostroll() {
        if (playNextItem != null && !playAfterPurchaseBlockNext) {
            currentContent = playbackData
            viewModel.requestContentItemWithProgress(playNextItem?.productId).observe(this) { contentItem ->
                if (contentItem != null) {
                    startPlayback(contentItem.playbackOptions, contentItem.toPlayerItem(playNextItem?.productId), needShowPlayNextBanners = true, forceFinishOnFailure = true)
                } else playNextItem?.let { startPlayback(it.playback_options, it.toPlayerItem(), needShowPlayNextBanners = true, forceFinishOnFailure = true) }
            }
        } else {
            viewModel.getPlayback().observeOnce(this) {
                replaceFragment(
                    this,
                    PlayerPromoPlugFragment.newInstance(it.item),
                    R.id.container
                )
            }
        }
    }

    /**
     * The product's uid is passed to toPlayerItem together with the clicked episode.
     */
    override fun onEpisodeClick(item: ContentItem?, product: ContentItem) {
        item?.let { startPlayback(it.playbackOptions, it.toPlayerItem(product.uid)) }
    }

    /**
     * Keeps the intent's playerItem and swaps in only the clicked item's playback options.
     */
    private fun onItemClick(item: ContentItem?) {
        item?.let { startPlayback(item.playbackOptions, playerItem) }
    }

    /**
     * The similar item is fetched again with progress. Banners are requested only when that lookup
     * returns an item.
     */
    override fun onSimilarClick(item: ContentItem) {
        item?.let {
            fromSimilar = true
            viewModel.requestContentItemWithProgress(it.uid).observe(this) { contentItem ->
                if (contentItem != null) {
                    startPlayback(contentItem.playbackOptions, contentItem.toPlayerItem(item.uid), needShowPlayNextBanners = true)
                } else startPlayback(it.playbackOptions, it.toPlayerItem())
            }
        }
    }

    override fun onPlayNext(force: Boolean) {
        // EXTRA_MEDIASCOPE is written only when non-null, so hasExtra separates an explicit false
        // from unset, and an unset value is passed on as null.
        val mediascopeEnable = if (intent.hasExtra(EXTRA_MEDIASCOPE)) intent.getBooleanExtra(EXTRA_MEDIASCOPE, false) else null
        viewModel.clearPrerollList()
        fromPlayNext = true
        currentContent = playbackData
        // A forced play-next is refused after a declined purchase, but a non-forced one still goes
        // ahead. Example: blocked with force true finishes; blocked with force false plays next.
        // With no next item the activity finishes.
        if (playNextItem != null && !(playAfterPurchaseBlockNext && force)) {
            // A next item from another product is fetched with progress and banners. Otherwise the
            // next item's own options are used without banners.
            isNextTitle = contentItem != null && contentItem?.uid != playNextItem?.productId
            if (isNextTitle == true) {
                viewModel.requestContentItemWithProgress(playNextItem?.productId).observe(this) {
                    if (it != null) {
                        startPlayback(it.playbackOptions, it.toPlayerItem(playNextItem?.productId), mediascopeEnable, forceFinishOnFailure = force, needShowPlayNextBanners = true)
                    } else playNextItem?.let { viewItem -> startPlayback(viewItem.playback_options, viewItem.toPlayerItem(), mediascopeEnable, forceFinishOnFailure = force, needShowPlayNextBanners = true) }
                }
            } else {
                playNextItem?.let { startPlayback(it.playback_options, it.toPlayerItem(), mediascopeEnable, forceFinishOnFailure = force) }
            }
        } else finish()
    }

    private fun onContentClick(item: ContentItem?) {
        onItemClick(item)
    }

    /**
     * Resolves the options through the view model. On success it stores the options and item for
     * the later steps. Non-null upgrade options save the request in playAfterPurchaseData and open
     * the purchase screen under REQUEST_CODE_PURCHASE, with an extra true argument when
     * forceFinishOnFailure is true. Otherwise the flow goes on to the PIN step in startWatch.
     * Non-success results go to handleError.
     */
    private fun startPlayback(playbackOptions: String?, playerItem: PlayerItem?, mediascopeEnable: Boolean? = null, isPromoContent: Boolean? = null, forceFinishOnFailure: Boolean? = null, needShowPlayNextBanners: Boolean? = null) {
        viewModel.getPlaybackOptions(playbackOptions).observe(this) {
            if (it is ResultWrapper.Success) {
                this.playbackOptions = it.value
                this.pendingPlayerItem = playerItem
                it.value.upgradeOptions?.let { upgradeOptions ->
                    playAfterPurchaseData = PlayAfterPurchaseData(options = playbackOptions, playerItem = playerItem, mediascopeEnable = mediascopeEnable)
                    if (forceFinishOnFailure == true) startActivityForResult(ActivityPurchase.newIntentForContent(this, contentItem?.getBackground(), upgradeOptions, true), REQUEST_CODE_PURCHASE)
                    else startActivityForResult(ActivityPurchase.newIntentForContent(this, contentItem?.getBackground(), upgradeOptions), REQUEST_CODE_PURCHASE)
                } ?: run {
                    startWatch(isPromoContent, it.value, mediascopeEnable, needShowPlayNextBanners)
                }
            } else handleError(it)
        }
    }

    /**
     * A new player intent is built from the resolved options. It uses the item passed to
     * startPlayback. Promo content is always started with
     * continue-watching set to false.
     */
    private fun startPlayer(isPromoContent: Boolean?, data: PlaybackOptions?, mediascopeEnable: Boolean?, needShowPlayNextBanners: Boolean?) {
        if (isPromoContent == true) startActivity(newIntentForProduct(this, data, pendingPlayerItem, mediascopeEnable, isContinueWatching = false, isNeedShowPlayNextBanners = needShowPlayNextBanners))
        else startActivity(newIntentForProduct(this, data, pendingPlayerItem, mediascopeEnable, isNeedShowPlayNextBanners = needShowPlayNextBanners))
    }

    /**
     * Property initializers run at construction, before the activity starts, which
     * registerForActivityResult requires. An OK result starts the player from the fields
     * startWatch stored; any other result finishes.
     */
    private val resultLauncherPin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            UtilWithoutContext.hideKeyboard(this)
            startPlayer(isPromoContent, playbackOptions, mediascopeEnable, needShowPlayNextBanners)
        } else {
            UtilWithoutContext.hideKeyboard(this)
            finish()
        }
    }

    /**
     * Serves only the PIN request made in onCreate. An OK result reruns startPlayback() from the
     * intent.
     */
    private val resultLauncherDeeplinkPin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            UtilWithoutContext.hideKeyboard(this)
            startPlayback()
        } else {
            finish()
        }
    }

    /**
     * The flags are stored before the PIN request, because resultLauncherPin gets only the result.
     * SKIPPED starts the player at once with the arguments.
     */
    private fun startWatch(isPromoContent: Boolean?, data: PlaybackOptions, mediascopeEnable: Boolean?, needShowPlayNextBanners: Boolean?) {
        setParamsForPinResult(isPromoContent, mediascopeEnable, needShowPlayNextBanners)
        requestPinWatchContent(data.ratingAge, resultLauncherPin).observeOnce(this) {
            when (it) {
                ActionResult.SKIPPED -> startPlayer(isPromoContent, data, mediascopeEnable, needShowPlayNextBanners)
                ActionResult.ERROR -> {
                    showToast(localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title))
                    finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Only a GenericError carrying DEVICE_COUNT_EXCEEDED has an effect, opening the device-limit
     * screen. Any other error or result type returns without change.
     */
    private fun handleError(result: ResultWrapper<*>) {
        if (result !is ResultWrapper.GenericError) return
        when (result.serverError) {
            EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                val intent = DeviceLimitErrorActivity.newIntent(this)
                deviceLimitErrorActivityResultLauncher.launch(intent)
            }
            else -> {}
        }
    }

    /**
     * RESULT_OK is -1 and RESULT_CANCELED is 0, so RESULT_CODE_FAILURE (2) is a separate code, and
     * it finishes this activity. OK replays the saved request. A cancel or any other code sets
     * playAfterPurchaseBlockNext.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PURCHASE -> {
                when (resultCode) {
                    RESULT_OK -> playAfterPurchaseData?.let { startPlayback(it.options, it.playerItem, it.mediascopeEnable) }
                    RESULT_CODE_FAILURE -> { finish() }
                    else -> { playAfterPurchaseBlockNext = true }
                }
            }
        }
    }

    private fun setParamsForPinResult(isPromo: Boolean?, mediascopeEnable: Boolean?, needShowPlayNextBanners: Boolean?) {
        this.isPromoContent = isPromo
        this.mediascopeEnable = mediascopeEnable
        this.needShowPlayNextBanners = needShowPlayNextBanners
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // The framework overload that takes a Configuration exists from API 26, so super is called
        // only there. The container fragment is told of the change on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        fragment?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }
    /**
     * The built player's item for the playback the intent hands: its options, and the product
     * from [item] (its alias the one the view model loads the product by).
     */
    private fun toPlayerContentItem(content: PlaybackOptions, item: PlayerItem?) = PlayerContentItem(
        id = content.uid, uid = content.uid, ratingAge = content.ratingAge, cls = content._cls, title = content.title,
        bumper_time = content.skipTitlesStartTime, entry_titles_time = content.skipTitleFinishTime,
        start_recap_time = content.skipRecapStartTime, end_recap_time = content.skipRecapEndTime,
        end_titles_time = content.skipNextTime, duration = content.duration, drmPlayList = content.drmPlaylist,
        playlist = content.playlist, productId = item?.parentId ?: item?.alias, productRatingAge = item?.rating_age,
        productTitle = item?.title, productCls = item?._cls, productRestrictions = item?.restrictions,
        productAlias = item?.alias, productThumbnail = item?.thumbnail, season = item?.season, episode = item?.episode,
    )

    /**
     * Each getter reads intent anew, so after setIntent it returns the new extras. Missing
     * booleans default to not continue-watching, showing progress, and no banners.
     */
    private val playbackData: PlaybackOptions?
        get() = intent.getParcelableExtra(EXTRA_PLAYBACK_DATA)
    private val playerItem: PlayerItem?
        get() = intent.getParcelableExtra(EXTRA_PLAYER_ITEM)
    private val isContinueWatching: Boolean
        get() = intent.getBooleanExtra(IS_CONTINUE_WATCHING, false)
    private val shouldShowWithWatchingProgress: Boolean
        get() = intent.getBooleanExtra(EXTRA_SHOULD_SHOW_WITH_WATCHING_PROGRESS, true)
    private val isNeedShowBanners: Boolean
        get() = intent.getBooleanExtra(IS_NEED_SHOW_PLAY_NEXT_BANNERS, false)
    private val trailerUrl: String?
        get() = intent.getStringExtra(EXTRA_TRAILER_URL)

    companion object {
        // Request code for the purchase screen, matched in onActivityResult.
        private const val REQUEST_CODE_PURCHASE = 1001
        private const val REQUEST_CODE_DEVICE_LIMIT_ERROR = 403
        private const val RESULT_CODE_FAILURE = 2
        private const val EXTRA_PLAYBACK_DATA = "EXTRA_PLAYBACK_DATA"
        private const val EXTRA_PLAYER_ITEM = "EXTRA_PLAYER_ITEM"
        private const val EXTRA_MEDIASCOPE = "EXTRA_MEDIASCOPE"
        private const val EXTRA_TRAILER_URL = "EXTRA_TRAILER_URL"
        private const val EXTRA_ADDITIONAL_TYPE = "EXTRA_ADDITIONAL_TYPE"
        private const val IS_NEED_SHOW_PLAY_NEXT_BANNERS = "IS_NEED_SHOW_PLAY_NEXT_BANNERS"
        private const val IS_CONTINUE_WATCHING = "IS_CONTINUE_WATCHING"
        private const val EXTRA_SHOULD_SHOW_WITH_WATCHING_PROGRESS =
            "EXTRA_SHOULD_SHOW_WITH_WATCHING_PROGRESS"

        // mediascope is put only when non-null. The other nullable flags are always put, and a
        // null stored there reads back as the getter's default.
        fun newIntentForProduct(
            context: Context?,
            playbackData: PlaybackOptions?,
            playerItem: PlayerItem?,
            mediascopeEnable: Boolean?,
            isContinueWatching: Boolean? = null,
            shouldShowWithWatchingProgress: Boolean? = null,
            isNeedShowPlayNextBanners: Boolean? = null,
        ): Intent {
            return Intent(context, ActivityPlayerNew::class.java).apply {
                putExtra(EXTRA_PLAYBACK_DATA, playbackData)
                putExtra(EXTRA_PLAYER_ITEM, playerItem)
                if (mediascopeEnable != null) putExtra(EXTRA_MEDIASCOPE, mediascopeEnable)
                putExtra(IS_CONTINUE_WATCHING, isContinueWatching)
                putExtra(EXTRA_SHOULD_SHOW_WITH_WATCHING_PROGRESS, shouldShowWithWatchingProgress)
                putExtra(IS_NEED_SHOW_PLAY_NEXT_BANNERS, isNeedShowPlayNextBanners)
            }
        }

        // The cast picks the Parcelable overload of putExtra, so the type reads back through
        // getParcelableExtra in startPlayback().
        fun newIntentForAdditional(context: Context?, trailer: String?, type: AdditionalDataType, playerItem: PlayerItem?): Intent {
            return Intent(context, ActivityPlayerNew::class.java).apply {
                putExtra(EXTRA_TRAILER_URL, trailer)
                putExtra(EXTRA_ADDITIONAL_TYPE, type as Parcelable)
                putExtra(EXTRA_PLAYER_ITEM, playerItem)
            }
        }
    }
}
