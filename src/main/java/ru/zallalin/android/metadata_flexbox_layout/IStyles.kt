package ru.zallalin.android.metadata_flexbox_layout

/** Общий интерфейс стилей элементов метаданных. */
interface IStyles
