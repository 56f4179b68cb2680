/*
 * Turns each upstream value into one season's episode list plus a preselected episode, and emits
 * that pair to the wrapped collector. On every emit it suspends to read the current payment info
 * twice and the season selector state once, each through first(), so those flows must have a value
 * before emit can finish. Subscription state decides each episode's packshot and filtered badges.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.progress
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

class EpisodeListBySeasonCollector<T>(
    private val unsafeFlow: FlowCollector<Pair<MutableList<ContentDetailSeriaModel>, ContentDetailSeriaModel?>>,
    private val viewModel: ContentDetailViewModel,
    private val seasonId: String?
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // The value must be a non-null ContentItem, or the cast throws.
        val currentSeason = value as ContentItem
        val seasonList = mutableListOf<ContentDetailSeriaModel>()
        // Используем получение состояния подписки через PaymentInfo из authManager.
        // Функция hasActiveSubscription возвращает true, если у пользователя есть активная подписка,
        // и false в противном случае.
        val hasActiveSubscription = authManager.paymentInfo.first().hasActiveSubscription()
        // Используем специальную функцию для проверки активности подписки LITE
        val hasActiveLiteSubscription = authManager.paymentInfo.first().hasActiveLiteOnlySubscription()

        // Если сезон не найден или у него нет элементов, используем пустой список
        val items = currentSeason.items?.find { it.uid == seasonId || it.id == seasonId }?.items ?: listOf()

        // The parent title is set on the same item objects that are mapped below.
        items.forEach {
            it.setParentTitle(currentSeason.title)
        }

        // A missing number or duration becomes 0, and restrictions keep only their ids.
        val list = items.map {
            ContentDetailSeriaModel(
                id = it.uid,
                alias = it.alias,
                isChild = it.forKids,
                title = it.title,
                description = it.description,
                number = it.number ?: 0,
                duration = it.duration ?: 0L,
                announcement = it.getAnnouncement(),
                progress = it.progress,
                playbackOptions = it.playbackOptions,
                packshot = if (hasActiveSubscription) {
                    it.getPackshot()
                } else {
                    it.packshotFreeOrNot
                },
                badges = it.getAllBadges() ?: emptyList(),
                filteredBadges = if (it.is_free == true && hasActiveLiteSubscription) {
                    // A free episode shown to a LITE-only subscriber gets no filtered badges,
                    // while badges still holds all of them.
                    emptyList()
                } else {
                    it.getSeriaBadgesWithPremium() ?: emptyList()
                },
                restrictions = it.restrictions?.map { it.id }
            )
        }.toMutableList()

        seasonList.addAll(list)

        val season = viewModel.seasonSelectorFlow.first()
        // seasonId is also used as the key into the selector's seasons map, so an absent key
        // leaves selectedSeasonId null.
        val selectedSeasonId = season.seasons[seasonId]?.uid

        // If no episode's id equals the selected uid, the first episode is chosen, and an empty
        // season emits an empty list with null.
        unsafeFlow.emit(
            seasonList to (seasonList.firstOrNull { it.id == selectedSeasonId } ?: seasonList.firstOrNull())
        )
    }
}
