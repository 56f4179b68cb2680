/*
 * Shows the account settings block and turns taps on its rows into edit requests. It observes the
 * activity-scoped view model's accountPerson and accountInfo data to fill the name, gender,
 * birthday, email and phone rows. Name, email and phone taps go to the host activity through
 * Listener, and a birthday tap opens a date picker whose result also goes to Listener. A gender
 * tap opens DialogChangeGender, whose choice comes back through selectedGender and is saved with
 * putAccountGender. Listeners are wired in onAttach, before the view exists, so the observers and
 * click handlers can reach the host.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Calendar
import java.util.Date
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAccountSettingsBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.settings.account.dialogs.DialogChangeGender
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class AccountBlockFragment : Fragment(
    R.layout.fragment_account_settings
), DialogChangeGender.Listener {

    /**
     * activityViewModels shares one view model instance with the host activity, so updates made
     * elsewhere in the activity reach the observers here.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding: FragmentAccountSettingsBinding by viewBinding(
        createMethod = CreateMethod.BIND
    )
    /**
     * Stays null if the host activity does not implement Listener, and every callback here uses a
     * safe call, so taps then do nothing.
     */
    private var editAccListener: Listener? = null
    /**
     * Set only when the parent fragment implements the interface. A fragment hosted directly by an
     * activity leaves it null.
     */
    private var fragmentReadyListener: OnFragmentReadyListener? = null

    companion object {
        fun newInstance() = AccountBlockFragment()
        const val TAG = "AccountBlockFragment"
        /**
         * Used in openDatePicker both to move the initial date back and to cap the latest
         * selectable date.
         */
        private const val AGE_OF_MAJORITY = 18
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        editAccListener = activity as? Listener
        if (parentFragment is OnFragmentReadyListener) {
            fragmentReadyListener = parentFragment as OnFragmentReadyListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the host after detaching.
        editAccListener = null
        fragmentReadyListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFields()

        // Called after initFields, so all observers are registered before the parent is told this
        // fragment is ready.
        fragmentReadyListener?.onFragmentReady(TAG)
    }

    private fun initFields() {
        initEmailField()
        initPhoneField()
        initPersonInfo()
    }

    private fun initPersonInfo() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and registered
        // again for a new one.
        viewModel.accountPerson.observe(viewLifecycleOwner) { data ->
            val personName = data.name
            val personGender = UtilWithoutContext.translateGenderToText(data.getGender())
            val personBirthday = data.birthday

            viewBinding.apply {
                if (!personName.isNullOrBlank()) {
                    userName.nameText.text = personName
                    userName.nameText.visibility = View.VISIBLE
                }
                if (!personGender.isNullOrEmpty()) {
                    userGender.genderText.text = personGender
                    userGender.genderText.visibility = View.VISIBLE
                }
                if (!personBirthday.isNullOrEmpty()) {
                    userBirthday.userBirthdayText.text = personBirthday
                    userBirthday.userBirthdayText.visibility = View.VISIBLE
                }

                // The Elvis fallback only replaces null. A blank name such as "" is passed through
                // as is rather than replaced by the placeholder.
                userName.mainBlock.element.updateParams(
                    text = personName
                        ?: localizationHelper.getStringByResId(R.string.empty_text_in_data_user)
                )
                userGender.mainBlock.element.updateParams(
                    text = personGender
                        ?: localizationHelper.getStringByResId(R.string.empty_text_in_data_user)
                )
                userBirthday.mainBlock.element.updateParams(
                    text = personBirthday
                        ?: localizationHelper.getStringByResId(R.string.empty_text_in_data_user)
                )
            }
            // Runs on every emission. Setting a listener replaces the previous one, so repeated
            // emissions do not stack handlers.
            initItemsClickListeners()
        }
    }

    private fun initItemsClickListeners() = with(viewBinding) {
        userName.mainBlock.setOnClickListener {
            // The name is read from the text view when tapped, so it is whatever was last
            // displayed.
            editAccListener?.onEditName(
                name = userName.nameText.text.toString()
            )
        }

        userGender.mainBlock.setOnClickListener {
            startGenderDi()
        }

        userBirthday.mainBlock.setOnClickListener {
            openDatePicker()
        }
    }

    private fun openDatePicker() {
        // Starts from the current moment and subtracts AGE_OF_MAJORITY years, so in year Y the
        // picker opens on the same day in year Y−18.
        val calendarUser = Calendar.getInstance()
        calendarUser.time = Date(Calendar.getInstance().timeInMillis)
        calendarUser.add(Calendar.YEAR, -AGE_OF_MAJORITY)

        // DatePicker months are zero-based, like Calendar.MONTH, so they are stored without
        // adjustment. The same calendarUser instance is mutated and handed to the listener.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            calendarUser.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
            }

            editAccListener?.onEditBirthday(
                calendar = calendarUser
            )
        }

        val datePickerDialog = DatePickerDialog(
            ContextThemeWrapper(requireContext(), R.style.CustomDatePickerDialogTheme),
            R.style.CustomDatePickerDialogStyle,
            dateSetListener,
            calendarUser[Calendar.YEAR],
            calendarUser[Calendar.MONTH],
            calendarUser[Calendar.DAY_OF_MONTH]
        )

        // The cap is taken from calendarUser before any selection, so no day later than exactly 18
        // years ago can be picked. The time of day comes from the current moment.
        datePickerDialog.datePicker.maxDate = calendarUser.timeInMillis
        datePickerDialog.show()
    }

    private fun startGenderDi() {
        // Converts the displayed gender text back into a gender value and passes it to the dialog
        // as its starting value.
        val userGenderText = UtilWithoutContext.translateTextToGender(
            text = viewBinding.userGender.genderText.text?.toString()
        )
        showDialog(this, DialogChangeGender.newInstance(userGenderText))
    }

    private fun initEmailField() = with(viewBinding.emailAccount) {
        // There are three cases. A confirmed email uses the tertiary color with no warning icon.
        // An unconfirmed email uses the warning color with the icon shown. A blank email hides the
        // text and shows the icon.
        viewModel.accountInfo.observe(viewLifecycleOwner) { data ->
            val emailConfirmed = data.emailIsConfirmed
            val email = data.email
            if (!email.isNullOrBlank()) {
                if (emailConfirmed == true) {
                    val colorValidEmail = ContextCompat.getColor(
                        requireContext(),
                        R.color.textIconTertiary
                    )

                    emailText.setTextColor(colorValidEmail)
                    emailText.text = data.email
                    emailText.visibility = View.VISIBLE

                    warningImage.visibility = View.GONE
                } else {
                    val colorInvalidEmail = ContextCompat.getColor(
                        requireContext(),
                        R.color.textIconWarning
                    )

                    emailText.text = data.email
                    emailText.setTextColor(colorInvalidEmail)
                    emailText.visibility = View.VISIBLE

                    warningImage.visibility = View.VISIBLE
                }
            } else {
                val defaultColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.textIconTertiary
                )

                emailText.visibility = View.GONE
                emailText.setTextColor(defaultColor)
                warningImage.visibility = View.VISIBLE
                // Only in the blank case does the warning icon get a tap handler, which shows a
                // toast about the missing email.
                warningImage.setOnClickListener {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(R.string.notification_email_absense_warning)
                    )
                }
            }
            // Evaluated after emailText is updated, so it reflects the current emission.
            mainBlock.element.updateParams(
                text = emailText.text.toString()
            )

            // Set inside the observer so the handler captures the latest emission's data.
            // isVerification is true only when emailIsConfirmed is exactly true, so null counts as
            // false.
            mainBlock.setOnClickListener {
                editAccListener?.onEmailClick(
                    email =
                    emailText.text?.toString()?.ifEmpty {
                        null
                    },
                    isVerification = data.emailIsConfirmed == true
                )
            }
        }
    }

    private fun initPhoneField() = with(viewBinding.phone) {
        // Observes the same accountInfo data as the email field, with its own observer.
        viewModel.accountInfo.observe(viewLifecycleOwner) { data ->
            val phone = data.phone
            if (!phone.isNullOrBlank()) {
                // Formatting runs only for a non-blank phone.
                val formattedPhoneNumber = ValidationUitls.formatPhoneNumberForSettings(data.phone)
                phoneText.text = formattedPhoneNumber
                phoneText.visibility = View.VISIBLE

            } else {
                phoneText.visibility = View.GONE
            }
            // Evaluated after phoneText is updated, as in the email field, so it reflects the
            // current emission.
            mainBlock.element.updateParams(
                text = phoneText.text.toString()
            )
        }

        // Unlike the email handler, this one is set once, outside the observer. It reads the phone
        // text only when tapped.
        mainBlock.setOnClickListener {
            editAccListener?.onPhoneClick(
                phoneText.text?.toString()?.ifEmpty {
                    null
                }
            )
        }
    }

    /**
     * Receives the display text chosen in DialogChangeGender and converts it back for the request.
     * The observer uses the fragment as its lifecycle owner, and each call adds an observer on the
     * newly returned data.
     */
    override fun selectedGender(str: String) {
        viewModel.putAccountGender(
            gender = UtilWithoutContext.translateTextToGender(str)
        ).observe(this) { status ->
            if (status == EnumServerResponse.Valid) {
                // The row is updated only on EnumServerResponse.Valid. Any other status shows the
                // generic error toast instead.
                viewBinding.userGender.genderText.text = str
                Toast.makeText(
                    context,
                    R.string.toast_change_data_user_success,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    context,
                    R.string.error_unknown,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The host activity implements these callbacks to handle the edits and navigation this block
     * triggers.
     */
    interface Listener {
        fun onEmailClick(email: String?, isVerification: Boolean)
        fun onChangePassClick()
        fun onPhoneClick(phone: String?)
        fun onEditName(name: String)
        fun onEditBirthday(calendar: Calendar)
        fun onLogOutClick()
        fun onYandexUnlinkClick()
    }
}
