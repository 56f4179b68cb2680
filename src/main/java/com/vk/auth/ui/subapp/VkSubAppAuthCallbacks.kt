package com.vk.auth.ui.subapp

import com.vk.auth.passport.VkPassportContract.ProfileProviderData
import com.vk.core.util.Dismissable
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * The callbacks [VkSubAppAuthHelper] hands its dialogs and loader: each ends in the caller's
 * result callback.
 */
internal class ResultWrapperCallback(
    private val resultCallback: (Result<SilentAuthInfo>) -> Unit
) : (Result<SilentAuthInfo>) -> Unit {
    override fun invoke(result: Result<SilentAuthInfo>) = resultCallback(result)
}

/**
 * Closes the dialog the sign-in ran from (if any) once the credentials are there or failed.
 */
internal class DismissableResultCallback(
    private val dismissable: Dismissable?,
    private val resultCallback: (Result<SilentAuthInfo>) -> Unit
) : (Result<SilentAuthInfo>) -> Unit {
    override fun invoke(result: Result<SilentAuthInfo>) {
        dismissable?.dismiss()
        resultCallback(result)
    }
}

/**
 * The migration sheet's go-ahead: signs in with the profile it hands over and loads the sub app's
 * credentials, closing the sheet when done.
 */
internal class MigrationResultCallback(
    private val helper: VkSubAppAuthHelper,
    private val compositeDisposable: CompositeDisposable,
    private val dismissable: Ref.ObjectRef<Dismissable>,
    private val resultCallback: (Result<SilentAuthInfo>) -> Unit
) : (ProfileProviderData?) -> Unit {
    override fun invoke(profileInfo: ProfileProviderData?) =
        helper.authAndLoadCredentialsForApp(profileInfo, compositeDisposable, dismissable.element, resultCallback)
}

/**
 * The migration sheet cancelled by the user: the sign-in ends without credentials.
 */
internal class DialogDismissCallback(
    private val resultCallback: (Result<SilentAuthInfo>) -> Unit
) : () -> Unit {
    override fun invoke() = resultCallback(Result.failure(CancellationException("Sub app auth cancelled")))
}

/**
 * The migration sheet's consent link: shows what each side shares, with the VK ID section when
 * the user has no superapp token yet.
 */
internal class ConsentDataCallback(
    private val consentDelegate: VKSubAppConsentDelegate,
    private val profileInfo: ProfileProviderData?
) : () -> Unit {
    override fun invoke() = consentDelegate.showConsentData(profileInfo?.superappToken.isNullOrBlank())
}
