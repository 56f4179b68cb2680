/*
 * Adds the OAuth error string, its type and description to the base raw-error fields.
 */
package com.vk.auth.commonerror.error.api

import com.vk.api.sdk.exceptions.ApiErrorViewType

class OauthRawError(
    method: String,
    viewType: ApiErrorViewType,
    val error: String,
    val errorType: String,
    val errorDescription: String
) : ApiRawError(method, viewType)
