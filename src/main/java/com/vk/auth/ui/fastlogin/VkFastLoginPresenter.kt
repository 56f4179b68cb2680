package com.vk.auth.ui.fastlogin

import com.vk.auth.main.VkClientAuthLib
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The fast-login screen's presenter, with what its callbacks use: its view, its router and [reload]
 * (the silent-auth users loaded again into the view).
 */
class VkFastLoginPresenter internal constructor(
    internal val view: VkFastLoginContract.View,
    internal val router: VkFastLoginContract.Router
) {

    private val silentAuthInfoProvider = VkClientAuthLib.vkSilentAuthInfoProvider

    private var updateCacheDisposable: Disposable? = null

    /**
     * [clearForm] empties the typed phone and login first. [enableAutoLogin] says whether a single
     * found user may be signed in at once; this presenter signs nobody in by itself, so after a
     * spent token (false) the users are only shown.
     */
    fun reload(clearForm: Boolean, enableAutoLogin: Boolean) {
        if (clearForm) {
            view.setPhoneWithoutCode("")
            view.setLogin("")
        }
        updateCacheDisposable?.dispose()
        view.showNoUsersExistProgress(
            VkFastLoginContract.LoadingUiInfo(VkFastLoginContract.ToolbarMode.VKC_LOGO, secondaryAuthIsEnabled = false)
        )
        updateCacheDisposable = silentAuthInfoProvider.updateCache {
            val users = silentAuthInfoProvider.cachedUsers.orEmpty()
            view.hideProgress()
            if (users.isEmpty()) {
                view.showEnterPhone(VkFastLoginContract.InputUiInfo(VkFastLoginContract.ToolbarMode.VKC_LOGO))
            } else {
                view.showUsers(users.map { VkSilentAuthUiInfo(it, null, 0, it.photo200) }, false, false)
            }
        }
    }
}
