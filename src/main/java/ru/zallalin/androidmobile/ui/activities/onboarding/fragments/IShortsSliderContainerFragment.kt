package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import ru.zallalin.androidmobile.models.stories.StoriesAction

interface IShortsSliderContainerFragment {

    // Завершение просмотра историй
    fun onFinish()

    // Управляющие события для анимации истории
    fun onAnimationStart(animationInMillisMax: Int, animationInMillisCurrent: Int)
    /**
     * Pause and resume keep the current progress; reset returns the indicator to its default
     * state, unlike a new start.
     */
    fun onAnimationPause()
    fun onAnimationResume()
    fun onAnimationReset()

    // Управляющие события для заголовка добавления в избранное
    fun onShortsTitleChange(isMovie: Boolean)

    // Добавление истории в избранное
    fun onFavouriteAddedItem(item: StoriesAction)

}
