/*
 * Puts a StandardLineHeightSpan over each gap of blank lines. A span starts just after a newline
 * and ends after the last newline that comes before the next non-whitespace character. For
 * "a\n\nb", the span covers [2,3).
 */
package com.vk.typography.paragraph

import android.text.SpannableStringBuilder
import com.vk.typography.StandardLineHeightSpan

class ParagraphMatcher {

    fun find(
            currentResult: CharSequence?,
            input: CharSequence,
            paragraphConfig: ParagraphConfig
    ): SpannableStringBuilder {
        // A SpannableStringBuilder is edited in place, not copied. currentResult takes precedence
        // over input.
        val result = when {
            currentResult is SpannableStringBuilder -> currentResult
            currentResult != null -> SpannableStringBuilder(currentResult)
            input is SpannableStringBuilder -> input
            else -> SpannableStringBuilder(input)
        }

        val state = ParagraphState()

        for (i in 0 until result.length) {
            val char = result[i]

            if (state.inParagraph) {
                when (char) {
                    '\n' -> {
                        // The end moves past each further newline, so the span grows to cover
                        // consecutive blank lines.
                        state.end = i + 1
                        state.lineBreakSeen = true
                    }
                    ' ', '\t', '\r' -> {
                        // whitespace keeps the current paragraph gap open
                    }
                    else -> {
                        // A single line break never sets lineBreakSeen, so "a\nb" gets no span.
                        if (state.inParagraph && state.lineBreakSeen) {
                            applySpan(result, state, paragraphConfig.spacing)
                        }
                        state.reset()
                    }
                }
            } else if (char == '\n') {
                state.inParagraph = true
                state.lineBreakSeen = false
                state.start = i + 1
            }
        }

        // A blank-line gap at the end of the text still gets its span.
        if (state.inParagraph && state.lineBreakSeen) {
            applySpan(result, state, paragraphConfig.spacing)
        }

        return result
    }

    private fun applySpan(
            result: SpannableStringBuilder,
            state: ParagraphState,
            spacing: Int
    ) {
        // Flags 0 are passed as the span flags.
        result.setSpan(
                StandardLineHeightSpan(spacing),
                state.start,
                state.end,
                0
        )
    }

    private class ParagraphState {
        var start = 0
        var end = 0
        var inParagraph = false
        var lineBreakSeen = false

        fun reset() {
            inParagraph = false
            lineBreakSeen = false
        }
    }
}
