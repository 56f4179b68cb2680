/*
 * Shows a three-column grid of up to 20 content items fetched for a child's gender and birthday,
 * lets the user toggle items, and on continue posts the selection before moving to the next
 * questionnaire step. Navigation goes through the listener taken from the host in onAttach, and
 * the view model is scoped to the hosting activity. Gender and birthday arrive as arguments from
 * newInstance and are kept in fields so that a retry after the no-internet screen repeats the same
 * request. The data list backs the adapter and is also where selections are read from.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentChildQuestionnaireRecommendationsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.DataContentQuestionary
import ru.zallalin.androidmobile.models.questionary.ItemContentQuestionary
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.IChildProfileQuestionnaireFragmentListener
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.adapters.ChildQuestionnaireContentAdapter
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.viewmodels.ChildQuestionnaireViewModel
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi
import ru.zallalin.androidmobile.ui.elements.GridSpacingDecorator

class ChildQuestionnaireRecommendationsFragment :
    FragmentLoggerable(R.layout.fragment_child_questionnaire_recommendations),
    ChildQuestionnaireContentAdapter.ISelectContentQuestionaryListener {

    private val viewBinding: FragmentChildQuestionnaireRecommendationsBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: ChildQuestionnaireViewModel by activityViewModels()

    private var listener: IChildProfileQuestionnaireFragmentListener? = null
    private var gender: String? = null
    private var birthday: String? = null

    /**
     * Replaced on each non-null load; the adapter is built over this same list, so an item's
     * selected flag is both what the grid shows and what getSelectedItems reads.
     */
    private var data: List<DataContentQuestionary> = listOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is only set when the host implements the interface; otherwise the skip and
        // continue actions silently do nothing.
        if (context is IChildProfileQuestionnaireFragmentListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment stops calling into an activity it no longer belongs
        // to.
        this.listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.KIDS_REC,
                ScreenInfo.ScreenAttribute.CHILD_QUESTIONNAIRE_TITLE_SELECTION
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.contentList.setHasFixedSize(true)
        viewBinding.contentList.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)

        val spaceGrid = viewBinding.contentList.resources.getDimensionPixelOffset(R.dimen.margin_end_questionary_content)
        viewBinding.contentList.addItemDecoration(GridSpacingDecorator(spaceGrid, 3))

        gender = arguments?.getString(EXTRA_GENDER_DATA)
        birthday = arguments?.getString(EXTRA_BIRTHDAY_DATA)
        // Loading starts only after the grid and spacing are set up, so the adapter built in
        // getFutures lands in a configured list.
        getFutures(gender, birthday)

        viewBinding.continueBlock.btnContinue.setOnClickListener {
            val selected = getSelectedItems()
            // Fewer than 5 selected items shows the error text and keeps the user on this screen.
            if (selected.size < MINIMUM_SELECTED_ITEMS) {
                viewBinding.continueBlock.errorBlock.isVisible = true
                viewBinding.continueBlock.errorBlock.text = localizationHelper.getStringByResId(R.string.error_select_recomendations_questionary)
            } else {
                // Order: post the selection, log the chosen ids as a list string such as "[3, 7,
                // 9, 12, 15]", mark the profile feature complete, then navigate.
                postDataContent()
                analytics.sendFormEvent("${selected.map { it.showcaseItem.id }}")
                getProfileFeatureComplete()
                listener?.onNextScreen()
            }
        }

        viewBinding.header.blockSkip.setOnClickListener {
            listener?.closeQuestionnaire()
        }

    }

    private fun getProfileFeatureComplete(){
        // The feature slug comes from a string resource and is passed to the view model unchanged.
        val featureSlug = getString(R.string.profile_feature_slug_child_form)
        viewModel.getProfileFeatureComplete(featureSlug)
    }

    private fun getSelectedItems(): List<DataContentQuestionary> {
        return data.filter { it.selected }
    }

    private fun getFutures(gender: String?, birthday: String?) {
        // A null result is the failure case: both buttons are disabled and the no-internet screen
        // opens with request code 1014. A non-null result builds a fresh adapter over the new
        // list.
        viewModel.getContentQuestionary(gender, birthday).observe(viewLifecycleOwner) {
            if (it != null) {
                data = toArrDataContent(it.items)

                viewBinding.contentList.adapter = ChildQuestionnaireContentAdapter(data, this)
                btnEnabled(true)
            } else {
                btnEnabled(false)

                val intent = ActivityNoInternetOrApi.newIntent(requireContext(), false)
                startActivityForResult(intent, 1014)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refetches whatever the result code, but only while the view exists, because getFutures
        // needs viewLifecycleOwner and the binding.
        if (requestCode == 1014 && view != null) {
            getFutures(gender, birthday)
        }
    }

    private fun btnEnabled(isEnable: Boolean) {
        with(viewBinding) {
            if (isEnable) {
                header.blockSkip.isEnabled = true
                continueBlock.btnContinue.isEnabled = true
            } else {
                header.blockSkip.isEnabled = false
                continueBlock.btnContinue.isEnabled = false
            }
        }
    }

    // Only the first 20 items are offered for selection
    private fun toArrDataContent(arrData: List<ItemContentQuestionary>): List<DataContentQuestionary> {
        val dataQuestionary = arrayListOf<DataContentQuestionary>()
        // Caps the list: 35 items give 20, 12 give 12, and an empty list gives an empty grid.
        val subSetCount = if (arrData.size > 20) 20 else arrData.size
        val subSetData = arrData.subList(0, subSetCount)
        subSetData.forEach { dataQuestionary.add(DataContentQuestionary(it)) }

        return dataQuestionary
    }

    override fun onContentItemClicked(item: DataContentQuestionary) {
        // Flips the flag in place; indexOf returns -1 for an item not in the current list, in
        // which case no row is refreshed.
        item.selected = !item.selected

        val index = data.indexOf(item)
        if (index >= 0) {
            viewBinding.contentList.adapter?.notifyItemChanged(index)
        }
    }

    private fun postDataContent() {
        val selected = getSelectedItems()
        // At most 5 items are posted, taken in list order, so with 8 selected only the first 5 by
        // grid position are sent.
        val cntItemQuestionary =
            if (selected.size >= MINIMUM_SELECTED_ITEMS) selected.take(MINIMUM_SELECTED_ITEMS) else selected
        viewModel.postSelectedItems(cntItemQuestionary.map { it.showcaseItem })
    }

    companion object {
        /**
         * The same value sets both the minimum needed to continue and the number of items posted.
         */
        private const val MINIMUM_SELECTED_ITEMS = 5
        private const val EXTRA_GENDER_DATA: String = "EXTRA_GENDER_DATA"
        private const val EXTRA_BIRTHDAY_DATA: String = "EXTRA_BIRTHDAY_DATA"

        /**
         * Null gender or birthday is stored as null and read back as null in onViewCreated.
         */
        fun newInstance(gender: String?, birthday: String?): ChildQuestionnaireRecommendationsFragment {
            val fragment = ChildQuestionnaireRecommendationsFragment()

            val args = Bundle()
            args.putString(EXTRA_GENDER_DATA, gender)
            args.putString(EXTRA_BIRTHDAY_DATA, birthday)

            fragment.arguments = args
            return fragment
        }
    }
}
