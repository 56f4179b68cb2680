/*
 * Runs the settings tab: a horizontal strip of user profiles on top and a vertical menu below,
 * both set up in onViewCreated once the activity-scoped VmActivityUserSettings has been fetched.
 * The profile strip gets a new RaMainUserAdapter each time the view model's profile list emits.
 * The menu is rebuilt from flags in App.getSp() and App.getRemoteConfig(). A menu tap turns the
 * row id back into a SettingsMenuItems value and either asks the host, reached through
 * IMainNavigationListener from onAttach, to show a page of MainMyFragment, or starts a settings
 * activity. Results from the profile editor and the promo code screen come back through
 * onActivityResult and refresh profiles or the menu.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.data.ConstEx
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.view_models.VmActivityUserSettings
import ru.zallalin.androidmobile.ui.activities.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.ActivityPromocode
import ru.zallalin.androidmobile.ui.activities.ActivityUsers
import ru.zallalin.androidmobile.ui.activities.IMainNavigationListener
import ru.zallalin.androidmobile.ui.activities.SettingsAccountActivity
import ru.zallalin.androidmobile.ui.activities.SettingsAppActivity
import ru.zallalin.androidmobile.ui.activities.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.SettingsTermsActivity
import ru.zallalin.androidmobile.ui.adapters.MenuAdapter
import ru.zallalin.androidmobile.ui.adapters.MenuItem
import ru.zallalin.androidmobile.ui.adapters.RaMainUserAdapter
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.utils.UtilWithoutContext

/**
 * Passes itself to RaMainUserAdapter as the callback, so taps on profile rows arrive in addProfile
 * and selectProfile.
 */
class MainSettingsFragment : FrBasic(), RaMainUserAdapter.IProfileListCallback {
    /**
     * Taken from requireActivity(), so other fragments of the same activity share this instance.
     * It is lateinit, so it must be assigned in onViewCreated before initProfilesMenu reads it, or
     * access throws.
     */
    private lateinit var vmActivityUserSettings: VmActivityUserSettings
    /**
     * Replaced, not updated, on each non-null profile emission.
     */
    private lateinit var adapterProfiles: RaMainUserAdapter
    /**
     * Stays null when the host context does not implement the interface, and then the three
     * MainMyFragment menu items do nothing.
     */
    private var mainNavigationListener: IMainNavigationListener? = null

    /**
     * Each id is stored in a MenuItem and handed back by MenuAdapter on click, so ids must stay
     * unique for getById to map a click to one entry.
     */
    enum class SettingsMenuItems(val id: Int) {
        ID_SETTINGS_CONTINUE_WATCH(1),
        ID_SETTINGS_DOWNLOADS(2),
        ID_SETTINGS_FAVORITES(3),
        ID_SETTINGS_SETTINGS_APP(4),
        ID_SETTINGS_ACCOUNT_AND_SUBSCRIPTION(5),
        ID_SETTINGS_ACTIVATE_PROMO(6),
        ID_SETTINGS_SUPPORT(7),
        ID_SETTINGS_TERMS_AND_COND(8),
        ID_SETTINGS_SING_IN(9);

