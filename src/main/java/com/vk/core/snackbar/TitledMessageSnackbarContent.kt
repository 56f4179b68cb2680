package com.vk.core.snackbar

/**
 * The titled-message snackbar's content: a title above the message, as in [SnackbarContent].
 */
typealias TitledMessageSnackbarContent = SnackbarContent
