package ru.zallalin.androidmobile.ui.common

/**
 * Base of the main screen's switchable tabs (search, TV channels): a loggerable fragment that
 * rebuilds its views when the interface language changes.
 */
abstract class ChangeFragmentBasic(layoutId: Int) : LocalizedFragmentLoggerable(layoutId)
