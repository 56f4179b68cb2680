/*
 * Shows the confirmation after a support ticket has been created and keeps that ticket's case id,
 * which arrives through the fragment arguments and is read back in onCreate. The save button
 * leaves this screen and asks the host listener to open the chat for that id. Cancel and the
 * header back button go through the activity's back-press dispatcher.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentMfPurchaseTariffEmptyEmailSuccessBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMFPurchaseListener

class MFPurchaseSupportSuccessFragment :
    FragmentLoggerable(R.layout.fragment_mf_purchase_tariff_empty_email_success) {

    companion object {

        const val CASE_ID_OMNIBOX = "CASE_ID_OMNIBOX"

        fun newInstance(caseId: Int?): MFPurchaseSupportSuccessFragment {
            return MFPurchaseSupportSuccessFragment().also {
                val args = Bundle()
                // The key is written only for a non-null id, but the arguments bundle is always
                // attached.
                caseId?.let {
                    args.putInt(CASE_ID_OMNIBOX, caseId)
                }
                it.arguments = args
            }
        }
    }

    private var listener: IMFPurchaseListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IMFPurchaseListener
    }

    private val viewBinding by viewBinding<FragmentMfPurchaseTariffEmptyEmailSuccessBinding>(CreateMethod.BIND)

    var caseId: Int? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.MEGAFON_CONNECT,
                ScreenInfo.ScreenAttribute.APPLICATION_SENT
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so a null id given to newInstance arrives
            // here as 0, not null; caseId stays null only when there are no arguments.
            caseId = it.getInt(CASE_ID_OMNIBOX)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.baseLayout.btnSave.setOnClickListener {
            // The back press runs before the listener call, so leaving this screen comes first and
            // switching to the chat second. The listener is null if the host activity does not
            // implement IMFPurchaseListener.
            activity?.onBackPressed()
            listener?.onSwitchToOmniboxChat(caseId)
        }

        viewBinding.baseLayout.cancelButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.header.let { header ->
            header.backButton.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

}
