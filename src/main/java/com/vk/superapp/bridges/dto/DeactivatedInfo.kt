/*
 * Holds only a nullable access token, without data-class equality.
 */
package com.vk.superapp.bridges.dto

class DeactivatedInfo(val accessToken: String?)
