/*
 * Describes a font as a Typeface, a size with its unit, and a letter spacing. Each factory looks
 * up a Font by family or by system name and style. The lookup always gets the size in sp, so a px
 * size is converted first. The typeface and letter spacing come from that Font. The stored size
 * keeps the caller's own value and unit.
 */
package com.vk.typography

import android.content.Context
import android.graphics.Typeface
import com.vk.core.util.Screen

data class FontStyle(
        val typeface: Typeface,
        val size: Float,
        val sizeUnit: TextSizeUnit,
        val letterSpacing: Float) {

    companion object {
        @JvmStatic
        fun getStyle(context: Context, family: FontFamily): FontStyle {
            // This overload always uses 13 sp, the same default size as the system-name overload.
            val font = Font.getFont(family, 13f)
            return FontStyle(
                    font.getTypeface(context),
                    13f,
                    TextSizeUnit.SP,
                    font.letterSpacing
            )
        }

        @JvmOverloads
        @JvmStatic
        fun getStyle(
                context: Context,
                family: FontFamily,
                size: Float,
                sizeUnit: TextSizeUnit = TextSizeUnit.SP
        ): FontStyle {
            // A px size is converted only for the lookup; the returned FontStyle still holds the
            // px value and PX unit.
            val font = Font.getFont(family, when (sizeUnit) {
                TextSizeUnit.SP -> size
                TextSizeUnit.PX -> Screen.pxToSp(size)
            })
            return FontStyle(font.getTypeface(context), size, sizeUnit, font.letterSpacing)
        }

        @JvmOverloads
        @JvmStatic
        @Throws(IllegalAccessException::class)
        fun getStyle(
                context: Context,
                systemName: String?,
                systemStyle: Int,
                size: Float = 13f,
                sizeUnit: TextSizeUnit = TextSizeUnit.SP
        ): FontStyle {
            val font = Font.getFont(systemName, when (sizeUnit) {
                TextSizeUnit.SP -> size
                TextSizeUnit.PX -> Screen.pxToSp(size)
            })
            return FontStyle(font.getTypeface(context), size, sizeUnit, font.letterSpacing)
        }
    }
}
