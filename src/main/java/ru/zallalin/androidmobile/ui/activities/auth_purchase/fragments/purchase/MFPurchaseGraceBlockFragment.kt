/*
 * Shows the expired-tariff screen and lets the user file a support ticket from it. The view model
 * is shared with the host activity, which also receives navigation callbacks as the listener. The
 * save button reads account info first. With an email set, it creates a ticket and either hands
 * the case id to the host or shows the error text. Without one, it asks the host to collect an
 * email.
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
import ru.zallalin.androidmobile.databinding.FragmentMfPurchaseTariffSupportBinding
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMFPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MFPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

/**
 * Экран истечения срока работы тарифа
 */
class MFPurchaseGraceBlockFragment : FragmentLoggerable(R.layout.fragment_mf_purchase_tariff_support) {
    private val viewBinding: FragmentMfPurchaseTariffSupportBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so account info and ticket creation come from the same instance the
     * host uses.
     */
    private val viewModel: MFPurchaseViewModel by activityViewModels()

    private var listener: IMFPurchaseListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves this null for a host that does not implement the listener, and every
        // listener call below then does nothing.
        listener = context as? IMFPurchaseListener
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.MEGAFON_CONNECT,
                ScreenInfo.ScreenAttribute.GRACE_BLOCK
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.backButton.setOnClickListener {
            // Goes through the activity's back dispatcher, so registered back callbacks run as for
            // a system back press.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.baseLayout.btnSave.setOnClickListener {
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
                // A null, empty or whitespace-only email takes the else branch, so a ticket is
                // only created with a non-blank email.
                if (!it.email.isNullOrBlank()) {
                    viewModel.createTicket(
                        title = getString(R.string.megafon_support_ticket_title),
                        email = it.email
                    ).observe(viewLifecycleOwner) { result ->
                        if (result is ResultWrapper.Success) {
                            // case_id is null when the response has no data, and it is passed on
                            // as is.
                            listener?.onSwitchToSuccessOmnibox(result.value.data?.case_id)
                        } else {
                            // Any non-Success result shows the error text, and nothing here hides
                            // it again.
                            viewBinding.baseLayout.errorCodeText.visibility = View.VISIBLE
                        }
                    }
                } else {
                    listener?.onAddEmailToSupport()
                }
            }
        }
    }

    companion object {
        fun newInstance(): MFPurchaseGraceBlockFragment {
            return MFPurchaseGraceBlockFragment()
        }
    }
}
