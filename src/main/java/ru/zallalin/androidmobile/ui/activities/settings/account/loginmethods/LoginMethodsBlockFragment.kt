/*
 * Shows the Yandex login-method row in account settings. A tap either starts Yandex sign-in or
 * asks the host activity to unlink the existing account. The linked account's id and login come
 * from the activity-scoped ActivitySettingsViewModel through LiveData, and the cached yandexId
 * decides which action a tap performs. A successful sign-in posts the auth code through the view
 * model. A valid response re-reads the account info, and any other response becomes an error
 * toast. Once its view is set up, the fragment notifies a parent OnFragmentReadyListener and
 * identifies itself by TAG.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.loginmethods

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.auth.AuthYandexClient
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentLoginMethodsBlockBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.settings.account.OnFragmentReadyListener

class LoginMethodsBlockFragment : Fragment(R.layout.fragment_login_methods_block),
    AuthYandexClient.IYandexAuthListener {

    private var listener: Listener? = null

    private var fragmentReadyListener: OnFragmentReadyListener? = null
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()

    /**
     * Null means no account is linked, and a positive id means one is.
     */
    private var yandexId: Long? = null

    interface Listener {
        fun onYandexUnlinkClick()
    }

    private val viewBinding by viewBinding<FragmentLoginMethodsBlockBinding>(CreateMethod.BIND)

    /**
     * Created when the fragment is constructed, with this fragment passed as both arguments.
     * Sign-in outcomes are handled by the onYandexSignIn overrides below.
     */
    private val mAuthYandexClient = AuthYandexClient(this, this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlink clicks go only to the activity. The parent fragment is consulted solely for the
        // ready notification.
        listener = activity as? Listener
        if (parentFragment is OnFragmentReadyListener) {
            fragmentReadyListener = parentFragment as OnFragmentReadyListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        fragmentReadyListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initYandexField()
        // Sent after the row has been wired up, so the parent only hears about a block that is
        // ready.
        fragmentReadyListener?.onFragmentReady(TAG)
    }

    /***
     * Онклик на блок Яндекса и его инициализация
     */
    private fun initYandexField() {
        viewBinding.loginMethods.apply {
            setYandexLogin()
            // Records the row text as it stands when this line runs as the analytics attribute.
            // Later LiveData updates do not refresh it.
            yandexBlockMainLayout.element.updateParams(attribute = yandexIdText.text.toString())
            yandexBlockMainLayout.setOnClickListener {
                // yandexId is read at click time, so the action follows the most recent account
                // info observed.
                if (yandexId != null) {
                    listener?.onYandexUnlinkClick()
                } else {
                    mAuthYandexClient.signIn()
                }
            }
        }
    }

    /***
     * Установка логина
     */
    private fun setYandexLogin() {
        viewBinding.loginMethods.apply {
            viewModel.getYandexInfo().observe(viewLifecycleOwner) { yandexInfo ->
                yandexId = yandexInfo?.yandexId?.takeIf { it > 0 }
                val yandexLogin = yandexInfo?.login
                // An empty or missing login falls back to the numeric id. For example, login ""
                // with id 42 shows 42, and with neither value the text is null.
                yandexIdText.text = if (yandexLogin.isNullOrEmpty()) yandexId?.toString() else yandexLogin
                // The row is only ever made visible here and is never hidden again.
                if (yandexIdText.text.isNullOrEmpty().not()) {
                    yandexIdText.visibility = View.VISIBLE
                }
            }
        }
    }

    /***
     * @param authCode - auth code при успешной авторизации
     */
    override fun onYandexSignInSuccess(authCode: String?) {
        val authYandexLinkData = viewModel.postAuthYandexLink(authCode)
        // Observed with the fragment's own lifecycle rather than the view lifecycle.
        authYandexLinkData.observe(this) { response ->
            if (response == EnumServerResponse.Valid) {
                setYandexLogin()
            } else {
                // Every response other than Valid is routed to the error toast.
                fillResponseError(response!!)
            }
        }
    }

    /***
     * @param response - ответ от сервиса
     */
    private fun fillResponseError(response: EnumServerResponse) {
        when(response) {
            // Only an account conflict gets its own message. All other responses, internal server
            // errors included, show the generic Yandex error.
            EnumServerResponse.YANDEX_ACCOUNT_CONFLICT -> showErrorToast(R.string.error_yandex_account_conflict_copyright)
            EnumServerResponse.YANDEX_ERROR -> showErrorToast(R.string.error_auth_yandex_error)
            EnumServerResponse.INTERNAL_SERVER_ERROR -> showErrorToast(R.string.error_auth_yandex_error)
            else -> showErrorToast(R.string.error_auth_yandex_error)
        }
    }

    private fun showErrorToast(errorId: Int) {
        // The message text is resolved through localizationHelper rather than read directly from
        // resources.
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(errorId)
        )
    }

    /**
     * A cancelled or failed sign-in shows nothing and leaves the row unchanged.
     */
    override fun onYandexSignInCanceled() {}

    override fun onYandexSignInError(error: String?) {}

    companion object {
        fun newInstance(): LoginMethodsBlockFragment {
            return LoginMethodsBlockFragment()
        }

        const val TAG = "LoginMethodsBlockFragment"
    }
}
