package ru.valvoro.extensions

import ru.valvoro.models.Creative

/**
 * Keeps only the first creative, for when one VAST ad may play a single creative.
 */
fun List<Creative.Linear>.mapToSingleCreativeList(): List<Creative.Linear> = take(1)
