/*
 * Declares an empty class with no properties, constructor parameters or behavior.
 */
package ru.zallalin.androidmobile.models.api_models

class Partner
