/*
 * Hosts the authorization screen: a menu of sign-in methods and a child container showing the
 * fragment for the focused method. onViewCreated builds the menu and shows the QR method first.
 * Moving focus along the menu swaps the child fragment, and clicking an item pushes focus into
 * that child and reports the click to analytics. Menu ids are the hash codes of AuthV2MenuItems
 * entries, computed the same way when the list is built and when onMenuItemFocused matches them,
 * so the two agree within a run.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.auth_v2.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentAuthV2ContainerBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.auth_v2.menu.AuthV2MenuItems
import ru.zallalin.androidmobile.ui.activities.main.fragments.IFocusable
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.views.MenuView

class AuthV2ContainerFragment : Fragment(R.layout.fragment_auth_v2_container), MenuView.IMenuViewListener {

    private val viewBinding: FragmentAuthV2ContainerBinding by viewBinding(CreateMethod.BIND)

    /**
     * Kept so onMenuItemClicked can look up the clicked item's text and attributeName for
     * analytics. It is filled once in onViewCreated.
     */
    private var menuItemsList: List<MenuView.MenuItem> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menuItemsList = getMenuItemsList()
        viewBinding.menuRecycler.initData(menuItemsList, this)
        // Shows the QR method before any menu focus event arrives.
        onMenuItemFocused(AuthV2MenuItems.QR.hashCode())
    }

    override fun onMenuItemClicked(id: Int) {
        // Focus moves into the current child before the click is logged, so a click behaves like
        // leaving the menu downward.
        onMenuLoseFocusDown(id)

        // An id not in the list still logs a click, with a null attribute name and text.
        val menuItem = menuItemsList.firstOrNull { it.id == id }
        analyticsClient.onClick(
            element = LoggerableElement(
                null,
                getString(R.string.custom_block_type_tab),
                menuItem?.attributeName,
                null,
                menuItem?.text
            )
        )
    }

    override fun onMenuItemFocused(id: Int) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.authorization_ways_container)

        // A new instance is built on every focus event, even when it is then dropped because a
        // fragment of the same kind is already shown.
        val fragmentToSet: Fragment? = when (id) {
            AuthV2MenuItems.QR.hashCode() -> AuthV2QRFragment.newInstance()
            AuthV2MenuItems.LOGIN.hashCode() -> AuthV2LoginPassFragment.newInstance()
            AuthV2MenuItems.MEGAFON_USER.hashCode() -> AuthV2MegafonUserFragment.newInstance()
            AuthV2MenuItems.MEGAFON_PLUS.hashCode() -> AuthV2MegafonPlusFragment.newInstance()
            else -> null
        }

        // Comparing classes rather than instances keeps a refocus of QR from recreating the QR
        // fragment. An unknown id gives null and changes nothing.
        if (currentFragment?.javaClass != fragmentToSet?.javaClass && fragmentToSet != null) {
            replaceFragment(fragmentToSet, R.id.authorization_ways_container)
        }
    }

    /**
     * If the child does not implement IFocusable or the container is empty, this does nothing.
     */
    override fun onMenuLoseFocusDown(id: Int) {
        (childFragmentManager.findFragmentById(R.id.authorization_ways_container) as? IFocusable)?.needFocus()
    }

    private fun getMenuItemsList(): List<MenuView.MenuItem> {
        return mutableListOf<MenuView.MenuItem>().apply {
            add(
                MenuView.MenuItem(
                    id = AuthV2MenuItems.QR.hashCode(),
                    null,
                    text = getString(R.string.qr_code),
                    null,
                    attributeName = getString(R.string.custom_element_attribute_qr_code)
                )
            )
            add(
                MenuView.MenuItem(
                    id = AuthV2MenuItems.LOGIN.hashCode(),
                    null,
                    text = getString(R.string.login_and_pass),
                    null,
                    attributeName = getString(R.string.custom_element_attribute_email_phone)
                )
            )
            // The last two methods are offered only when the current country code matches the RU
            // language iso code, compared ignoring case, so other countries get a two-item menu.
            if (AuthorizationInfo.currentCountryCode.equals(LocalizationHelper.LocalizationLanguage.RU.isoCode, true)) {
                add(
                    MenuView.MenuItem(
                        id = AuthV2MenuItems.MEGAFON_USER.hashCode(),
                        null,
                        text = getString(R.string.megafon_user),
                        null,
                        attributeName = getString(R.string.custom_element_attribute_megafon_otp)
                    )
                )
                add(
                    MenuView.MenuItem(
                        id = AuthV2MenuItems.MEGAFON_PLUS.hashCode(),
                        null,
                        text = getString(R.string.megafon_plus_subscribtion),
                        null,
                        attributeName = getString(R.string.custom_element_attribute_megafon_plus_login)
                    )
                )
            }
        }
    }

    companion object {
        fun newInstance() = AuthV2ContainerFragment()
    }
}
