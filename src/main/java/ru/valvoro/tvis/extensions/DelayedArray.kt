/*
 * Presents a list of Delayed values as a read-only collection whose elements are computed only
 * when read. An optional transform wraps each base entry in a new Delayed that applies it on
 * demand, so map chains transforms without evaluating anything.
 */
package ru.valvoro.tvis.extensions

class DelayedArray<BaseType, TargetType> : Collection<TargetType> {
    val base: List<Delayed<TargetType>>

    constructor(base: List<Delayed<BaseType>>, transform: ((BaseType) -> TargetType)? = null) {
        when (transform) {
            null -> {
                // Without a transform the entries are reused as they are, through an unchecked
                // cast to the target type.
                this.base = base.filterNotNull() as List<Delayed<TargetType>>
            }
            else -> this.base = base.map { delayed ->
                Delayed { transform(delayed.value()) }
            }
        }
    }

    fun firstOrNull() = base.firstOrNull()?.value()
    fun lastOrNull() = base.lastOrNull()?.value()
    /**
     * The action receives a thunk for each index, so it decides whether to force that element.
     */
    fun forEachIndexed(action: (Pair<Int, () -> TargetType>) -> Unit) {
        base.forEachIndexed { i, it -> action.invoke(i to { it.value() }) }
    }

    inner class SdkIterator : Iterator<TargetType> {
        private var currentIndex = 0
        override fun hasNext() = currentIndex < this@DelayedArray.size

        /**
         * Each next forces the element at the current index, so a full iteration evaluates every
         * element in order.
         */
        override fun next() = this@DelayedArray.get(currentIndex++)

    }

    override operator fun iterator() = SdkIterator()

    override fun contains(element: TargetType) = false

    override fun containsAll(elements: Collection<TargetType>) = false

    override val size: Int
        get() = base.size

    operator fun get(index: Int) = base[index].value()

    override fun isEmpty() = base.isEmpty()

    /**
     * The new array wraps this array's Delayed objects, so reading a mapped element also forces
     * and caches the source one.
     */
    fun <V> map(transform: (TargetType) -> V): DelayedArray<TargetType, V> {
        return DelayedArray(base, transform)
    }
}
