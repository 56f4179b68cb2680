/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package ru.zallalin.androidmobile.models.api_models

class TrafficSource
