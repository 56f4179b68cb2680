/*
 * Lists three content restriction kinds with their string ids and checks whether content carries
 * one. The hasRestriction overloads match the id against the restriction list of a ContentItem,
 * PlayerContentItem or PlayerOfflineItem, and give false when the item or its list is null. The
 * per-kind helpers take a series and an episode uid, find that episode among the seasons, and
 * report whether the series, its season or the episode has the flag.
 */
package ru.zallalin.androidmobile.data

import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.data.player.PlayerOfflineItem
import ru.zallalin.androidmobile.models.api_models.ContentItem

/**
 * id is the string compared against the restriction entries of each item type.
 */
enum class TypeRestriction(val id: String) {
    META("ContainsMeta"),
    SMOKING("ContainsSmoking"),
    DRUGS("ContainsDrugs");

    companion object {
        fun hasRestriction(item: ContentItem?, restriction: TypeRestriction): Boolean {
            // ContentItem restrictions are objects matched by their id, whereas the player
            // overloads compare plain strings.
            return item?.restrictions?.any { item -> item.id == restriction.id } ?: false
        }

        fun hasRestriction(item: PlayerContentItem?, restriction: TypeRestriction): Boolean {
            return item?.productRestrictions?.any { it == restriction.id } ?: false
        }

        fun hasRestriction(item: PlayerOfflineItem?, restriction: TypeRestriction): Boolean {
            return item?.restrictions?.any { it == restriction.id } ?: false
        }

        fun hasMetaRestriction(item: ContentItem?, subItemId: String?): Boolean {
            if(item == null)
                return false
            // A META flag on the top item returns true at once, without needing a matching
            // episode, so items without seasons are covered too.
            if(hasRestriction(item, META))
                return true
            item.items?.forEach { season ->
                season.items?.forEach { episode ->
                    if(episode.uid == subItemId) {
                        if(hasRestriction(season, META) || hasRestriction(episode, META) || hasRestriction(item, META)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Here a flag on the top item counts only when subItemId matches some episode, so an item
         * without seasons always gives false.
         */
        fun hasSmokingRestriction(item: ContentItem?, subItemId: String?): Boolean {
            item?.items?.forEach { season ->
                season.items?.forEach { episode ->
                    if(episode.uid == subItemId) {
                        if(hasRestriction(season, SMOKING) || hasRestriction(episode, SMOKING) || hasRestriction(item, SMOKING)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Same episode search as hasSmokingRestriction, checking the DRUGS id on series, season
         * and episode.
         */
        fun hasDrugsRestriction(item: ContentItem?, subItemId: String?): Boolean {
            item?.items?.forEach { season ->
                season.items?.forEach { episode ->
                    if(episode.uid == subItemId) {
                        if(hasRestriction(season, DRUGS) || hasRestriction(episode, DRUGS) || hasRestriction(item, DRUGS)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    }
}
