package com.vk.auth

import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity

/**
 * The activity the auth flows run in; what it is to do comes in its intent, put there by the
 * companion's helpers.
 */
open class DefaultAuthActivity : AppCompatActivity() {

    companion object {
        const val KEY_EXTRA_VALIDATION = "extraValidation"
        const val KEY_EXTRA_VALIDATION_DATA = "extraValidationData"

        /**
         * Puts one extra validation step ([step] names it) and its data into [intent].
         */
        fun addExtraValidation(intent: Intent, step: String, data: Parcelable?): Intent =
            intent.putExtra(KEY_EXTRA_VALIDATION, step).putExtra(KEY_EXTRA_VALIDATION_DATA, data)
    }
}
