/*
 * View types for SimpleAdapter. The type value is what getItemViewType returns.
 */
package com.vk.core.ui.utils

enum class ItemType constructor(
    val type: Int
) {
    DEFAULT(0),
    DEFAULT_WITH_CHECK(1),
    TITLE(2),
    CUSTOM(3)
}
