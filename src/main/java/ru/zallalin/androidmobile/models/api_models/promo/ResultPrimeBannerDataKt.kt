/*
 * Reads the is_tablet resource once, when this file's class initializes, so appContext must
 * already be set.
 */
@file:JvmName("ResultPrimeBannerDataKt")

package ru.zallalin.androidmobile.models.api_models.promo

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

private val isTablet = appContext.resources.getBoolean(R.bool.is_tablet)

fun isTablet(): Boolean = isTablet
