/*
 * Shows the child questionnaire welcome screen and sends its button taps to the host activity.
 * onAttach keeps the host as the listener only if it implements the listener interface, and
 * onDetach clears it. Each time the view is created, the fragment asks its view model for a
 * profile feature trigger.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentChildQuestionnaireWelcomeBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.IChildProfileQuestionnaireFragmentListener
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.viewmodels.ChildQuestionnaireViewModel

class ChildQuestionnaireWelcomeFragment :  FragmentLoggerable(R.layout.fragment_child_questionnaire_welcome) {

    /**
     * Null when the host lacks the interface or after detach; every call uses ?., so taps are then
     * ignored.
     */
    private var listener: IChildProfileQuestionnaireFragmentListener? = null
    /**
     * CreateMethod.BIND binds to the view already inflated from the layout given to the base
     * constructor.
     */
    private val viewBinding by viewBinding<FragmentChildQuestionnaireWelcomeBinding>(CreateMethod.BIND)
    /**
     * Scoped to this fragment by viewModels, not shared with the activity.
     */
    private val viewModel by viewModels<ChildQuestionnaireViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IChildProfileQuestionnaireFragmentListener) {
            listener = context
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.KIDS_REC, ScreenInfo.ScreenAttribute.CHILD_QUESTIONNAIRE_START)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so returning from the back stack repeats the request.
        getProfileFeatureTrigger()
        viewBinding.blockSkip.btnContinue.setOnClickListener {
            listener?.onNextScreen()
        }

        // The logo and the close button both close the questionnaire.
        viewBinding.blockTitle.ivTitleLogo.setOnClickListener {
            listener?.closeQuestionnaire()
        }

        viewBinding.blockTitle.closeButton.setOnClickListener {
            listener?.closeQuestionnaire()
        }
    }

    private fun getProfileFeatureTrigger() {
        val trigger = getString(R.string.profile_feature_slug_child_form)
        viewModel.getProfileFeatureTrigger(trigger)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding a detached activity.
        listener = null
    }

    companion object {

        fun newInstance() = ChildQuestionnaireWelcomeFragment()
    }

}
