/*
 * Holds the spacing that ParagraphMatcher gives each StandardLineHeightSpan it adds.
 */
package com.vk.typography.paragraph

class ParagraphConfig(val spacing: Int)
