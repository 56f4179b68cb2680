/*
 * Builds the settings menu: it shows or hides each item according to whether the account is
 * virtual and the profile is a child, and sends menu clicks and an optional startup deeplink to
 * the matching screen. Every action first reads accountInfo and profileInfo from the view model.
 * The two-argument navigate then chooses between opening an activity, launching a purchase or
 * login flow, or sending a child profile home through the host's IMainNavigationListener. The
 * notifications icon follows the CDP pulls LiveData and switches to a notice variant when
 * unwatched pulls exist. Observers are tied to viewLifecycleOwner, so each recreated view
 * registers its own set.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.databinding.FragmentSettingsItemListBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.models.api_models.CDPPulls
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.devices.DeviceListActivity
import ru.zallalin.androidmobile.ui.activities.main.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.settings.SettingsAppActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsNotificationPullsActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsTermsActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsTvCodeLoginActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity
import ru.zallalin.androidmobile.ui.activities.settings.debug.SettingsDebugActivity
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class SettingsItemListFragment : Fragment(R.layout.fragment_settings_item_list) {
    companion object {
        /**
         * Argument key for the startup deeplink. checkDeeplink removes it after the first read, so
         * a later onViewCreated on the same instance does not handle the deeplink again.
         */
        private const val EXTRA_DEEPLINK = "EXTRA_DEEPLINK"

        /**
         * A null deeplink is stored as a null argument, and checkDeeplink then does nothing.
         */
        fun newInstance(initialDeeplink: DeeplinkManager.Deeplink?) = SettingsItemListFragment()
            .apply {
                arguments = bundleOf(EXTRA_DEEPLINK to initialDeeplink)
            }
    }

    /**
     * DEVICES, SIGN_UP and TV_CODE_LOGIN have no menu click listener in this class and are reached
     * only through followLink.
     */
    private enum class SettingsDestinations {
        NOTIFICATIONS,
        SETTINGS_APP,
        SETTINGS_ACCOUNT_AND_SUBSCRIPTION,
        SETTINGS_PAYMENTS,
        SETTINGS_ACTIVATE_PROMO,
        SETTINGS_SUPPORT,
        SETTINGS_TERMS_AND_COND,
        SETTINGS_DEVICES,
        SETTINGS_SIGN_UP,
        SETTINGS_TV_CODE_LOGIN,
        SETTINGS_DEBUG
    }

    /**
     * Stays null when the host does not implement the interface, so every showHome call through ?.
     * quietly does nothing.
     */
    private var mainNavigationListener: IMainNavigationListener? = null
    /**
     * BIND binds the view already inflated from the layout given to the Fragment constructor,
     * instead of inflating a new one.
     */
    private val viewBinding: FragmentSettingsItemListBinding by viewBinding(createMethod = CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by viewModels()

    /**
     * Registered in a property initializer so it exists before the fragment reaches STARTED, which
     * the result API requires. The result callback is empty.
     */
    private val resultNotificationLauncher =
        registerForActivityResult(SettingsNotificationPullsActivity.SettingsNotificationPullsContract()) { }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast means a host of another type leaves the listener null instead of throwing.
        mainNavigationListener = context as? IMainNavigationListener
    }

    override fun onDetach() {
        super.onDetach()
        mainNavigationListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each new view, so all observers below are attached again to the fresh
        // viewLifecycleOwner.
        refreshFragment()
    }

    /**
     * Visibility is set up before the listeners, and the deeplink is handled last. All four steps
     * are asynchronous and act only once their LiveData emit.
     */
    private fun refreshFragment() {
        showMenuItems()
        setMenuItemsClickListeners()
        checkNotifications()
        checkDeeplink()
    }

    private fun checkNotifications() {
        // The emitted CDPEnabled value is never read. Each emission only triggers another
        // observation of getCDPPulls().
        viewModel.CDPEnabled.observe(viewLifecycleOwner) {
            viewModel.getCDPPulls().observe(viewLifecycleOwner) { pulls ->
                if (pulls.hasUnwatchedPulls()) {
                    // Unwatched pulls switch to the notice icon and the counter description.
                    // Otherwise the plain icon and description are restored, so the image always
                    // matches the latest emission.
                    viewBinding.notificationsItemImage.setImageResource(R.drawable.ic_notification_notice)
                    viewBinding.notificationsItemImage.contentDescription =
                        getString(R.string.locator_settings_notifications_image_counter)
                } else {
                    viewBinding.notificationsItemImage.setImageResource(R.drawable.ic_notification)
                    viewBinding.notificationsItemImage.contentDescription =
                        getString(R.string.locator_settings_notifications_image)
                }
            }
        }
    }

    private fun showMenuItems() {
        // Visibility needs both account and profile data, so nothing is applied until both have
        // emitted. The profile is read once per account value, so no earlier account's reading
        // (each read is a new LiveData) applies its visibility after a newer one.
        viewModel.accountInfo.observe(viewLifecycleOwner) { accountInfo ->
            viewModel.profileInfo.observeOnce(viewLifecycleOwner) { profileInfo ->
                val isVirtual = accountInfo.virtual
                // isChild comes from the profile, while virtual comes from the account. Both are
                // needed by every visibility rule below.
                val isChild = profileInfo.isChild()

                //show DEVICES caption
                viewBinding.devicesMenuHeader.isVisible = !isVirtual

                //show NOTIFICATIONS
                viewBinding.notificationsItem.isVisible =
                    !isVirtual && !isChild && !configHandler.CDPDisabled

                //show ACCOUNT AND SUBSCRIPTIONS
                viewBinding.accountAndSubscriptionItem.isVisible = !(isChild || isVirtual)

                //show WARNING ICON
                if (accountInfo.email.isNullOrEmpty()) {
                    // Shows a warning drawable at the end of the title when email is null or
                    // empty. For example, an email of "" shows the warning.
                    viewBinding.accountAndSubscriptionItemTitle
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tilc_warning, 0)
                } else {
                    // Clears every compound drawable, so a later account emission with an email
                    // removes a warning that is no longer valid.
                    viewBinding.accountAndSubscriptionItemTitle
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                //show APPLICATION SETTINGS
                viewBinding.applicationSettingsItem.isVisible = !isVirtual

                //show PROMOCODE
                viewBinding.promoItem.isVisible = !isChild

                //show SUPPORT
                viewBinding.supportItem.isVisible = !isChild

                // Terms are shown for every account type. The debug item is hidden, so its click
                // listener cannot fire from the menu.
                viewBinding.termsConditionsItem.isVisible = true
                viewBinding.debugItem.isVisible = false
            }
        }
    }


    private fun openPaymentsView() {
        // Opens the same AccountActivity that a non-virtual user reaches from the account item.
        startActivity(AccountActivity.newIntent(requireContext()))
    }

    private fun showTVCode(deeplink: DeeplinkManager.Deeplink? = null) {
        // The deeplink is null when reached from the menu and set when reached through
        // checkDeeplink.
        startActivity(SettingsTvCodeLoginActivity.newIntent(requireContext(), deeplink))
    }

    /**
     * Null opens the promo entry screen empty. A deeplink can pass the code to prefill it.
     */
    private fun showPromoCode(promocode: String? = null) {
        startActivity(ActivityPurchase.newIntentForPromocode(requireContext(), promocode))
    }

    /**
     * Sends the current pulls snapshot, not a fresh load. If no value has arrived yet, it sends an
     * empty list with count 0. With three items, the count is 3.
     */
    private fun showNotifications() {
        resultNotificationLauncher.launch(
            CDPPulls(
                viewModel.getCDPPulls().value?.items ?: emptyList(),
                viewModel.getCDPPulls().value?.items?.size ?: 0
            )
        )
    }

    /**
     * The category comes from a legal deeplink's innerParam. Menu clicks pass null.
     */
    private fun showTerms(category: String? = null) {
        startActivity(SettingsTermsActivity.newIntent(requireContext(), category))
    }

    /**
     * Each listener uses the one-argument navigate, which reads the account flags when the click
     * happens rather than using the ones that set visibility.
     */
    private fun setMenuItemsClickListeners() {
        viewBinding.notificationsItem.setOnClickListener {
            navigate(SettingsDestinations.NOTIFICATIONS)
        }
        viewBinding.applicationSettingsItem.setOnClickListener {
            navigate(SettingsDestinations.SETTINGS_APP)
        }
        viewBinding.accountAndSubscriptionItem.setOnClickListener {
            navigate(SettingsDestinations.SETTINGS_ACCOUNT_AND_SUBSCRIPTION)
        }
        viewBinding.promoItem.setOnClickListener {
            navigate(SettingsDestinations.SETTINGS_ACTIVATE_PROMO)
        }
        viewBinding.supportItem.setOnClickListener {
            navigate(SettingsDestinations.SETTINGS_SUPPORT)
        }
        viewBinding.termsConditionsItem.setOnClickListener {
            navigate(SettingsDestinations.SETTINGS_TERMS_AND_COND)
        }
        viewBinding.debugItem.setOnClickListener {
            navigate(SettingsDestinations.SETTINGS_DEBUG)
        }
    }

    private fun checkDeeplink() {
        // A missing argument, or one that is not a Deeplink, makes the let block skip all
        // handling.
        arguments?.getParcelable<DeeplinkManager.Deeplink>(EXTRA_DEEPLINK)?.let { deeplink ->
            arguments?.remove(EXTRA_DEEPLINK)
            // Waits for both profile and account data, so a deeplink that arrives before either
            // has loaded is held until they emit.
            viewModel.profileInfo.observeOnce(viewLifecycleOwner) { profileInfo ->
                viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
                    if (profileInfo.isChild() && accountInfo.virtual) return@observeOnce

                    // Destinations other than TVCODE, PROMOCODE and SETTINGS are ignored.
                    when (deeplink.destination) {
                        DeeplinkManager.DeeplinkDestination.TVCODE -> showTVCode(deeplink)
                        DeeplinkManager.DeeplinkDestination.PROMOCODE -> {
                            // A child profile drops the promocode deeplink. A missing PROMOCODE
                            // query passes null.
                            if (!profileInfo.isChild())
                                showPromoCode(deeplink.queries?.get(DeeplinkManager.Queries.PROMOCODE.querie))
                        }
                        DeeplinkManager.DeeplinkDestination.SETTINGS -> {
                            val param = deeplink.param
                            when {
                                // Checked before followLink so the legal category in innerParam
                                // reaches showTerms. followLink's own legal branch opens terms
                                // with no category.
                                param == getString(R.string.enum_setting_fragment_page_legal) -> {
                                    showTerms(deeplink.innerParam)
                                }
                                // A null param does nothing. An unknown value also falls through
                                // to followLink's empty else.
                                param != null -> {
                                    followLink(
                                        param,
                                        profileInfo.isChild(),
                                        accountInfo.virtual
                                    )
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Compares a deeplink page value with localized string resources in order, and the first match
     * wins. An unmatched value does nothing. The flags come from the deeplink's one-time read.
     */
    private fun followLink(value: String, isChild: Boolean, isVirtual: Boolean) {
        when {
            value == getString(R.string.enum_setting_fragment_page_account) -> {
                navigate(SettingsDestinations.SETTINGS_ACCOUNT_AND_SUBSCRIPTION, isChild, isVirtual)
            }
            value == getString(R.string.enum_setting_fragment_page_devices) -> {
                navigate(SettingsDestinations.SETTINGS_DEVICES, isChild, isVirtual)
            }
            value == getString(R.string.enum_setting_fragment_page_code) -> {
                navigate(SettingsDestinations.SETTINGS_ACTIVATE_PROMO, isChild, isVirtual)
            }
            value == getString(R.string.enum_setting_fragment_page_support) -> {
                navigate(SettingsDestinations.SETTINGS_SUPPORT, isChild, isVirtual)
            }
            value == getString(R.string.enum_setting_fragment_page_legal) -> {
                navigate(SettingsDestinations.SETTINGS_TERMS_AND_COND, isChild, isVirtual)
            }
            value == getString(R.string.enum_setting_fragment_page_signup) -> {
                navigate(SettingsDestinations.SETTINGS_SIGN_UP, isChild, isVirtual)
            }
            value == getString(R.string.enum_setting_fragment_page_tv_code_login) -> {
                navigate(SettingsDestinations.SETTINGS_TV_CODE_LOGIN, isChild, isVirtual)
            }
            value == getString(R.string.enum_setting_fragment_page_notifications) -> {
                navigate(SettingsDestinations.NOTIFICATIONS, isChild, isVirtual)
            }
            else -> {
            }
        }
    }


    /**
     * Used by menu clicks. It reads account and then profile once each, then forwards the flags to
     * the overload below.
     */
    private fun navigate(settingsDestination: SettingsDestinations) {
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
            viewModel.profileInfo.observeOnce(viewLifecycleOwner) { profileInfo ->
                navigate(settingsDestination, profileInfo.isChild(), accountInfo.virtual)
            }
        }
    }

    /**
     * Applies the per-account rules. Most child-restricted destinations send the user home
     * instead, and virtual accounts are rerouted or blocked for account-related screens.
     */
    private fun navigate(settingsDestination: SettingsDestinations, isChild: Boolean, isVirtual: Boolean) {
        when(settingsDestination) {
            SettingsDestinations.NOTIFICATIONS -> {
                showNotifications()
            }
            SettingsDestinations.SETTINGS_APP -> {
                startActivity(SettingsAppActivity.newIntent(requireContext()))
            }
            SettingsDestinations.SETTINGS_ACCOUNT_AND_SUBSCRIPTION -> {
                when {
                    isVirtual -> {
                        // A virtual account first enters the purchase flow. AccountActivity's
                        // intent is passed to be started afterwards, with request code 1012.
                        startActivityForResult(
                            ActivityPurchase.newIntentStartAfter(
                                requireContext(),
                                true,
                                AccountActivity.newIntent(
                                    requireContext()
                                )
                            ), 1012
                        )
                    }
                    isChild -> {
                        // A non-virtual child profile is sent to the home screen instead of the
                        // account.
                        mainNavigationListener?.showHome()
                    }
                    else -> {
                        startActivity(AccountActivity.newIntent(requireContext()))
                    }
                }
            }
            SettingsDestinations.SETTINGS_PAYMENTS -> {
                // A virtual account does nothing here rather than opening payments.
                if (!isVirtual) {
                    openPaymentsView()
                }
            }
            SettingsDestinations.SETTINGS_DEVICES -> {
                when {
                    // A child profile is sent home instead of the device list.
                    isChild -> {
                        mainNavigationListener?.showHome()
                    }
                    else -> {
                        startActivity(DeviceListActivity.newIntent(requireContext()))
                    }
                }
            }
            SettingsDestinations.SETTINGS_ACTIVATE_PROMO -> {
                when {
                    // A child profile is sent home. Otherwise promo entry opens with no prefilled
                    // code.
                    isChild -> {
                        mainNavigationListener?.showHome()
                    }
                    else -> {
                        showPromoCode()
                    }
                }
            }
            SettingsDestinations.SETTINGS_SUPPORT -> {
                when {
                    // A child profile is sent home instead of support.
                    isChild -> {
                        mainNavigationListener?.showHome()
                    }
                    else -> {
                        startActivity(SettingsSupportActivity.newIntent(requireContext()))
                    }
                }
            }
            SettingsDestinations.SETTINGS_TERMS_AND_COND -> {
                // Opens terms with no category, unlike the legal deeplink path.
                showTerms()
            }
            SettingsDestinations.SETTINGS_SIGN_UP -> {
                // Login uses the same request code 1012 as the virtual account purchase flow, so a
                // result cannot tell the two apart by code.
                startActivityForResult(
                    ActivityPurchase.newIntentLogin(
                        requireContext()
                    ), 1012
                )
            }
            SettingsDestinations.SETTINGS_TV_CODE_LOGIN -> {
                // Opens TV code login with no deeplink.
                showTVCode()
            }
            SettingsDestinations.SETTINGS_DEBUG -> {
                // Reachable only through debugItem, which showMenuItems hides.
                startActivity(SettingsDebugActivity.newIntent(requireContext()))
            }
        }
    }

}
