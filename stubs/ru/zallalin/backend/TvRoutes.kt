/*
 * Part of the stand-in for the app's API server (see BackendServer): TV channels and playback.
 * Channel selections, channel details, the programme guide it lays out day by day from each
 * channel's shows, catch-ups (recorded airings within a channel's catch-up days) with their
 * seasons, channel search and favourites, broadcast reminders, and the stream and playback
 * options whose URLs point at the media it serves (Media). Paid content and paid channels answer
 * an upgrade offer or an error unless the account holds a subscription.
 */
package ru.zallalin.backend

import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** One airing in the programme guide. */
internal class Airing(val channel: CChannel, val show: CShow, val start: Long, val stop: Long, val episode: Int) {
    val id get() = "${channel.id}-$start"
}

private const val DAY = 86_400L

/** The guide of [channel] for the local day [date] (at UTC offset [tz] hours): its shows in turn from midnight. */
internal fun Catalogue.airings(channel: CChannel, date: LocalDate, tz: Int): List<Airing> {
    val shows = channel.shows.orEmpty().mapNotNull { show(it) }
    if (shows.isEmpty()) return emptyList()
    val dayStart = date.atStartOfDay().toEpochSecond(ZoneOffset.ofHours(tz))
    val dayIndex = date.toEpochDay()
    val list = ArrayList<Airing>()
    var t = dayStart
    var i = ((dayIndex + channel.number) % shows.size).toInt()
    var slot = 0
    while (t < dayStart + DAY) {
        val show = shows[i % shows.size]
        val stop = minOf(t + show.minutes * 60L, dayStart + DAY)
        list += Airing(channel, show, t, stop, (dayIndex % 100).toInt() * 10 + slot + 1)
        t = stop
        i++
        slot++
    }
    return list
}

private fun Call.tz(): Int = qInt("tz") ?: 3

private fun Call.today(): LocalDate = Instant.now().atOffset(ZoneOffset.ofHours(tz())).toLocalDate()

/** Airings from [daysBack] days ago to [daysAhead] days ahead. */
private fun Call.guide(channel: CChannel, daysBack: Int, daysAhead: Int): List<Airing> =
    (-daysBack..daysAhead).flatMap { catalogue.airings(channel, today().plusDays(it.toLong()), tz()) }

private fun Call.now(channel: CChannel): List<Airing> {
    val now = nowSeconds()
    return guide(channel, 1, 1).filter { it.stop > now }.take(2)
}

/** Whether an airing can be watched again: it has ended and lies within the channel's catch-up days. */
private fun isCatchup(a: Airing): Boolean {
    val now = nowSeconds()
    return a.stop <= now && a.start >= now - (a.channel.catchup_days ?: 0) * DAY
}

private fun Call.clock(ts: Long) = Instant.ofEpochSecond(ts).atOffset(ZoneOffset.ofHours(tz())).toLocalTime().toString().take(5)

private fun Call.programJson(a: Airing) = linkedMapOf(
    "id" to a.id, "title" to a.show.title, "description" to a.show.description, "rating_age" to a.show.rating_age,
    "start_time" to clock(a.start), "stop_time" to clock(a.stop), "ts" to a.start,
    "actual_start_ts" to a.start, "actual_stop_ts" to a.stop, "is_catchup" to isCatchup(a),
    "poster" to catalogue.image("show", a.show.id), "source_id" to a.show.id,
    "season_number" to if (a.show.multiseries == true) 1 else null, "episode_number" to if (a.show.multiseries == true) a.episode else null,
)

private fun channelAvailability(c: CChannel) =
    if (c.is_free == true) emptyList() else listOf(mapOf("type" to "lite", "availability_intervals" to listOf(mapOf("publish" to 0L))))

private fun Call.logoUrl(c: CChannel) = baseUrl + catalogue.channelLogo(c)

internal fun Call.channelItemJson(c: CChannel) = linkedMapOf(
    "id" to c.id, "alias" to c.alias, "title" to c.title, "is_free" to (c.is_free == true), "url" to "/multiplex/channels/${c.id}",
    "logo" to logoUrl(c), "poster" to logoUrl(c), "poster_logo" to logoUrl(c), "weight" to c.number, "rating_age" to c.rating_age,
    "tags" to c.selections.orEmpty().joinToString(","), "current_programs" to now(c).map { programJson(it) },
    "subscriptions" to channelAvailability(c),
)

