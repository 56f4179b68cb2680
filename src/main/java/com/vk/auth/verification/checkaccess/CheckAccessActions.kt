package com.vk.auth.verification.checkaccess

import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.main.AuthCallback
import com.vk.auth.ui.checkaccess.CheckAccessCallback
import com.vk.auth.ui.checkaccess.ShowErrorAction
import com.vk.superapp.api.dto.auth.CheckAccessResponse

/**
 * A failed code request of the access check, shown as an alert through the handler's view (as the
 * password check shows its errors).
 */
internal class AccessErrorAction(handler: CommonApiErrorHandler, error: Throwable) :
    () -> Unit by ShowErrorAction(error, handler)

/**
 * Tells an auth callback that the access check passed, with the token it gave.
 */
internal class CheckAccessResultAction(response: CheckAccessResponse) :
    (AuthCallback) -> Unit by CheckAccessCallback(response)
