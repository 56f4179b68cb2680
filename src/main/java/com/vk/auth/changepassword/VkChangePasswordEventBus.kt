/*
 * One shared bus that publishes change-password outcomes to its subscribers.
 */
package com.vk.auth.changepassword

import com.vk.rx.RxBus

val changePasswordRxBus = RxBus<VkChangePasswordResult>()
