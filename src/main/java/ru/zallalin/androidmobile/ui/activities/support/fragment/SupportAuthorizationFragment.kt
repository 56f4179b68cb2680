/*
 * Support screen for a user who is not signed in, offering either sign-in through the purchase
 * activity or a restore request form. The host activity is cast in onAttach to optional
 * interfaces, and each one it does not implement stays null. When the sign-in activity returns OK
 * or CANCELED, the fragment reads account info from the activity-scoped view model and reports
 * success to the host only for a non-virtual account.
 */
package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSupportAuthorizationBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.main.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class SupportAuthorizationFragment : Fragment(R.layout.fragment_support_authorization) {
    companion object {
        fun newInstance(): SupportAuthorizationFragment =
            SupportAuthorizationFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast yields null when the host lacks the interface, so later listener calls are
        // skipped without error.
        listener = context as? ISettingsSupportActivity
        navigator = context as? IMainNavigationListener
    }

    private val viewBinding by viewBinding<FragmentSupportAuthorizationBinding>(CreateMethod.BIND)
    private var navigator: IMainNavigationListener? = null
    private var listener: ISettingsSupportActivity? = null
    /**
     * Scoped to the host activity, so it holds the same account data as the activity and its other
     * fragments.
     */
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment reaches STARTED.
     */
    private val resultLauncherEnterActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                // Any other result code is ignored.
                Activity.RESULT_OK, Activity.RESULT_CANCELED -> checkAuth()
                else -> {}
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun checkAuth() {
        // A virtual account leaves the user on this screen with no callback.
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
            if (!it.virtual) {
                listener?.onSuccessAuth()
            }
        }
    }

    private fun initView() {
        with(viewBinding.baseLayout) {
            btnSignSupport.setOnClickListener {
                val intent =
                    ActivityPurchase.newIntentLogin(
                        requireContext()
                    )
                // The result arrives in the launcher callback above rather than here.
                resultLauncherEnterActivity.launch(intent)
            }
            btnRestoreSupport.setOnClickListener {
                // Asks the host to open the send form in restore mode.
                listener?.onSelectedSendForm(SupportSendFormFragment.Type.RESTORE)
            }
        }
        with(viewBinding.header) {
            backButton.setOnClickListener {
                // Goes through the dispatcher so registered back callbacks run just as for the
                // system back.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            titleTextView.text = localizationHelper.getStringByResId(R.string.title_main_support)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the detached fragment does not keep calling it.
        listener = null
    }
}
