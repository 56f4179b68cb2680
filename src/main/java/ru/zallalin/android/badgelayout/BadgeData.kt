/*
 * Describes one badge: its kind, an image given by string or by drawable resource id, a font size,
 * and colored text for a left part and an optional right part. The companion factories build each
 * kind, filling only the fields that kind uses and leaving the rest null, so callers get
 * consistent badges by using a factory rather than the ten-argument constructor.
 */
package ru.zallalin.android.badgelayout

data class BadgeData(
    val type: TypeBadge,
    val image: String?,
    val size: SizeFontBadge,
    val text: String?,
    val text_color: String?,
    val background_color: String?,
    val text_right: String?,
    val text_color_right: String?,
    val background_color_right: String?,
    val imageResource: Int? = null
) {
    companion object {
        fun buildImageFreeSizeBadge(image: String?): BadgeData {
            // Image badges carry no text, so SMALL only fills the non-null size field.
            return BadgeData(TypeBadge.IMAGE_FREE_SIZE, image, SizeFontBadge.SMALL, null, null, null, null, null, null)
        }

        fun buildImageFixedHeightBadge(image: String?): BadgeData {
            return BadgeData(TypeBadge.IMAGE_FIXED_HEIGHT, image, SizeFontBadge.SMALL, null, null, null, null, null, null)
        }

        fun buildImageBadge(res: Int): BadgeData {
            // Takes a resource id rather than a string, so image stays null and imageResource is
            // the image source.
            return BadgeData(TypeBadge.IMAGE, null, SizeFontBadge.SMALL, null, null, null, null, null, null, res)
        }

        fun buildSingleTextBadge(
            size: SizeFontBadge,
            text: String?,
            text_color: String?,
            background_color: String?
        ): BadgeData {
            return BadgeData(TypeBadge.TEXT_SINGLE, null, size, text, text_color, background_color, null, null, null, null)
        }

        fun buildDoubleTextBadge(
            size: SizeFontBadge,
            text: String?,
            text_color: String?,
            background_color: String?,
            text_right: String?,
            text_color_right: String?,
            background_color_right: String?
        ): BadgeData {
            // Only this factory sets the right-hand text and colors.
            return BadgeData(TypeBadge.TEXT_DOUBLE, null, size, text, text_color, background_color, text_right, text_color_right, background_color_right, null)
        }
    }
}
