package ru.zallalin.androidmobile.models.api_models

/**
 * Body of a successful phone check; callers only tell success from the error codes, so no field
 * of it is read.
 */
class EmailPhoneCheck
