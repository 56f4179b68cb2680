package ru.zallalin.network

/** The TV screens' name for the app's server verdicts. */
typealias ServerResponse = ru.zallalin.androidmobile.data.EnumServerResponse
