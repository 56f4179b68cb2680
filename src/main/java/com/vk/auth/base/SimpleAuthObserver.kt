package com.vk.auth.base

import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.error.common.CommonApiError
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * An observer of a sign-in's result; [commonApiErrorProvider] turns the errors it gets into the
 * CommonApiError the screen shows.
 */
abstract class SimpleAuthObserver : DisposableObserver<AuthResult>() {

    protected var commonApiErrorProvider: ((Throwable) -> CommonApiError)? = null
        private set

    fun setCommonApiErrorProvider(provider: (Throwable) -> CommonApiError) {
        commonApiErrorProvider = provider
    }
}
