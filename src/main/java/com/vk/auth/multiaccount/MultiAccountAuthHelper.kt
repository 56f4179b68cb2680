/*
 * Opens the auth screen in multi-account mode and finishes sign-in for an already stored session,
 * reporting the result to every callback AuthLib iterates over.
 */
package com.vk.auth.multiaccount

import android.content.Context
import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.MultiAccountData
import com.vk.dto.common.id.UserId
import com.vk.superapp.sessionmanagment.api.domain.Session
import io.reactivex.rxjava3.core.Observable

internal class MultiAccountAuthHelper(private val context: Context) {

    private fun notifyAuthCallbacks(authResult: AuthResult) {
        AuthLib.forEachCallback {
            it.onAuth(authResult)
        }
    }

    /**
     * The intent hands the ids of users already in the multi-account list to the auth activity.
     */
    fun openAuth(usersInMultiAccount: List<UserId>) {
        val intent = DefaultAuthActivity.addMultiAccountData(
            from = Intent(context, AuthLibBridge.authActivityClass),
            multiAccountData = MultiAccountData(
                usersInMultiAccount = usersInMultiAccount
            )
        )
        context.startActivity(intent)
    }

    fun performAuth(session: Session.Authorized): Observable<*> {
        val authResult = session.asAuthResult()
        // Callbacks run when afterSuccessAuth completes or errors, and only after something
        // subscribes to the returned Observable.
        return AuthLibBridge.signUpModel
            .afterSuccessAuth(authResult)
            .doOnTerminate {
                notifyAuthCallbacks(authResult)
            }
    }
}
