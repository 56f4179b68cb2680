/*
 * Collects a child's gender and birth year and month for a questionnaire step, then hands them to
 * the host activity. A gender list in a RecyclerView reports each choice back through
 * onSelectedContent, and two dropdowns backed by ArrayAdapters supply the year and month. Continue
 * first checks that both dropdowns have left their placeholder titles, then logs a form event and
 * passes the request tag and a "yyyy-MM" string to the listener. Skip passes the tag with a date
 * eighteen years back. The listener is set in onAttach only when the host implements the
 * interface, and it is cleared in onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentChildQuestionnaireInfoBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext.ChildGender
import ru.zallalin.androidmobile.helpers.UtilWithoutContext.Months
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.IChildProfileQuestionnaireFragmentListener
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.adapters.ChildQuestionnaireGenderSelectionAdapter
import ru.zallalin.androidmobile.ui.elements.BotInnerDividerDecorator

class ChildQuestionnaireInfoFragment :
    FragmentLoggerable(R.layout.fragment_child_questionnaire_info),
    ChildQuestionnaireGenderSelectionAdapter.ISelectGenderQuestionaryListener {

    /**
     * Binds to the view already inflated from the layout given to the constructor, so it can be
     * used from onViewCreated onward.
     */
    private val viewBinding: FragmentChildQuestionnaireInfoBinding by viewBinding(CreateMethod.BIND)

    /**
     * Host callback, set only when the activity implements the interface. While it is null,
     * Continue still validates and sends analytics, but neither button moves to the next screen.
     */
    private var listener: IChildProfileQuestionnaireFragmentListener? = null
    private var monthAdapter: ArrayAdapter<String>? = null
    private var yearAdapter: ArrayAdapter<Int>? = null

    /**
     * Fallbacks used if the user never picks a gender, and onSelectedContent overwrites both.
     * genderName feeds only the analytics string, while genderNameForRequest goes to the listener.
     */
    private var genderName: String = DEFAULT_GENDER_NAME
    private var genderNameForRequest: String = DEFAULT_GENDER_NAME_FOR_REQUEST
    private var currentGender: ChildGender = ChildGender.defaultGender
    private val genderList: List<ChildGender> = ChildGender.childGenders

    companion object {
        private const val START_POSITION_ON_SPINNER = 0
        /**
         * checkFields treats a dropdown whose text equals one of these exact strings as not yet
         * selected.
         */
        private const val SPINNER_TITLE_YEAR = "Год"
        private const val SPINNER_TITLE_MONTH = "Месяц"
        private const val DEFAULT_GENDER_NAME = "no_matter"
        private const val DEFAULT_GENDER_NAME_FOR_REQUEST = "boys_girls"
        /**
         * Nineteen years: the current year and the eighteen before it.
         */
        private const val YEARS_SPAN_SIZE = 19
        /**
         * Month numbers below this get a leading zero.
         */
        private const val FIRST_TWO_DIGIT_NUMBER_POSITION = 10

        fun newInstance(): ChildQuestionnaireInfoFragment {
            return ChildQuestionnaireInfoFragment()
        }
    }

    override fun initScreenInfo() {
        this.screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.KIDS_REC,
            ScreenInfo.ScreenAttribute.CHILD_QUESTIONNAIRE_INFO
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IChildProfileQuestionnaireFragmentListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillContent()
        setSpinners()
        setDefaultBackgroundForSpinners()
        // checkFields returns true when something is missing, so the event and navigation run only
        // when both the year and the month are chosen.
        viewBinding.continueBlock.btnContinue.setOnClickListener {
            if (!checkFields()) {
                analytics.sendFormEvent(createActionResultForEvent())
                listener?.onNextScreen(
                    genderNameForRequest,
                    getBirthdayData()
                )
            }
        }
        // Skip bypasses validation and sends the default date. The gender tag is whatever was
        // chosen so far, or the default.
        viewBinding.header.blockSkip.setOnClickListener {
            listener?.onNextScreen(
                genderNameForRequest,
                createDefaultDate()
            )
        }
    }

    //в формате "yyyy-MM" месяц с нулем
    private fun getBirthdayData(): String {
        // The year is taken as displayed, and the month is converted from its position in the
        // month list.
        return "${viewBinding.spinnerYear.text}-${createCorrectMonthNumber()}"
    }

    //создаем месяц на 18 лет раньше
    private fun createDefaultDate(): String {
        val calendar = Calendar.getInstance()
        // For example, run in March of year Y, this yields "(Y-18)-03".
        calendar.add(Calendar.YEAR, -18)
        val date = calendar.time
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        return sdf.format(date)
    }

    private fun createActionResultForEvent(): String {
        // Analytics string: the lowercased gender name, then the date with the day fixed to 01,
        // for example "<name>, Y-03-01".
        return "$genderName, ${viewBinding.spinnerYear.text}-${createCorrectMonthNumber()}-01"
    }

    //номер выбранного месяца, однозначные дополняются нулем слева
    private fun createCorrectMonthNumber(): String {
        // getPosition returns -1 for text not in the list, so the placeholder maps to 0 and
        // becomes "00". Index 2 gives 3, which becomes "03", and index 10 gives 11, which stays
        // "11".
        val selectedMonth = monthAdapter?.getPosition(viewBinding.spinnerMonth.text.toString())?.plus(1)
        return if ((selectedMonth ?: 0) in 0 until FIRST_TWO_DIGIT_NUMBER_POSITION) {
            "0${monthAdapter?.getPosition(viewBinding.spinnerMonth.text.toString())?.plus(1)}"
        } else {
            selectedMonth.toString()
        }
    }

    /**
     * Called by the gender adapter when a row is chosen. The name is lowercased for analytics, and
     * the tag is kept as given for the request.
     */
    override fun onSelectedContent(genderName: String, requestTag: String) {
        this.genderName = genderName.lowercase()
        this.genderNameForRequest = requestTag
    }

    private fun fillContent() {
        // Passes this fragment as the selection listener and currentGender as the preselected
        // item.
        val adapter = ChildQuestionnaireGenderSelectionAdapter(
            this,
            currentGender,
            genderList
        )

        viewBinding.gendersRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            addItemDecoration(
                BotInnerDividerDecorator(
                    this.context,
                    R.drawable.rv_divider_gender_list
                )
            )
            this.adapter = adapter
        }
    }

    private fun checkFields(): Boolean {
        return when {
            // The both-missing case must come first, otherwise the year-only message would shadow
            // it.
            viewBinding.spinnerYear.text.toString() == SPINNER_TITLE_YEAR && viewBinding.spinnerMonth.text.toString() == SPINNER_TITLE_MONTH -> {
                setError(R.string.error_child_questionnary_not_selected_date)
                true
            }

            viewBinding.spinnerYear.text.toString() == SPINNER_TITLE_YEAR -> {
                setError(R.string.error_child_questionnary_not_selected_year)
                true
            }

            viewBinding.spinnerMonth.text.toString() == SPINNER_TITLE_MONTH -> {
                setError(R.string.error_child_questionnary_not_selected_month)
                true
            }

            else -> false
        }
    }

    private fun setError(@StringRes stringId: Int) {
        // The text is resolved through localizationHelper rather than the fragment's own
        // resources.
        viewBinding.continueBlock.errorBlock.text =
            localizationHelper.getStringByResId(stringId)
        viewBinding.continueBlock.errorBlock.isVisible = true
    }

    private fun setSpinners() {
        monthAdapter =
            ArrayAdapter(requireContext(), R.layout.sp_calendar_item, getMonthList())
        yearAdapter =
            ArrayAdapter(requireContext(), R.layout.sp_calendar_item, getYearList())
        // The order of the month list matters because createCorrectMonthNumber derives the month
        // number from the position, so the first entry is month 01.
        viewBinding.spinnerMonth.setAdapter(monthAdapter)
        viewBinding.spinnerYear.setAdapter(yearAdapter)
    }

    private fun setDefaultBackgroundForSpinners() {
        val spinnerBg = ResourcesCompat.getDrawable(
            this.resources,
            R.drawable.rounded_spinner_bg,
            null
        )
        // One drawable instance is shared by both dropdowns.
        viewBinding.spinnerMonth.setDropDownBackgroundDrawable(spinnerBg)
        viewBinding.spinnerYear.setDropDownBackgroundDrawable(spinnerBg)
    }

    private fun getMonthList(): List<String> {
        return Months.getMonthList()
    }

    private fun getYearList(): List<Int> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // For current year Y, 19 downTo 1 maps to Y-18 through Y, and reversed puts the newest
        // first: Y, Y-1, …, Y-18.
        return (YEARS_SPAN_SIZE downTo 1).map { currentYear - (it - 1) }.toList().reversed()
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference once detached, so a later click does not call into an activity
        // that no longer hosts this fragment.
        listener = null
    }
}
