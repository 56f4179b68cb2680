/*
 * View callback that does nothing with the view it receives.
 */
package com.vk.core.ui.bottomsheet.internal

import android.view.View

internal object ViewNoopLambda : Function1<View, Unit> {
    override fun invoke(p1: View) = Unit
}
