/*
 * Runs the password-change screen: three password inputs are checked when they lose focus and
 * again on save, and only when all three pass are the old and new passwords sent to the
 * repository. The server response is observed and handed to onValidationResult, which either shows
 * a success toast and leaves the screen or puts an error on the old-password field. Field errors
 * are always set through setError, which posts the change to the view's message queue.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom
import kotlinx.android.synthetic.main.fragment_change_password.view.*
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.utils.UtilWithContext
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class SettingsChangePassFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {

    companion object {
        fun newInstance(): SettingsChangePassFragment = SettingsChangePassFragment()

        private const val TAG = "SettingsChangePassFragment"
    }

    /**
     * Non-null access to the root view; it throws if used before onCreateView or after the view is
     * destroyed.
     */
    private val vw: View
        get() = view!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_CHANGE_PASS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the header and body are filled, so screenInfo is in place before any listener
        // can fire.
        screenInfo = ScreenInfo(EnumScreenType.SETTINGS, EnumScreenAttribute.SETTINGS_CHANGE_PASSWORD.nameString, App.referer_screen_info)

        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        vw.back_button.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fillBody() {
        vw.ok_button.setOnClickListener {
            onSaveClick()
        }
        vw.btn_save.setOnClickListener {
            onSaveClick()
        }
        vw.edit_old_password.setValidator(PasswordValidator())
        vw.edit_new_password.setValidator(PasswordValidator())
        vw.edit_new_password2.setValidator(PasswordValidator())

        val activity = requireActivity()
        val fm = activity.supportFragmentManager
        val fragments = fm.fragments

        // Captured once, when the body is filled; the focus listeners validate only if this
        // fragment was the topmost one at that moment.
        val lastFragment = fragments.lastOrNull()

        vw.edit_old_password.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (lastFragment == this)
                    checkPass(vw.edit_old_password)
            }
        }

        vw.edit_new_password.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (lastFragment == this)
                    checkPass(vw.edit_new_password)
            }
        }

        vw.edit_new_password2.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (lastFragment == this)
                    checkPass(vw.edit_new_password2)
            }
        }
    }

    private fun onSaveClick() {
        // Errors are cleared right away here, and checkPass then sets new ones through posted
        // updates.
        vw.edit_new_password.error = null
        vw.edit_new_password2.error = null
        vw.edit_old_password.error = null

        // The non-short-circuit `and` runs all three checks, so every invalid field shows its
        // error, not just the first.
        if (checkPass(vw.edit_old_password) and
            checkPass(vw.edit_new_password) and
            checkPass(vw.edit_new_password2)) {
            // The observer is tied to viewLifecycleOwner, so it stops receiving the response once
            // the view is destroyed.
            App.repo.putAuthChangePass(vw.edit_old_password.text, vw.edit_new_password.text).observe(viewLifecycleOwner, Observer { serverResponse ->
                onValidationResult(serverResponse)
            })
        }
    }

    /**
     * Posting defers the update until after the current event. A null errorText clears the error,
     * and if the view is already gone nothing is posted. Failures such as getString on a detached
     * fragment are logged and ignored.
     */
    private fun setError(input: TextInputLayoutCustom?, errorText: Int?) {
        view?.post {
            try {
                input?.error = if(errorText != null) getString(errorText) else null
            }
            catch (e: Exception){
                Log.e(TAG,"not attached to a context")
            }
        }
    }

    /**
     * validate() returns a bit set, and only the TooShort bit is tested here. The confirmation
     * field is also compared with the new password, and its error is set only on a mismatch.
     */
    private fun checkPass(view: TextInputLoggerable): Boolean {
        return if ((view.validate() and ValidationResult.TooShort) > 0) {
            setError(view, R.string.error_pass_login_is_too_short)
            false
        } else {
            return if (view == vw.edit_new_password2) {
                if (vw.edit_new_password.text != vw.edit_new_password2.text) {
                    setError(view, R.string.error_pass_change_do_not_match)
                    false
                } else {
                    true
                }
            } else {
                setError(view, null)
                true
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Hides the keyboard whenever the screen stops.
        UtilWithContext(context).hideKeyboard()
    }

    /**
     * Valid shows a toast and goes back. PASSWORD_NOT_CHANGED gets its own message, and every
     * other response is shown as an invalid old password.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Valid -> {
                val textSuccess = getString(R.string.toast_change_password_success)
                UtilWithoutContext.showAppToast(requireContext(), textSuccess)

                requireActivity().onBackPressed()
            }

            EnumServerResponse.PASSWORD_NOT_CHANGED ->
                setError(vw.edit_old_password, R.string.error_change_pass_invalid)

            else -> setError(vw.edit_old_password, R.string.error_invalid_pass)
        }
    }
}
