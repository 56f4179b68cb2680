package ru.zallalin.androidmobile.ui.model

/**
 * The rows of a TV main tab (the showcase, the catch-ups); the paged tabs keep their rows in their
 * adapters and only clear this one.
 */
class MainShowcase : ShowcaseData()
