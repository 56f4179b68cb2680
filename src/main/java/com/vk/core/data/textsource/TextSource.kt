/*
 * Delays turning text into a CharSequence until Resources are available. The companion factories
 * wrap plain text, a string resource or a plural resource, optionally with format arguments, in
 * one of five private subclasses. Callers keep the TextSource and later call asString, which
 * chooses the matching Resources lookup by subclass. The subclasses are private, so the factories
 * are the only way to create instances.
 */
package com.vk.core.data.textsource

import android.content.Context
import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed class TextSource {

    companion object {

        fun fromPluralResId(@PluralsRes resId: Int, quantity: Int): TextSource =
            PluralRes(resId, quantity)

        /**
         * The vararg is copied into a list so it can be spread back into getQuantityString later;
         * quantity only selects the plural form and is not passed as a format argument.
         */
        fun fromPluralResId(@PluralsRes resId: Int, quantity: Int, vararg args: Any): TextSource =
            FormattedPluralRes(resId, quantity, args.toList())

        fun fromStringResId(@StringRes resId: Int): TextSource = StringResId(resId)

        fun fromStringResId(@StringRes resId: Int, vararg args: Any): TextSource =
            FormattedStringRes(resId, args.toList())

        fun fromText(text: CharSequence): TextSource = PlainText(text)
    }

    /**
     * Delegates to the Resources overload, so both give the same result.
     */
    fun asString(context: Context): CharSequence {
        return asString(context.resources)
    }

    fun asString(resource: Resources): CharSequence {
        // No else branch is needed because the sealed class has exactly these five subclasses;
        // adding a subclass makes this when fail to compile until it is handled.
        return when(this) {
            is PlainText             -> text
            is StringResId           -> resource.getString(resId)
            is PluralRes             -> resource.getQuantityString(resId, quantity)
            is FormattedStringRes    -> resource.getString(resId, *args.toTypedArray())
            is FormattedPluralRes    -> resource.getQuantityString(resId, quantity, *args.toTypedArray())
        }
    }

    private class StringResId(
        @StringRes val resId: Int
    ): TextSource()

    private class PluralRes(
        @PluralsRes val resId: Int,
        val quantity: Int
    ): TextSource()

    private class PlainText(
        val text: CharSequence
    ): TextSource()

    private class FormattedStringRes(
        @StringRes val resId: Int,
        val args: List<Any>
    ): TextSource()

    private class FormattedPluralRes(
        @PluralsRes val resId: Int,
        val quantity: Int,
        val args: List<Any>
    ): TextSource()
}
