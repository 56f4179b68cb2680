package ru.zallalin.androidmobile.ui.activities

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.player.ActivityOfflinePlayer
import ru.zallalin.androidmobile.ui.dialogs.DiChangeProfileToChild
import ru.zallalin.androidmobile.ui.dialogs.DiGdprSubExistsConfirm
import ru.zallalin.androidmobile.ui.fragments.FrSfDownloads
import ru.zallalin.androidmobile.ui.utils.UIHelper

/**
 * The older side-navigation host that the cabinet's fragments (FrGenre, FrPerson, FrCollection, …)
 * cast their activity to. It holds only what they call: the fragment's action bar, the search, the
 * keyboard, the back arrow's colour, and the screens and dialogs the main list opens. Its side navigation is no view in this build, and nothing starts it (it
 * is not in the manifest).
 */
class ActivityCabinet : ActivityWithAlarm(), DiGdprSubExistsConfirm.DiGdprSubExistsConfirmListener {

    private var toolbar: Toolbar? = null

    /**
     * The fragment's own toolbar (where its layout has one) becomes the action bar, with the title;
     * a section of the side navigation (isSection) shows no back arrow.
     */
    fun initializeFragmentActionBar(view: View, title: String, isSection: Boolean, showTitle: Boolean) {
        view.findViewById<Toolbar>(R.id.toolbar)?.let {
            toolbar = it
            setSupportActionBar(it)
        }
        supportActionBar?.apply {
            this.title = title
            setDisplayShowTitleEnabled(showTitle)
            setDisplayHomeAsUpEnabled(!isSection)
        }
    }

    /** The side navigation is no view here: there is nothing to hide. */
    fun hideSideNavigation() {
    }

    /** The search is the main screen's search page. */
    fun openSearchQueryScreen() {
        startActivity(
            MainActivity.newIntentFromDeeplink(
                this, DeeplinkManager.buildDeeplink(DeeplinkManager.DeeplinkDestination.SEARCH)
            )
        )
    }

    /** The downloads are the main screen's downloads page. */
    fun openSfDownloadsFragment() {
        startActivity(MainActivity.newIntentFromDeeplink(this, DeeplinkManager.buildDeeplinkForDownloads()))
    }

    /** Asks an account that had subscriptions before the terms for its consent to them. */
    fun openDiGdprSubExists() {
        DiGdprSubExistsConfirm.newInstance().show(supportFragmentManager, "FR_TAG_DI_GDPR_SUB_EXISTS")
    }

    /** The consent is sent, and kept with the stored sign-in answer, as GdprActivity does. */
    override fun onDiGdprSubExistsOk() {
        lifecycleScope.launch { AuthorizationInfo.setGdpr(networkClient.postAccountGdpr() is ResultWrapper.Success) }
    }

    /** Refused: the consent stays not given, and the dialog is asked again on the next main list. */
    override fun onDiGdprSubExistsCancel() {
    }

    /** On "go", the child's profile [profileId] becomes the selected one. */
    fun openDialogChangeProfileToChild(profileId: String) {
        DiChangeProfileToChild.newInstance(object : DiChangeProfileToChild.IDialogChangeToChild {
            override fun onProfileChangeToChild() = App.repo.postProfileSelect(profileId)
        }).show(supportFragmentManager, "FR_TAG_DI_CHANGE_PROFILE_TO_CHILD")
    }

    /** The downloads list is the fragment shown. */
    fun isDownloadsVisible(): Boolean =
        supportFragmentManager.fragments.any { it is FrSfDownloads && it.isVisible }

    /** The status bar in the special product's background colour (hex without "#"). */
    fun updateStatusBarColor(backColor: String, fontColor: String?) {
        window.statusBarColor = Color.parseColor("#$backColor")
    }

    /** The next download plays in the downloads' own offline player. */
    fun openProductFragmentFromDownloadsPlayNext(contentId: String, contentUid: String?, contentType: String) {
        startActivity(ActivityOfflinePlayer.newIntentForOffline(this, PlayerOfflineItem(contentId, contentUid, null, null, restrictions = null)))
    }

    fun updateBackArrowColor(color: Int) {
        toolbar?.navigationIcon?.setTint(color)
    }

    /** For the view that has the focus (the search field). */
    fun showKeyboard() {
        currentFocus?.let { UIHelper.showKeyboard(it) }
    }

    fun hideKeyboard() {
        UtilWithoutContext.hideKeyboard(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
