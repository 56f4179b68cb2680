/*
 * Shows the parental-control block of the account settings with a single pin-code row, and hides
 * the block when the shared settings view model reports a non-RU region. Tapping the row asks the
 * view model for the current pin status and passes the result to the host activity's pin listener
 * as either a create or a remove request; an invalid response or an error status shows a toast.
 * Once the view is set up, the parent fragment is told this block is ready, identified by its tag.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.parentcontrol

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentParentControlBlockBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.ui.activities.settings.account.IPinCodeListener
import ru.zallalin.androidmobile.ui.activities.settings.account.OnFragmentReadyListener

class ParentControlBlockFragment : Fragment(R.layout.fragment_parent_control_block) {
    /**
     * Scoped to the activity, so this block reads the same settings state as the other fragments
     * of that activity.
     */
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()
    private val viewBinding: FragmentParentControlBlockBinding by viewBinding(CreateMethod.BIND)
    private var pinListener: IPinCodeListener? = null
    private var fragmentReadyListener: OnFragmentReadyListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the activity does not implement the listener, and pin clicks are then
        // ignored.
        pinListener = activity as? IPinCodeListener
        if (parentFragment is OnFragmentReadyListener) {
            fragmentReadyListener = parentFragment as? OnFragmentReadyListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        fragmentReadyListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a false value changes anything: it hides the whole main container.
        viewModel.isGeoRu().observe(viewLifecycleOwner) {
            if (!it) {
                viewBinding.mainContainer.visibility = View.GONE
            }
        }
        initPinField()
        // Runs after the pin field is wired, so the parent is notified only once the row can be
        // clicked.
        fragmentReadyListener?.onFragmentReady(TAG)
    }

    private fun initPinField() {
        with(viewBinding.pin) {
            pinText.text = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_pin_code_subtitle)
            container.setOnClickListener {
                // Each tap makes a new pin status request and observes the data it returns for as
                // long as the view lives.
                viewModel.requestPinStatus().observe(viewLifecycleOwner) { response ->
                    // Any non-valid response is reported as a pin error
                    if (response?.type == EnumServerResponse.Valid) {
                        run {
                            when (PinManager.PinStatusType.getByName(response?.data?.status)) {
                                // These three statuses all open the pin creation flow.
                                PinManager.PinStatusType.DISABLED, PinManager.PinStatusType.CREATE, PinManager.PinStatusType.PAYMENT_REQUIRED -> {
                                    pinListener?.onPinCodeCreateClick()
                                }

                                PinManager.PinStatusType.REQUIRED -> {
                                    // Passes the server's is_everytime value, which may be null,
                                    // along with the remove request.
                                    pinListener?.onPinCodeRemoveClick(response?.data?.is_everytime)
                                }

                                PinManager.PinStatusType.ERROR -> {
                                    showToastErrorPin()
                                }
                            }
                        }
                    } else {
                        showToastErrorPin()
                    }
                }
            }
        }
    }

    private fun showToastErrorPin() {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title)
        )
        // Also hides the keyboard, so the toast is not hidden behind it.
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    companion object {
        /**
         * The identifier this fragment passes to the parent when it reports that it is ready.
         */
        const val TAG = "ParentControlBlockFragment"
        fun newInstance(): ParentControlBlockFragment {
            return ParentControlBlockFragment()
        }
    }
}
