/*
 * Shows the list of user profiles on the settings screen and passes the user's edit or add choices
 * to the host activity. After the view is created, the fragment records screen info and wires the
 * back button. It then observes the activity-scoped profiles data, and each non-null list becomes
 * a new RaUsersAdapter that calls back into this fragment. Those callbacks go to the listener
 * captured in onAttach, so the host activity is expected to implement
 * ISettingsFragmentsUserListListener.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.view_models.VmActivityUserSettings
import ru.zallalin.androidmobile.ui.activities.ISettingsFragmentsUserListListener
import ru.zallalin.androidmobile.ui.adapters.RaUsersAdapter
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag

class SettingsUsersFragment : FrBasic(),
        RaUsersAdapter.IFragmentUserListListener {
    // Вью модель управления списком SettingsUsersFragment
    private lateinit var vmActivityUserSettings: VmActivityUserSettings

    private var viewManager: RecyclerView.LayoutManager? = null
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    /**
     * Set only in onAttach when the context implements the interface; both switch methods read it,
     * so they rely on that having happened first.
     */
    private lateinit var listener : ISettingsFragmentsUserListListener

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag = EnumFragmentTag.FR_SETTINGS_USERS

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The referer is read from the app-wide App.referer_screen_info each time the view is
        // built.
        screenInfo = ScreenInfo(EnumScreenType.SETTINGS, EnumScreenAttribute.PROFILES.getNameString(), App.referer_screen_info)
        // Scoped to the activity, so this fragment shares one VmActivityUserSettings instance and
        // its profiles data with the activity and its other fragments.
        vmActivityUserSettings = ViewModelProvider(requireActivity())
                .get(VmActivityUserSettings::class.java)
        fullHeader()
        fillBody()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsFragmentsUserListListener) {
            listener = context
        }
    }

    companion object {
        fun newInstance() =
                SettingsUsersFragment()
    }

    /**
     * Обновление данных верхней части экрана
     */
    private fun fullHeader() {
        // Back is delegated to the activity, so leaving this screen follows the activity's own
        // back handling.
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Заполнение остального экрана данными
     */
    private fun fillBody() {
        initList()
    }

    private fun initList() {
        viewManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.list_profiles).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.list_profiles).layoutManager = LinearLayoutManager(requireContext())
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed; null
        // emissions leave the current list as it is.
        vmActivityUserSettings.profiles.observe(viewLifecycleOwner, { profiles ->
            if (profiles != null) {
                // A fresh adapter is built for every emitted list instead of updating the old one.
                viewAdapter = RaUsersAdapter(profiles, this)
                requireView().findViewById<RecyclerView>(R.id.list_profiles).adapter = viewAdapter
            }
        })
    }

    override fun switchOnEditUser(profile: ProfileModel) {
        // Passing a profile opens editing for that user; switchOnAddUser makes the same call
        // without a profile.
        listener.onSwitchEditUserFragment(profile)
    }

    override fun switchOnAddUser() {
        listener.onSwitchEditUserFragment()
    }
}
