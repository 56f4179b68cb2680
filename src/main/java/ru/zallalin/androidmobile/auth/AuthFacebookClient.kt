/*
 * Wraps Facebook login for a single fragment or activity host. Either constructor creates a
 * callback manager and, if the SDK is already initialized, logs out the current session and
 * registers a callback. That callback turns success, cancel and error results into listener calls.
 * The host must pass its activity results to onActivityResult so the manager can deliver them.
 * signIn starts login for public_profile and email from whichever host was supplied.
 */
package ru.zallalin.androidmobile.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.data.EnumServerResponse

class AuthFacebookClient {

    /**
     * Each constructor sets exactly one of mActivity and mFragment; signIn uses it as the login
     * host.
     */
    private var mActivity: Activity? = null

    private var mFragment: Fragment? = null

    private lateinit var context: Context

    /**
     * Created first in both constructors, so it is always set before onActivityResult can use it.
     */
    private lateinit var mCallbackManager: CallbackManager

    private var mListener: IFacebookAuthListener? = null

    interface IFacebookAuthListener {
        fun onFacebookSignInSuccess(token: String)
        fun onFacebookSignInError(errorCode: EnumServerResponse)
        fun onFacebookSignInCancel()
    }

    constructor(fragment: Fragment, listener: IFacebookAuthListener?) {
        mCallbackManager = CallbackManager.Factory.create()
        context = mFragment?.requireContext() ?: mActivity ?: appContext

        // If the SDK is not initialized yet, no callback is registered. Results passed to
        // onActivityResult then reach no listener.
        if(FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().registerCallback(
                mCallbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        handleSignInResult(result)
                    }

                    override fun onCancel() {
                        // The callback reads mListener when the event arrives. So the listener,
                        // which is assigned after registration, still receives events.
                        mListener?.onFacebookSignInCancel()
                    }

                    override fun onError(error: FacebookException) {
                        mListener?.onFacebookSignInError(EnumServerResponse.FB_ERROR)
                    }
                })
        }

        mFragment = fragment
        mListener = listener
    }

    /**
     * Same setup as the fragment constructor, except that the activity becomes the login host.
     */
    constructor(activity: Activity, listener: IFacebookAuthListener?) {
        mCallbackManager = CallbackManager.Factory.create()
        context = mFragment?.requireContext() ?: mActivity ?: appContext

        if(FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().registerCallback(
                mCallbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        handleSignInResult(result)
                    }

                    override fun onCancel() {
                        mListener?.onFacebookSignInCancel()
                    }

                    override fun onError(error: FacebookException) {
                        mListener?.onFacebookSignInError(EnumServerResponse.FB_ERROR)
                    }
                })
        }

        mActivity = activity
        mListener = listener
    }

    /**
     * Must be called from the host's own onActivityResult; otherwise the registered callback never
     * fires.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun signIn() {
        val permissionNeeds = listOf("public_profile", "email")

        // A fragment host takes priority; an activity host is used only when no fragment was
        // supplied.
        if(mFragment != null) {
            LoginManager.getInstance().logIn(mFragment!!, permissionNeeds)
        } else if(mActivity != null) {
            LoginManager.getInstance().logIn(mActivity!!, permissionNeeds)
        }
    }


    /**
     * Success is reported only when the result carries a non-null access token string. A null
     * result, token object or token string is reported as FB_ERROR.
     */
    private fun handleSignInResult(result: LoginResult?) {
        result?.accessToken?.token?.let {
            mListener?.onFacebookSignInSuccess(it)
        } ?: run {
            mListener?.onFacebookSignInError(EnumServerResponse.FB_ERROR)
        }
    }

    companion object {
        private const val TAG = "FrAuthGoogle"
    }
}
