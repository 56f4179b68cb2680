package ru.zallalin.androidmobile.ui.activities.profile.fragments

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
import ru.zallalin.androidmobile.databinding.FragmentProfileEditBinding
import ru.zallalin.androidmobile.helpers.ProfileHelper.ProfileEditResult
import ru.zallalin.androidmobile.viewmodels.AccountViewModel
import ru.zallalin.network.model.ProfileData

/**
 * The TV profile editor that `ProfileEditActivity` hosts: the profile's name, saved (a new profile
 * created) or the profile deleted through the TV profile calls; the host gets the result.
 */
class ProfileEditFragment : Fragment(R.layout.fragment_profile_edit) {

    companion object {
        private const val EXTRA_PROFILE = "EXTRA_PROFILE"

        fun newInstance(profile: ProfileData): ProfileEditFragment =
            ProfileEditFragment().apply { arguments = bundleOf(EXTRA_PROFILE to profile) }
    }

    interface IProfileEdit {
        fun onProfileSuccessEdit(profileData: ProfileData?, type: ProfileEditResult)
        fun onInterfaceLanguageChanged()
    }

    private val viewBinding: FragmentProfileEditBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: AccountViewModel by viewModels()
    private var listener: IProfileEdit? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IProfileEdit
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profile = arguments?.getParcelable<ProfileData>(EXTRA_PROFILE) ?: ProfileData()
        val id = profile._id
        with(viewBinding) {
            tilcName.setText(profile.fullname)
            deleteButton.isVisible = id != null
            cancelButton.setOnClickListener { requireActivity().finish() }
            saveButton.setOnClickListener {
                profile.fullname = tilcName.text
                val result = if (id == null) viewModel.createProfile(profile) else viewModel.updateProfile(profile)
                result.observe(viewLifecycleOwner) { listener?.onProfileSuccessEdit(it, ProfileEditResult.UPDATED) }
            }
            deleteButton.setOnClickListener {
                viewModel.deleteProfile(id ?: return@setOnClickListener).observe(viewLifecycleOwner) {
                    if (it != null) listener?.onProfileSuccessEdit(profile, ProfileEditResult.DELETED)
                }
            }
        }
    }
}
