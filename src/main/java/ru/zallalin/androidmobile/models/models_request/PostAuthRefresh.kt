/*
 * Refresh request whose body holds only the device fields from PostAuthMain.
 */
package ru.zallalin.androidmobile.models.models_request

open class PostAuthRefresh : PostAuthMain()
