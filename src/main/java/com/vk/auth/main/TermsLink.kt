package com.vk.auth.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A legal document link shown with the terms: its name in the nominative and accusative case, and its url. */
@Parcelize
data class TermsLink(val nominativeCaseName: String, val accusativeCaseName: String, val url: String) : Parcelable
