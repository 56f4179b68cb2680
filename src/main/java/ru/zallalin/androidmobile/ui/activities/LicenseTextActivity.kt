/*
 * Shows one of several agreement texts beside a side menu, swapping a long-text fragment into the
 * container as menu items gain focus. Callers build the launch intent with newIntent, and onCreate
 * reads the chosen id back, builds the menu list, marks the matching item selected and loads its
 * text. MenuView then drives the screen through the listener callbacks. Focusing an item replaces
 * the fragment, while clicking an item or leaving the menu to the right moves focus into the text
 * container.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ActivityLicenseTextBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLongTextFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsPrivacyPolicyFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsMegafonFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsPromocodeFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsServiceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.views.MenuView

class LicenseTextActivity : AppCompatActivity(R.layout.activity_license_text), MenuView.IMenuViewListener {

    private val viewBinding: ActivityLicenseTextBinding by viewBinding(CreateMethod.BIND)
    /**
     * Id of the item whose text is shown. It starts null, so the first onMenuItemFocused call
     * always loads a fragment, and after that refocusing the same item does not rebuild it.
     */
    private var selectedId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the field, which stays null until onMenuItemFocused sets it. A
        // missing extra falls back to the privacy policy (1).
        val selectedId = intent?.getIntExtra(EXTRA_SELECTED_MENU_ITEM, MENU_ITEM_PRIVACY_POLICY)?: MENU_ITEM_PRIVACY_POLICY
        // The fourth item is only listed when the screen was opened directly on it, so an intent
        // with id 2 yields a three-item menu.
        val isMegafon = selectedId == MENU_ITEM_TERMS_OF_MEGAFON
        val menuList = getMenuList(isMegafon)
        // An id absent from the list, such as 7, marks nothing selected, and onMenuItemFocused
        // then finds no fragment for it and leaves the container empty.
        val menuItem = menuList.firstOrNull { item -> item.id == selectedId }
        menuItem?.isSelected = true
        viewBinding.menuRecycler.initData(menuList, this)
        onMenuItemFocused(selectedId)
    }

    /**
     * A click does not change the text, which is swapped on focus, so a click only hands focus to
     * the container.
     */
    override fun onMenuItemClicked(id: Int) {
        viewBinding.container.requestFocus()
    }

    override fun onMenuItemFocused(id: Int) {
        if (selectedId != id) {
            selectedId = id
            val fragment: SettingsLongTextFragment? = when (id) {
                MENU_ITEM_PRIVACY_POLICY -> SettingsPrivacyPolicyFragment.newInstance()
                MENU_ITEM_TERMS_OF_SERVICE -> SettingsTermsServiceFragment.newInstance()
                MENU_ITEM_TERMS_OF_PROMOCODE -> SettingsTermsPromocodeFragment.newInstance()
                MENU_ITEM_TERMS_OF_MEGAFON -> SettingsTermsMegafonFragment.newInstance()
                else -> null
            }
            if (fragment != null) {
                replaceFragment(fragment, R.id.container)
            }
        }
    }

    override fun onMenuLoseFocusDown(id: Int) {
    }

    override fun onMenuLoseFocusUp(id: Int) {
    }

    /**
     * Only leaving the menu to the right moves focus. The up, down and left handlers are empty, so
     * those moves do nothing here.
     */
    override fun onMenuLoseFocusRight(id: Int) {
        viewBinding.container.requestFocus()
    }

    override fun onMenuLoseFocusLeft(id: Int) {
    }

    companion object {
        // разные варианты соглашений
        const val MENU_ITEM_PRIVACY_POLICY = 1
        const val MENU_ITEM_TERMS_OF_SERVICE = 2
        const val MENU_ITEM_TERMS_OF_PROMOCODE = 3
        const val MENU_ITEM_TERMS_OF_MEGAFON = 4

        private const val EXTRA_SELECTED_MENU_ITEM = "EXTRA_SELECTED_MENU_ITEM"

        /**
         * selectedItem is expected to be one of the MENU_ITEM constants. A null value makes
         * onCreate fall back to the privacy policy.
         */
        fun newIntent(context: Context, selectedItem: Int? = null): Intent {
            val intent = Intent(context, LicenseTextActivity::class.java)
            intent.putExtra(EXTRA_SELECTED_MENU_ITEM, selectedItem)
            return intent
        }

        /**
         * Items appear in the order they are added here. Each attributeName string travels with
         * its item to MenuView, and isMF appends the fourth entry at the end.
         */
        private fun getMenuList(isMF: Boolean) = mutableListOf<MenuView.MenuItem>().apply {
            add(
                MenuView.MenuItem(
                    id = MENU_ITEM_PRIVACY_POLICY,
                    text = localizationHelper.getString(R.string.privacy_policy_title),
                    attributeName = "privacy_policy"
                )
            )
            add(
                MenuView.MenuItem(
                    id = MENU_ITEM_TERMS_OF_SERVICE,
                    text = localizationHelper.getString(R.string.terms_of_service_title),
                    attributeName = "terms_of_use"
                )
            )
            add(
                MenuView.MenuItem(
                    id = MENU_ITEM_TERMS_OF_PROMOCODE,
                    text = localizationHelper.getString(R.string.terms_of_promocodes_title),
                    attributeName = "promocode_use"
                )
            )
            if (isMF) {
                add(
                    MenuView.MenuItem(
                        id = MENU_ITEM_TERMS_OF_MEGAFON,
                        text = localizationHelper.getString(R.string.terms_of_megafon_title),
                        attributeName = "terms_of_megafon"
                    )
                )
            }
        }
    }
}
