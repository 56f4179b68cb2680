/*
 * Abstract bottom sheet that asks the user to subscribe to all notify methods, with subclasses
 * filling in the layout through setupLayout. The OK button posts the subscription through the view
 * model and observes the result once. A RESTRICTED result opens a permission dialog, whose confirm
 * callback launches the system notification settings. On return the subscription is refreshed and
 * posted again, and the sheet closes only if that comes back ON. Each closing path, including
 * cancel, tells the Listener picked up in onAttach.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetNotifyMethodSubscriptionBinding
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.settings.account.notifications.NotificationsBlockViewModel
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.SettingsPermissionDialog
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

abstract class DialogNotifyMethodSubscription :
    BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_notify_method_subscription),
    SettingsPermissionDialog.IPermissionDialogListener {

    companion object {
        const val TAG = "DialogNotifyMethodSubscription"
    }

    /**
     * BIND attaches to the view the superclass inflates from the layout id passed to its
     * constructor, so it is usable only while that view exists.
     */
    protected val viewBinding: FragmentModalBottomSheetNotifyMethodSubscriptionBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null
    protected val viewModel: NotificationsBlockViewModel by viewModels()

    // Re-checks the subscription after returning from the system notification settings
    private val notificationSettingsResultListener: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshNotifyMethods()

            val liveData = viewModel.postNotifySubscribeAllMethods()
            // Unlike the OK button, any state other than ON leaves the sheet open and sends no
            // analytics.
            liveData.observeOnce(viewLifecycleOwner) {
                if (it == NotifyMethodState.ON) {
                    analytics.sendPushNotify(
                        block = LoggerableUtils.getElementBlock(view),
                        actionResult = context?.getString(R.string.enum_action_result_true)
                    )
                    listener?.onDialogNotifyMethodSubscriptionClose()
                    dismiss()
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is taken first, and a parent fragment that implements Listener
        // replaces it.
        if (context is Listener) {
            listener = context
        }
        if (parentFragment is Listener) {
            listener = if (parentFragment is Listener) parentFragment as Listener else null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that callbacks arriving after detachment do not reach the old host.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupLayout()

        viewBinding.textNotifyProduct.text =
            localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_title_new)

        viewBinding.bottomsheetButtonOk.setOnClickListener {
            viewBinding.bottomsheetButtonOk.showLoader()

            val liveData = viewModel.postNotifySubscribeAllMethods()
            // RESTRICTED hands off to the permission dialog and keeps this sheet open. Any other
            // result, including one that is not ON, is logged as a positive answer and closes the
            // sheet.
            liveData.observeOnce(viewLifecycleOwner) {
                viewBinding.bottomsheetButtonOk.hideLoader()
                if (it == NotifyMethodState.RESTRICTED) {
                    openSettingsPermissionDialog()
                    return@observeOnce
                }

                analytics.sendPushNotify(
                    block = LoggerableUtils.getElementBlock(view),
                    actionResult = context?.getString(R.string.enum_action_result_true)
                )
                listener?.onDialogNotifyMethodSubscriptionClose()
                dismiss()
            }
        }

        viewBinding.bottomsheetButtonCancel.setOnClickListener {
            analytics.sendPushNotify(
                block = LoggerableUtils.getElementBlock(view),
                actionResult = context?.getString(R.string.enum_action_result_false)
            )
            listener?.onDialogNotifyMethodSubscriptionClose()
            dismiss()
        }

        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))
    }

    /**
     * Called before the title text is assigned, so a title set here is overwritten.
     */
    protected abstract fun setupLayout()

    private fun openSettingsPermissionDialog() {
        // Shown through childFragmentManager, so this sheet is the permission dialog's parent
        // fragment.
        SettingsPermissionDialog().show(childFragmentManager, "")
    }

    override fun onPermissionConfirm() {
        openSystemSettings()
    }

    override fun onPermissionCancel() {
    }

    private fun openSystemSettings() {
        val intent = Intent().apply {
            // Opens this app's notification settings page, and the launcher's callback runs when
            // the user comes back.
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        }

        notificationSettingsResultListener.launch(intent)
    }

    /**
     * A back press or outside tap arrives here instead of at the buttons, so the listener is told
     * but no push-notify analytics event is sent.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogNotifyMethodSubscriptionClose()
    }

    interface Listener {
        fun onDialogNotifyMethodSubscriptionClose()
    }

}
