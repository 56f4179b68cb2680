/*
 * Shows a screen for editing one profile's name and avatar, and for deleting it. The profile
 * arrives as a Parcelable argument from newInstance and is read in onCreate. Later steps use the
 * activity-scoped VmActivityUserSettings for the avatar list, saving and deletion. Edits change
 * profileModel in place; the avatar changes when the adapter reports a selection, and the name
 * changes only after checkName passes. On a successful save or delete, the shared list item is
 * updated or removed, then the activity goes back.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.view_models.VmActivityUserSettings
import ru.zallalin.androidmobile.ui.adapters.RaAvatarsNew
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.validation.NameValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class SettingsEditUserFragment : FrBasic(), RaAvatarsNew.ISelectedAvatarListener {

    /**
     * Set only from the fragment arguments in onCreate. Every later step reads or mutates this one
     * instance.
     */
    internal lateinit var profileModel: ProfileModel
    internal lateinit var vmActivityUserSettings: VmActivityUserSettings
    private lateinit var adapter: RaAvatarsNew


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Only set when arguments exist, so the fragment must be built through newInstance;
            // otherwise later access to profileModel throws UninitializedPropertyAccessException.
            profileModel = it.getParcelable<ProfileModel>(EXTRA_PROFILE_MODEL) as ProfileModel
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings_edit_user, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_EDIT_PROFILE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo = ScreenInfo(EnumScreenType.PROFILE_EDIT, profileModel.profileId, App.referer_screen_info)

        // Scoped to the activity, so the profile list kept there is the same one other users of
        // that scope see when updateProfileItem or deleteProfileItem run.
        vmActivityUserSettings =
            ViewModelProvider(requireActivity()).get(VmActivityUserSettings::class.java)

        fullHeader()
        fullBody()
    }


    private fun fullHeader() {
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fullBody() {
        val fullname = profileModel.fullname
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name).setText(fullname)
        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name)
            .setValidator(NameValidator())
        requireView().findViewById<RecyclerView>(R.id.list_profiles).setHasFixedSize(true)
        setAvatarsList(profileModel.child)

        // The main profile cannot be deleted, so its delete button is hidden entirely.
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_delete_profile).visibility =
            if (profileModel.main) View.GONE else View.VISIBLE
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_delete_profile).setOnClickListener {
            // The returned LiveData reports success as a Boolean. On false nothing happens and the
            // screen stays open.
            vmActivityUserSettings.deleteProfile(profileModel.profileId)
                .observe(viewLifecycleOwner, Observer<Boolean> {
                    if (it) {
                        val resText = getString(R.string.toast_delete_profile_success, fullname)
                        UtilWithoutContext.showAppToast(requireContext(), resText)
                        vmActivityUserSettings.deleteProfileItem(profileModel.profileId)
                        // RESULT_OK tells the calling activity that a profile was removed.
                        requireActivity().setResult(RESULT_OK)
                        requireActivity().onBackPressed()
                    }
                })
        }

        // The bottom save button and the header OK button share the same save path.
        requireView().findViewById<ButtonLoggerable>(R.id.btn_save).setOnClickListener {
            saveChangedUser()
        }
        requireView().findViewById<ImageButtonLoggerable>(R.id.ok_button).setOnClickListener {
            saveChangedUser()
        }
    }


    /**
     * Validation gates the save. The typed name is written into profileModel before the request,
     * so the local model changes even if the server call then fails.
     */
    private fun saveChangedUser() {
        if (checkName()) {
            profileModel.fullname =
                requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name).text

            vmActivityUserSettings.putProfile(this.profileModel)
                .observe(viewLifecycleOwner, Observer<ProfileModel> {
                    // A null response means the save failed; the screen stays open with no
                    // message.
                    if (it != null) {
                        UtilWithoutContext.showAppToast(requireContext(), getString(R.string.toast_edit_profile_success, requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name).text))
                        vmActivityUserSettings.updateProfileItem(it)
                        requireActivity().onBackPressed()
                    }
                })
        }
    }


    private fun setAvatarsList(isChecked: Boolean) {
        // The profile's child flag picks which avatar set to request. An empty or null list leaves
        // the RecyclerView without an adapter.
        vmActivityUserSettings.getAvatars(isChecked).observe(viewLifecycleOwner, Observer<List<String>> {
                if (!it.isNullOrEmpty()) {
                    // The current avatar is passed so the adapter can mark it as selected.
                    adapter = RaAvatarsNew(it, this, profileModel.avatar)
                    requireView().findViewById<RecyclerView>(R.id.list_profiles).adapter = adapter
                }
            })
    }

    private fun checkName(): Boolean {
        val edName = requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name)
        // validate() returns a bit mask of validation failures
        val result: Int = edName.validate()

        // The checks run in a fixed order and only the first matching error is shown. For example,
        // a result of 0 matches none of them, so the error is cleared and the method returns true.
        return if (result and 0xa > 4) {
            setError(edName, R.string.error_name_long);false
        } else {
            if (result and ValidationResult.IsEmpty > 0) {
                setError(edName, R.string.error_name_is_empty);false
            } else {
                if (result and ValidationResult.InvalidFormat > 0) {
                    setError(edName, R.string.error_name_invalid_format);false
                } else {
                    setError(edName, null); true
                }
            }
        }
    }

    /**
     * A null errorId clears the field's error. The update is posted to the UI thread, and nothing
     * happens if the fragment is detached.
     */
    private fun setError(input: TextInputLayoutCustom, errorId: Int?) {
        activity?.runOnUiThread { input.error = errorId?.let { getString(it) } }
    }


    /**
     * Called by the adapter after a tap. This only records the chosen URL; it reaches the server
     * on the next save.
     */
    override fun onSelected() {
        profileModel.avatar = adapter.imgAvaUrlActive
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard so it does not stay open after the screen is left.
        UtilWithoutContext.hideKeyboard(requireContext())
    }


    companion object {
        private const val EXTRA_PROFILE_MODEL = "profile"

        /**
         * Packs the profile under EXTRA_PROFILE_MODEL, the key onCreate reads back.
         */
        fun newInstance(profileModel: ProfileModel): SettingsEditUserFragment {
            val fragment = SettingsEditUserFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_PROFILE_MODEL, profileModel)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
