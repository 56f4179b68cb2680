package com.vk.superapp.ext

import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.bridges.superappInternalUi

/**
 * The sheet under the kit's own theme (day or night, as the app's design is).
 */
fun ModalBottomSheet.Builder.styledSak(): ModalBottomSheet.Builder =
    setThemeId(superappInternalUi.getSakTheme(context))
