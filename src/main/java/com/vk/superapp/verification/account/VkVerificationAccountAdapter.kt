/*
 * Lists account migration entries in a RecyclerView, one text row per entry. Each row shows an old
 * value, an arrow and a new value. updateItems replaces the whole backing list and redraws every
 * row. onBindViewHolder passes each entry to InfoViewHolder.bind, which builds the row text.
 */
package com.vk.superapp.verification.account

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.isNotEmpty
import java.util.Locale

internal class VkVerificationAccountAdapter : RecyclerView.Adapter<VkVerificationAccountAdapter.InfoViewHolder>() {

    private val items: ArrayList<VkVerificationAccountContentState.MigrationData> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen. notifyDataSetChanged rebinds every row.
     */
    fun updateItems(migrationItems: List<VkVerificationAccountContentState.MigrationData>) {

        items.clear()
        items.addAll(migrationItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder = InfoViewHolder(parent)

    internal class InfoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_confirmation_account_migrate_data_item, parent, false)
    ) {
        private val arrowSeparator = " → "
        // If the inflated root is not a TextView, this is null and bind sets no text.
        private val textView: TextView? = itemView as? TextView

        fun bind(migrationItem: VkVerificationAccountContentState.MigrationData) {

            val text = if (migrationItem.oldValue.isNotEmpty()) {
                val oldValueLength = migrationItem.oldValue.length
                SpannableString("${migrationItem.oldValue}$arrowSeparator${migrationItem.newValue}").apply {
                    // The span runs from 0 to the old value's length, so only the old value is
                    // struck through, not the arrow or the new value.
                    setSpan(StrikethroughSpan(), 0, oldValueLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                // When there is no old value, a placeholder resource is shown lowercase, without a
                // strikethrough. Locale.ROOT keeps the lowercasing independent of the device
                // language.
                itemView.context.getString(migrationItem.defaultOldValueResId).lowercase(Locale.ROOT) +
                        arrowSeparator +
                        migrationItem.newValue
            }

            textView?.text = text
        }
    }
}
