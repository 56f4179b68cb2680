/*
 * View callback that ignores the view, shared as a single object.
 */
package com.vk.core.ui.bottomsheet.internal

import android.view.View

internal object ParamsViewNoopLambda : Function1<View, Unit> {
    override fun invoke(p1: View) = Unit
}
