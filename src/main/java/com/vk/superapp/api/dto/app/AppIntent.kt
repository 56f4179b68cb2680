package com.vk.superapp.api.dto.app

/**
 * A purpose a community may message the user for, with the subscription it belongs to.
 */
data class AppIntent(val name: String, val subscribeId: Int? = null) {
    companion object {
        /**
         * Pairs each intent name with the subscription id at the same place, when there is one.
         */
        fun listOf(intents: List<String>, subscribeIds: List<Int>?): List<AppIntent> =
            intents.mapIndexed { index, name -> AppIntent(name, subscribeIds?.getOrNull(index)) }

        fun getIntentNames(intents: List<AppIntent>): List<String> = intents.map { it.name }

        fun getSubscribeIds(intents: List<AppIntent>): List<Int> = intents.mapNotNull { it.subscribeId }
    }
}
