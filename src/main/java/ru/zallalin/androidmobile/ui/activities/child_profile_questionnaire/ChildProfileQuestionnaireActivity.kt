/*
 * Runs a four-screen child questionnaire in one fragment container, moving welcome → info →
 * recommendations → final each time the shown fragment calls onNextScreen, and closing the
 * activity when the final screen advances or closeQuestionnaire is called. Every screen change
 * goes through setFragment, which sets the step bar's visibility and stage for that fragment type
 * before swapping it in. The gender and birthday passed while the info screen is current are
 * forwarded to the recommendations fragment.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ActivityChildProfileQuestionnaireBinding
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments.ChildQuestionnaireFinalFragment
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments.ChildQuestionnaireInfoFragment
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments.ChildQuestionnaireRecommendationsFragment
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments.ChildQuestionnaireWelcomeFragment
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.viewmodels.ChildQuestionnaireViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class ChildProfileQuestionnaireActivity : ActivityRotatable(), IChildProfileQuestionnaireFragmentListener {

    private val viewModel: ChildQuestionnaireViewModel by viewModels()

    /**
     * BIND attaches to the view already set by setContentView instead of inflating a new one, so
     * this binding must not be read before setContentView in onCreate.
     */
    private val viewBinding: ActivityChildProfileQuestionnaireBinding by viewBinding(
        CreateMethod.BIND
    )

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(
                context,
                ChildProfileQuestionnaireActivity::class.java
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_profile_questionnaire)
        // The welcome screen is shown first, and setFragment hides the step bar for it.
        setFragment(ChildQuestionnaireWelcomeFragment.newInstance())
        // The maximum of 2 matches the two stages set in setFragment, 1 for info and 2 for
        // recommendations.
        viewBinding.progressStepsView.setMaxStage(2)
    }

    override fun onNextScreen(gender: String?, birthday: String?) {
        // The next screen is chosen from the fragment now in the container, so the flow's position
        // lives only in the fragment manager.
        val currentFr = supportFragmentManager.findFragmentById(R.id.child_questionnaire_container)
        // With an empty container the flow restarts at welcome, and a fragment of any other type
        // leaves the screen unchanged.
        val nextFr = if (currentFr == null) ChildQuestionnaireWelcomeFragment.newInstance()
        else when (currentFr) {
            is ChildQuestionnaireWelcomeFragment -> ChildQuestionnaireInfoFragment.newInstance()
            is ChildQuestionnaireInfoFragment -> ChildQuestionnaireRecommendationsFragment.newInstance(gender, birthday)
            is ChildQuestionnaireRecommendationsFragment -> ChildQuestionnaireFinalFragment.newInstance()
            is ChildQuestionnaireFinalFragment -> {
                // Advancing past the final screen ends the questionnaire rather than showing
                // another fragment.
                startAfter()
                return
            }

            else -> return
        }
        setFragment(nextFr)
    }

    override fun closeQuestionnaire() {
        startAfter()
    }

    /**
     * Both exits, the final screen's next and closeQuestionnaire, meet here, and each simply
     * finishes the activity.
     */
    private fun startAfter() {
        finish()
    }

    private fun setFragment(fragment: Fragment?) {
        if (fragment == null)
            return

        // Walkthrough: welcome hides the bar, info shows it at 1/2, recommendations moves it to
        // 2/2, final hides it again.
        when (fragment) {
            is ChildQuestionnaireWelcomeFragment -> viewBinding.progressStepsView.visibility = View.GONE
            is ChildQuestionnaireInfoFragment -> {
                viewBinding.progressStepsView.visibility = View.VISIBLE
                changeProgress(1)
            }
            is ChildQuestionnaireRecommendationsFragment -> {
                // Visibility is not set here, so the bar stays visible because the info screen
                // always comes first.
                changeProgress(2)
            }
            is ChildQuestionnaireFinalFragment -> viewBinding.progressStepsView.visibility = View.GONE
        }
        replaceFragment(this, fragment, R.id.child_questionnaire_container)
    }

    private fun changeProgress(progressStage: Int) {
        viewBinding.progressStepsView.setCurrentStage(progressStage)
    }
}
