/*
 * Runs the playback screen: it reads a content item or a trailer item from the launching intent,
 * checks the age rating with a PIN step for content, then asks PlayerViewModel for playback data
 * and swaps fragments in R.id.container (preroll list, main player, postroll list or trailer).
 * Fragments and dialogs report back through the listener interfaces, and most "play something
 * else" requests go through startPlayback. startPlayback sends success back into startContent, a
 * purchase requirement to ActivityPurchase and errors to handleError. The fields launchItem and
 * authPlayerItem carry the pending item across the PIN and purchase activity results. Alongside
 * playback it keeps the system bars in sticky immersive mode, finishes on a picture-in-picture
 * broadcast and opens and removes a player stats session.
 */
package ru.zallalin.androidmobile.ui.activities.player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.gms.cast.framework.CastContext
import java.io.Serializable
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.player.PlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.data.player.PlayerPlayNextItem
import ru.zallalin.androidmobile.data.player.toPlayerPlayNextItem
import ru.zallalin.androidmobile.data.samples.UpgradeOptions
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.PlayBackWithPromo
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent
import ru.zallalin.androidmobile.network.PlaybackResultWrapper
import ru.zallalin.androidmobile.ui.activities.ActivityAbstractPinProcessing
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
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
 * Single host for every player fragment and dialog, so each listener callback ends in a fragment
 * swap, another activity launch or finish().
 */
