/*
 * Detaches a view only when its parent is a ViewGroup, and otherwise does nothing.
 */
package ru.valvoro.ctc_android_adsdk

import android.view.View
import android.view.ViewGroup

internal fun removeView(view: View?) = (view?.parent as? ViewGroup)?.removeView(view)