        companion object {
            /**
             * Linear scan that returns the first match. For example, 6 gives
             * ID_SETTINGS_ACTIVATE_PROMO, while 0 or 10 give null, which menuClickListener
             * ignores.
             */
            fun getById(id: Int): SettingsMenuItems? {
                for (menuItem in values()) {
                    if (id == menuItem.id) {
                        return menuItem
                    }
                }
                return null
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the activity does not implement the
        // listener.
        mainNavigationListener = context as? IMainNavigationListener
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_settings, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_MAIN_SETTINGS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(R.string.main_settings_title)
        // Used later as the screen argument of the profile click statistic in selectProfile.
        screenInfo = ScreenInfo(EnumScreenType.SETTINGS, EnumScreenAttribute.SETTINGS.nameString, App.getReferer_screen_info())

        // Must come before initProfilesMenu and the observer below, since both read this lateinit
        // field.
        vmActivityUserSettings = ViewModelProvider(requireActivity()).get(VmActivityUserSettings::class.java)
        initProfilesMenu()
        initMenuItemList()
        // Each value of profilesData is pushed into setProfileList. Because the owner is
        // viewLifecycleOwner, the observer is dropped when the view is destroyed.
        vmActivityUserSettings.profilesData.observe(viewLifecycleOwner, object : Observer<ArrayList<ProfileModel>> {
            override fun onChanged(profiles: ArrayList<ProfileModel>) {
                vmActivityUserSettings.setProfileList(profiles)
            }
        })

    }

    private fun initProfilesMenu() {
        // Child sessions hide the edit button. The same flag, negated, is passed to
        // RaMainUserAdapter below.
        requireView().findViewById<View>(R.id.btn_edit_profile).visibility =
                if (App.getSp().isChild) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.btn_edit_profile).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Request code 1 is shared with addProfile, so onActivityResult treats both paths
                // the same. This path passes false to newIntent and addProfile passes true.
                startActivityForResult(ActivityUsers.newIntent(requireContext(), false), 1)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.list_profiles).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.list_profiles).setHasFixedSize(true)
        // The outer decorator and the inner decorator each take their own dimension resource for
        // spacing.
        requireView().findViewById<RecyclerView>(R.id.list_profiles).addItemDecoration(
                LeftRightOuterSpacingDecorator(resources.getDimensionPixelSize(R.dimen.settings_main_fragment_profile_outer_spacing)))
        requireView().findViewById<RecyclerView>(R.id.list_profiles).addItemDecoration(
                LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.settings_main_fragment_profile_inner_spacing)))

        // A null emission leaves the adapter already in place. A non-null one builds a fresh
        // RaMainUserAdapter around that list.
        vmActivityUserSettings.getProfiles().observe(viewLifecycleOwner, object : Observer<List<ProfileModel?>?> {
            override fun onChanged(profiles: List<ProfileModel?>?) {
                if (profiles != null) {
                    adapterProfiles = RaMainUserAdapter(profiles, !App.getSp().isChild, this@MainSettingsFragment)
                    requireView().findViewById<RecyclerView>(R.id.list_profiles)?.adapter = adapterProfiles
                }
            }
        })
    }

    /**
     * Registers an observer on profilesData with the fragment itself as owner, so it lasts until
     * the fragment is destroyed, not just its view. LiveData delivers its current value to a newly
     * active observer, so the latest profile list is pushed into setProfileList again.
     */
    private fun loadProfiles() {
        vmActivityUserSettings.profilesData
                .observe(this, object : Observer<ArrayList<ProfileModel>> {
                    override fun onChanged(profiles: ArrayList<ProfileModel>) {
                        vmActivityUserSettings.setProfileList(profiles)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK triggers a reload. Cancelling the profile screen leaves the strip as it
        // was.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                loadProfiles()
            }
        } else if (requestCode == ConstEx.RC_PROMOCODE_ACTIVATE) {
            if (resultCode == Activity.RESULT_OK) {
                // Rebuilds the menu adapter so that the rows reflect the flags getSettingsItemList
                // reads at this moment.
                initMenuItemList()
            }
        }
    }

    private fun onMenuItemSelected(menuItem: SettingsMenuItems?) {
        // There is no else branch: a null item matches nothing and the call does nothing.
        when (menuItem) {
            // The three content items go through the host navigation listener, and the rest start
            // activities from here.
            SettingsMenuItems.ID_SETTINGS_CONTINUE_WATCH -> mainNavigationListener?.showMy(MainMyFragment.MyFragmentPages.CONTINUE_WATCHING)

            SettingsMenuItems.ID_SETTINGS_DOWNLOADS -> mainNavigationListener?.showMy(MainMyFragment.MyFragmentPages.DOWNLOADS)


            SettingsMenuItems.ID_SETTINGS_FAVORITES -> mainNavigationListener?.showMy(MainMyFragment.MyFragmentPages.FAVOURITES)


            SettingsMenuItems.ID_SETTINGS_SETTINGS_APP -> startActivity(SettingsAppActivity.newIntent(requireContext()))

            SettingsMenuItems.ID_SETTINGS_ACCOUNT_AND_SUBSCRIPTION -> startActivity(SettingsAccountActivity.newIntent(requireContext()))

            SettingsMenuItems.ID_SETTINGS_SUPPORT -> startActivity(SettingsSupportActivity.newIntent(requireContext()))

            SettingsMenuItems.ID_SETTINGS_TERMS_AND_COND -> startActivity(SettingsTermsActivity.newIntent(requireContext()))

            SettingsMenuItems.ID_SETTINGS_SING_IN -> {
                val intent: Intent = ActivityEnter.newIntent(requireContext())
                // The result comes back with ConstEx.RC_SIGNIN, which neither branch of
                // onActivityResult tests, so only super.onActivityResult sees it.
                startActivityForResult(intent, ConstEx.RC_SIGNIN)
            }

            // Any exception from building or starting the promo intent is printed, and the tap
            // then has no other effect.
            SettingsMenuItems.ID_SETTINGS_ACTIVATE_PROMO -> try {
                val intent: Intent = ActivityPromocode.newIntent(requireContext())
                startActivityForResult(intent, ConstEx.RC_PROMOCODE_ACTIVATE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun initMenuItemList() {
        requireView().findViewById<RecyclerView>(R.id.rv_settings_list)
            .setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))

        //Если телефон, то добавляем разделители
        if (!UtilWithoutContext.isTablet(requireContext())) {
            val dividerItemDecoration: DividerItemDecoration = object : DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            ) {
                // The last adapter position gets an empty offset, so no divider gap is reserved
                // below the final row. The adapter!! call depends on the adapter being set at the
                // end of this method before the layout pass.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (parent.getChildAdapterPosition(view) == parent.adapter!!.getItemCount() - 1) {
                        outRect.setEmpty()
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
            // If the drawable resolves to null, the decoration keeps its default divider.
            val resDrawable = ResourcesCompat.getDrawable(resources, R.drawable.layer_decorator, null)
            if (resDrawable != null) {
                dividerItemDecoration.setDrawable(resDrawable)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_settings_list).addItemDecoration(dividerItemDecoration)
        }

        // A new adapter is built from a fresh item list on every call, so repeated calls show the
        // current flags.
        requireView().findViewById<RecyclerView>(R.id.rv_settings_list).adapter = MenuAdapter(
                getSettingsItemList(),
                menuClickListener)
    }


    /**
     * Uses the same request code 1 as the edit button, so a successful return reloads the profiles
     * in the same way.
     */
    override fun addProfile() {
        startActivityForResult(ActivityUsers.newIntent(requireContext(), true), 1)
    }


    /**
     * First posts a click statistic with the profile id, its list position and full name, tagged
     * with this screen's screenInfo. Then it asks the view model to switch to that profile by id.
     */
    override fun selectProfile(profile: ProfileModel, position: Int) {
        App.getRepo().postStatClick(
            SampleElement(ElementType.PROFILE.nameString, profile._id, position, profile.fullname),
            null,
            super.screenInfo)

        vmActivityUserSettings.selectProfile(profile._id)
    }

    companion object {
        fun newInstance(): MainSettingsFragment {
            return MainSettingsFragment()
        }

        /**
         * Order is fixed: content items, app settings, account or sign-in, promo, support, terms.
         * Account needs a session that is neither child nor virtual, and sign-in needs a virtual
         * one, so at most one of them appears. Example: virtual, not child, content enabled gives
         * 8 rows (three content rows, app settings, sign-in, promo, support, terms). A child,
         * non-virtual session with content off gives 3 rows.
         */
        private fun getSettingsItemList(): ArrayList<MenuItem> {
            val menuItems: ArrayList<MenuItem> = ArrayList<MenuItem>()

            if (App.getRemoteConfig().isSettingsContent) {
                menuItems.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_CONTINUE_WATCH.id,
                        R.drawable.ic_settings_menu_item_continue_watching,
                        R.string.screen_continue_watching_title,
                        ElementAttribute.CONTINUE_WATCHING.nameString
                    )
                )

                menuItems.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_DOWNLOADS.id,
                        R.drawable.ic_settings_menu_item_downloads,
                        R.string.screen_downloads_series_title,
                        ElementAttribute.DOWNLOADS.nameString
                    )
                )

                menuItems.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_FAVORITES.id,
                        R.drawable.ic_settings_menu_item_favourites,
                        R.string.screen_favorites_title,
                        ElementAttribute.FAVORITES.nameString
                    )
                )
            }

            menuItems.add(
                MenuItem(
                    SettingsMenuItems.ID_SETTINGS_SETTINGS_APP.id,
                    R.drawable.ic_settings_menu_item_general,
                    R.string.settings_title_btn,
                    ElementAttribute.SETTINGS.nameString
                )
            )

            // Both flags are read fresh on each build, so a rebuild after a flag change yields a
            // different list.
            if (!App.getSp().isChild && !App.getSp().isVirtual) {
                menuItems.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_ACCOUNT_AND_SUBSCRIPTION.id,
                        R.drawable.ic_settings_menu_item_account,
                        R.string.account_and_subscribes_title_btn,
                        ElementAttribute.ACCOUNT.nameString
                    )
                )
            }

            if (App.getSp().isVirtual) {
                // Reuses the account icon and the ACCOUNT analytics attribute, and differs from
                // the account row only in id and title.
                menuItems.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_SING_IN.id,
                        R.drawable.ic_settings_menu_item_account,
                        R.string.sing_in_title_btn,
                        ElementAttribute.ACCOUNT.nameString
                    )
                )
            }

            if (!App.getSp().isChild) {
                menuItems.add(
                    MenuItem(
                        SettingsMenuItems.ID_SETTINGS_ACTIVATE_PROMO.id,
                        R.drawable.ic_settings_menu_item_promo,
                        R.string.activate_promocode,
                        ElementAttribute.PROMO_CODE.nameString
                    )
                )
            }

            // This is the only row tagged with a BlockAttribute name; the rest use
            // ElementAttribute names.
            menuItems.add(
                MenuItem(
                    SettingsMenuItems.ID_SETTINGS_SUPPORT.id,
                    R.drawable.ic_settings_menu_item_support,
                    R.string.support_title_btn,
                    BlockAttribute.SUPPORT.nameString
                )
            )

            menuItems.add(
                MenuItem(
                    SettingsMenuItems.ID_SETTINGS_TERMS_AND_COND.id,
                    R.drawable.ic_settings_menu_item_docs,
                    R.string.terms_and_conditions_title_btn,
                    ElementAttribute.TERMS_AND_CONDITIONS.nameString
                )
            )

            return menuItems
        }
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when initMenuItemList
     * passes it to MenuAdapter. Ids that getById cannot map are dropped here.
     */
    private val menuClickListener: MenuAdapter.OnMenuListener = object : MenuAdapter.OnMenuListener {
        override fun onMenuItemClicked(menuId: Int) {
            val menuItem = SettingsMenuItems.getById(menuId)
            if (menuItem != null) {
                onMenuItemSelected(menuItem)
            }
        }
    }
}