private fun Call.programItem(a: Airing) = linkedMapOf(
    "id" to a.id, "poster" to catalogue.image("show", a.show.id), "stream" to "/multiplex/channels/${a.channel.id}/stream?ts=${a.start}",
    "start_ts" to a.start, "stop_ts" to a.stop, "source_id" to a.show.id, "episode_title" to a.show.title,
    "season_number" to if (a.show.multiseries == true) 1 else null, "episode_number" to if (a.show.multiseries == true) a.episode else null,
)

private fun Call.shortChannel(c: CChannel) = linkedMapOf(
    "id" to c.id, "logo" to logoUrl(c), "alias" to c.alias, "title" to c.title, "subscriptions" to channelAvailability(c),
)

private fun Call.channelDetailJson(c: CChannel): Map<String, Any?> {
    val current = now(c).firstOrNull()
    return linkedMapOf(
        "id" to c.id, "alias" to c.alias, "title" to c.title, "description" to c.description, "is_free" to (c.is_free == true),
        "logo" to logoUrl(c), "poster" to logoUrl(c), "poster_logo" to logoUrl(c), "rating_age" to c.rating_age,
        "epg" to "/multiplex/channels/${c.id}/epg", "stream" to "/multiplex/channels/${c.id}/stream".takeIf { c.config == null }, "player" to "hls",
        "config" to c.config,
        "catchup_days" to (c.catchup_days ?: 0), "program" to current?.let { programItem(it) },
        "episode_title" to current?.show?.title, "channel" to shortChannel(c), "subscriptions" to channelAvailability(c),
    )
}

private fun Call.channels(): List<CChannel> = catalogue.channels.filter { !forKids() || it.for_kids == true }.sortedBy { it.number }

private fun Call.selectionChannels(id: String): Pair<CChannelSelection?, List<CChannel>> = when (id) {
    "favorites", "favourites" -> null to currentProfile?.favouriteChannels.orEmpty().mapNotNull { catalogue.channel(it) }
    "all" -> null to channels()
    else -> {
        val selection = catalogue.channelSelections.firstOrNull { it.id == id || it.alias == id }
            ?: throw ApiError(404, "NOT_FOUND", "Selection not found")
        selection to channels().filter { selection.alias in it.selections.orEmpty() || selection.id in it.selections.orEmpty() }
    }
}

/** Recorded airings of a show across channels (or one channel) within the catch-up window, newest first. */
private fun Call.recordings(show: CShow, channelId: String? = null): List<Airing> =
    channels().filter { show.id in it.shows.orEmpty() && (channelId == null || it.id == channelId) }
        .flatMap { c -> guide(c, c.catchup_days ?: 0, 0).filter { it.show.id == show.id && isCatchup(it) } }
        .sortedByDescending { it.start }

private fun Call.catchupCategory(s: CShow) = linkedMapOf(
    "alias" to s.category, "title" to if (s.multiseries == true) "Сериалы" else "Фильмы", "is_multiseries" to (s.multiseries == true),
)

private fun Call.catchupGenres(s: CShow) = s.genres.orEmpty().mapNotNull { catalogue.genre(it) }.map { mapOf("alias" to it.slug, "title" to it.title) }

private fun Call.catchupImages(s: CShow) = catalogue.image("show", s.id).let {
    linkedMapOf("cover" to it, "cover_vertical" to it, "frame" to it, "frame_wide" to it, "poster" to it)
}

private fun Call.broadcast(a: Airing) = linkedMapOf("channel" to shortChannel(a.channel), "program" to programItem(a))

/** Streams of the recordings grouped by episode: one entry per episode with all its airings. */
private fun Call.catchupStreams(recordings: List<Airing>) = recordings.groupBy { it.episode }.map { (episode, airings) ->
    linkedMapOf("episode_title" to airings.first().show.title, "season_number" to 1, "episode_number" to episode,
        "broadcasts" to airings.map { broadcast(it) })
}

private fun Call.searchCatchupShows(query: String): List<CShow> {
    val q = query.lowercase().replace('ё', 'е').trim()
    if (q.isEmpty()) return emptyList()
    return catalogue.shows.filter { it.title.lowercase().replace('ё', 'е').contains(q) && recordings(it).isNotEmpty() }
}

