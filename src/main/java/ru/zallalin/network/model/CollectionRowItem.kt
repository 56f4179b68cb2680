package ru.zallalin.network.model

/** The collections row: the slider's collections for adults or for children. */
data class CollectionRowItem(
    private val items: List<CollectionItem>?
) {
    /** The collections tagged for the chosen audience ("sliderkids" or "slider"), by weight. */
    fun getItems(forKids: Boolean): List<CollectionItem>? {
        val searchTag = if (forKids) "sliderkids" else "slider"
        return items?.filter { it.tags?.contains(searchTag) == true }?.sortedBy { it.weight }
    }
}
