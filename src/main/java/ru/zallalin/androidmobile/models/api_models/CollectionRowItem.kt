package ru.zallalin.androidmobile.models.api_models

data class CollectionRowItem(
  private val items: List<CollectionItem>?
) {
  // Slider items tagged for the chosen audience, ordered by weight
  fun getItems(forKids: Boolean): List<CollectionItem>? {
    val searchTag = if (forKids) "sliderkids" else "slider"
    // Items with null tags are dropped; a null list gives null, and sortedBy is stable so equal
    // weights keep server order.
    return items?.filter { it.tags?.contains(searchTag) == true }?.sortedBy { it.weight }
  }
}
