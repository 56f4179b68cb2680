/*
 * Shows the account's profiles in a horizontal list, marks one as selected, and passes picks,
 * edits and deletions to the host through IProfileSelectListener. The host is captured in
 * onAttach, the list is wired in onViewCreated, and each profileList emission from
 * AccountViewModel refills the adapter. Edit and add taps open ProfileEditActivity through one
 * result launcher. A RESULT_OK reply from that launcher becomes an edited or deleted callback
 * carrying the profile id.
 */
package ru.zallalin.androidmobile.ui.activities.profile.fragments

import android.app.Activity.RESULT_OK
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.runBlocking
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.databinding.FragmentProfileSelectBinding
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.ui.activities.profile.ProfileEditActivity
import ru.zallalin.androidmobile.ui.activities.profile.adapters.ProfileListAdapter
import ru.zallalin.androidmobile.viewmodels.AccountViewModel
import ru.zallalin.network.model.ProfileData

class ProfileSelectFragment : AbstractLoggerableFragment(R.layout.fragment_profile_select),
    ProfileListAdapter.ProfileClickListener {

    companion object {
        /**
         * Once the list holds this many profiles, the adapter is told it cannot add more.
         */
        private const val MAX_PROFILES_COUNT = 5
        private const val EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID"

        /**
         * A null profileId is stored as it is, so the list falls back to the profile selected in
         * profileHelper.
         */
        fun newInstance(profileId: String? = null): ProfileSelectFragment = ProfileSelectFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_PROFILE_ID, profileId)
            }
        }
    }

    private val viewBinding by viewBinding<FragmentProfileSelectBinding>(CreateMethod.BIND)

    private val accountViewModel: AccountViewModel by viewModels()
    /**
     * Stays null when the hosting context does not implement the interface, and then every
     * callback is dropped.
     */
    private var listener: IProfileSelectListener? = null
    private lateinit var adapter: ProfileListAdapter

    /**
     * Registered as a field initializer so that it exists before the fragment is created, which
     * the Activity Result API requires.
     */
    private val editForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val type =
                            result.data?.getSerializableExtra("RESULT_TYPE") as ProfileHelper.ProfileEditResult
                    // Any result type other than DELETED is reported as an edit. Both read the id
                    // from the RESULT_DATA parcelable, passing null if it is absent.
                    if (type == ProfileHelper.ProfileEditResult.DELETED) {
                        listener?.onProfileDeleted(result?.data?.getParcelableExtra<ProfileData>("RESULT_DATA")?._id)
                    } else {
                        listener?.onProfileEdited(result?.data?.getParcelableExtra<ProfileData>("RESULT_DATA")?._id)
                    }
                }
            }

    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(ScreenInfo.ScreenType.PROFILE_CHANGE, "profile_change")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IProfileSelectListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ProfileListAdapter(this)
        viewBinding.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.itemAnimator = null
        }

        accountViewModel.profileList.observe(viewLifecycleOwner) { result ->
            val profiles = result ?: return@observe
            val argProfileId = arguments?.getString(EXTRA_PROFILE_ID)
            // The argument id takes priority over the current selection. For example, with
            // profiles a, b, c and argument "b", position 1 is highlighted, while an unknown id
            // gives -1, which is clamped to 0.
            val profileId = if (arguments != null && argProfileId != null) {
                argProfileId
            } else {
                profileHelper.selected?._id
            }
            // Falls back to the first profile when none matches
            val selectedPosition = profiles.indexOfFirst { it._id == profileId }.coerceAtLeast(0)
            // For example, four profiles leave adding enabled, and five disable it.
            adapter.canAdd = profiles.size < MAX_PROFILES_COUNT
            adapter.setData(profiles, selectedPosition)
            viewBinding.recyclerView.requestFocus()
        }
    }

    override fun onProfileClick(profile: ProfileData) {
        listener?.onProfileSelect(profile, false)
    }

    override fun onProfileEdit(id: String) {
        // Blocks the calling thread until profileHelper.getProfile returns, so the edit screen
        // opens with the fetched profile.
        runBlocking {
            editForResult.launch(
                    ProfileEditActivity.newIntent(
                            requireContext(),
                            profileHelper.getProfile(id)
                    )
            )
        }
    }

    override fun onProfileAdd() {
        // Passing no profile opens the editor for a new one.
        editForResult.launch(ProfileEditActivity.newIntent(requireContext(), null))
    }

    /**
     * Implemented by the hosting context. This fragment always passes false for justSelect.
     */
    interface IProfileSelectListener {
        fun onProfileSelect(profile: ProfileData, justSelect: Boolean)
        fun onProfileEdited(profileId: String?)
        fun onProfileDeleted(profileId: String?)
    }
}
