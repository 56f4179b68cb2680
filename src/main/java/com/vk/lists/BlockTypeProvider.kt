package com.vk.lists

/**
 * The card block type of the item at a position: 0 outside any card, bit 2 a card's top, bit 4 a card's end.
 */
fun interface BlockTypeProvider {
    fun getBlockType(position: Int): Int
}
