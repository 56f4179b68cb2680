package ru.zallalin.network.model.pincode

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias PincodeBody = ru.zallalin.androidmobile.models.pincode.PincodeBody
