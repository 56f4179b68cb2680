package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.HeroesResult
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class MainHomePagedViewModel : BaseViewModel() {

    private val mainShowcaseRows // Кэш всех построенных рядов
            = MutableStateFlow(emptyList<ShowcaseHomeRowData>())

    class StoriesRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.STORIES, alias, title)

    class HeroesListRowData(
        id: String,
        title: String?,
        alias: String?,
        val items: List<ShowcaseItem>
    ) : ShowcaseHomeRowData(id, Type.HEROES, alias, title)

    // Rebuilds the stories row in place and emits its index (-1 if there is none).
    fun updateStoriesLine(): LiveData<Int> = liveData(Dispatchers.IO) {
        // While isIniting is set nothing is emitted, so observers get no index.
        if (isIniting)
            return@liveData

        // Works on a copy of the cached rows; the flow is updated only by emitting a new list, so
        // collectors see a new value instead of a mutated one.
        val firstPart = mainShowcaseRows.value.toMutableList()
        val storiesLineIndex = firstPart.indexOfFirst {
            it.rowType == ShowcaseHomeRowData.Type.STORIES
        }
        // The id joins the STORIES type's rowType with the row index, e.g. index 2 gives rowType
        // followed by "2"; with no stories row it ends in -1.
        val updatedLocalID = ShowcaseHomeRowData.Type.STORIES.rowType + storiesLineIndex
        val newStories = buildStories(updatedLocalID)

        // The cache is replaced only when a stories row already exists and the rebuild succeeded;
        // otherwise the list is left unchanged.
        if (newStories != null && storiesLineIndex >= 0) {
            firstPart[storiesLineIndex] = newStories
            mainShowcaseRows.emit(firstPart)
        }

        emit(storiesLineIndex)
    }

    @Volatile
    private var isIniting = false
    private var isChild: Boolean? = null

    private suspend fun buildHeroesLine(id: String): HeroesListRowData? {
        val isChild = authManager.currentProfile.first().isChild

        // Child profiles never get a heroes row.
        if (isChild)
            return null

        val result = networkClient.getLineHeroes(isChild)

        if (result is ResultWrapper.Success<*>) {
            val data = result.value
            var newHeroesLine: HeroesListRowData? = null

            if (data is HeroesResult) {
                data.items?.let {
                    val items = it.map { hero -> hero.toShowcaseItem() }
                    // An empty or null hero list yields no row rather than an empty one.
                    if (items.isNotEmpty())
                        newHeroesLine = HeroesListRowData(
                            id,
                            data.title,
                            data.alias,
                            items
                        )
                }
            }

            return newHeroesLine
        }

        // Any non-Success result gives no row.
        return null
    }

}
