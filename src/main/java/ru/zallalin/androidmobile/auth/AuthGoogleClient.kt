package ru.zallalin.androidmobile.auth

import android.content.Context
import android.util.Base64
import android.util.Log

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import java.security.SecureRandom

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

/**
 * Holds one CredentialManager and one Google sign-in option per instance, so every signIn call on
 * the same instance sends the same nonce.
 */
class AuthGoogleClient(private val context: Context) {

    private val credentialManager = CredentialManager.create(context)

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
    suspend fun signIn(): GoogleIdTokenCredential? {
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

    fun signOut() {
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
