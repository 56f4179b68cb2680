package ru.zallalin.androidmobile.ui.activities.player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.data.player.toPlayerOfflineItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.ActivityAbstractPinProcessing
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerOfflineFragment
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

/**
 * Plays a downloaded film or episode, after the PIN check for its rating, and moves on to the next
 * downloaded episode when the fragment asks for it.
 */
class ActivityOfflinePlayer : ActivityAbstractPinProcessing(),
    PlayerOfflineFragment.IPlayerOfflineFragmentListener {

    private val viewModel: PlayerViewModel by viewModels()

    private var launchItem: PlayerOfflineItem? = null

    private val resultLauncherPin = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        UtilWithoutContext.hideKeyboard(this)
        if (result.resultCode == RESULT_OK) {
            startPlayer(launchItem)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavigationBar()
        setContentView(R.layout.activity_player_new)
        supportFragmentManager.addOnBackStackChangedListener { hideNavigationBar() }
        if (savedInstanceState == null) {
            startContent(intent?.getParcelableExtra(EXTRA_PLAYER_OFFLINE_ITEM))
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideNavigationBar()
        }
    }

    private fun hideNavigationBar() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun startContent(item: PlayerOfflineItem?) {
        if (item == null) {
            finish()
            return
        }
        launchItem = item
        requestPinWatchContent(item.rating_age, resultLauncherPin).observeOnce(this) { pinResult ->
            when (pinResult) {
                ActionResult.SKIPPED -> startPlayer(item)
                ActionResult.LAUNCHED -> {}
                else -> {
                    UtilWithoutContext.showAppToast(
                        this,
                        localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title)
                    )
                    finish()
                }
            }
        }
    }

    private fun startPlayer(item: PlayerOfflineItem?) {
        if (item == null) return
        replaceFragment(this, PlayerOfflineFragment.newInstanceById(item, 0L), R.id.container)
    }

    override fun onPlayNext(item: DownloadedContentItem?) {
        startContent(item?.toPlayerOfflineItem())
    }

    override fun onPlayNextOffline(force: Boolean) {
        val current = launchItem ?: return finish()
        viewModel.getNextDownloads(current).observeOnce(this) { next ->
            if (next != null) {
                startContent(next.toPlayerOfflineItem())
            } else if (force) {
                finish()
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        supportFragmentManager.findFragmentById(R.id.container)?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    companion object {
        private const val EXTRA_PLAYER_OFFLINE_ITEM = "EXTRA_PLAYER_OFFLINE_ITEM"

        fun newIntentForOffline(context: Context, item: PlayerOfflineItem?): Intent =
            Intent(context, ActivityOfflinePlayer::class.java).apply {
                putExtra(EXTRA_PLAYER_OFFLINE_ITEM, item)
            }
    }
}
