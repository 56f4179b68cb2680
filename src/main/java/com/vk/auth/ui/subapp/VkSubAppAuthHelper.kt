/*
 * Runs sub-app authorization. It first loads the current profile together with a flag saying
 * whether the service policy must be shown. From that it either authorizes straight away through
 * VkSubAppCredentialsLoader, or fetches sub-app info and shows a dialog that can lead to
 * migration, cancellation or the consent screen. Each network step shows one shared delayed
 * progress dialog while it runs. The subscriptions collect in a CompositeDisposable that
 * authInnerService returns, so the caller can cancel the whole flow, and outcomes reach the caller
 * through the result callback.
 */
package com.vk.auth.ui.subapp

import androidx.fragment.app.FragmentActivity
import com.vk.auth.passport.ProfileShortInfoWithSATProvider
import com.vk.auth.passport.VkPassportContract.ProfileProviderData
import com.vk.core.extensions.addTo
import com.vk.core.util.Dismissable
import com.vk.core.util.Optional
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.core.ui.VkDelayedProgressDialog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import kotlin.jvm.internal.Ref

internal class VkSubAppAuthHelper(
    private val activity: FragmentActivity,
    private val subAppId: Long
) {
    /**
     * One dialog instance is shared by every step, including the credentials loader, and each step
     * shows it on subscribe and dismisses it on terminate.
     */
    private val progressDialog = VkDelayedProgressDialog(superappUiRouter.createLoadingDialog(activity, true))

    /**
     * Emits true both when the policy check asks for consent and when no profile could be loaded.
     */
    fun needShowConsentSingle(): Single<Boolean> {
        return loadProfileAndPolicy().map {
            it.second
        }
    }

    fun authInnerService(
        needServiceToInnerPolicy: Boolean,
        permissions: List<VkAuthAppScope>,
        resultCallback: (Result<SilentAuthInfo>) -> Unit
    ): Disposable {
        val callback = ResultWrapperCallback(resultCallback)
        // Records the sub-app id, the API app id and the sub-app flow type in the shared stats
        // factory before any request starts.
        RegistrationStatParamsFactory.setSubAppIds(
            subAppId.toInt(),
            SuperappApiCore.apiAppId
        )
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_SUB_APP)
        val disposables = CompositeDisposable()
        loadProfileAndPolicy().doOnSubscribe {
            progressDialog.show()
        }.doOnTerminate {
            progressDialog.dismiss()
        }.subscribe({
            val profile = it.first
            val needSubAppPermissionRequest = it.second
            val profileInfo = profile.value

            // Consent is needed when the token is null or blank, when the policy check asked for
            // it, or when the caller forces it. For example, with a non-blank token, a policy
            // result of false and a caller flag of false, the flow authorizes directly. A missing
            // profile always has a null token, so it always goes to the dialog path.
            val needServicePermissionRequest =
                profileInfo?.superappToken.isNullOrBlank() || needSubAppPermissionRequest || needServiceToInnerPolicy

            if (!needServicePermissionRequest && profileInfo != null) {
                authAndLoadCredentialsForApp(
                    profileInfo = profileInfo,
                    compositeDisposable = disposables,
                    dismissable = null,
                    resultCallback = callback
                )
            } else {
                // The caller's permissions reach the consent screen only when the caller forced
                // the inner policy; otherwise an empty list removes that entry.
                loadSubAppInfo(
                    profileInfo = profileInfo,
                    permissions = if (needServiceToInnerPolicy) permissions else emptyList(),
                    needSubAppPermissionRequest = needSubAppPermissionRequest,
                    compositeDisposable = disposables,
                    callbackRetry = callback
                )
            }
        }, {
            // This receives both IOExceptions rethrown during profile loading and failures from
            // the policy check.
            callback.invoke(Result.failure(it))
        }).addTo(disposables)

        return disposables
    }

    /**
     * Direct authorization passes a null dismissable, while the migration path passes the dialog
     * handle, so the result callback can close the dialog. A new credentials loader is built on
     * each call and shares this helper's progress dialog.
     */
    internal fun authAndLoadCredentialsForApp(
        profileInfo: ProfileProviderData?,
        compositeDisposable: CompositeDisposable,
        dismissable: Dismissable?,
        resultCallback: (Result<SilentAuthInfo>) -> Unit
    ) {
        RegistrationFunnel.onAuthSubApp()

        val dismissableCallback = DismissableResultCallback(
            dismissable = dismissable,
            resultCallback = resultCallback
        )

        VkSubAppCredentialsLoader(
            activity = activity,
            subAppId = subAppId,
            loadingDialog = progressDialog
        ).authAndLoadCredentialsForApp(
            profileProviderData = profileInfo,
            compositeDisposable = compositeDisposable,
            resultCallback = dismissableCallback
        )
    }

    /**
     * Profile errors other than IOException turn into an empty Optional, which skips the network
     * policy check and yields true. An IOException is rethrown inside onErrorReturn, so the Single
     * fails with it instead.
     */
    private fun loadProfileAndPolicy(): Single<Pair<Optional<ProfileProviderData>, Boolean>> {
        return ProfileShortInfoWithSATProvider().getProfileShortInfo().map {
            Optional.of(it)
        }.onErrorReturn {
            if (it is IOException) {
                throw it
            }
            Optional.empty()
        }.flatMap { profile ->
            val subAppAccessCheck = if (profile.isPresent) {
                // Проверяем политику только для случаев, когда авторизоваться можно
                superappApi.account.checkNeedServicePolicy(
                    appId = subAppId,
                    superappToken = profile.value?.superappToken
                )
            } else {
                // Если авторизоваться нельзя, то показываем диалоги авторизации
                Single.just(true)
            }
            // Pairs the profile with the policy flag so that callers get both from one request
            // chain.
            subAppAccessCheck.map {
                Pair(profile, it)
            }
        }
    }

    private fun loadSubAppInfo(
        profileInfo: ProfileProviderData?,
        permissions: List<VkAuthAppScope>,
        needSubAppPermissionRequest: Boolean,
        compositeDisposable: CompositeDisposable,
        callbackRetry: (Result<SilentAuthInfo>) -> Unit
    ) {
        superappApi.auth.getSubAppInfo(subAppId.toInt())
            .doOnSubscribe {
                progressDialog.show()
            }.doOnTerminate {
                progressDialog.dismiss()
            }.subscribe({ subAppInfo ->
                val permissionsServiceToSubApp = if (needSubAppPermissionRequest) {
                    subAppInfo.scopes
                } else {
                    emptyList()
                }
                val consentDelegate = VKSubAppConsentDelegate(
                    activity,
                    permissions,
                    permissionsServiceToSubApp,
                    subAppInfo
                )

                // A mutable reference is needed because MigrationResultCallback must hold the
                // dialog handle, which exists only after showAuthSubAppDialog returns. The
                // reference is filled in right after the call.
                val dismissable = Ref.ObjectRef<Dismissable>()

                dismissable.element = VkSubAppMigrationDelegate(
                    activity = activity,
                    profileProviderData = profileInfo,
                    subAppInfo = subAppInfo
                ).showAuthSubAppDialog(
                    onMigrate = MigrationResultCallback(this, compositeDisposable, dismissable, callbackRetry),
                    onCancelListener = DialogDismissCallback(callbackRetry),
                    onConsentClicked = ConsentDataCallback(
                        consentDelegate = consentDelegate,
                        profileInfo = profileInfo
                    )
                )
            }, {
                // A failure to load sub-app info ends the flow through the caller's callback
                // without showing any dialog.
                callbackRetry.invoke(Result.failure(it))
            }).addTo(compositeDisposable)
    }
}
