/*
 * Binds an info auth cell by letting the base holder bind it first, then forces the description to
 * exactly one line and sets its text.
 */
package com.vk.auth.modal.base

import android.view.ViewGroup

internal class InfoViewHolder(override val parent: ViewGroup) : BaseViewHolder(parent) {

    fun bind(scope: ModalAuthContract.InfoCell.InfoAuthCell, isUiLocked: Boolean) {
        super.bind(scope, isUiLocked)
        description.maxLines = 1
        description.setLines(1)
        description.text = scope.description
    }
}
