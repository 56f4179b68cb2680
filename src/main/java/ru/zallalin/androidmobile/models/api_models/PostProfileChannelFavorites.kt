/*
 * Holds a single nullable, mutable channel_id property visible within the module.
 */
package ru.zallalin.androidmobile.models.api_models

class PostProfileChannelFavorites (internal var channel_id: String?)
