package com.vk.superapp.browser.internal.data

import kotlin.jvm.JvmStatic

enum class BDateVisibility(val code: Int) {
    HIDE(0), SHOW(1), HIDE_YEAR(2);

    companion object {

        /**
         * Переводит код в видимость даты рождения, по умолчанию [SHOW]
         */
        @JvmStatic
        fun parse(code: Int?): BDateVisibility =
            code?.let {
                // The code is used as an index into values(), so the declaration order must match
                // the codes 0, 1 and 2; negative or out-of-range codes fall back to SHOW.
                if (code >= 0 && code < values().size) values()[code]
                else SHOW
            } ?: SHOW
    }
}
