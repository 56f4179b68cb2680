/*
 * Holds a single nullable, mutable product_id property visible within the module.
 */
package ru.zallalin.androidmobile.models.api_models

class PostProfileFavourites (internal var product_id: String?)
