/*
 * Shows the account person's name, gender and birthday from the activity-shared settings view
 * model, with a placeholder wherever a value is empty, and turns taps on each row into edit
 * requests. A name tap goes straight to the host activity through IUserDataEditListener. A gender
 * tap opens a choice dialog whose answer returns through selectedGender. A birthday tap opens a
 * date picker that stops at the date eighteen years before today.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.userdata

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Calendar
import java.util.Date
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentUserDataBlockBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiSettingsGender
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.OnGenderSelected

class UserDataBlockFragment : Fragment(R.layout.fragment_user_data_block), OnGenderSelected {

    private var listener: IUserDataEditListener? = null

    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding by viewBinding(FragmentUserDataBlockBinding::class.java, CreateMethod.BIND)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement the interface leaves this null, and every edit
        // call below then does nothing.
        listener = requireActivity() as? IUserDataEditListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initItemsClickListeners()

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // binding is never touched without a view.
        viewModel.accountPerson.observe(viewLifecycleOwner) { person ->
            with(person) {
                val unknownText = localizationHelper.getStringByResId(R.string.empty_text_in_data_user)
                val genderText = UtilWithoutContext.translateGenderToText(getGender())

                // empty values are shown with a placeholder text
                viewBinding.userName.nameText.text = if (name.isNullOrEmpty()) unknownText else name
                viewBinding.userGender.genderText.text = if (genderText.isNullOrEmpty()) unknownText else genderText
                viewBinding.userBirthday.userBirthdayText.text = if (birthday.isNullOrEmpty()) unknownText else birthday

                // Each row's element, which may be null, gets the raw values rather than the
                // placeholder, so an empty name stays empty there.
                viewBinding.userName.mainBlock.element?.updateParams(text = name)
                viewBinding.userGender.mainBlock.element?.updateParams(text = genderText)
                viewBinding.userBirthday.mainBlock.element?.updateParams(text = birthday)
            }
        }
    }

    private fun initItemsClickListeners() {
        // Passes the text on screen, which is the placeholder when the name is empty.
        viewBinding.userName.mainBlock.setOnClickListener { listener?.onEditName(viewBinding.userName.nameText.text.toString()) }
        viewBinding.userGender.mainBlock.setOnClickListener { startGenderDi() }
        viewBinding.userBirthday.mainBlock.setOnClickListener { openDatePicker() }
    }

    private fun startGenderDi() {
        // On this fragment's child fragment manager, so the dialog finds this fragment again as its
        // listener when the system makes it again.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // The current gender is read back from the shown text, so the dialog can open on the
        // present choice.
        val gender = UtilWithoutContext.translateTextToGender(
            viewBinding.userGender.genderText.text?.toString()
        )
        DiSettingsGender.newInstance(gender).show(fragmentTransaction, "FR_TAG_DI_QUALITY_VIDEO")
    }

    // DatePicker
    private fun openDatePicker() {

        // Now minus AGE_OF_MAJORITY years; if today is 10 March of year Y, this is 10 March of
        // Y-18, at the current time of day.
        val calendarStart = Calendar.getInstance().apply {
            val firstTimeCalendar = Calendar.getInstance()
            timeInMillis = Date(firstTimeCalendar.timeInMillis).time
            add(Calendar.YEAR, -Companion.AGE_OF_MAJORITY)
        }

        // The same calendar is changed in place and handed on, so the picked date keeps the
        // current time of day.
        val mDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendarStart.set(Calendar.YEAR, year)
            calendarStart.set(Calendar.MONTH, month)
            calendarStart.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            listener?.onEditBirthday(calendarStart)
        }

        val dialog = DatePickerDialog(
            ContextThemeWrapper(requireContext(), R.style.CustomDatePickerDialogTheme),
            R.style.CustomDatePickerDialogStyle,
            mDateSetListener,
            calendarStart.get(Calendar.YEAR),
            calendarStart.get(Calendar.MONTH),
            calendarStart.get(Calendar.DAY_OF_MONTH)
        )

        // The picker opens on this date and allows nothing later, so nobody younger than
        // AGE_OF_MAJORITY can be chosen.
        dialog.datePicker.maxDate = calendarStart.time.time

        dialog.show()
    }

    /**
     * Called back by the gender dialog; the shown text changes at once, and a later accountPerson
     * update overwrites it.
     */
    override fun selectedGender(str: String) {
        viewBinding.userGender.genderText.text = str
        listener?.onEditGender(UtilWithoutContext.translateTextToGender(str))
    }

    /**
     * The host activity implements this to receive edits.
     */
    interface IUserDataEditListener {
        fun onEditName(name: String)
        fun onEditGender(gender: Gender)
        fun onEditBirthday(calendar: Calendar)
    }

    companion object {
        /**
         * In years; used for both the picker's start date and its latest allowed date.
         */
        private const val AGE_OF_MAJORITY = 18

        fun newInstance() = UserDataBlockFragment()
    }
}
