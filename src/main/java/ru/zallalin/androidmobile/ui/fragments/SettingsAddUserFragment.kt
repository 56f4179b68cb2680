/*
 * A screen for creating a new user profile. The avatar grid is loaded from a view model scoped to
 * the host activity, and the child switch reloads that grid for the other group. Pressing save
 * validates the name first, then posts the profile. A non-null response shows a toast, adds the
 * profile to the shared list, sets RESULT_OK and closes the screen. The profile object is filled
 * in two stages: the avatar on each selection callback, and the name and child flag only at save
 * time.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.app.Activity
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
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable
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

class SettingsAddUserFragment : FrBasic(), RaAvatarsNew.ISelectedAvatarListener {

    private var adapter: RaAvatarsNew? = null
    /**
     * Assigned in onViewCreated before fullBody runs, because setAvatarsList and addUser both use
     * it.
     */
    private lateinit var vmActivityUserSettings: VmActivityUserSettings
    /**
     * Keeps whatever ProfileModel() starts with until onSelected or addUser overwrites its fields.
     */
    private var newProfile = ProfileModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_settings_add_user, container, false)

    override fun getCurrentEnumFragmentTag() = EnumFragmentTag.FR_SETTINGS_PROFILE_ADD

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other fragments of that activity share this instance and its
        // profile list.
        vmActivityUserSettings = ViewModelProvider(requireActivity())[VmActivityUserSettings::class.java]

        // The referer comes from the app-wide value, so analytics link this screen to the one
        // shown before it.
        screenInfo = ScreenInfo(
            EnumScreenType.SETTINGS,
            EnumScreenAttribute.SETTINGS_ADD_PROFILE.getNameString(),
            App.referer_screen_info
        )

        fullHeader()
        fullBody()
    }

    private fun fullHeader() {
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fullBody() {
        requireView().findViewById<RecyclerView>(R.id.list_profiles).setHasFixedSize(true)

        // Loads the non-child avatar list once on entry, and the switch listener reloads it on
        // each toggle.
        setAvatarsList(false)

        // Each toggle calls getAvatars again and attaches another observer tied to the view
        // lifecycle.
        requireView().findViewById<SwitchCustomLoggerable>(R.id.switch_is_child).setOnCheckedChangeListener { _, isChecked -> setAvatarsList(isChecked) }

        requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name).setValidator(NameValidator())
        // The header button and the save button both go through addUser, so both are validated the
        // same way.
        requireView().findViewById<ImageButtonLoggerable>(R.id.ok_button).setOnClickListener { addUser() }
        requireView().findViewById<ButtonLoggerable>(R.id.btn_save).setOnClickListener { addUser() }

    }

    private fun addUser() {
        // Read before validation, and reused both as the profile name and in the success toast.
        val nameProfile = requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name).text

        // When checkName fails, nothing is sent and the matching error stays on the input.
        if (checkName()) {
            this.newProfile.fullname = nameProfile
            this.newProfile.child = requireView().findViewById<SwitchCustomLoggerable>(R.id.switch_is_child).isChecked

            // A null response is ignored, so the user stays on this screen with no message.
            vmActivityUserSettings.postProfile(newProfile)
                .observe(
                    viewLifecycleOwner,
                    Observer {
                        if (it != null ) {
                            val message: String = getString(R.string.toast_add_profile_success, nameProfile)
                            UtilWithoutContext.showAppToast(
                                requireContext(),
                                message
                            )

                            vmActivityUserSettings.addProfileItem(it)

                            // RESULT_OK tells the launching activity that a profile was created
                            // before this screen closes.
                            requireActivity().setResult(Activity.RESULT_OK)
                            requireActivity().onBackPressed()
                        }
                    }
                )
        }
    }

    private fun setAvatarsList(isChild: Boolean) {
        vmActivityUserSettings.getAvatars(isChild)
            .observe(
                viewLifecycleOwner,
                Observer { avatars ->
                    if ((avatars == null) || (avatars.isEmpty())) return@Observer
                    // A new adapter is built for every non-empty emission, replacing the previous
                    // grid.
                    adapter = RaAvatarsNew(avatars, this)
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.list_profiles)
                    recyclerView.adapter = adapter
                }
            )
    }

    private fun checkName(): Boolean {
        var isNameAccepted = false
        val editTextLoggingName = requireView().findViewById<TextInputLoggerable>(R.id.edit_text_name)
        editTextLoggingName.let {
            // validate() returns a bit mask of validation errors
            val validate = it.validate()
            // The branches are tested in order and only the first match sets a message. For
            // example, a mask with both the empty and format bits, and no match here, shows the
            // empty-name error. A name is accepted only when no branch matches.
            if (validate and 0xa > 4) {
                setError(it, R.string.error_name_long)
            } else if (validate and ValidationResult.IsEmpty > 0) {
                setError(it, R.string.error_name_is_empty)
            } else if (validate and ValidationResult.InvalidFormat > 0) {
                setError(it, R.string.error_name_invalid_format)
            } else {
                setError(it, null)
                isNameAccepted = true
            }
        }
        return isNameAccepted
    }

    private fun setError(input: TextInputLayoutCustom?, errorId: Int?) {
        // If the fragment is detached, activity is null and the error is left unchanged.
        activity?.runOnUiThread {
            // A null errorId clears any shown error instead of setting a message.
            input?.error = errorId?.let { getString(it) }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen stops, so it does not remain open over the next
        // screen.
        val utilWithContext = requireContext()
        UtilWithoutContext.hideKeyboard(utilWithContext)
    }

    override fun onSelected() {
        // Called by the adapter on selection. It reads the adapter's active URL, so the value is
        // null if no adapter has been set.
        this.newProfile.avatar = adapter?.imgAvaUrlActive
    }

    companion object {

        fun newInstance(): SettingsAddUserFragment {
            return SettingsAddUserFragment()
        }
    }
}
