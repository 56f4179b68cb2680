package ru.zallalin.network

/** The server's wrapped answer, as the app's network layer reads it: one class under both packages. */
typealias WrappedServerResponse<T> = ru.zallalin.androidmobile.network.datamodel.WrappedServerResponse<T>
