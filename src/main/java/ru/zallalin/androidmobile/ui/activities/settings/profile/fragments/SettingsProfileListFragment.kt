/*
 * Shows the user's settings profiles in a list, with a shimmer placeholder until data arrives. On
 * view creation it sets up the header, shows the shimmer, then observes the activity-scoped view
 * model for the profile list and the add permission. When a non-empty list arrives, it marks the
 * main profile as selected if none is, builds the adapter and swaps the shimmer for the list. Edit
 * and add clicks from the adapter are passed on to the host activity through Listener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentSettingsProfileListBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsUsersAdapter
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class SettingsProfileListFragment : FragmentLoggerable(R.layout.fragment_settings_profile_list),
    SettingsUsersAdapter.Listener {

    companion object {
        fun newInstance() = SettingsProfileListFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement Listener, and then the edit and add clicks do
        // nothing.
        listener = context as? Listener
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.PROFILES)
    }

    private var listener: Listener? = null
    /**
     * Scoped to the activity, so this fragment shares one view model instance with the host and
     * any other fragments that request it the same way.
     */
    private val viewModel by activityViewModels<SettingsProfileUpdateViewModel>()
    private val viewBinding by viewBinding<FragmentSettingsProfileListBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        // Runs before the observers are registered, so the list stays hidden until the first
        // non-empty profile list replaces the shimmer.
        showShimmer()
        fillBody()
    }

    private fun initHeader() {
        viewBinding.headerContainer.apply {
            headerBackButton.setOnClickListener {
                // Sends the tap through the activity's back dispatcher, so it is handled the same
                // way as a system back press.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            headerTitleView.text = localizationHelper.getStringByResId(R.string.settings_profiles_title)
        }
    }

    private fun fillBody() {
        initList()
    }

    private fun initList() {
        viewBinding.listProfiles.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())

            val verticalInnerSpacing =
                resources.getDimensionPixelSize(R.dimen.device_list_vertical_inner_space)
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    spacing = verticalInnerSpacing
                )
            )
            // The adapter needs both values, so canAddProfile is observed inside the list
            // observer. Each canAddProfile emission builds a new adapter from the list captured by
            // that closure.
            viewModel.getProfileList().observe(viewLifecycleOwner) { list ->
                viewModel.canAddProfile().observe(viewLifecycleOwner) { isEnabled ->
                    if (list.isNotEmpty()) {
                        // An empty list skips this block, so the shimmer stays on screen.
                        val updateSelectedList = updateSelectedList(list)
                        adapter =
                            SettingsUsersAdapter(
                                profiles = updateSelectedList,
                                canAdd = isEnabled,
                                listener = this@SettingsProfileListFragment
                            )
                        hideShimmer()
                    }
                }
            }
        }
    }

    private fun hideShimmer() {
        viewBinding.listProfiles.visibility = View.VISIBLE
        with(viewBinding.shimmerView) {
            visibility = View.GONE
            hideShimmer()
        }
    }

    private fun showShimmer() {
        viewBinding.listProfiles.visibility = View.GONE
        with(viewBinding.shimmerView) {
            visibility = View.VISIBLE
            showShimmer(true)
        }
    }

    override fun onProfileEditClick(item: SettingsProfileModel) {
        listener?.onSwitchEditUserFragment(item)
    }

    override fun onProfileAddClick() {
        listener?.onSwitchAddUserFragment()
    }

    /**
     * Если нет выбранного профиля, выбираем дефолтный.
     */
    private fun updateSelectedList(items: List<SettingsProfileModel>): List<SettingsProfileModel> {
        // Compares with true, so null and false both count as not selected. Example: two profiles
        // with selected null and false, where the second has main true. Only that second profile
        // is copied with selected = true.
        if (items.any { it.selected == true }) return items
        return items.map {
            // Profiles whose main is null or false are returned unchanged. If several are main,
            // all of them become selected.
            when (it.main) {
                true -> it.copy(
                    selected = true
                )

                else -> it
            }
        }
    }

    /**
     * Implemented by the host activity to switch to the edit or add profile screen.
     */
    interface Listener {
        fun onSwitchEditUserFragment(profile: SettingsProfileModel)
        fun onSwitchAddUserFragment()
    }

}
