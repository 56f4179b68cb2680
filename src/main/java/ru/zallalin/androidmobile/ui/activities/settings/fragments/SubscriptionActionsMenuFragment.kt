/*
 * Shows one menu entry that opens SubscriptionsActivity, and shows or hides the fragment's whole
 * view based on a LiveData flag from SubscriptionsBlockViewModel. onViewCreated first makes the
 * window's top view visible and wires the click. It then registers the observer, which sets the
 * binding root's visibility each time the flag emits.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSubscriptionActionMenuBinding
import ru.zallalin.androidmobile.ui.activities.settings.account.SubscriptionsActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionsBlockViewModel

class SubscriptionActionsMenuFragment: Fragment(R.layout.fragment_subscription_action_menu) {

    private val viewBinding by viewBinding<FragmentSubscriptionActionMenuBinding>(CreateMethod.BIND)

    /**
     * viewModels scopes this view model to the fragment, so it is not shared with the activity or
     * sibling fragments.
     */
    private val viewModelSubscription by viewModels<SubscriptionsBlockViewModel>()

    companion object {
        fun newInstance(): SubscriptionActionsMenuFragment {
            return SubscriptionActionsMenuFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is the topmost view of the window hierarchy, not the fragment's own root.
        view.rootView.visibility = View.VISIBLE
        viewBinding.subscriptionActionItem.setOnClickListener {
            val context = requireContext()
            startActivity(SubscriptionsActivity.newIntent(context))
        }
        showPaymentsView()
    }

    private fun showPaymentsView() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after that.
        viewModelSubscription.isNeedShowWebPaymentsView().observe(viewLifecycleOwner) {
            if (it) {
                viewBinding.root.visibility = View.VISIBLE
            } else {
                // GONE also removes the entry from layout, so the surrounding content closes the
                // gap.
                viewBinding.root.visibility = View.GONE
            }
        }
    }
}
