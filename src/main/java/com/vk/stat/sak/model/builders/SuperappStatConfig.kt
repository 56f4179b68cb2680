/*
 * Groups app and device identifiers with a function that supplies the user id each time it is
 * called.
 */
package com.vk.stat.sak.model.builders

data class SuperappStatConfig(
    val sakVersion: String,
    val packageName: String,
    val appId: Int,
    val deviceId: String,
    val userIdProvider: () -> Long
)
