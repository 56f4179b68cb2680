package ru.zallalin.androidmobile.ui.listeners

/**
 * A TV row or grid of cards tells its owner that the D-pad reached its last card.
 */
interface IShowcaseGridListener {
    fun onFinishReachedClick()
}
