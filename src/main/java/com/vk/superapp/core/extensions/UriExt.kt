package com.vk.superapp.core.extensions

import android.net.Uri

/**
 * Ends the path with a slash: `https://host/restore` becomes `https://host/restore/`.
 */
fun Uri.Builder.closePath(): Uri.Builder = appendPath("")
