/*
 * Turns a value into a registration field item for statistics.
 */
package com.vk.auth.verification.base

import com.vk.stat.sak.scheme.SchemeStatSak

fun interface StatRegistrationField {
    fun toRegistrationField(): SchemeStatSak.RegistrationFieldItem
}
