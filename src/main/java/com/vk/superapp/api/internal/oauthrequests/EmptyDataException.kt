/*
 * Signals that a response lacked the data needed to build a result.
 */
package com.vk.superapp.api.internal.oauthrequests

class EmptyDataException(override val message: String) : IllegalStateException(message)
