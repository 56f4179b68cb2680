/*
 * Builds a Consumer that drops every Throwable it receives; init installs it as the global RxJava
 * error handler when the config supplies none.
 */
package com.vk.auth.main

import io.reactivex.rxjava3.functions.Consumer

internal class RxErrorHandlerProvider : () -> Consumer<Throwable> {

    override fun invoke(): Consumer<Throwable> {
        return createErrorHandler()
    }

    private fun createErrorHandler(): Consumer<Throwable> {
        return Consumer { ignoreError() }
    }

    private fun ignoreError() {}
}
