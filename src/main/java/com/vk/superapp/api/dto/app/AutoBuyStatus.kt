package com.vk.superapp.api.dto.app

/**
 * The auto-buy checkbox of an order form: checked, unchecked, disabled, or not shown (NULL).
 */
enum class AutoBuyStatus { CHECKED, UNCHECKED, DISABLED, NULL }
