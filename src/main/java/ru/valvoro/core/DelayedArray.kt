/*
 * Presents a list of Delayed elements as a read-only collection whose values are computed only
 * when read. With a transform, each element is wrapped in a new Delayed that forces the source and
 * applies the transform, so chained map calls stack lazily. Without one, the source elements are
 * used as they are. Indexing, iteration and first/last access all end in value() calls.
 */
package ru.valvoro.core

class DelayedArray<BaseType, TargetType>(
    base: List<Delayed<BaseType>>,
    transform: ((BaseType) -> TargetType)? = null,
) : Collection<TargetType> {
    val base: List<Delayed<TargetType>> = if (transform == null) {
        @Suppress("UNCHECKED_CAST")
        base.filterNotNull() as List<Delayed<TargetType>>
    } else {
        // The lambda keeps the source Delayed, so its cached value is shared, and the new Delayed
        // runs the transform once per element on first read.
        base.map { delayedObject ->
            val valueProvider = { transform(delayedObject.value()) }
            Delayed<TargetType>(valueProvider)
        }

    }

    override val size: Int
        get() = base.size

    fun firstOrNull(): TargetType? {
        return base.firstOrNull()?.value()

    }

    fun lastOrNull(): TargetType? {
        return base.getOrNull(base.lastIndex)?.value()
    }

    /**
     * Passes each element's index together with a provider of its value.
     */
    fun forEachIndexed(action: (Pair<Int, () -> TargetType>)->Unit) {
        base.forEachIndexed { index, element ->
            action(index to { element.value() })
        }
    }

    override fun isEmpty(): Boolean {
        return base.isEmpty()
    }

    override fun iterator(): SdkIterator {
        return SdkIterator()
    }

    inner class SdkIterator : Iterator<TargetType> {
        private var currentIndex = 0

        override fun hasNext(): Boolean {
            return currentIndex < size
        }

        override fun next(): TargetType {
            // Post-increment reads the current index and then advances it, and hasNext stops
            // iteration at size.
            return get(currentIndex++)
        }

    }

    operator fun get(index: Int): TargetType {
        return base[index].value()
    }

    fun <R> map(transform: (TargetType) -> R): DelayedArray<TargetType, R> {
        return DelayedArray(base, transform)
    }

    override fun contains(element: @UnsafeVariance TargetType): Boolean = false

    override fun containsAll(elements: Collection<@UnsafeVariance TargetType>): Boolean = false

}
