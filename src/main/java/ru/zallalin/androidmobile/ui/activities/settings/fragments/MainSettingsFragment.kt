/*
 * Shows the settings screen, with a shimmer placeholder standing in for the settings list until
 * account and profile data arrive. On view creation it starts the shimmer, embeds the settings
 * item list with any launch deeplink, and asks the shared view model once whether the
 * subscription-methods dialog should appear. Each account emission reads the profile once and sets
 * which blocks are visible, then stops the shimmer. Virtual accounts get the profile layout shown,
 * and virtual accounts and child profiles both have the device menu, subscription menu and logout
 * button hidden.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentMainSettingsBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscriptionSettings
import ru.zallalin.androidmobile.ui.activities.main.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.MainSettingsViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.showDialog

class MainSettingsFragment : FragmentLoggerable(R.layout.fragment_main_settings) {

    /**
     * Binds to the view already inflated from the layout passed to the superclass constructor,
     * rather than inflating a new one.
     */
    private val viewBinding by viewBinding<FragmentMainSettingsBinding>(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so this fragment shares the view model's data and state with
     * the activity and its other fragments.
     */
    private val viewModel: MainSettingsViewModel by activityViewModels()
    private var mainNavigationListener: IMainNavigationListener? = null

    /**
     * Read from the arguments on every access, so it returns null once initSettingsList has
     * removed the key.
     */
    private val initialDeeplink: DeeplinkManager.Deeplink?
        get() = arguments?.getParcelable(EXTRA_DEEPLINK)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host activity that does not implement the interface leaves the field
        // null instead of throwing.
        mainNavigationListener = context as? IMainNavigationListener
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.SETTINGS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shimmer must start before observation begins, because stopShimmer is only reached
        // after both account and profile values have arrived.
        startShimmer()
        initView()
        checkSubscribeMethods()
    }

    private fun startShimmer() = viewBinding.apply {
        shimmerView.startShimmer()
        shimmerView.isVisible = true
        settingsListBlock.isVisible = false
    }

    private fun stopShimmer() = viewBinding.apply {
        shimmerView.stopShimmer()
        shimmerView.isVisible = false
        settingsListBlock.isVisible = true
    }

    private fun checkSubscribeMethods() {
        // The dialog appears only when the single delivered value is true; later emissions are not
        // observed.
        viewModel.needShowSubscribeAllDialog().observeOnce(this) { needShowDialog ->
            if (needShowDialog) {
                showDialog(this, DialogNotifyMethodSubscriptionSettings.newInstance())
            }
        }
    }

    private fun initView() {
        initHeader()
        initSettingsList()
        // Every account update reads the current profile once and rebuilds the visible blocks
        viewModel.accountInfo.observe(viewLifecycleOwner) { accountInfo ->
            viewModel.profileInfo.observeOnce(viewLifecycleOwner) { profileInfo ->

                val isVirtual = accountInfo.virtual
                val isChild = profileInfo.isChild()

                // Example: a non-virtual child profile gives isVirtual false and isChild true, so
                // the profile layout, device menu, subscription menu and logout button are all
                // hidden.
                initEnterButton(isVirtual)
                initDevicesList(isChild, isVirtual)
                initSubscriptionList(isChild, isVirtual)
                initLogoutButton(isChild, isVirtual)
                stopShimmer()
            }
        }
    }

    private fun initSettingsList() {
        // The deeplink is handed to the list fragment, which replaces whatever sits in the list
        // container on each view creation; it is handed over once, so a later view creation does
        // not open its page again.
        val fragment = SettingsItemListFragment.newInstance(initialDeeplink)
        arguments?.remove(EXTRA_DEEPLINK)
        replaceFragment(this@MainSettingsFragment, fragment, R.id.settings_list)
    }

    private fun initHeader() {
        viewBinding.header.titleTextView.setTextLocalized(R.string.main_settings_title)
    }

    private fun initEnterButton(isVirtual: Boolean) = if (isVirtual) {
        viewBinding.profileLayout.isVisible = true
    } else {
        viewBinding.profileLayout.isVisible = false
    }

    private fun initDevicesList(isChild: Boolean, isVirtual: Boolean) {
        viewBinding.deviceActions.isVisible = !isVirtual && !isChild
        // The menu fragment is only created when its container is shown, and each account emission
        // replaces it with a fresh instance.
        if (viewBinding.deviceActions.isVisible) {
            replaceFragment(this@MainSettingsFragment, DevicesMenuFragment.newInstance(), R.id.device_actions)
        }
    }

    private fun initSubscriptionList(isChild: Boolean, isVirtual: Boolean) {
        viewBinding.subscriptionListLayout.isVisible = !isVirtual && !isChild
        if (viewBinding.subscriptionListLayout.isVisible) {
            replaceFragment(this@MainSettingsFragment, SubscriptionActionsMenuFragment.newInstance(), R.id.subscription_list_layout)
        }
    }

    private fun initLogoutButton(isChild: Boolean, isVirtual: Boolean) = viewBinding.logoutButton.apply {
        isVisible = !isVirtual && !isChild
        // The label is set through the localization helper on every rebuild rather than taken from
        // the layout.
        text = localizationHelper.getStringByResId(R.string.log_out_text_btn)
        setOnClickListener {
            viewModel.logOut(requireContext())
        }
    }

    companion object {

        private const val EXTRA_DEEPLINK = "EXTRA_DEEPLINK"

        fun newInstance(): MainSettingsFragment {
            return MainSettingsFragment()
        }

        /**
         * newInstance does not take this bundle, so the deeplink reaches the fragment only when
         * the caller sets it as the fragment's arguments.
         */
        fun buildBundleForLaunch(deeplink: DeeplinkManager.Deeplink): Bundle {
            val args = Bundle()
            args.putParcelable(EXTRA_DEEPLINK, deeplink)
            return args
        }
    }
}
