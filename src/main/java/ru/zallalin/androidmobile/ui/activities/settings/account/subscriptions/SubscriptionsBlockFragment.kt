/*
 * Shows the account's subscriptions once the view model reports a non-empty list. It turns that
 * list into showcase data, then reveals the block and hands the data to a recycler adapter.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSubscriptionsBlockBinding
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountAndSubscriptionsListener

class SubscriptionsBlockFragment : Fragment(R.layout.fragment_subscriptions_block) {

    private val viewModel: SubscriptionsBlockViewModel by viewModels()
    private val viewBinding: FragmentSubscriptionsBlockBinding by viewBinding()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.subscriptions.observe(viewLifecycleOwner) { subscriptions ->
            if (subscriptions.isNullOrEmpty() == false) {
                val subsData = viewModel.createSubscriptionShowcaseList(subscriptions)
                // Each non-empty emission starts a new observation on a fresh result, and every
                // result replaces the recycler's adapter.
                subsData.observe(viewLifecycleOwner) { subscriptionsModified ->
                    viewBinding.fragmentSubscriptionsBlock.visibility = View.VISIBLE
                    viewBinding.titleBlock.visibility = View.VISIBLE
                    viewBinding.subscriptionsRecycler.visibility = View.VISIBLE
                    viewBinding.subscriptionsRecycler.adapter = SettingsSubscriptionsAdapter(
                        subscriptionsModified,
                        context as? ISettingsAccountAndSubscriptionsListener
                    )
                }
            }
        }
        // The request is made only after the observer is attached.
        viewModel.requestSubscriptions()
    }

    companion object {
        fun newInstance() = SubscriptionsBlockFragment()
    }
}