/** Checks a paid channel against the caller's subscriptions. */
private fun Call.checkChannel(c: CChannel) {
    if (c.is_free != true && !store.entitled(session?.let { store.accounts[it.accountId] }, listOf("lite")))
        throw ApiError(403, "USER_HAS_NO_SUBSCRIPTION", "User has no subscription")
}

/** A signature that lets a paid playlist URL be served only after the options were handed out. */
internal fun signature(id: String): String =
    MessageDigest.getInstance("SHA-256").digest("media:$id".toByteArray()).take(8).joinToString("") { "%02x".format(it) }

internal fun tvRoutes(r: Router) {
    // region Channels and the programme guide
    r.get("/multiplex/tv") {
        val selections = catalogue.channelSelections.filter { s -> channels().any { s.alias in it.selections.orEmpty() } }
        linkedMapOf("title" to "Телеканалы", "description" to null, "selections" to selections.map {
            linkedMapOf("id" to it.id, "title" to it.title, "alias" to it.alias, "url" to "/multiplex/selections/${it.id}")
        })
    }
    r.get("/multiplex/selections/{id}") {
        val (selection, list) = selectionChannels(p("id"))
        linkedMapOf("id" to (selection?.id ?: p("id")), "_id" to (selection?.id ?: p("id")), "alias" to (selection?.alias ?: p("id")),
            "title" to (selection?.title ?: "Избранные каналы"), "description" to selection?.description,
            "url" to "/multiplex/selections/${p("id")}", "itemsTotal" to list.size, "items_total" to list.size,
            "channels" to list.page(qInt("skip"), qInt("limit")).map { channelItemJson(it) })
    }
    r.get("/multiplex/channels") { channels().page(qInt("skip"), qInt("limit")).map { channelDetailJson(it) } }
    r.get("/multiplex/channels/numbers") { channels().map { mapOf("channel_id" to it.id, "number" to it.number) } }
    r.get("/multiplex/channels/{id}") {
        channelDetailJson(catalogue.channel(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Channel not found"))
    }
    r.get("/multiplex/channels/{id}/epg") {
        val channel = catalogue.channel(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Channel not found")
        val days = channel.catchup_days ?: 0
        (-days..1).map { offset ->
            val date = today().plusDays(offset.toLong())
            mapOf("date" to date.toString(), "programs" to catalogue.airings(channel, date, tz()).map { programJson(it) })
        }
    }
    r.get("/multiplex/channels/{id}/stream") {
        val channel = catalogue.channel(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Channel not found")
        checkChannel(channel)
        val ts = qLong("ts")
        if (ts == null) return@get mapOf("hls" to "$baseUrl/media/live/${channel.id}/index.m3u8")
        val airing = guide(channel, channel.catchup_days ?: 0, 0).firstOrNull { ts >= it.start && ts < it.stop }
            ?: throw ApiError(404, "NOT_FOUND", "Program not found")
        if (!isCatchup(airing)) throw ApiError(400, "PROGRAM_IS_OVER", "Program is not recorded")
        // The recording from the asked point on: a seek asks again with the point it moved to.
        mapOf("hls" to "$baseUrl/media/catchup/${channel.id}/$ts/${airing.stop - ts}/index.m3u8")
    }
    r.get("/v2/search/channels") {
        val q = q("q").orEmpty().lowercase().trim()
        val found = if (q.isEmpty()) emptyList() else channels().filter { c ->
            c.title.lowercase().contains(q) || now(c).any { it.show.title.lowercase().contains(q) }
        }
        linkedMapOf("items" to found.page(qInt("skip"), qInt("limit")).map { channelItemJson(it) },
            "meta" to linkedMapOf("items_count" to found.size, "items_limit" to qInt("limit"), "items_offset" to (qInt("skip") ?: 0)),
            "original_query" to q("q"), "status" to if (found.isEmpty()) "not_found" else "ok")
    }
    r.get("/v2/profile/favorites/channels/{profile}") {
        val profile = profile(p("profile"))
        linkedMapOf("success" to true, "code" to "OK", "message" to null,
            "data" to mapOf("items" to profile.favouriteChannels.reversed().mapNotNull { catalogue.channel(it) }.map { channelItemJson(it) }))
    }
    r.post("/v2/profile/favorites/channels/{profile}") {
        val profile = profile(p("profile"))
        val channel = catalogue.channel(need("channel_id")) ?: throw ApiError(404, "NOT_FOUND", "Channel not found")
        if (!profile.favouriteChannels.add(channel.id)) throw ApiError(409, "RECORD_EXIST", "Already in favourites")
        linkedMapOf("success" to true, "code" to "OK", "message" to "Added", "data" to null)
    }
    r.delete("/v2/profile/favorites/channels/{profile}") {
        val profile = profile(p("profile"))
        val ids = bList("channels")
        if (ids.none { profile.favouriteChannels.remove(it) }) throw ApiError(404, "NOT_FOUND", "Not in favourites")
        linkedMapOf("success" to true, "code" to "OK", "message" to "Removed", "data" to null)
    }
    r.get("/v2/profile/notify/channel/{profile}/{channel}") {
        mapOf("items" to profile(p("profile")).channelNotify[p("channel")].orEmpty().sorted())
    }
    r.post("/v2/profile/notify/channel/{profile}/{channel}") {
        val profile = profile(p("profile"))
        val channel = catalogue.channel(p("channel")) ?: throw ApiError(404, "NOT_FOUND", "Channel not found")
        val eventTime = b("event_time")?.toLongOrNull() ?: throw ApiError(400, "FAILURE", "No event time", details = mapOf("event_time" to "Required item"))
        val seconds = if (eventTime > 10_000_000_000L) eventTime / 1000 else eventTime
        if (seconds <= nowSeconds()) throw ApiError(400, "PROGRAM_IS_OVER", "Program is over")
        val set = profile.channelNotify.getOrPut(channel.id) { LinkedHashSet() }
        if (!set.add(eventTime)) throw ApiError(409, "RECORD_EXIST", "Record exists")
        mapOf("success" to true)
    }
    r.delete("/v2/profile/notify/channel/{profile}/{channel}") {
        val profile = profile(p("profile"))
        val set = profile.channelNotify[p("channel")] ?: throw ApiError(404, "NOT_FOUND", "No reminders")
        val eventTime = qLong("event_time")
        if (eventTime == null) set.clear() else if (!set.remove(eventTime)) throw ApiError(404, "NOT_FOUND", "No such reminder")
        mapOf("success" to true)
    }
    // endregion

    // region Catch-ups of shows
    r.get("/v2/multiplex/catchups") {
        val category = q("category")
        val shows = catalogue.shows.filter { category == null || (it.multiseries == true) == (category == "series") }
            .filter { recordings(it).isNotEmpty() }
        mapOf("items_total" to shows.size, "items" to shows.page(qInt("skip"), qInt("limit")).map { s ->
            linkedMapOf("id" to s.id, "title" to s.title, "url" to "/v2/multiplex/catchups/${s.id}", "year" to s.year, "quote" to s.description,
                "description" to s.description, "rating_age" to s.rating_age, "duration_minutes" to s.minutes, "category" to catchupCategory(s),
                "genres" to catchupGenres(s), "images" to catchupImages(s))
        })
    }
    r.get("/v2/multiplex/catchups/{id}") {
        val show = catalogue.show(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Catchup not found")
        val recordings = recordings(show, q("channel_id"))
        linkedMapOf("id" to show.id, "alias" to show.alias, "title" to show.title, "year" to show.year, "quote" to show.description,
            "description" to show.description, "rating_age" to show.rating_age, "duration_minutes" to show.minutes,
            "category" to catchupCategory(show), "genres" to catchupGenres(show), "images" to catchupImages(show),
            "streams" to catchupStreams(recordings),
            "available_seasons" to listOf(linkedMapOf("season_number" to 1, "episodes" to recordings.map { it.episode }.distinct().sorted())),
            "subscriptions" to recordings.firstOrNull()?.let { channelAvailability(it.channel) })
    }
    r.get("/v2/multiplex/catchups/{id}/page") {
        val show = catalogue.show(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Catchup not found")
        val streams = if (q("season") == null || q("season") == "1") catchupStreams(recordings(show, q("channel_id"))) else emptyList()
        mapOf("items" to streams, "items_total" to streams.size)
    }
    r.get("/v2/search/catchups/all") {
        val found = searchCatchupShows(q("q").orEmpty())
        linkedMapOf("items" to found.page(qInt("skip"), qInt("limit")).map { s ->
            linkedMapOf("id" to s.id, "title" to s.title, "url" to "/v2/multiplex/catchups/${s.id}", "ratingAge" to s.rating_age,
                "rating_age" to s.rating_age, "images" to catchupImages(s), "category" to catchupCategory(s),
                "genres" to catchupGenres(s),
                "channels" to recordings(s).map { it.channel }.distinct().map { c ->
                    linkedMapOf("channel_id" to c.id, "for_kids" to (c.for_kids == true), "enabled_for_partner" to true,
                        "devices" to listOf("mobile"), "platforms" to listOf("android"), "stream" to "/multiplex/channels/${c.id}/stream")
                })
        }, "meta" to linkedMapOf("items_count" to found.size, "items_limit" to qInt("limit"), "items_offset" to (qInt("skip") ?: 0)),
            "originalQuery" to q("q"), "status" to if (found.isEmpty()) "not_found" else "ok")
    }
    // endregion

    // region Playback options and promo clips
    r.get("/stream/options/{id}") {
        val node = catalogue.nodeOrThrow(p("id"))
        if (!node.playable || node.product.announcement == true) throw ApiError(404, "NOT_FOUND", "Nothing to play")
        checkDeviceCount()
        val account = session?.let { store.accounts[it.accountId] }
        val product = node.product
        val allowed = product.free || (account?.virtual == false && store.entitled(account, product.acl.orEmpty()))
        val tariff = catalogue.tariffs.filter { it.acl_type in product.acl.orEmpty().ifEmpty { listOf("premium") } }.minByOrNull { it.price }
            ?: catalogue.tariffs.firstOrNull()
        val outro = node.duration - minOf(60, node.duration / 10)
        // The marks are positions in the stream, in milliseconds as the player compares and seeks to them.
        linkedMapOf(
            "uid" to node.id, "_cls" to node.cls, "title" to node.title, "rating_age" to product.rating_age, "duration" to node.duration,
            "bumper_time" to 0, "entry_titles_time" to if (node.episode != null) 30_000 else 0, "start_recap_time" to null, "end_recap_time" to null,
            "end_titles_time" to outro * 1000,
            "playlist" to if (allowed) "$baseUrl/media/vod/${node.id}/index.m3u8?sig=${signature(node.id)}" else null,
            "drm_playlist" to null,
            "upgrade_options" to if (allowed || tariff == null) null else linkedMapOf(
                "_id" to tariff.id, "title" to tariff.title, "price" to tariff.price.toString(), "currency" to tariff.currency,
                "googleplay_id" to tariff.googleplay_id, "quality" to "1080p", "allow_trial" to false, "weight" to tariff.weight,
                "url" to "/billing/form/${tariff.id}", "tariff_type" to tariff.acl_type),
        )
    }
    r.get("/promo/contents/{id}/clips") {
        val product = catalogue.nodeOrThrow(p("id")).product
        val profile = currentProfile
        val promos = catalogue.similar(product, forKids())
            .filter { it.id !in profile?.progress?.values?.map { p -> p.productId }.orEmpty() }
            .map { promoItem(it) }
        // Each kind plays at most twice a session: the app counts what it has shown.
        linkedMapOf("prerolls" to if ((qInt("prerolls_impressions") ?: 0) < 2) promos.take(1) else emptyList(),
            "postrolls" to if ((qInt("postrolls_impressions") ?: 0) < 2) promos.drop(1).take(1) else emptyList())
    }
    r.get("/promo/clips/{id}/stream/options") {
        val product = catalogue.product(p("id").removePrefix("promo-")) ?: throw ApiError(404, "NOT_FOUND", "Clip not found")
        linkedMapOf("id" to p("id"), "cls" to "Promo", "title" to product.title, "duration" to 30, "preroll_button_skip_show_ms" to 5000,
            "preroll_button_skip_hide_ms" to 30000, "interface_show_ms" to 1000, "interface_hide_ms" to 25000,
            "playlists" to mapOf("hls" to "$baseUrl/media/vod/${p("id")}/index.m3u8"))
    }
    r.post("/promo/clips/{id}/event") {
        val profile = profile(b("profile_id") ?: session?.profileId)
        catalogue.product(p("id").removePrefix("promo-")) ?: throw ApiError(404, "NOT_FOUND", "Clip not found")
        profile.promoImpressions += p("id")
        mapOf("success" to true)
    }
    // endregion

    // region Media and images served here
    // A film's (episode's, trailer's, clip's) multi-variant playlist; its renditions' media playlists share the segments.
    r.get("/media/vod/{id}/index.m3u8") {
        vodSeconds(p("id"))
        text(Media.masterPlaylist(q("sig")?.let { "?sig=$it" }.orEmpty()), "application/vnd.apple.mpegurl")
    }
    r.get("/media/vod/{id}/{rendition}") {
        val seconds = vodSeconds(p("id"))
        when (p("rendition")) {
            "video-720.m3u8", "video-1080.m3u8", "audio-ru.m3u8", "audio-en.m3u8" -> text(Media.vodPlaylist(seconds), "application/vnd.apple.mpegurl")
            "subs-ru.m3u8" -> text(Media.vodPlaylist(seconds).replace(Regex("/media/seg/(\\d+)\\.ts"), "/media/sub/$1.vtt"), "application/vnd.apple.mpegurl")
            else -> throw ApiError(404, "NOT_FOUND", "No such rendition")
        }
    }
    r.get("/media/live/{channel}/index.m3u8") {
        catalogue.channel(p("channel")) ?: throw ApiError(404, "NOT_FOUND", "Channel not found")
        text(Media.livePlaylist(), "application/vnd.apple.mpegurl")
    }
    r.get("/media/catchup/{channel}/{start}/{length}/index.m3u8") {
        catalogue.channel(p("channel")) ?: throw ApiError(404, "NOT_FOUND", "Channel not found")
        text(Media.vodPlaylist(p("length").toLong(), Media.sequenceAt(p("start").toLong())), "application/vnd.apple.mpegurl")
    }
    r.get("/media/seg/{name}") {
        val sequence = p("name").removeSuffix(".ts").toLongOrNull() ?: throw ApiError(404, "NOT_FOUND", "No such segment")
        Raw(Media.segment(sequence), "video/mp2t")
    }
    r.get("/media/sub/{name}") {
        val sequence = p("name").removeSuffix(".vtt").toLongOrNull() ?: throw ApiError(404, "NOT_FOUND", "No such segment")
        text(Media.subtitles(sequence), "text/vtt")
    }
    r.get("/images/{kind}/{name}") { Raw(Media.png(p("kind") + "/" + p("name")), "image/png") }
    // endregion
}

/** The length of the media [id] (a playable node, trailer-, promo- or story- of one), checking a paid one's signature. */
private fun Call.vodSeconds(id: String): Long = when {
    id.startsWith("trailer-") -> catalogue.product(id.removePrefix("trailer-"))?.let { 90L }
    id.startsWith("promo-") -> catalogue.product(id.removePrefix("promo-"))?.let { 30L }
    id.startsWith("story-") -> catalogue.stories.flatMap { it.items.orEmpty() }.firstOrNull { it.id == id.removePrefix("story-") }?.duration?.toLong()
    else -> catalogue.node(id)?.takeIf { it.playable }?.let { node ->
        if (!node.product.free && q("sig") != signature(node.id)) throw ApiError(403, "USER_HAS_NO_SUBSCRIPTION", "User has no subscription")
        node.duration
    }
} ?: throw ApiError(404, "NOT_FOUND", "No such media")

private fun Call.promoItem(p: CProduct) = linkedMapOf(
    "id" to "promo-${p.id}", "cls" to "trailer", "title" to p.title, "age_rating" to p.rating_age?.trimEnd('+')?.toIntOrNull(),
    "genres" to p.genres.orEmpty().mapNotNull { catalogue.genre(it) }.map { mapOf("id" to it.slug, "title" to it.title) },
    "years" to listOfNotNull(p.year?.toString()), "is_button" to true, "is_favorites_button" to true, "button_text" to "Смотреть",
    "interface_show_ms" to 1000, "interface_hide_ms" to 25000, "is_auto_hide_creative" to true, "is_auto_play_content" to false,
    "poster" to catalogue.image("vertical", p.id), "logo" to catalogue.image("logo", p.id),
    "promoting_content" to linkedMapOf("id" to p.id, "cls" to catalogue.node(p.id)!!.cls, "alias" to p.alias,
        "stream_options" to "/promo/clips/promo-${p.id}/stream/options"),
)
