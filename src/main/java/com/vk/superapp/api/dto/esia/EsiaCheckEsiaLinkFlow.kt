package com.vk.superapp.api.dto.esia

/**
 * Why the link to the state services portal is checked: to sign in or to verify the account.
 */
enum class EsiaCheckEsiaLinkFlow { LOGIN, VERIFY }
