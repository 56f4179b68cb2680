package com.vk.auth.modal.base

import android.view.ViewGroup

/**
 * The scopes row: the scope titles, one line.
 */
internal class ScopeViewHolder(override val parent: ViewGroup) : BaseViewHolder(parent) {

    fun bind(scope: ModalAuthContract.InfoCell.InfoScopeCell, isUiLocked: Boolean) {
        super.bind(scope, isUiLocked)
        description.maxLines = 1
        description.text = scope.description
    }
}