class PlayerActivity : ActivityAbstractPinProcessing(),
    PlayerFragment.IPlayerFragmentListener,
    PlayerPromoPrerollListFragment.IPromoPrerollFragmentListener,
    PlayerPromoPostrollListFragment.IPromoPostrollFragmentListener,
    PlayerPromoPlugFragment.IPromoPlugFragmentListener,
    PlayerSeasonsEnterDialog.IPlayerSeasonsEnterListener,
    PlayerAdditionalFragment.Listener {

    private val viewModel: PlayerViewModel by viewModels()

    /**
     * Item waiting for the PIN result; resultLauncherPin reads it back when the PIN screen returns
     * RESULT_OK.
     */
    private var launchItem: PlayerContentItem? = null
    private lateinit var rootLayout: ViewGroup
    /**
     * Guards against registering the layout listener twice and tells onDestroy whether the
     * lateinit rootLayout was ever assigned.
     */
    private var keyboardListenersAttached = false

    /**
     * Broadcast key to action table passed to initBroadcastsReceiving; the picture-in-picture
     * finish broadcast closes this activity.
     */
    private val broadCastActionsMap = mapOf(
        PlayerPIPBroadcastReceiver.PlayerBroadcasts.FINISH_PIP_PLAYER_ACTIVITY.key to {
            finish()
        },
    )
    /**
     * Re-hides the bars after a layout pass unless the root layout is shorter than the window by
     * more than the content's top offset. Example: rootView 2400 and rootLayout 2400 give a
     * difference of 0, which is not above any top offset, so the bars are hidden. A difference of
     * 900 with top 0 skips hiding.
     */
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val heightDiff = rootLayout.rootView.height - rootLayout.height
        val contentViewTop = window.findViewById<View>(Window.ID_ANDROID_CONTENT).top
        if (heightDiff <= contentViewTop) {
            hideNavigationBar()
        }
    }

    private fun attachKeyboardListeners() {
        if (keyboardListenersAttached) return
        // Assigns the lateinit rootLayout here, so this must run after setContentView.
        rootLayout = findViewById<ViewGroup>(R.id.rootLayout).apply {
            viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        }
        keyboardListenersAttached = true
    }

    /**
     * Whatever DeviceLimitErrorActivity returns, the player closes.
     */
    private val deviceLimitErrorActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideNavigationBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBroadcastsReceiving(broadCastActionsMap)

        hideNavigationBar()

        // Must come before attachKeyboardListeners, which looks up R.id.rootLayout in this layout.
        setContentView(R.layout.activity_player_new)

        // Creates the shared cast context so startPlayer can later read it without a Context.
        // Exceptions are swallowed so the player still opens when cast can't start.
        try {
            CastContext.getSharedInstance(this)
        } catch (ignored: Exception) {
        }

        // Fragment replacements and dialogs can bring the system bars back, so every back stack
        // change hides them again.
        supportFragmentManager.addOnBackStackChangedListener {
            hideNavigationBar()
        }

        attachKeyboardListeners()

        createPlayerSessionId()

        startPlaybackFromIntent()

        StatCommonData.initPlayerSession()
    }

    private fun showToast(text: String?) {
        UtilWithoutContext.showAppToast(this, text)
        UtilWithoutContext.hideKeyboard(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipping this check would touch an uninitialized lateinit rootLayout if onCreate failed
        // before attachKeyboardListeners.
        if (keyboardListenersAttached)
            rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
        removePlayerSessionId()
    }

    private fun hideNavigationBar() {
        val decorView = window.decorView
        // Lays content out under the bars and hides both the status and navigation bars. The
        // sticky immersive flag lets a swipe show them only briefly.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent() would still return the first intent and the old item
        // would replay.
        setIntent(intent)
        startPlaybackFromIntent()
    }

    /**
     * A content item wins over a trailer item when both extras are present. With neither extra,
     * nothing starts.
     */
    private fun startPlaybackFromIntent() {
        val contentItem = intent?.getParcelableExtra<PlayerContentItem>(EXTRA_PLAYER_CONTENT_ITEM)
        if (contentItem != null) {
            startContent(contentItem)
            return
        }
        startTrailer(getIntent().getParcelableExtra<PlayerAdditionalItem>(EXTRA_PLAYER_ADDITIONAL_ITEM))
    }

    private fun startTrailer(data: PlayerAdditionalItem?) {
        // A null trailer item leaves the container empty. The view model request is made before
        // the fragment is attached.
        data?.let {
            viewModel.requestPlayerItem(it)
            replaceFragment(
                this,
                fragment = PlayerAdditionalFragment.newInstanceByUrl(data),
                R.id.container
            )
        }
    }

    private fun checkDeeplink(deeplink: DeeplinkManager.Deeplink) {
        // Keeps observing the deeplink result and finishes only on Failure.
        viewModel.launchDeeplink(deeplink).observe(this) { result ->
            if (result is DeeplinkManager.ProcessingResultOfDeeplink.Failure) {
                finish()
            }
        }
    }

    private fun startContent(item: PlayerContentItem?) {
        // Stored before the PIN check because a LAUNCHED result continues in resultLauncherPin,
        // not in this callback.
        launchItem = item

        val itemRating = item?.ratingAge
        requestPinWatchContent(ratingAge = itemRating, resultLauncherPin).observeOnce(this, { pinResultEvent ->
            when (pinResultEvent) {
                // SKIPPED means no PIN is needed, so playback starts at once. LAUNCHED means the
                // PIN screen is up and resultLauncherPin takes over.
                ActionResult.SKIPPED -> startPlayer(item)
                ActionResult.LAUNCHED -> {}
                ActionResult.ERROR -> {
                    showToast(localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title))
                    finish()
                }
            }
        })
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

    override fun onShowSeasons(percentProgress: Int?) {
        // Stops a second seasons dialog from stacking over one that is already visible.
        if (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_SEASONS)?.isVisible == true) {
            return
        }

        openBottomDialog(this, PlayerSeasonsEnterDialog.newInstance(percentProgress), TAG_FRAGMENT_SEASONS)
    }

    override fun onAdditionalContentPlayFull(item: ContentItem?) {
        // Forced mode: if the full item fails or is not bought, the activity finishes instead of
        // staying on the trailer.
        startPlayback(item?.toPlayerPlayNextItem(item.uid), forceFinishOnFailure = true)
    }

    override fun onAdditionalContentFinished(playerItem: PlayerAdditionalItem?) {
        finish()
    }

    override fun onPlayPostRoll() {
        // Builds the postroll list from the item of the playback already loaded in the view model.
        viewModel.getPlayback().observeOnce(this) {
            replaceFragment(
                this,
                fragment = PlayerPromoPostrollListFragment.newInstance(it.item),
                R.id.container
            )
        }
    }

    override fun onPlayContentAfterPreroll() {
        viewModel.getPlayback().observeOnce(this) {
            startPlayerContent(it)
        }
    }

    override fun onPlayPromoContent(content: PromoContent?) {
        startPlayback(content?.toPlayerPlayNextItem())
    }

    override fun onPlayPromoPlugContent(content: PromoContent?) {
        startPlayback(content?.toPlayerPlayNextItem())
    }

    override fun onPlayContentAfterPostroll() {
        // Reads the queued next item once; a failure or a declined purchase finishes the activity.
        viewModel.playerPlayNextItem.observeOnce(this) { item ->
            startPlayback(item, forceFinishOnFailure = true)
        }
    }

    override fun onSimilarClick(item: ContentItem) {
        startPlayback(item?.toPlayerPlayNextItem(item.uid))
    }

    /**
     * The caller's force flag decides whether a failure to load the next item closes the player.
     */
    override fun onPlayNext(force: Boolean) {
        viewModel.playerPlayNextItem.observeOnce(this) { item ->
            startPlayback(item, forceFinishOnFailure = force)
        }
    }

    override fun onEpisodeClick(item: ContentItem?, product: ContentItem) {
        startPlayback(item?.toPlayerPlayNextItem(product?.uid))
    }

    /**
     * Uses observe rather than observeOnce, so every emission is routed again. Success goes back
     * through startContent, so the next item also passes the age PIN check.
     */
    private fun startPlayback(playerItem: PlayerPlayNextItem?, forceFinishOnFailure: Boolean = false) {
        viewModel.getPlaybackOptions(playerItem).observe(this) { result ->
            when (result) {
                is PlaybackResultWrapper.Success -> startContent(result.value)
                is PlaybackResultWrapper.NeedPurchase -> startPurchase(playerItem, result.upgradeOptions, forceFinishOnFailure)
                is PlaybackResultWrapper.GenericError -> handleError(result, forceFinishOnFailure)
            }
        }
    }

    private fun startPurchase(playerItem: PlayerPlayNextItem?, upgradeOptions: UpgradeOptions, forceFinishOnFailure: Boolean) {
        // Saved before launching so authResult knows which item and failure mode to retry.
        authPlayerItem = AuthPlayerItem(playerItem, forceFinishOnFailure)
        viewModel.getProduct().observeOnce(this) { product ->
            val intent = ActivityPurchase.newIntentForContent(
                this,
                product.getBackground(),
                upgradeOptions,
                forceFinishOnFailure,
                UpSaleFormFragment.UpSaleScreenType.PLAYER
            )
            authResult.launch(intent)
        }
    }

    private var authPlayerItem: AuthPlayerItem? = null

    private val authResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code is ignored; payment info is reloaded and an active premium subscription
        // alone decides the retry. Without one, the player closes only in forced mode. A null
        // saved item means nothing happens.
        viewModel.getPaymentInfo().observeOnce(this) {
            val item = authPlayerItem?.item ?: return@observeOnce
            val forceFinishOnFailure = authPlayerItem?.forceFinishOnFailure ?: return@observeOnce
            if (it.hasActivePremiumSubscription())
                startPlayback(item, forceFinishOnFailure)
            else if (forceFinishOnFailure)
                finish()
        }
    }

    private data class AuthPlayerItem(
        val item: PlayerPlayNextItem?,
        val forceFinishOnFailure: Boolean,
    )

    /**
     * RESULT_OK plays the stored launchItem. Result code 2 opens the PIN settings deeplink and
     * closes the player. Any other code, including cancel, also closes it.
     */
    private val resultLauncherPin = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        UtilWithoutContext.hideKeyboard(this)
        when (result.resultCode) {
            RESULT_OK -> {
                startPlayer(launchItem)
            }
            2 -> {
                checkDeeplink(DeeplinkManager.buildDeeplink(DeeplinkManager.DeeplinkDestination.SETTINGS_PIN))
                finish()
            }
            else -> {
                finish()
            }
        }
    }

    private fun startPlayer(data: PlayerContentItem?) {
        if (data == null) return

        // The current cast state goes to the view model together with the content item.
        val state = CastContext.getSharedInstance()?.castState

        viewModel.requestProductDataForContent(data, state).observeOnce(this) {
            // The preroll list plays first when the promo carries at least one preroll. A null
            // promo or an empty list goes straight to the main player.
            if (!it.promo?.prerolls.isNullOrEmpty())
                startPlayerPreroll(it)
            else
                startPlayerContent(it)
        }
    }

    private fun startPlayerPreroll(playBackWithPromo: PlayBackWithPromo) {
        replaceFragment(
            this,
            fragment = PlayerPromoPrerollListFragment.newInstance(playBackWithPromo.item),
            R.id.container
        )
    }

    private fun startPlayerContent(playBackWithPromo: PlayBackWithPromo) {
        replaceFragment(
            this,
            PlayerFragment.newInstance(playBackWithPromo.profileHistoryPlayback, playBackWithPromo.item),
            R.id.container
        )
    }

    private fun handleError(result: PlaybackResultWrapper<*>, forceFinishOnFailure: Boolean) {
        // GenericError values carry a serverError. A device count limit opens
        // DeviceLimitErrorActivity, whose return finishes the player. Other errors close the
        // player only in forced mode, otherwise the current screen stays.
        if (result !is PlaybackResultWrapper.GenericError) return
        when (result.serverError) {
            EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                deviceLimitErrorActivityResultLauncher.launch(DeviceLimitErrorActivity.newIntent(this))
                return
            }
            else -> {
                if (forceFinishOnFailure) {
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * Intent for the content path, which includes the PIN check.
         */
        fun newIntentForProduct(
            context: Context,
            playerContentItem: PlayerContentItem?,
            isContinueWatching: Boolean? = null
        ): Intent {
            return Intent(context, PlayerActivity::class.java).apply {
                putExtra(EXTRA_PLAYER_CONTENT_ITEM, playerContentItem)
                // The cast to Serializable? picks the putExtra overload that accepts null, since
                // Boolean? has no nullable overload of its own.
                putExtra(IS_CONTINUE_WATCHING, isContinueWatching as Serializable?)
            }
        }

        /**
         * Intent for the trailer path, which skips the PIN check.
         */
        fun newIntentForAdditional(
            context: Context,
            playerAdditionalItem: PlayerAdditionalItem?,
        ): Intent {
            return Intent(context, PlayerActivity::class.java).apply {
                putExtra(EXTRA_PLAYER_ADDITIONAL_ITEM, playerAdditionalItem)
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Forwards picture-in-picture changes only to the fragment currently in the container.
        supportFragmentManager.findFragmentById(R.id.container)?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }
}

/**
 * Extra keys shared by the companion intent builders and startPlaybackFromIntent. The seasons tag
 * is used both to open the dialog and to find it again.
 */
private const val EXTRA_PLAYER_CONTENT_ITEM = "EXTRA_PLAYER_CONTENT_ITEM"
private const val EXTRA_PLAYER_ADDITIONAL_ITEM = "EXTRA_PLAYER_ADDITIONAL_ITEM"
private const val IS_CONTINUE_WATCHING = "IS_CONTINUE_WATCHING"
private const val TAG_FRAGMENT_SEASONS = "PlayerSeasonsEnterDialog"
