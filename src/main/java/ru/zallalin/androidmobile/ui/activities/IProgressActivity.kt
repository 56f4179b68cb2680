package ru.zallalin.androidmobile.ui.activities

/** A screen that shows and hides its own progress view for the fragments it hosts. */
interface IProgressActivity {
    fun showProgress()
    fun hideProgress()
}
