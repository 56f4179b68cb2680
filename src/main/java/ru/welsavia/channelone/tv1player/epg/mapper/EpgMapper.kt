/*
 * Turns nullable EPG response models into the player's EpgData and EpgProgramData, replacing every
 * missing field with an empty string, an empty list or an empty placeholder object. map builds the
 * schedule wrapper around a program list that has already been prepared. mapProgram converts one
 * programme and hands each nested list element to the private per-type mappers below. No state is
 * kept between calls, so the methods can be used in any order.
 */
package ru.welsavia.channelone.tv1player.epg.mapper

import kotlin.jvm.JvmStatic
import ru.welsavia.channelone.tv1player.entities.EpgData
import ru.welsavia.channelone.tv1player.entities.EpgProgramData
import ru.welsavia.channelone.tv1player.epg.model.Category
import ru.welsavia.channelone.tv1player.epg.model.CategoryResponse
import ru.welsavia.channelone.tv1player.epg.model.Description
import ru.welsavia.channelone.tv1player.epg.model.DescriptionResponse
import ru.welsavia.channelone.tv1player.epg.model.Epg
import ru.welsavia.channelone.tv1player.epg.model.EpgResponse
import ru.welsavia.channelone.tv1player.epg.model.Episode
import ru.welsavia.channelone.tv1player.epg.model.EpisodeResponse
import ru.welsavia.channelone.tv1player.epg.model.Period
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.epg.model.ProgramRating
import ru.welsavia.channelone.tv1player.epg.model.ProgramRatingResponse
import ru.welsavia.channelone.tv1player.epg.model.ProgramTitle
import ru.welsavia.channelone.tv1player.epg.model.ProgramTitleResponse
import ru.welsavia.channelone.tv1player.epg.model.Programme

object EpgMapper {

    @JvmStatic
    fun map(epgResponse: EpgResponse, programs: List<Program>): EpgData {
        // Only whether programmes is non-null matters here. Its contents are ignored, and the
        // schedule is built from the programs argument instead. A null programmes yields
        // Epg.emptyEpg() even if programs has entries, while ad positions, tvis entries and
        // tracking are passed through in both branches.
        return epgResponse.programmes?.let {
            EpgData(
                Epg(programs),
                epgResponse.advertStream?.adPositions,
                epgResponse.tvisEntries,
                epgResponse.tracking
            )
        } ?: EpgData(
            Epg.emptyEpg(),
            epgResponse.advertStream?.adPositions,
            epgResponse.tvisEntries,
            epgResponse.tracking
        )
    }

    /**
     * A null programme still yields a complete object: ids and dates become empty strings, lists
     * become empty, adverts default to allowed, and the three trailing fields become null. epgId
     * comes from the id argument, not from programme.id.
     */
    fun mapProgram(programme: Programme?, id: Int?): EpgProgramData =
        EpgProgramData(
            Program(
                epgId = id?.toString() ?: "",
                period = (
                    programme?.run {
                        // A real Period needs both timestamps. If, say, beginTs is set but endTs
                        // is null, the block returns null and the elvis below substitutes
                        // Period.emptyPeriod().
                        if (beginTs != null && endTs != null) {
                            Period(
                                beginTs!!.toInt(),
                                endTs!!.toInt()
                            )
                        } else {
                            null
                        }
                    } ?: Period.emptyPeriod()
                ),
                projectId = programme?.projectId?.toString() ?: "",
                programId = programme?.id?.toString() ?: "",
                programIdContractor = programme?.projectIdInContractorEpg ?: "",
                seasonId = programme?.seasonId?.toString() ?: "",
                seasonIdContractor = programme?.seasonIdInContractorEpg ?: "",
                categories = programme?.categories?.map { mapCategory(it) } ?: emptyList(),
                episodes = programme?.episodes?.map { mapEpisode(it) } ?: emptyList(),
                isAdvertsAllowed = programme?.isAdvertsAllowed ?: true,
                titles = programme?.titles?.map { mapTitle(it) } ?: emptyList(),
                descriptions = programme?.descriptions?.map { mapDescription(it) } ?: emptyList(),
                start_dt_iso8601 = programme?.start_dt_iso8601 ?: "",
                stop_dt_iso8601 = programme?.stop_dt_iso8601 ?: "",
                start_dt_iso8601_unrounded = programme?.start_dt_iso8601_unrounded ?: "",
                stop_dt_iso8601_unrounded = programme?.stop_dt_iso8601_unrounded ?: "",
                title = programme?.title ?: "",
                ratings = programme?.ratings?.map { mapRating(it) } ?: emptyList()
            ),
            programme?.advertStream?.adPositions,
            programme?.tvisEntries,
            programme?.tracking
        )

    /**
     * Each private mapper turns a null list element into its type's empty placeholder rather than
     * dropping it, so mapped lists keep the length and order of the response lists. Here
     * categoryId takes the contractor EPG id, while id is the numeric id as text.
     */
    private fun mapCategory(categoryResponse: CategoryResponse?): Category {
        return categoryResponse?.let {
            Category(
                categoryId = it.categoryIdInContractorEpg ?: "",
                id = it.id?.toString() ?: "",
                title = it.title ?: ""
            )
        } ?: Category.emptyCategory()
    }

    private fun mapEpisode(episodeResponse: EpisodeResponse?): Episode =
        episodeResponse?.run {
            // A missing num becomes an empty string rather than a number such as zero.
            Episode(
                id = id?.toString() ?: "",
                num = num ?: ""
            )
        } ?: Episode.emptyEpisode()

    private fun mapTitle(titleResponse: ProgramTitleResponse?): ProgramTitle =
        titleResponse?.run {
            // lang is filled from the two-letter ISO 639-1 field of the response.
            ProgramTitle(
                lang = lang_iso639_1 ?: "",
                title = title ?: ""
            )
        } ?: ProgramTitle.emptyTitle()

    private fun mapDescription(descriptionResponse: DescriptionResponse?): Description =
        descriptionResponse?.run {
            Description(
                lang = lang_iso639_1 ?: "",
                description = description ?: ""
            )
        } ?: Description.emptyDescription()

    private fun mapRating(ratingResponse: ProgramRatingResponse?): ProgramRating =
        ratingResponse?.run {
            // Rating system and value are copied as text, with no check on their values.
            ProgramRating(
                system = system ?: "",
                rating = rating ?: ""
            )
        } ?: ProgramRating.emptyProgramRating()
}
