/*
 * Adapts a no-argument action into a view callback, dropping the view argument.
 */
package com.vk.core.ui.bottomsheet.internal

import android.view.View

internal class ViewActionLambda(private val action: () -> Unit) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        action.invoke()
    }
}
