package com.vk.auth.main

/** A legal document link shown with the terms: its id, its text and its url. */
data class TermsLink(val id: String, val title: String, val url: String)
