/*
 * Hosts the settings screen, made of a menu list and a content container that shows the fragment
 * for the focused menu entry. onCreate reads the requested entry from the launch intent, or falls
 * back to the first available one. It builds the menu from the entries allowed for the current
 * profile, login state and isUnico flag, then focuses that entry. Focusing an entry swaps in its
 * fragment and refreshes the footer, and selectedId stops the same entry from being rebuilt twice
 * in a row. Language or login changes rebuild the menu and show the last selected entry again. The
 * nested enum gives each entry a numeric id and is sent through the intent as a Parcelable by its
 * name.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Calendar
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.ActivitySettingsBinding
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsAccountFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsAuthV2Fragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsBillingFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.DevicesMenuFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsPrivacyPolicyFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsPromocodeFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsMegafonFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsPromocodeFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsServiceFragment
import ru.zallalin.androidmobile.models.api_models.support.TicketData
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportApiErrorFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportAuthorizationFragment
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportMainFragment
import ru.zallalin.androidmobile.ui.activities.utils.clearFragmentBackStack
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.androidmobile.ui.views.MenuView.MenuItem

class SettingsActivity
    : AppCompatActivity(R.layout.activity_settings), MenuView.IMenuViewListener, ISettingsActivity {

    // CreateMethod.BIND binds to the view hierarchy that the
    // AppCompatActivity(R.layout.activity_settings) constructor has already inflated, instead of
    // inflating a second copy.
    private val binding: ActivitySettingsBinding by viewBinding(CreateMethod.BIND)

    // Id of the entry whose fragment was last requested; null forces the next onMenuItemFocused to
    // rebuild, which onInterfaceLanguageChanged relies on.
    private var selectedId: Int? = null
    // Enum of the last entry actually shown; unlike selectedId it is not cleared on rebuild, so it
    // tells onInterfaceLanguageChanged what to show again.
    private var selectedMenuId: SettingsMenuItems? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or null extra falls back to the first available entry, which is
        // ID_SETTINGS_ACCOUNT because no rule in getAvailableMenuItems removes it; the requested
        // entry is not checked against that list, so the container may show an entry the menu does
        // not list.
        val selectedMenuItem =
            intent
                ?.getParcelableExtra<SettingsMenuItems>(EXTRA_SELECTED_MENU_ITEM)
                ?: getAvailableMenuItems().first()

        // Passing the starting id lets getSettingsItemList mark that row as selected before the
        // menu is filled.
        val settingsMenuList = getSettingsItemList(selectedMenuItem.id)
        binding.menuRecycler.initData(settingsMenuList, this)
        // selectedId is still null here, so the guard passes and the starting fragment and footer
        // are shown straight away.
        onMenuItemFocused(selectedMenuItem.id)
    }

    override fun onResume() {
        super.onResume()

        // Reapplies the chosen interface locale whenever the activity comes back to the
        // foreground, for example after returning from SettingsSupportActivity.
        localizationHelper.initContextLocale(this, localizationHelper.appInterfaceLocale)
    }

    // Moving right off the menu, or clicking an entry, only hands focus to the content; the
    // fragment was already swapped in when the entry got focus.
    override fun onMenuLoseFocusRight(id: Int) {
        binding.container.requestFocus()
    }

    override fun onMenuItemClicked(id: Int) {
        binding.container.requestFocus()
    }

    override fun onMenuItemFocused(id: Int) {
        // Focusing the entry that is already shown does nothing, so moving focus back into the
        // menu does not recreate its fragment.
        if (selectedId == null || selectedId != id) {
            // Set before the lookup, so an unknown id such as 42 is remembered; getById returns
            // null, nothing changes, and the same id is ignored until a different one is focused.
            selectedId = id

            val selectedMenuItem = SettingsMenuItems.getById(id) ?: return
            selectedMenuId = selectedMenuItem
            setSettingsFooter(selectedMenuItem)

            // The when covers every enum constant, so adding a constant to SettingsMenuItems
            // requires a new branch here.
            val fragment: Fragment = when (selectedMenuItem) {

                SettingsMenuItems.ID_SETTINGS_ACCOUNT ->
                    SettingsAccountFragment()

                SettingsMenuItems.ID_SETTINGS_BILLING ->
                    SettingsBillingFragment()

                SettingsMenuItems.ID_SETTINGS_PROMOCODE ->
                    SettingsPromocodeFragment()

                // Logged-in users get the support home; otherwise the experiment flag chooses
                // between the QR login screen (V2) and the older authorization screen.
                SettingsMenuItems.ID_SETTINGS_SUPPORT -> {
                    when {
                        AuthorizationInfo.isUserAuthorized() ->
                            SupportMainFragment.newInstance()

                        experimentsHandler.isNewQrAuthorization() ->
                            SettingsAuthV2Fragment.newInstance()

                        else ->
                            SupportAuthorizationFragment.newInstance()
                    }
                }

                SettingsMenuItems.ID_SETTINGS_TERMS_OF_PROMOCODE ->
                    SettingsTermsPromocodeFragment.newInstance()

                SettingsMenuItems.ID_SETTINGS_PRIVACY_POLICY ->
                    SettingsPrivacyPolicyFragment.newInstance()

                SettingsMenuItems.ID_SETTINGS_TERMS_OF_SERVICE ->
                    SettingsTermsServiceFragment.newInstance()

                SettingsMenuItems.ID_SETTINGS_LANGUAGE ->
                    SettingsLanguageFragment.newInstance()

                SettingsMenuItems.ID_SETTINGS_DEVICES ->
                    DevicesMenuFragment.newInstance()

                SettingsMenuItems.ID_SETTINGS_MEGAFON_TERMS ->
                    SettingsTermsMegafonFragment.newInstance()
            }

            // Puts the chosen fragment in R.id.container.
            replaceFragment(this, fragment, R.id.container)
        }
    }

    // Only moving right and clicking are handled; leaving the menu down, up or left does nothing
    // here.
    override fun onMenuLoseFocusDown(id: Int) {
        // NOP
    }

    override fun onMenuLoseFocusUp(id: Int) {
        // NOP
    }

    override fun onMenuLoseFocusLeft(id: Int) {
        // NOP
    }

    // Reuses the full rebuild; once the user is logged in, showing the support entry again now
    // picks SupportMainFragment.
    override fun openSupportWithAuth() {
        onInterfaceLanguageChanged()
    }

    // Support problem resolution lives in a separate activity, so the settings menu stays on the
    // back stack.
    override fun openResolveProblem() {
        val supportIntent = SettingsSupportActivity.newIntent(this)
        startActivity(supportIntent)
    }

    // selectedId is left unchanged, so focusing the same menu entry again keeps the error
    // fragment, while focusing another entry replaces it.
    override fun openApiError(isApi: Boolean) {
        replaceFragment(this, SupportApiErrorFragment.newInstance(isApi, null), R.id.container)
    }

    // Only the ticket's case_id is passed on, and the chat opens in SettingsSupportActivity.
    override fun openTicket(ticketData: TicketData) {
        val supportIntent = SettingsSupportActivity.newIntentOpenChat(this, ticketData.case_id)
        startActivity(supportIntent)
    }

    // A login change alters the menu (ID_SETTINGS_DEVICES needs a logged-in user) and the support
    // fragment, so everything is rebuilt.
    override fun onAuthWasChanged() {
        onInterfaceLanguageChanged()
    }

    // The locale must be set first so the rebuilt menu titles and footer use the new language; the
    // back stack is cleared so fragments in the old language are not restored.
    override fun onInterfaceLanguageChanged() {
        localizationHelper.initContextLocale(this, localizationHelper.appInterfaceLocale)
        clearFragmentBackStack(this)
        val settingsMenuList = getSettingsItemList(selectedMenuId?.id)
        binding.menuRecycler.initData(settingsMenuList, this)
        // Clearing selectedId lets the guard in onMenuItemFocused pass for the same id, which
        // recreates its fragment.
        selectedId = null
        // If no entry was ever shown, selectedMenuId is null and the container is left empty.
        selectedMenuId?.let { onMenuItemFocused(it.id) }
    }

    private fun setSettingsFooter(selectedMenuItem: SettingsMenuItems) {
        findViewById<TextViewCustomLocalized>(R.id.text_copyright).text =
            if (UtilWithoutContext.isUnico()) {
                localizationHelper.getString(R.string.settings_footer_text_copyright_unico)
            } else {
                localizationHelper.getString(
                    R.string.settings_footer_text_copyright_start,
                    currentYear
                )
            }

        // Text is set on every call, even when the label is then hidden.
        findViewById<TextViewCustomLocalized>(R.id.tv_app_version).apply {
            text = localizationHelper
                .getString(R.string.settings_app_version, "6.8.2")

            if (selectedMenuItem == SettingsMenuItems.ID_SETTINGS_SUPPORT) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    // Read again on each access using Calendar's default time zone, and returned as the plain year
    // number in text form.
    private val currentYear: String
        get() {
            val year = Calendar.getInstance()
            return year.get(Calendar.YEAR).toString()
        }

    // Ids 1 to 10 are the values used as menu row ids and passed to onMenuItemFocused. Declaration
    // order is the order getAvailableMenuItems returns, so the first constant is the onCreate
    // fallback. Constants are parcelled by name, so renaming one changes what gets written.
    enum class SettingsMenuItems(val id: Int) : Parcelable {
        ID_SETTINGS_ACCOUNT(1),
        ID_SETTINGS_BILLING(2),
        ID_SETTINGS_PROMOCODE(3),
        ID_SETTINGS_LANGUAGE(4),
        ID_SETTINGS_DEVICES(5),
        ID_SETTINGS_SUPPORT(6),
        ID_SETTINGS_TERMS_OF_PROMOCODE(7),
        ID_SETTINGS_PRIVACY_POLICY(8),
        ID_SETTINGS_TERMS_OF_SERVICE(9),
        ID_SETTINGS_MEGAFON_TERMS(10);

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SettingsMenuItems> {
                override fun createFromParcel(parcel: Parcel): SettingsMenuItems {
                    // A null string throws through !!, and a name with no matching constant makes
                    // valueOf throw IllegalArgumentException.
                    return SettingsMenuItems.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SettingsMenuItems?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Linear scan over the constants; any id outside 1 to 10 gives null.
             */
            fun getById(id: Int): SettingsMenuItems? {
                return values().firstOrNull { it.id == id }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the constant's name is written, which is what createFromParcel reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }
    }

    companion object {

        private const val EXTRA_SELECTED_MENU_ITEM = "EXTRA_SELECTED_MENU_ITEM"

        /**
         * With the default null, a null Parcelable extra is stored, and onCreate then uses the
         * fallback entry; the as? cast selects the Parcelable overload of putExtra.
         */
        fun newIntent(
            context: Context,
            selectedMenuItem: SettingsMenuItems? = null
        ): Intent {
            return Intent(context, SettingsActivity::class.java)
                .putExtra(EXTRA_SELECTED_MENU_ITEM, selectedMenuItem as? Parcelable)
        }

        /**
         * Starts with every constant in declaration order and removes some by rule. Example: a
         * child profile, a logged-out user and isUnico false leave ACCOUNT, TERMS_OF_PROMOCODE,
         * PRIVACY_POLICY, TERMS_OF_SERVICE and MEGAFON_TERMS.
         */
        private fun getAvailableMenuItems(): List<SettingsMenuItems> {
            val resultList = mutableListOf<SettingsMenuItems>()

            resultList.addAll(SettingsMenuItems.values())

            val isChildSelected = profileHelper.isChildSelected
            if (isChildSelected) {
                resultList.remove(SettingsMenuItems.ID_SETTINGS_SUPPORT)
                resultList.remove(SettingsMenuItems.ID_SETTINGS_DEVICES)
                resultList.remove(SettingsMenuItems.ID_SETTINGS_BILLING)
                resultList.remove(SettingsMenuItems.ID_SETTINGS_PROMOCODE)
            }

            if (!AuthorizationInfo.isUserAuthorized()) {
                // remove is a no-op when the child rule has already dropped DEVICES.
                resultList.remove(SettingsMenuItems.ID_SETTINGS_DEVICES)
            }

            if (!UtilWithoutContext.isUnico()) {
                resultList.remove(SettingsMenuItems.ID_SETTINGS_LANGUAGE)
            }

            return resultList
        }

        /**
         * Recomputes the available entries on each call, so the result reflects the current login
         * and profile state. Rows follow enum order; ID_SETTINGS_MEGAFON_TERMS gets no row here.
         * Exactly one row is marked selected unless the list is empty.
         */
        private fun getSettingsItemList(selectedMenuId: Int?): ArrayList<MenuItem> {
            val availableMenuItems = getAvailableMenuItems()

            val settingsItemList = arrayListOf<MenuItem>()

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_ACCOUNT)) {
                // Only the account row passes locatorType, read through appContext rather than
                // localizationHelper.
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_ACCOUNT.id,
                        null,
                        localizationHelper.getString(R.string.settings_menu_item_account),
                        null,
                        "account",
                        locatorType = appContext.getString(R.string.locator_account)
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_BILLING)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_BILLING.id,
                        null,
                        localizationHelper.getString(R.string.settings_menu_item_billing),
                        null,
                        "subscriptions"
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_PROMOCODE)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_PROMOCODE.id,
                        null,
                        localizationHelper.getString(R.string.settings_menu_item_promocode),
                        null,
                        "activate_promocode"
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_LANGUAGE)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_LANGUAGE.id,
                        null,
                        localizationHelper.getString(R.string.settings_menu_item_language),
                        null,
                        "language"
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_DEVICES)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_DEVICES.id,
                        null,
                        localizationHelper.getString(R.string.settings_menu_item_devices),
                        null,
                        "devices"
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_SUPPORT)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_SUPPORT.id,
                        null,
                        localizationHelper.getString(R.string.settings_menu_item_support),
                        null,
                        "support"
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_TERMS_OF_PROMOCODE)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_TERMS_OF_PROMOCODE.id,
                        null,
                        localizationHelper.getString(R.string.terms_of_promocodes_title),
                        null,
                        "promocode_use"
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_PRIVACY_POLICY)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_PRIVACY_POLICY.id,
                        null,
                        localizationHelper.getString(R.string.privacy_policy_title),
                        null,
                        "privacy_policy"
                    )
                )
            }

            if (availableMenuItems.contains(SettingsMenuItems.ID_SETTINGS_TERMS_OF_SERVICE)) {
                settingsItemList.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_TERMS_OF_SERVICE.id,
                        null,
                        localizationHelper.getString(R.string.terms_of_service_title),
                        null,
                        "terms_of_use"
                    )
                )
            }

            // Example: a child profile asking for BILLING (id 2) finds no row 2, so the ACCOUNT
            // row is highlighted by the fallback below.
            val selectedItem = settingsItemList.firstOrNull { it.id == selectedMenuId }
            if (selectedItem != null) {
                selectedItem.isSelected = true
            } else {
                // Nothing matches the requested id: highlight the first entry instead
                settingsItemList.firstOrNull()?.isSelected = true
            }
            // A fresh list is built on each call, so initData always receives new MenuItem objects
            // with the selection flags set here.
            return settingsItemList
        }
    }
}
