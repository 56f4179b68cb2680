package ru.zallalin.androidmobile.ui.activities

import androidx.fragment.app.Fragment

/** An activity that tells its fragments whether one of them is the one on top (the one shown). */
interface ICheckFragmentIsTop {
    fun isOnTop(fragment: Fragment): Boolean
}
