/*
 * Holds a person search hit and converts it to a Cast, passing null as the second argument.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models.items

import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.Packshot

class PersonSearchItemModel(
    id: String,
    title: String,
    val image: Packshot?,
) : AbstractSearchItemModel(id, title) {

    fun toCast(): Cast = Cast(id, null, title, image)
}
