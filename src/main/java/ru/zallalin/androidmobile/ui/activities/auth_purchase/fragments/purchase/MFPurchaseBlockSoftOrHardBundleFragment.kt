/*
 * Shows a tariff block for a soft or a hard bundle. Three booleans passed into newInstance set it
 * up through the arguments Bundle. The soft flag picks the description text. Together with the
 * trial flag, it also picks the analytics screen attribute. The hide flag removes the link-card
 * button and its text. The back button goes to the activity's back handling. The link-card button
 * asks the host, through IMFPurchaseListener, to switch to common billing.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenType
import ru.zallalin.androidmobile.databinding.FragmentMfPurchaseTariffBlockBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMFPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MFPurchaseViewModel

/**
 * Блок связки для СофтБандл и ХардБандл
 */
class MFPurchaseBlockSoftOrHardBundleFragment :
    FragmentLoggerable(R.layout.fragment_mf_purchase_tariff_block) {

    companion object {
        /**
         * Argument keys shared by newInstance and the readers below; a key changed in one place
         * only makes its flag read as false.
         */
        const val IS_SOFTBUNDLE = "IS_SOFTBUNDLE"
        const val IS_HIDE_CARD_BUTTON = "IS_SHOW_CARD_BUTTON"
        const val IS_TRIAL = "IS_TRIAL"

        fun newInstance(
            isSoft: Boolean,
            isHideCardButton: Boolean,
            isTrial: Boolean
        ) = MFPurchaseBlockSoftOrHardBundleFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_SOFTBUNDLE, isSoft)
                putBoolean(IS_HIDE_CARD_BUTTON, isHideCardButton)
                putBoolean(IS_TRIAL, isTrial)
            }
        }
    }

    /**
     * Lazy, so the soft flag is read from arguments once and cached; getBoolean already gives
     * false for a missing key, and the elvis covers null arguments.
     */
    private val isSoft: Boolean by lazy { arguments?.getBoolean(IS_SOFTBUNDLE) ?: false }
    /**
     * Unlike isSoft, these re-read the arguments on every call.
     */
    private fun isHideCardButton(): Boolean = arguments?.getBoolean(IS_HIDE_CARD_BUTTON) ?: false
    private fun isTrial(): Boolean = arguments?.getBoolean(IS_TRIAL) ?: false
    private val viewBinding: FragmentMfPurchaseTariffBlockBinding by viewBinding()
    private val viewModel: MFPurchaseViewModel by activityViewModels()
    private var listener: IMFPurchaseListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IMFPurchaseListener
    }

    override fun initScreenInfo() {
        // Branch order matters: trial is only considered for the soft bundle. For example,
        // isSoft=false with isTrial=true still falls to TO_HB_AVAILABLE_BLOCK, while isSoft=true
        // with isTrial=true gives TO_TRIAL_AVAILABLE_BLOCK.
        screenInfo = when {
                isSoft && isTrial() -> ScreenInfo(
                    ScreenType.MEGAFON_CONNECT,
                    ScreenAttribute.TO_TRIAL_AVAILABLE_BLOCK
                )
                isSoft -> ScreenInfo(
                    ScreenType.MEGAFON_CONNECT,
                    ScreenAttribute.TO_PAID_AVAILABLE_BLOCK
                )
                else -> ScreenInfo(
                    ScreenType.MEGAFON_CONNECT,
                    ScreenAttribute.TO_HB_AVAILABLE_BLOCK
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.backButton.setOnClickListener {
            // Back goes through the activity's own back handling rather than popping this fragment
            // directly.
            activity?.onBackPressed()
        }

        isSoft
            .let { isSoft ->
                with(viewBinding.baseLayout.blockDescription) {
                    // Soft and hard bundles differ only in this description line; the rest of the
                    // block layout is the same.
                    text = if (isSoft) {
                        localizationHelper.getStringByResId(R.string.megafon_connect_tariff_block_subtitle_soft)
                    } else {
                        localizationHelper.getStringByResId(R.string.megafon_connect_tariff_block_subtitle_hard)
                    }
                }
            }

        isHideCardButton()
            .let { isHideCardButton ->
                if (isHideCardButton) {
                    // GONE, not INVISIBLE, so the button and its text also give up their space in
                    // the layout.
                    viewBinding.baseLayout.linkCardButton.visibility = View.GONE
                    viewBinding.baseLayout.linkCardText.visibility = View.GONE
                }
                // The listener is attached even when the button is hidden, though a gone view
                // takes no clicks; a host without IMFPurchaseListener makes the tap a no-op.
                viewBinding.baseLayout.linkCardButton.setOnClickListener {
                    listener?.onSwitchToCommonBilling()
                }
            }
    }
}
