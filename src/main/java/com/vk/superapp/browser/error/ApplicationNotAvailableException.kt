/*
 * Unchecked exception that carries a WebAppPlaceholderInfo and sets no message or cause.
 */
package com.vk.superapp.browser.error

import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo

class ApplicationNotAvailableException(val placeholderInfo: WebAppPlaceholderInfo) : RuntimeException()
