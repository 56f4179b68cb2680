/*
 * Holds whether a tertiary button is shown and its optional string resource text, and writes and
 * reads that pair through Serializer as a stream-parcelable value.
 */
package com.vk.auth.ui.tertiarybutton

import androidx.annotation.StringRes
import com.vk.core.serialize.Serializer

data class TertiaryButtonConfig(
    val show: Boolean,
    @StringRes val text: Int?
) : Serializer.StreamParcelableAdapter() {

    constructor(@StringRes text: Int) : this(show = true, text = text)

    /**
     * Write order is show then text, and the private Serializer constructor reads in that same
     * order, so both must change together.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        writeBoolean(show)
        writeIntOpt(text)
    }

    companion object {
        val EMPTY = TertiaryButtonConfig(show = false, text = null)

        @JvmField
        val CREATOR = object : Serializer.Creator<TertiaryButtonConfig> {
            override fun createFromSerializer(s: Serializer) = TertiaryButtonConfig(s)
            override fun newArray(size: Int) = arrayOfNulls<TertiaryButtonConfig>(size)
        }
    }

    private constructor(s: Serializer) : this(
        show = s.readBoolean(),
        text = s.readIntOpt()
    )
}
