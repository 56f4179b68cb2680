package ru.zallalin.androidmobile.helpers

import ru.zallalin.androidmobile.models.api_models.Badge

/** The badge kinds, as the API models name them. */
typealias TypeBadge = ru.zallalin.androidmobile.models.api_models.TypeBadge

/** The kind of [badge]. */
fun getType(badge: Badge): TypeBadge? = badge.typeBadge
