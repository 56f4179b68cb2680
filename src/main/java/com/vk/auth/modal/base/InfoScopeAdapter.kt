/*
 * Adapter for the modal auth info list. It maps each InfoCell subtype to a view type, creates the
 * matching holder and binds it with a shared lock flag. updateScopes replaces the list and unlocks
 * it, while lockUiForCurrentScopes dims and disables the current rows. Both redraw every row.
 */
package com.vk.auth.modal.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.modal.base.ModalAuthContract.InfoCell
import com.vk.auth.modal.base.ModalAuthContract.InfoCell.InfoAuthCell
import com.vk.auth.modal.base.ModalAuthContract.InfoCell.InfoDomainCell
import com.vk.auth.modal.base.ModalAuthContract.InfoCell.InfoScopeCell

internal class InfoScopeAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * This list is public and mutable, and edits made through it directly are not followed by a
     * notify call, unlike updateScopes.
     */
    var items: MutableList<InfoCell> = mutableListOf()

    private var uiLocked = false

    override fun getItemCount(): Int = items.size

    fun lockUiForCurrentScopes() {
        uiLocked = true
        notifyDataSetChanged()
    }

    fun updateScopes(scopes: List<InfoCell>) {
        items.clear()
        items.addAll(scopes)
        uiLocked = false
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is InfoAuthCell -> AUTH_VIEW_TYPE
            is InfoDomainCell -> DOMAIN_VIEW_TYPE
            is InfoScopeCell -> SCOPE_VIEW_TYPE
        }
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder pairing each holder class with
     * exactly one cell subtype. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is InfoViewHolder) {
            holder.bind(items[position] as InfoAuthCell, uiLocked)
        } else if (holder is DomainViewHolder) {
            holder.bind(items[position] as InfoDomainCell, uiLocked)
        } else if (holder is ScopeViewHolder) {
            holder.bind(items[position] as InfoScopeCell, uiLocked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            AUTH_VIEW_TYPE -> InfoViewHolder(parent)
            DOMAIN_VIEW_TYPE -> DomainViewHolder(parent)
            SCOPE_VIEW_TYPE -> ScopeViewHolder(parent)
            else -> throw IllegalStateException("Unsupported cell type")
        }
    }

    companion object {
        private const val AUTH_VIEW_TYPE = 1

        private const val DOMAIN_VIEW_TYPE = 2

        private const val SCOPE_VIEW_TYPE = 3
    }
}
