/*
 * Lets the caller decide how an auth or sign-up stream of AuthResult is executed: the delegate
 * receives the Observable and decides whether and how to subscribe.
 */
package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions

interface VkAuthActionsDelegate {
    fun runAuth(authObservable: Observable<AuthResult>)
    fun runSignUp(sid: String, signUpData: SignUpData, signUpObservable: Observable<AuthResult>)

    companion object {
        val SIMPLE = object : VkAuthActionsDelegate {
            override fun runAuth(authObservable: Observable<AuthResult>) {
                // Passing an error consumer keeps failures from reaching RxJava's global error
                // handler; results and errors are both discarded.
                authObservable.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
            }
            override fun runSignUp(sid: String, signUpData: SignUpData, signUpObservable: Observable<AuthResult>) {
                signUpObservable.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
            }
        }
        val DUMMY = object : VkAuthActionsDelegate {
            // DUMMY never subscribes, so nothing in the passed stream is started by it.
            override fun runAuth(authObservable: Observable<AuthResult>) {}
            override fun runSignUp(sid: String, signUpData: SignUpData, signUpObservable: Observable<AuthResult>) {}
        }
    }
}
