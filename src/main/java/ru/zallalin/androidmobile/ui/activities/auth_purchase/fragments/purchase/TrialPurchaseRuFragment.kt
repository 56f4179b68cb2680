/*
 * Shows the web payment redirect screen, with a log-out button and an OK button. Through
 * FragmentLoggerable's initScreenInfo hook, it tags itself with the WEB_PAYMENT_REDIRECT type and
 * attribute. Log-out goes to the activity-scoped TrialPurchaseRuViewModel, and OK asks the host
 * activity to close through ICloseListener.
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
import ru.zallalin.androidmobile.databinding.FragmentTrialPurchaseRuBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ICloseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.TrialPurchaseRuViewModel

class TrialPurchaseRuFragment : FragmentLoggerable(
    R.layout.fragment_trial_purchase_ru
) {

    companion object {
        fun newInstance(): TrialPurchaseRuFragment = TrialPurchaseRuFragment()
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.WEB_PAYMENT_REDIRECT, ScreenInfo.ScreenAttribute.WEB_PAYMENT_REDIRECT)
    }

    private val viewBinding: FragmentTrialPurchaseRuBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: TrialPurchaseRuViewModel by activityViewModels()

    private var listener: ICloseListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host activity is checked, not a parent fragment; if it does not implement
        // ICloseListener, OK does nothing.
        listener = context as? ICloseListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.logOutButton.setOnClickListener {
            // The view model is shared with the activity, so the log-out work is tied to the
            // activity and not to this fragment.
            viewModel.logOut(requireContext())
        }

        viewBinding.okButton.setOnClickListener {
            listener?.onClose()
        }
    }
}
