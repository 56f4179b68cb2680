/*
 * Callback for recycler state that ignores its argument, shared as a single object.
 */
package com.vk.core.ui.bottomsheet.internal

import com.vk.core.ui.adapter.RecyclerViewState

internal object ParamsRecyclerStateNoopLambda : Function1<RecyclerViewState, Unit> {
    override fun invoke(state: RecyclerViewState) = Unit
}
