package ru.welsavia.channelone.tv1player.epg.model

data class Epg(val programs: List<Program>) {
    companion object {
        fun emptyEpg() = Epg(emptyList())
    }
}

data class EpgInitialData(
    val url: String,
    val epgApiRequestRepeatSec: Long,
    val epgRefreshRepeatSec: Long,
)

/**
 * A programme's air time in epoch seconds.
 */
data class Period(val startTime: Int, val engTime: Int) {
    companion object {
        fun emptyPeriod() = Period(0, 0)
    }
}

data class Category(val categoryId: String, val id: String, val title: String) {
    fun contractorCategoryId() = categoryId

    companion object {
        fun emptyCategory() = Category("", "", "")
    }
}

data class Episode(val id: String, val num: String) {
    companion object {
        fun emptyEpisode() = Episode("", "")
    }
}

data class ProgramTitle(val lang: String, val title: String) {
    companion object {
        fun emptyTitle() = ProgramTitle("", "")
    }
}

data class Description(val lang: String, val description: String) {
    companion object {
        fun emptyDescription() = Description("", "")
    }
}

data class ProgramRating(val system: String, val rating: String) {
    companion object {
        fun emptyProgramRating() = ProgramRating("", "")
    }
}

/**
 * The current programme as the player's caller sees it; programId is -1 when unknown.
 */
data class ClientProgram(
    val programId: Int,
    val titles: List<ProgramTitle>,
    val descriptions: List<Description>,
    val ratings: List<ProgramRating>,
    val start_dt_iso8601: String,
    val stop_dt_iso8601: String,
    val start_dt_iso8601_unrounded: String,
    val stop_dt_iso8601_unrounded: String,
)
