/*
 * Gives implementers default methods that turn thrown errors into CommonApiError objects.
 * Implementers supply only an optional view delegate. With a delegate, the error is wrapped in a
 * MainApiError together with the strategy from CommonApiErrorFactory. Without one, it is logged
 * and wrapped in a FallbackApiError. The Rx extensions send subscription errors through the same
 * path, either to a callback or to an auth observer.
 */
package com.vk.auth.commonerror

import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.SimpleAuthObserver
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.commonerror.error.common.FallbackApiError
import com.vk.auth.commonerror.error.common.MainApiError
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

interface CommonApiErrorHandler {

    val commonApiErrorViewDelegate: CommonApiErrorViewDelegate?

    fun handleUiError(error: Throwable, inputViewDelegate: InputApiErrorViewDelegate?): CommonApiError {
        // Copied to a local value so the null check smart-casts. The property could return
        // something different on a second read.
        val viewDelegate = commonApiErrorViewDelegate
        return if (viewDelegate == null) {
            VKCLogger.e("Error $error is not handled properly because apiErrorViewDelegateProvider is not provided")
            FallbackApiError(error)
        } else {
            MainApiError(
                error = error,
                commonViewDelegate = viewDelegate,
                inputViewDelegate = inputViewDelegate,
                strategy = CommonApiErrorFactory.create(error)
            )
        }
    }

    /**
     * Builds the error and hands it to the callback at once, on the thread that called it.
     */
    fun handleUiError(
        error: Throwable,
        inputViewDelegate: InputApiErrorViewDelegate?,
        onCommonError: (CommonApiError) -> Unit
    ) {
        val commonError = handleUiError(error, inputViewDelegate)
        onCommonError(commonError)
    }

    /**
     * Only onNext and onError are wired. Every stream error, including ones the factory cannot
     * classify, reaches onCommonError as a CommonApiError.
     */
    fun <T : Any> Observable<T>.subscribeWithApiErrorHandle(
        onNext: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit,
        onShowInputError: InputApiErrorViewDelegate? = null
    ): Disposable {
        return subscribe({ onNext(it) }, { throwable ->
            handleUiError(throwable, onShowInputError, onCommonError)
        })
    }

    fun <T : Any> Single<T>.subscribeWithApiErrorHandle(
        onNext: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit,
        onShowInputError: InputApiErrorViewDelegate? = null
    ): Disposable {
        return subscribe({ onNext(it) }, { throwable ->
            handleUiError(throwable, onShowInputError, onCommonError)
        })
    }

    /**
     * Returns nothing, so the observer itself owns the subscription.
     */
    fun Observable<AuthResult>.subscribeWithApiErrorHandle(
        observer: SimpleAuthObserver,
        onShowInputError: InputApiErrorViewDelegate? = null
    ) {
        // The provider has to be set before subscribe, so the observer can turn an error into a
        // CommonApiError as soon as one arrives. Each error gets its own handleUiError call.
        observer.setCommonApiErrorProvider {
            handleUiError(it, onShowInputError)
        }
        subscribe(observer)
    }

}
