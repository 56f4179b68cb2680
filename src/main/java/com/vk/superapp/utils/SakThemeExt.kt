package com.vk.superapp.utils

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.vk.superapp.bridges.superappInternalUi

/**
 * This context under the kit's own theme (day or night, as the app's design is).
 */
fun Context.styledSak(): Context = ContextThemeWrapper(this, superappInternalUi.getSakTheme(this))

/**
 * An inflater whose views take the kit's own theme.
 */
fun LayoutInflater.styledSak(): LayoutInflater = cloneInContext(context.styledSak())
