package com.vk.typography

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

/**
 * The weights of the SDK's text, on the system sans-serif font.
 */
enum class FontFamily(val familyName: String) {
    REGULAR("sans-serif"),
    MEDIUM("sans-serif-medium");

    val typeface: Typeface get() = Typeface.create(familyName, Typeface.NORMAL)
}

/**
 * @param sizeSp - the text size, in sp
 */
fun TextView.setFont(family: FontFamily, sizeSp: Float) {
    typeface = family.typeface
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
}
