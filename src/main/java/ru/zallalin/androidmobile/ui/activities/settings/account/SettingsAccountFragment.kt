/*
 * Hosts the account settings screen and keeps its content behind a shimmer until every child block
 * reports ready. Children call onFragmentReady with their tag. Once the collected tags cover the
 * four required names, the scroll container is shown and the shimmer stops. The header gets a
 * localized title and a back button.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentSettingsAccAndSubscBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable

class SettingsAccountFragment :
    FragmentLoggerable(R.layout.fragment_settings_acc_and_subsc),
    OnFragmentReadyListener {
    private val viewBinding by viewBinding<FragmentSettingsAccAndSubscBinding>(CreateMethod.BIND)

    companion object {
        fun newInstance() = SettingsAccountFragment()
    }

    private val initializedFragments = mutableSetOf<String>()
    /**
     * Each name must match a child's reported tag exactly; DeleteAccountBlockFragment sends its
     * TAG constant, which equals the last entry.
     */
    private val requiredFragments = setOf(
        "AccountBlockFragment",
        "LoginMethodsBlockFragment",
        "NotificationsBlockFragment",
        "DeleteAccountBlockFragment"
    )

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.SETTINGS_ACC_EDIT.nameString
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showShimmer()
        initHeader()
    }

    private fun initHeader() {
        viewBinding.header.apply {
            headerTitleView.setTextLocalized(R.string.settings_account_title)
            headerBackButton.setOnClickListener {
                // Uses the activity's back dispatcher so registered back callbacks run as they do
                // for system back.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Order does not matter. After three of the four tags containsAll is false, the fourth makes
     * it true, and a tag sent twice counts once.
     */
    override fun onFragmentReady(fragmentTag: String) {
        initializedFragments.add(fragmentTag)
        if (initializedFragments.containsAll(requiredFragments)) {
            hideShimmer()
        }
    }

    private fun hideShimmer() = with(viewBinding) {
        nsContainer.visibility = View.VISIBLE
        shimmerView.visibility = View.GONE
        shimmerView.hideShimmer()
    }

    private fun showShimmer() = with(viewBinding) {
        nsContainer.visibility = View.GONE
        shimmerView.visibility = View.VISIBLE
        shimmerView.showShimmer(true)
    }
}
