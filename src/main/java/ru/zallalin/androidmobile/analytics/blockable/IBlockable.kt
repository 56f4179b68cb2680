package ru.zallalin.androidmobile.analytics.blockable

/**
 * A view that marks a block; the events of the views inside it report this block.
 */
interface IBlockable {
    val block: BlockElement?
}
