package com.vk.auth.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A legal document link shown with the terms: its id, its text and its url. */
@Parcelize
data class TermsLink(val id: String, val title: String, val url: String) : Parcelable
