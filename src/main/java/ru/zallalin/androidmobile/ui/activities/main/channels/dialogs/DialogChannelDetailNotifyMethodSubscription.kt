/*
 * Bottom sheet that offers to turn on every notification method. OK asks
 * NotificationsBlockViewModel to subscribe and watches only the first result. If that result is
 * RESTRICTED, a permission dialog opens; confirming it opens the system notification settings for
 * this app. On return from settings, the methods are refreshed, activation is reported and the
 * sheet closes. Cancel or back reports close. The host activity or parent fragment receives these
 * callbacks through Listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetChannelDetailNotifyBinding
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.settings.account.notifications.NotificationsBlockViewModel
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.SettingsPermissionDialog
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class DialogChannelDetailNotifyMethodSubscription : BottomSheetDialogFragment(),
    SettingsPermissionDialog.IPermissionDialogListener {

    interface Listener {
        fun onDialogNotifyMethodSubscriptionActivate()
        fun onDialogNotifyMethodSubscriptionClose()
    }

    companion object {
        const val TAG = "DialogChannelDetailNotifyMethodSubscription"
        fun newInstance() : DialogChannelDetailNotifyMethodSubscription {
            return DialogChannelDetailNotifyMethodSubscription()
        }
    }

    private var listener: Listener? = null
    private val viewModel by viewModels<NotificationsBlockViewModel>()
    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so that method must inflate
     * this same layout.
     */
    private val viewBinding by viewBinding<FragmentModalBottomSheetChannelDetailNotifyBinding>(CreateMethod.BIND)

    /**
     * This is registered when the fragment is created, as the Activity Result API requires. The
     * result code is ignored: any return from settings counts as activation.
     */
    private val notificationSettingsResultListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ _ ->
        viewModel.refreshNotifyMethods()
        listener?.onDialogNotifyMethodSubscriptionActivate()
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked second, so it replaces the activity when both implement
        // Listener.
        if (context is Listener) listener = context
        parentFragment.let {
            if(it is Listener){
                listener = it
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener here stops callbacks from reaching a host the fragment has left.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_channel_detail_notify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        viewBinding.textNotifyProduct.text = localizationHelper.getStringByResId(R.string.dialog_channel_detail_notify_title)

        viewBinding.bottomsheetButtonOk.setOnClickListener {
            // observeOnce handles only the first state emitted for this tap.
            viewModel.postNotifySubscribeAllMethods().observeOnce(viewLifecycleOwner) {
                // When permission is restricted, the sheet stays open and activation is not
                // reported.
                if(it == NotifyMethodState.RESTRICTED) {
                    openSettingsPermissionDialog()
                    return@observeOnce
                }
                listener?.onDialogNotifyMethodSubscriptionActivate()
                dismiss()
            }
        }

        viewBinding.bottomsheetButtonCancel.setOnClickListener {
            listener?.onDialogNotifyMethodSubscriptionClose()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The sheet opens fully expanded instead of peeking.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun openSettingsPermissionDialog(){
        val dialog = SettingsPermissionDialog()
        // The permission dialog is shown as a child of this fragment, with an empty tag.
        dialog.show(childFragmentManager,"")
    }

    override fun onPermissionConfirm() {
        openSystemSettings()
    }

    /**
     * Declining permission leaves the sheet open with nothing reported.
     */
    override fun onPermissionCancel(){ }

    private fun openSystemSettings(){
        val intent = Intent()
        // This action, together with the package extra, opens the notification page for this app
        // alone.
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        notificationSettingsResultListener.launch(intent)
    }

    /**
     * onCancel runs for back presses and outside taps but not for dismiss(), so the button paths
     * do not report close twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogNotifyMethodSubscriptionClose()
    }
}
