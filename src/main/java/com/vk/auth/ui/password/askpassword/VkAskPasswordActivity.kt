/*
 * Transparent activity for the ask-password flow, opened through start(), which puts the data into
 * an extra that extractIntentData reads back. finish() does not close the activity at once: it
 * schedules finishAndNotifyCancel 150 ms later. That method tells client callbacks about the
 * cancel unless auth has completed. The router methods send the user onward: login/password and
 * sign-up go to the auth activity with an extend-token mode, restore goes to a browser fragment,
 * and the first screen goes to the client router's ask-password dialog.
 */
package com.vk.auth.ui.password.askpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.annotation.StyleRes
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.VkExtendTokenData
import com.vk.auth.client.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthRouter
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.superapp.bridges.superappUi
import com.vk.superapp.browser.ui.VkBrowserActivity

class VkAskPasswordActivity : VkClientAuthActivity(), VkAskPasswordContract.Router {

    private lateinit var askPasswordData: VkAskPasswordData

    private fun finishAndNotifyCancel() {
        // super.finish is called directly because the overridden finish only schedules this
        // method; calling finish() here would repost it again and again.
        super.finish()
        // Callbacks hear onCancelEnterPassword only when auth did not complete, so a successful
        // flow is not reported as a cancel.
        if (!isAuthCompleted()) {
            VkClientAuthLib.forEachClientCallback {
                it.onCancelEnterPassword()
            }
        }
        // Passing zero for both animations turns off the exit transition, just as onCreateInternal
        // turns off the enter transition.
        overridePendingTransition(0, 0)
    }

    override fun cancelDialogs() {
        (authConfig.router as VkClientAuthRouter).cancelDialogs()
    }

    override fun extractIntentData(intent: Intent?) {
        super.extractIntentData(intent)
        // The !! throws if the intent or the extra is missing; start() always sets the extra under
        // this key.
        askPasswordData = intent?.getParcelableExtra("extra_extend_token_password_data")!!
    }

    override fun finish() {
        // The no-argument Handler uses the calling thread's looper, and each call to finish
        // schedules its own delayed close.
        Handler().postDelayed(::finishAndNotifyCancel, 150L)
    }

    @StyleRes
    override fun getThemeResId(): Int {
        return if (!superappUi.isDarkThemeActive)
            R.style.VkSuperappkit_Light_Transparent
        else
            R.style.VkSuperappkit_Dark_Transparent
    }

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreateInternal(savedInstanceState)
    }

    /**
     * An empty override, so the base class orientation setup never runs for this activity.
     */
    override fun setUpOrientation() { }

    override fun openEnterLoginPassword() {
        with(Intent(this, AuthLibBridge.authActivityClass)) {
            DefaultAuthActivity.addExtendTokenData(this, VkExtendTokenData.EnterByLoginPassword)
            startActivity(this)
        }
    }

    override fun openFirstScreen() {
        (authConfig.router as VkClientAuthRouter).openAskPassword(askPasswordData)
    }

    override fun openRestore() {
        // as? gives null when the data is not partial-token data, and restore then opens with a
        // null partial token.
        val partialAskPasswordData = askPasswordData as? VkExtendPartialTokenData
        VkBrowserActivity.start(
            activity = this,
            fragmentClass = VkAuthBrowserFragment::class.java,
            fragmentArgs = VkAuthBrowserFragment.createArgsForRestore(partialAskPasswordData?.partialToken, null, null)
        )
    }

    override fun openSignUp() {
        with(Intent(this, AuthLibBridge.authActivityClass)) {
            DefaultAuthActivity.addExtendTokenData(this, VkExtendTokenData.SignUp)
            startActivity(this)
        }
    }

    companion object {

        fun start(
            context: Context,
            askPasswordData: VkAskPasswordData,
            trackingElements: List<RegistrationTrackingElement>? = null
        ) {
            val intent = Intent(context, VkAskPasswordActivity::class.java)
            // NEW_TASK lets start() launch the activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("extra_extend_token_password_data", askPasswordData)
            // Tracking elements are added only when a list is given; the default null leaves them
            // out.
            trackingElements?.let { DefaultAuthActivity.addTrackingElements(intent, it) }
            context.startActivity(intent)
        }
    }
}
