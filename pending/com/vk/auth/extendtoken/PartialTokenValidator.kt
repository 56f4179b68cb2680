/*
 * Checks that a token can make an authenticated call. It sends account.getCounters with the given
 * token and no secret, through its own ExternalApiManager. That manager is built from a copy of
 * the shared API config, whose validation handler is wrapped in
 * SkipPasswordConfirmValidationHandler.
 */
package com.vk.auth.extendtoken

import com.vk.api.external.ExternalApiManager
import com.vk.api.generated.account.dto.AccountAccountCountersDto
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.generated.account.AccountService
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import io.reactivex.rxjava3.core.Single

internal class PartialTokenValidator {

    /**
     * Never emits false: any successful response maps to true, while a failed request, or a stream
     * with no item or several items, ends the Single with an error.
     */
    fun getValidateTokenSingle(token: String): Single<Boolean> {
        val request = AccountService()
            .accountGetCounters()
            .toWebApiRequest()
            .overrideAuth(token = token, secret = null)
        val config = SuperappApiCore.getApiManager().config
        return request
            .toUiObservable(
                ExternalApiManager(
                    config.copy(
                        validationHandler = SkipPasswordConfirmValidationHandler(
                            originalValidationHandler = config.validationHandler
                        )
                    )
                )
            )
            .map(::toTrue)
            .singleOrError()
    }

    private companion object {
        private fun toTrue(@Suppress("UNUSED_PARAMETER") dto: AccountAccountCountersDto) = true
    }
}
