package com.vk.auth.utils

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.common.R
import java.io.IOException

/** Turns sign-in errors into what the screens show. */
object VkAuthErrorsUtils {

    /** The text to show; as a toast or in place; or nothing (shouldSkip). */
    data class VkError(
        val text: String,
        val isToast: Boolean,
        val shouldSkip: Boolean,
        val isFloodError: Boolean
    )

    fun isIOError(throwable: Throwable): Boolean = throwable is IOException || throwable.cause is IOException

    fun getDetailedError(context: Context, throwable: Throwable, isSignUp: Boolean = false): VkError = when {
        isIOError(throwable) -> VkError(context.getString(R.string.vk_auth_load_network_error), true, false, false)
        throwable is VKApiExecutionException -> VkError(
            text = throwable.detailMessage.takeIf { throwable.hasLocalizedMessage }
                ?: throwable.errorMsg ?: context.getString(R.string.vk_common_error),
            isToast = false,
            shouldSkip = false,
            isFloodError = throwable.code == 9
        )
        else -> VkError(context.getString(R.string.vk_common_error), !isSignUp, false, false)
    }
}
