/*
 * Lists cast roles, each tied to a plural string resource used to label that role according to a
 * count.
 */
package ru.zallalin.androidmobile.models.api_models

import androidx.annotation.PluralsRes
import ru.zallalin.androidmobile.R

enum class CastType(@PluralsRes val pluralId: Int) {
    MAIN(R.plurals.cast_type_main),
    DIRECTOR(R.plurals.cast_type_director),
    PRODUCER(R.plurals.cast_type_producer),
    WRITER(R.plurals.cast_type_writer),
    COMPOSER(R.plurals.cast_type_composer),
    OPERATOR(R.plurals.cast_type_operator),
}
