/*
 * Request body holding a nullable list of nullable strings, with no serialized-name annotation on
 * the field.
 */
package ru.zallalin.androidmobile.models.models_request

class PostFeatureWatched(
        internal var items: List<String?>?
)
