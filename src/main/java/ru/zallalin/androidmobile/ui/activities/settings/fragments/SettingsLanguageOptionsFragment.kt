/*
 * Shows the profile's interface language and its content languages on a settings screen, and
 * passes taps on either row to the host activity. Profile data comes from a view model shared with
 * the activity. Each emission redraws the interface-language icon and title, rebuilds the wrapping
 * content-language row, and then sets the localized titles again. Row taps go to a Listener that
 * is taken from the host in onAttach and dropped in onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsLanguageOptionsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsLanguageOptionsRowAdapter
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.common.LocalizedFragment

class SettingsLanguageOptionsFragment : LocalizedFragment(R.layout.fragment_settings_language_options) {

    /**
     * Scoped to the activity, so profile changes made through the same view model by other screens
     * of that activity reach this fragment.
     */
    private val viewModel: SettingsProfileUpdateViewModel by activityViewModels()
    private val viewBinding by viewBinding<FragmentSettingsLanguageOptionsBinding>(CreateMethod.BIND)

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that doesn't implement Listener leaves this null and both row
        // taps do nothing.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        // Click listeners are wired once per view, while refreshViews is also this class's
        // override of the base fragment's refresh hook.
        refreshViews()
    }

    override fun refreshViews() {
        refreshData()
    }

    private fun refreshData() {
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        // Titles are localized after both rows are filled.
        viewModel.getProfileData().observe(viewLifecycleOwner) { profileData ->

            updateInterfaceLanguage(profileData)
            updateContentLanguage(profileData)

            localizeTitles()
        }
    }

    private fun initClickListeners() {
        viewBinding.interfaceLanguage.setOnClickListener {
            listener?.onLanguageInterfaceSelected()
        }
        viewBinding.contentLanguage.setOnClickListener {
            listener?.onLanguageContentSelected()
        }
        viewBinding.headerLanguageSelection.headerBackButton.setOnClickListener {
            // Back handling is left to the activity instead of popping this fragment directly.
            requireActivity().onBackPressed()
        }
    }

    private fun localizeTitles() {
        viewBinding.textInterfaceSelection.setTextLocalized(R.string.languages_interface_title)
        viewBinding.textContentSelection.setTextLocalized(R.string.languages_content_title)
        viewBinding.headerLanguageSelection.headerTitleView.text = localizationHelper.getStringByResId(
            R.string.onboarding_language_new_added_submain_button
        )
    }

    private fun updateInterfaceLanguage(profileData: SettingsProfileModel) {
        viewBinding.apply {
            profileData.interfaceLanguage.let {
                iconViewInterface.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        it.iconResId
                    )
                )
                subtextInterfaceSelection.text = it.title
            }
        }
    }

    /**
     * Every call replaces the layout manager, the adapter and the scroll listener, so repeated
     * emissions rebuild the row from the latest list.
     */
    private fun updateContentLanguage(profileData: SettingsProfileModel): RecyclerView {
        return viewBinding.subrowCountryContentRecycler.apply {
            // Non-scrollable wrapping layout; languages that don't fit stay hidden
            layoutManager = object : FlexboxLayoutManager(this@SettingsLanguageOptionsFragment.context, FlexDirection.ROW, FlexWrap.WRAP) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = SettingsLanguageOptionsRowAdapter(profileData.contentLanguages)
            // Suppressing layout freezes the row after this adapter is set, so the user can't
            // scroll it.
            suppressLayout(true)
            // Removing old listeners first keeps repeated emissions from stacking up duplicate
            // ellipsis checks.
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Show the ellipsis while not all content languages are visible
                    val currentLast = (layoutManager as? FlexboxLayoutManager)?.findLastVisibleItemPosition() ?: 0
                    // With 5 languages the last index is 4. A last visible position of 2 shows the
                    // ellipsis, and 4 hides it. With an empty list the bound is -1, so the
                    // ellipsis is always hidden. A failed cast falls back to 0, so the ellipsis
                    // shows whenever there are two or more languages.
                    if (currentLast < profileData.contentLanguages.size - 1) {
                        viewBinding.recyclerEllipsize.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the ellipsis's space, so the row's
                        // layout doesn't shift.
                        viewBinding.recyclerEllipsize.visibility = View.INVISIBLE
                    }

                }
            })
        }
    }

    /**
     * Implemented by the host activity, which decides which picker to open for each row.
     */
    interface Listener {
        fun onLanguageInterfaceSelected()
        fun onLanguageContentSelected()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsLanguageOptionsFragment {
            return SettingsLanguageOptionsFragment()
        }
    }
}
