package com.vk.superapp.api.generated.apps

// Every method falls back to the interface's default implementation.
fun AppsService() = object : AppsService {}
