package ru.zallalin.androidmobile.ui.activities.stories.fragments

import ru.zallalin.androidmobile.models.stories.StoriesAction

/**
 * Callbacks from story pages to their container.
 */
interface IStoriesSliderContainerFragment {
    /** При нажатии на кнопку */
    fun onClickButton(item: StoriesAction?, contentAlias: String?)

    /** Смена на следующую группу историй */
    fun onNextGroup(isAuto : Boolean)
    /** Смена на предыдущую группу историй */
    fun onPreviousGroup()

    /**
     * Called when the stories screen should close.
     */
    fun onFinish()
}
