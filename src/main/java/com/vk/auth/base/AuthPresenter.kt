package com.vk.auth.base

import android.content.Intent
import android.os.Bundle
import com.vk.auth.main.AuthStatSender

/**
 * The presenter of a sign-in screen: the view it drives and the screen's lifecycle.
 */
interface AuthPresenter<V : AuthView> {

    fun attachView(view: V)

    fun detachView()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onSaveState(outState: Bundle)

    /**
     * True when the result was this presenter's.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /**
     * The screen that the sign-in statistics name.
     */
    fun getAuthScreen(): AuthStatSender.Screen
}
