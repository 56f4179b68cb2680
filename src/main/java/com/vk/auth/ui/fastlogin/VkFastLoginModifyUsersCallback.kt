/*
 * Receives the result of an asynchronous user modification for a thread waiting on the latch. On
 * success it turns each modified user into a VkSilentAuthUiInfo and stores the list in the shared
 * reference. On error it leaves the reference unchanged and only logs, so the waiter is released
 * either way.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.auth.main.VkFastLoginUsersModifierCallback
import com.vk.superapp.core.utils.VKCLogger
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class VkFastLoginModifyUsersCallback(
    private val userRefs: Ref.ObjectRef<List<VkSilentAuthUiInfo>>,
    private val latch: CountDownLatch
) : VkFastLoginUsersModifierCallback {

    override fun onModifySuccess(modifiedUsers: List<VkFastLoginModifiedUser>) {
        userRefs.element = modifiedUsers.map {
            // Without modify info, the border color falls back to 0, the avatar to the user's
            // photo200, and the bottom icon stays null.
            VkSilentAuthUiInfo(
                silentToken = it.user,
                bottomIcon = it.modifyInfo?.bottomIconBitmap,
                borderSelectionColor = it.modifyInfo?.borderColor ?: 0,
                avatarUrl = it.modifyInfo?.avatarUrl ?: it.user.photo200
            )
        }
        // The list is written before countDown, so a thread woken by await sees it.
        latch.countDown()
    }

    override fun onModifyError(error: Throwable) {
        VKCLogger.e("[FastLoginPresenter]", error)
        latch.countDown()
    }
}
