/*
 * Shows the delete-account button on the account settings screen and runs the account deletion.
 * Once the view is built it observes the view model's account info to set the button's visibility,
 * then reports its TAG to a parent that implements OnFragmentReadyListener. The button opens
 * DeleteAccountDialog as a child dialog. The dialog's confirm callback starts the delete request,
 * which opens SettingsSupportActivity on success or shows a bottom sheet for some server errors.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentDeleteAccountBlockBinding
import ru.zallalin.androidmobile.models.api_models.support.Ticket
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionsBlockViewModel
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DeleteAccountDialog
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.SupportErrorBottomSheetDialog
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog

class DeleteAccountBlockFragment : Fragment(R.layout.fragment_delete_account_block),
    DeleteAccountDialog.IDeleteAccountDialogListener {

    private val viewBinding by viewBinding<FragmentDeleteAccountBlockBinding>(CreateMethod.BIND)
    private val viewModel: SubscriptionsBlockViewModel by viewModels()
    /**
     * Parent that is told when this block's view is set up; it is null while detached or when the
     * parent does not implement the interface.
     */
    private var listener: OnFragmentReadyListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? OnFragmentReadyListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            // Runs on every account-info emission. The button shows only when
            // deleteAccountEnabled() returns true and the account is not virtual, and its click
            // handler is set again each time.
            viewModel.accountInfo.observe(viewLifecycleOwner) { accountInfo ->
                val deleteIsShow = configHandler.deleteAccountEnabled() && !accountInfo.virtual
                deleteAccountButton.isVisible = deleteIsShow
                deleteAccountButton.setOnClickListener {
                    DeleteAccountDialog().show(childFragmentManager, "")
                }
            }
        }
        // Sent right after the observer is registered, without waiting for the first account info,
        // so the parent can count this block as ready.
        listener?.onFragmentReady(TAG)
    }

    /**
     * Callback from DeleteAccountDialog's listener interface, called when the user confirms
     * deletion.
     */
    override fun onAccountDeleteConfirm() {
        deleteAccount()
    }

    private fun deleteAccount() {
        viewModel.requestDeleteAccount().observe(viewLifecycleOwner) {
            when (it) {
                is ResultWrapper.Success -> startActivity(SettingsSupportActivity.newIntent(requireContext()))
                else -> handleError(it)
            }
        }

    }

    private fun handleError(result: ResultWrapper<Ticket>) {
        // Results that are not GenericError, and GenericError codes outside the four listed, show
        // nothing. The API-error code passes true to the bottom sheet, while the rate-limit and
        // internal codes pass false.
        if (result is ResultWrapper.GenericError) {
            when (result.serverError) {
                EnumServerResponse.OMNIDESK_API_ERROR -> showErrorByBottomDialog(true)
                EnumServerResponse.OMNIDESK_RATE_LIMIT_ERROR,
                EnumServerResponse.INTERNAL_ERROR,
                EnumServerResponse.OMNIDESK_USER_RATE_LIMIT_ERROR -> showErrorByBottomDialog(
                    false
                )
                else -> {}
            }
        }
    }

    private fun showErrorByBottomDialog(isApiError: Boolean) {
        openBottomDialog(
            dialog = SupportErrorBottomSheetDialog.newInstance(isApiError)
        )
    }

    companion object {
        fun newInstance() = DeleteAccountBlockFragment()
        const val TAG: String = "DeleteAccountBlockFragment"
    }
}
