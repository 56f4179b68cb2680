/*
 * Shows three notification switches (push, email and SMS) and a consent text linking to the
 * personal data agreement. Each switch is checked from the view model's LiveData state and, on
 * click, asks the view model to toggle that method. If the result is RESTRICTED, the switch is
 * unchecked and a permission dialog is shown. Confirming the dialog opens the system notification
 * settings for this app, and returning from there refreshes all three states. Link clicks notify
 * the host activity and send an analytics click event.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.databinding.FragmentNotificationsBlockSettingsBinding
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.helpers.TextUtils
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.settings.account.OnFragmentReadyListener
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.SettingsPermissionDialog
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan

class NotificationsBlockFragment : Fragment(R.layout.fragment_notifications_block_settings), ColoredClickableUrlSpan.ISpanUrlClick,
    SettingsPermissionDialog.IPermissionDialogListener {

    companion object {
        const val TAG = "NotificationsBlockFragment"

        fun newInstance(): NotificationsBlockFragment {
            return NotificationsBlockFragment()
        }
    }

    interface INotificationBlockListener {
        fun onTermsItemSelected(itemMenu: TermsType)
    }

    private val viewModel: NotificationsBlockViewModel by viewModels()

    private val viewBinding: FragmentNotificationsBlockSettingsBinding by viewBinding()

    private val dataAgreementUrl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_personal_data_agreement_url))

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is started. The callback ignores the result code and always re-reads the
     * method states, so changes the user made in system settings reach the switches.
     */
    private val notificationSettingsResultListener: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { viewModel.refreshNotifyMethods() }

    private var listener: OnFragmentReadyListener? = null
    private var listenerAcc: INotificationBlockListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host activity that does not implement the interface leaves this null
        // and link clicks only log analytics.
        listenerAcc = activity as? INotificationBlockListener
        // Only a parent fragment implementing the ready callback is kept; a fragment hosted
        // directly by an activity never reports readiness.
        if(parentFragment is OnFragmentReadyListener) {
            listener = parentFragment as OnFragmentReadyListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        listenerAcc = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
        // Runs after the observers and the link text are set up, so the parent is told only once
        // the view is fully wired.
        listener?.onFragmentReady(TAG)
    }

    private fun updateViews() = with(viewBinding) {
        viewModel.pushMethodState.observe(viewLifecycleOwner) { methodState ->
            pushNotificationsSwitch.itemSwitch.isChecked = methodState == NotifyMethodState.ON
        }
        viewModel.emailMethodState.observe(viewLifecycleOwner) { methodState ->
            emailNotificationsSwitch.itemSwitch.isChecked = methodState == NotifyMethodState.ON
        }
        viewModel.smsMethodState.observe(viewLifecycleOwner) { methodState ->
            smsNotificationsSwitch.itemSwitch.isChecked = methodState == NotifyMethodState.ON
        }
        // Each click observes the LiveData returned by that toggle call, bound to the view
        // lifecycle. Only the RESTRICTED outcome is handled here, while ON or OFF reaches the
        // switch through the state observer above.
        pushNotificationsSwitch.itemSwitch.setOnClickListener {
            viewModel.changePushMethodState().observe(viewLifecycleOwner) { methodState ->
                if(methodState == NotifyMethodState.RESTRICTED) {
                    // By now the click has already flipped the switch on, so it is forced back off
                    // before asking the user to open system settings.
                    pushNotificationsSwitch.itemSwitch.isChecked = false
                    showSettingsDialog()
                }
            }
        }
        emailNotificationsSwitch.itemSwitch.setOnClickListener {
            viewModel.changeEmailMethodState().observe(viewLifecycleOwner) { methodState ->
                if(methodState == NotifyMethodState.RESTRICTED) {
                    emailNotificationsSwitch.itemSwitch.isChecked = false
                    showSettingsDialog()
                }
            }
        }
        smsNotificationsSwitch.itemSwitch.setOnClickListener {
            viewModel.changeSmsMethodState().observe(viewLifecycleOwner) { methodState ->
                if(methodState == NotifyMethodState.RESTRICTED) {
                    smsNotificationsSwitch.itemSwitch.isChecked = false
                    showSettingsDialog()
                }
            }

        }
        val colorText = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)

        TextUtils.createLinkClickableText(
            licenseAgreementText,
            this@NotificationsBlockFragment,
            R.string.account_block_description_notification_part_one,
            arrayListOf(
                Pair(
                    localizationHelper.getStringByResId(
                        R.string.registration_mailing_description_both_part_two
                    ) ?: "", dataAgreementUrl
                )
            ),
            colorText,
            true
        )
        // Without LinkMovementMethod the clickable spans in the text would not receive taps, so
        // onUrlClick would never fire.
        licenseAgreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * For the agreement URL this notifies the host and fills the analytics title and designation.
     * For any other URL both stay null, but the keyboard is still hidden and the click is still
     * logged.
     */
    override fun onUrlClick(url: String) {
        var title: String? = null
        var designation: String? = null
        when (url) {
            // The getter rebuilds the URL string on every read, so this branch matches by string
            // equality with the URL built for the span.
            dataAgreementUrl -> {
                listenerAcc?.onTermsItemSelected(TermsType.MENU_ITEM_PERSONAL_DATA_AGREEMENT)
                title = localizationHelper.getStringByResId(R.string.docs_personal_data_agreement_title)
                designation =
                    getString(R.string.custom_element_attribute_personal_data)
            }
        }
        UtilWithoutContext.hideKeyboard(requireContext())
        analytics.sendClick(
            LoggerableElement(
                null,
                getString(R.string.custom_element_type_link),
                designation,
                null,
                title
            ), null
        )
    }

    private fun showSettingsDialog() {
        showDialog(this, SettingsPermissionDialog())
    }

    override fun onPermissionConfirm() {
        openSystemSettings()
    }
    /**
     * Nothing to undo on cancel, because the switch was already unchecked before the dialog was
     * shown.
     */
    override fun onPermissionCancel() {}

    private fun openSystemSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // The package extra makes the system screen open on this app's notification settings
        // rather than a general list.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        notificationSettingsResultListener.launch(intent)
    }
}
