/*
 * Models one EPG program entry, converts it to a ClientProgram, and supplies an all-empty
 * placeholder value.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class Program(
  val epgId: String,
  val period: Period,
  val projectId: String,
  val programId: String,
  val programIdContractor: String?,
  val seasonId: String,
  val seasonIdContractor: String?,
  val categories: List<Category>?,
  val episodes: List<Episode>?,
  val isAdvertsAllowed: Boolean,
  val titles: List<ProgramTitle>,
  val descriptions: List<Description>,
  val start_dt_iso8601: String,
  val stop_dt_iso8601: String,
  val start_dt_iso8601_unrounded: String,
  val stop_dt_iso8601_unrounded: String,
  val title: String,
  val ratings: List<ProgramRating>,
) {
  fun toClientProgram(): ClientProgram {
    // programId becomes an Int, or -1 when it is not numeric, so "42" gives 42 and "" gives -1;
    // only titles, descriptions, ratings and the four time strings carry over.
    return ClientProgram(
      programId.toIntOrNull() ?: -1,
      titles,
      descriptions,
      ratings,
      start_dt_iso8601,
      stop_dt_iso8601,
      start_dt_iso8601_unrounded,
      stop_dt_iso8601_unrounded,
    )
  }

  /**
   * Uses data-class equality, so every field must match the empty value, including
   * isAdvertsAllowed being true.
   */
  fun isEmptyProgram(): Boolean = this == emptyProgram()

  companion object {
    fun emptyProgram(): Program {
      // Nullable fields get empty strings and lists rather than null, so a program with null
      // categories does not count as empty.
      return Program(
        epgId = "",
        period = Period.emptyPeriod(), projectId = "", programId = "",
        programIdContractor = "", seasonId = "", seasonIdContractor = "",
        categories = emptyList(), episodes = emptyList(), isAdvertsAllowed = true,
        titles = emptyList(), descriptions = emptyList(), start_dt_iso8601 = "",
        stop_dt_iso8601 = "", start_dt_iso8601_unrounded = "", stop_dt_iso8601_unrounded = "",
        title = "", ratings = emptyList(),
      )
    }
  }
}
