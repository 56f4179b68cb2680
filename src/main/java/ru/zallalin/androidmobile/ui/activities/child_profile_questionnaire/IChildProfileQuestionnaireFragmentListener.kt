package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire

/** IChildProfileQuestionnaireFragmentListener
 *
 *  Interface for communication Child Questionnaire Activity  and
 *  Child Questionnaire Fragments
 */
interface IChildProfileQuestionnaireFragmentListener {
    /**
     * Both values default to null so steps that collect nothing can call this with no arguments.
     */
    fun onNextScreen(gender: String? = null, birthday: String? = null)
    /**
     * Ends the questionnaire from any step without walking through the remaining ones.
     */
    fun closeQuestionnaire()
}
