package ru.zallalin.androidmobile.auth

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log

import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import java.security.SecureRandom

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.data.EnumServerResponse

/**
 * Holds one CredentialManager and one Google sign-in option per instance, so every signIn call on
 * the same instance sends the same nonce.
 */
class AuthGoogleClient(private val context: Context) {

    private val credentialManager = CredentialManager.create(context)

    private var fragment: LifecycleOwner? = null
    private var listener: ISmartLockAuthListener? = null

    /** The sign-in screens' form: the results of [signIn], [requestCredentials] and [saveCredential] go to [listener]. */
    constructor(fragment: Fragment, listener: IGoogleAuthListener?) : this(fragment.requireContext()) {
        this.fragment = fragment
        this.listener = listener
    }

    /** The TV splash's form: only [requestCredentials], for a saved password. */
    constructor(activity: ComponentActivity, listener: ISmartLockAuthListener) : this(activity) {
        this.fragment = activity
        this.listener = listener
    }

    /** The saved-password answers of [requestCredentials]. */
    interface ISmartLockAuthListener {
        fun onSmartLockNotFound() {}
        fun onSmartLockCredentialReceived(login: String?, password: String?)
    }

    interface IGoogleAuthListener : ISmartLockAuthListener {
        fun onGoogleSignInSuccess(authCode: String?)
        fun onGoogleSignInCancel()
        fun onGoogleSignInError(errorCode: EnumServerResponse)
        fun onSmartLockCredentialSaveSuccess()
        fun onSmartLockCredentialSaveFailure()
    }

    /**
     * Built once at construction; the nonce is generated here, not per request.
     */
    val signInWithGoogleOption: GetSignInWithGoogleOption =
        GetSignInWithGoogleOption.Builder(appContext.getString(R.string.default_web_client_id))
            .setNonce(generateNonce())
            .build()

    /**
     * Returns null for every caught failure, including user cancellation and an unrecognised
     * credential, so callers cannot tell these cases apart.
     */
    suspend fun signInCredential(): GoogleIdTokenCredential? {
        var result: GetCredentialResponse? = null
        try {
            val request: GetCredentialRequest = GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build()

            // The specific exception catches below must stay ahead of GetCredentialException,
            // their supertype, or they would never be reached.
            result = credentialManager.getCredential(
                request = request,
                context = context,
            )

        } catch (e: GetCredentialProviderConfigurationException) {
            // Throws when:
            // * Google Play Services is missing, outdated or disabled,
            // * a Credential Manager provider is missing or disabled,
            // * a Credential Manager provider configuration is outdated.
            Log.d(
                TAG,
                "signIn: $e",
            )
        } catch (e: GetCredentialCancellationException) {
            // Cancellation is expected user behaviour, so it is logged at debug level rather than
            // as an error.
            Log.d(
                TAG,
                "signIn: $e",
            )
        } catch (e: GetCredentialException) {
            // Any other errors that might occur when obtaining
            // the credential.
            Log.e(TAG, "signIn", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Some unexpected error occurred
            Log.e(TAG, "signIn", e)
        }

        // Only a successful response is parsed; any caught exception leaves result null.
        return result?.let { handleSignInWithGoogleOption(it) }
    }

    private fun handleSignInWithGoogleOption(
        result: GetCredentialResponse
    ): GoogleIdTokenCredential? {
        val credential = result.credential

        when (credential) {
            is CustomCredential -> {
                // A Google ID token arrives as a CustomCredential and is recognised only by its
                // type string.
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        Log.e(TAG, "Received credentials")
                        // createFrom throws GoogleIdTokenParsingException if the data bundle is
                        // malformed.
                        return GoogleIdTokenCredential.createFrom(credential.data)
                    } catch (e: GoogleIdTokenParsingException) {
                        Log.e(TAG, "Received an invalid google id token response", e)
                        return null
                    }
                } else {
                    // Catch any unrecognized credential type here.
                    Log.e(TAG, "Unexpected type of credential")
                    return null
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                Log.e(TAG, "Unexpected type of credential")
                return null
            }
        }
    }

    /** Google Play services are on the device, so Google sign-in can run. */
    fun isAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun signOut() {
    }

    /** Signs in with Google for the listener: its ID token, or GOOGLE_SIGN_IN_FAILED for any failure or cancel. */
    fun signIn() {
        val host = fragment ?: return
        host.lifecycleScope.launch {
            val credential = signInCredential()
            val listener = listener as? IGoogleAuthListener
            if (credential != null) listener?.onGoogleSignInSuccess(credential.idToken)
            else listener?.onGoogleSignInError(EnumServerResponse.GOOGLE_SIGN_IN_FAILED)
        }
    }

    /** Asks for a saved password: onSmartLockCredentialReceived with it, or onSmartLockNotFound. */
    fun requestCredentials() {
        val host = fragment ?: return
        host.lifecycleScope.launch {
            val credential = try {
                credentialManager.getCredential(context, GetCredentialRequest.Builder().addCredentialOption(GetPasswordOption()).build()).credential
            } catch (e: GetCredentialException) {
                Log.d(TAG, "requestCredentials: $e")
                null
            }
            if (credential is PasswordCredential) listener?.onSmartLockCredentialReceived(credential.id, credential.password)
            else listener?.onSmartLockNotFound()
        }
    }

    /** Offers to save the login and password the user signed in with. */
    fun saveCredential(login: String?, password: String?) {
        val host = fragment ?: return
        host.lifecycleScope.launch {
            val listener = listener as? IGoogleAuthListener
            try {
                credentialManager.createCredential(context, CreatePasswordRequest(login.orEmpty(), password.orEmpty()))
                listener?.onSmartLockCredentialSaveSuccess()
            } catch (e: CreateCredentialException) {
                Log.d(TAG, "saveCredential: $e")
                listener?.onSmartLockCredentialSaveFailure()
            }
        }
    }

    /** Credential Manager answers through its own calls, so no activity result is this client's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** Nothing to release: the requests run in the host's lifecycle scope, which ends with it. */
    fun destroy() {
    }

    companion object {

        private const val TAG = "AuthGoogleClient"

        private fun generateNonce(): String {
            // 42 random bytes is a multiple of 3, so Base64 gives 56 characters with no '='
            // padding.
            val ranNum = SecureRandom()
            val bytes = ByteArray(42)
            ranNum.nextBytes(bytes)
            return Base64.encodeToString(bytes, Base64.URL_SAFE)
        }
    }
}
