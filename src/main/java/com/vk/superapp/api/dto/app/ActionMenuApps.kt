package com.vk.superapp.api.dto.app

/**
 * The apps an app's action menu recommends, under their title.
 */
data class ActionMenuApps(val title: String?, val apps: List<WebApiApplication>)
