/*
 * Row holder for domain cells. After the base binding it shows either the description alone or the
 * description followed by the domain in the subhead color. It picks one or two lines by measuring
 * against the description view's laid-out width.
 */
package com.vk.auth.modal.base

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import com.vk.auth.common.R
import com.vk.auth.modal.base.ModalAuthContract.InfoCell.InfoDomainCell
import com.vk.auth.ui.TextLineCounterHelper
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.runOnPreDraw

internal class DomainViewHolder(override val parent: ViewGroup) : BaseViewHolder(parent) {

    private val linesHelper by lazy {
        TextLineCounterHelper
    }

    private val subheadColor by lazy {
        parent.context.resolveColor(R.attr.vk_text_subhead)
    }

    fun bind(scope: InfoDomainCell, isUiLocked: Boolean) {
        super.bind(scope, isUiLocked)

        if (scope.domain == null) {
            description.text = scope.description
            return
        }

        // Measurement waits for pre-draw because description.width is 0 before layout. If
        // "description · domain" fits on one line it is shown that way; otherwise the domain moves
        // to a second line. Both setLines and maxLines are pinned so the row height stays fixed.
        description.runOnPreDraw {
            val maxTextToFitIntoOneLine = "${scope.description} · ${scope.domain}"
            if (linesHelper.isTextFitsInLines(maxTextToFitIntoOneLine, minLinesToShow, description.width.toFloat(), description.paint)) {
                val text = createSpanText(scope.description, scope.domain, " · ")
                description.setLines(minLinesToShow)
                description.maxLines = minLinesToShow
                description.text = text
            } else {
                val text = createSpanText(scope.description, scope.domain, "\n")
                description.setLines(maxLinesToShow)
                description.maxLines = maxLinesToShow
                description.text = text
            }
        }
    }

    private fun createSpanText(description: String, domain: String, separator: String): CharSequence {
        val text = SpannableStringBuilder()
        text.append(description)
        text.append(separator)
        text.append(domain)
        // The span starts at description.length, so the separator and the domain are colored. For
        // "Site" and "a.com" joined by " · ", it covers characters 4 to 12.
        text.setSpan(ForegroundColorSpan(subheadColor), description.length, text.length, 0)
        return text
    }
}
