/*
 * Collects an email for a support request, checks it with an EmailValidator, and on save asks the
 * activity-scoped view model to create a ticket with a fixed title and that email. The returned
 * LiveData is observed: a Success hands the ticket's case id to the host activity's
 * IMFPurchaseListener, and any other result shows a generic toast. Validation failures write a
 * message into the layout's error text instead of sending anything. The header back button goes
 * through the activity's back handling.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentMfPurchaseTariffEmptyEmailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMFPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MFPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.localizationHelper

class MFPurchaseSupportAddEmail :
    FragmentLoggerable(R.layout.fragment_mf_purchase_tariff_empty_email) {

    companion object {
        fun newInstance() = MFPurchaseSupportAddEmail()
    }

    private var listener: IMFPurchaseListener? = null
    /**
     * The host activity is cast with as?, so if it does not implement IMFPurchaseListener the
     * listener stays null and the success callback is silently skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IMFPurchaseListener
    }

    private val viewBinding by viewBinding<FragmentMfPurchaseTariffEmptyEmailBinding>(CreateMethod.BIND)
    /**
     * activityViewModels gives one instance shared by every fragment of the same activity, so the
     * ticket request runs on the activity's view model rather than one owned by this fragment.
     */
    private val viewModel by activityViewModels<MFPurchaseViewModel>()

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.MEGAFON_CONNECT,
                ScreenInfo.ScreenAttribute.EMAIL_FOR_SUPPORT
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)
        binding.baseLayout.textInputEmail.setValidator(EmailValidator())
        binding.baseLayout.btnSave.setOnClickListener {
            // Nothing is sent unless validateEmail passes, and it has already shown the error text
            // when it fails; the ticket title comes from a string resource and the email is the
            // input's text as typed.
            if (validateEmail()) {
                (viewModel as SupportViewModel).createTicket(
                    getString(R.string.megafon_support_ticket_title),
                    binding.baseLayout.textInputEmail.text
                ).observe(viewLifecycleOwner) {
                    // Each click calls createTicket again and observes the LiveData it returns;
                    // viewLifecycleOwner removes that observer when the view is destroyed.
                    when (it) {
                        is ResultWrapper.Success -> {
                            // case_id is null when the response carries no data, and it is passed
                            // on unchanged.
                            listener?.onSwitchToSuccessOmnibox(it.value.data?.case_id)
                        }
                        else -> {
                            // Every non-Success variant gets the same generic toast, with no
                            // retry.
                            UtilWithoutContext.showAppToast(
                                requireContext(),
                                localizationHelper.getStringByResId(R.string.megafon_connect_tariff_something_bad)
                            )
                        }
                    }
                }

            }

        }

        binding.header.let { header ->
            header.backButton.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * validate returns a bit mask, and each branch tests one flag with a bitwise and. Valid is
     * tested first, so its bit passes the input even if other bits are set. For example, a mask
     * with only the TooLong bit reaches the third branch, shows the message and returns false.
     */
    private fun validateEmail(): Boolean {
        val validateResult = viewBinding.baseLayout.textInputEmail.validate()
        return when {
            validateResult and ValidationResult.Valid > 0 -> {
                return true
            }
            // The three failure branches set the same message and differ only in which flag
            // matched.
            validateResult and ValidationResult.IsEmpty > 0 -> {
                viewBinding.baseLayout.run {
                    errorCodeText.visibility = View.VISIBLE
                    errorCodeText.text =
                        localizationHelper.getStringByResId(R.string.error_email_is_not_valid)
                }
                false
            }
            validateResult and ValidationResult.TooLong > 0 -> {
                viewBinding.baseLayout.run {
                    errorCodeText.visibility = View.VISIBLE
                    errorCodeText.text =
                        localizationHelper.getStringByResId(R.string.error_email_is_not_valid)
                }
                false
            }
            validateResult and ValidationResult.InvalidFormat > 0 -> {
                viewBinding.baseLayout.run {
                    errorCodeText.visibility = View.VISIBLE
                    errorCodeText.text =
                        localizationHelper.getStringByResId(R.string.error_email_is_not_valid)
                }
                false
            }
            else -> {
                // A mask with none of the tested flags is rejected without showing any message.
                false
            }
        }
    }
}
