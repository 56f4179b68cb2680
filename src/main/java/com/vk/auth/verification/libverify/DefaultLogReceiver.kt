package com.vk.auth.verification.libverify

import com.vk.superapp.core.utils.VKCLogger
import ru.mail.libverify.api.LogReceiver

/**
 * Passes libverify's log lines to the SDK's logger.
 */
class DefaultLogReceiver : LogReceiver {
    override fun d(tag: String, message: String) = VKCLogger.d("$tag: $message")
    override fun e(tag: String, message: String, throwable: Throwable?) =
        if (throwable != null) VKCLogger.e("$tag: $message", throwable) else VKCLogger.e("$tag: $message")
}
