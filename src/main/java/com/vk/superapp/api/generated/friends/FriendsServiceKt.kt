package com.vk.superapp.api.generated.friends

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun FriendsService(): FriendsService = object : FriendsService {}
