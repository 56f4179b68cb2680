/*
 * Part of the stand-in for the app's API server (see BackendServer): the content side. The main
 * page rows and the rows they name (selections, featured, characters, heroes, collections,
 * hashtags, banners, prime lines, stories), content items, similars and play-next, persons,
 * search over the catalogue, categories with their filters, recommendations and trending, and
 * each profile's favourites, progress, continue watching, ratings and release notifications.
 */
package ru.zallalin.backend

private fun Call.visible(): List<CProduct> = catalogue.visible(forKids())

private fun Call.items(ids: List<String>?): List<CProduct> {
    val kids = forKids()
    return ids.orEmpty().mapNotNull { catalogue.product(it) }.filter { !kids || it.kids }
}

/** The profile named in the path, or none for an anonymous caller, whose lists are empty. */
private fun Call.profileOrNull(id: String?): Profile? = if (session == null) null else profile(id)

/** Products ranked for a profile: genres of what it favoured or watched weigh most, then popularity. */
private fun Call.recommended(profile: Profile?): List<CProduct> {
    val seen = profile?.let { it.favourites + it.progress.values.map { p -> p.productId } }.orEmpty()
    val weights = HashMap<String, Int>()
    seen.mapNotNull { catalogue.product(it) }.forEach { p -> p.genres.orEmpty().forEach { weights[it] = (weights[it] ?: 0) + 1 } }
    return visible()
        .filter { it.id !in seen && it.announcement != true }
        .sortedWith(compareByDescending<CProduct> { p -> p.genres.orEmpty().sumOf { weights[it] ?: 0 } }.thenByDescending { it.popularity ?: 0 })
}

/** Popularity in the catalogue plus how many profiles here watched it. */
private fun Call.trending(): List<CProduct> {
    val views = HashMap<String, Int>()
    store.accounts.values.flatMap { it.profiles }.forEach { pr -> pr.progress.values.map { it.productId }.toSet().forEach { views[it] = (views[it] ?: 0) + 1 } }
    return visible().filter { it.announcement != true }.sortedByDescending { (it.popularity ?: 0) + 10 * (views[it.id] ?: 0) }
}

private fun normalize(s: String) = s.lowercase().replace('ё', 'е')

/** Products whose title, original title, genres, year or people hold every word of the query. */
internal fun Call.searchProducts(query: String): List<CProduct> {
    val words = normalize(query).split(Regex("\\s+")).filter { it.isNotEmpty() }
    if (words.isEmpty()) return emptyList()
    val q = normalize(query).trim()
    return visible().mapNotNull { p ->
        val people = (p.cast.orEmpty().map { it.person } + p.directors.orEmpty()).mapNotNull { catalogue.person(it) }
            .joinToString(" ") { "${it.name} ${it.surname.orEmpty()}" }
        val haystack = normalize(listOfNotNull(p.title, p.title_original, p.year?.toString(), people,
            p.genres.orEmpty().mapNotNull { catalogue.genre(it)?.title }.joinToString(" ")).joinToString(" "))
        if (!words.all { it in haystack }) return@mapNotNull null
        val title = normalize(p.title)
        val rank = when {
            title == q -> 0
            title.startsWith(q) -> 1
            title.contains(q) -> 2
            else -> 3
        }
        Triple(p, rank, p.popularity ?: 0)
    }.sortedWith(compareBy<Triple<CProduct, Int, Int>> { it.second }.thenByDescending { it.third }).map { it.first }
}

private fun searchMeta(total: Int, limit: Int?, offset: Int?) =
    linkedMapOf("items_count" to total, "items_limit" to limit, "items_offset" to (offset ?: 0))

/** Category listing filtered by the query's filters: genre, year, country (comma lists) and sort. */
private fun Call.categoryItems(except: String? = null): List<CProduct> {
    val kinds = (q("category") ?: "movie,series").split(',').map { it.trim() }
    val genres = q("genre")?.split(',')?.takeIf { except != "genre" }
    val years = q("year")?.split(',')?.takeIf { except != "year" }
    val countries = q("country")?.split(',')?.takeIf { except != "country" }
    val list = visible().filter { p ->
        p.cls in kinds && p.announcement != true &&
            (genres == null || p.genres.orEmpty().any { it in genres }) &&
            (years == null || years.any { y -> y.contains('-').let { range ->
                if (range) y.split('-').let { (a, b) -> (p.year ?: 0) in a.toInt()..b.toInt() } else p.year?.toString() == y } }) &&
            (countries == null || p.countries.orEmpty().any { it in countries })
    }
    return when (q("sort")) {
        "new" -> list.sortedByDescending { it.release_date ?: 0 }
        "rating" -> list.sortedByDescending { it.rating_start?.toDoubleOrNull() ?: 0.0 }
        else -> list.sortedByDescending { it.popularity ?: 0 }
    }
}

internal fun Catalogue.playNextJson(node: Node) = linkedMapOf(
    "_cls" to node.cls, "_id" to node.id, "parent_id" to node.product.id, "announcement" to (node.product.announcement == true),
    "description" to (node.episode?.description ?: node.product.description), "display" to true, "duration" to node.duration,
    "duration_minutes" to (node.duration / 60).toString(), "num" to node.episode?.number, "packshot" to packshot("horizontal", node.id),
    "playback_options" to "/stream/options/${node.id}", "release_date" to node.product.release_date, "slug" to node.alias,
    "title" to node.title, "title_original" to node.product.title_original, "web_url" to "/mobile/watch/${node.alias}",
)

private fun Call.continueWatching(profile: Profile?): List<Map<String, Any?>> {
    if (profile == null) return emptyList()
    return profile.progress.values.reversed()
        .distinctBy { it.productId }
        .filter { it.percent < 95 }
        .mapNotNull { pr -> catalogue.node(pr.contentId)?.let { it to pr } }
        .filter { (node, _) -> !forKids() || node.product.kids }
        .map { (node, pr) ->
            linkedMapOf(
                "_cls" to node.cls, "_id" to node.id, "uid" to node.id, "alias" to node.alias, "product_id" to node.product.id,
                "title" to node.title, "description" to (node.episode?.description ?: node.product.description),
                "duration" to node.duration, "duration_2" to node.duration, "position" to pr.position, "progress" to pr.percent, "quote" to node.product.quote,
                "rating_age" to node.product.rating_age, "number" to node.episode?.number, "season_num" to node.season?.number,
                "series_title" to if (node.episode != null) node.product.title else null,
                "series_description" to if (node.episode != null) node.product.description else null,
                "background" to catalogue.packshot("background", node.product.id), "logotype" to catalogue.packshot("logo", node.product.id),
                "packshot" to catalogue.packshot("packshot", node.product.id), "thumbnail" to catalogue.packshot("horizontal", node.id),
                "horizontal" to catalogue.packshot("horizontal", node.id),
                "playback_options" to "/stream/options/${node.id}", "url" to "/mobile/watch/${node.alias}",
            )
        }
}

private fun Call.storyJson(s: CStory, profile: Profile?): Map<String, Any?> {
    val items = s.items.orEmpty().map { item ->
        val product = item.product?.let { catalogue.product(it) }
        linkedMapOf(
            "id" to item.id, "poster" to catalogue.image("story", item.id), "video_story" to "/media/vod/story-${item.id}/index.m3u8",
            "duration" to item.duration, "duration_minutes" to (item.duration + 59) / 60, "watched" to (profile?.watchedStories?.contains(item.id) == true),
            "buttons" to listOfNotNull(product?.let {
                linkedMapOf("text" to (item.button ?: "Смотреть"), "type" to "product", "alias" to it.alias, "content_alias" to it.alias,
                    "content_id" to it.id, "text_color" to "#FFFFFF", "color" to "#E43F5A")
            }),
        )
    }
    return linkedMapOf(
        "id" to s.id, "alias" to s.alias, "title" to s.title, "outline_color" to s.outline_color,
        "background" to catalogue.image("story", s.id), "background_mobile" to catalogue.image("story", s.id),
        "display" to true, "for_kids" to (s.for_kids == true), "url" to "/story/profile/${s.alias}",
        "watched" to items.all { it["watched"] == true }, "items" to items,
    )
}

private fun Catalogue.bannerMainJson(b: CBanner, position: Int): Map<String, Any?>? = product(b.product)?.let { p ->
    linkedMapOf(
        "id" to b.id, "name" to b.name, "position" to position, "type" to "product",
        "actions" to listOf(linkedMapOf("type" to "open", "alias" to p.alias, "target_id" to p.id, "url" to "/mobile/watch/${p.alias}")),
        "images" to mapOf("mobile" to image("banner", b.id), "tablet" to image("banner", b.id)),
        "meta" to mapOf("title" to (b.title ?: p.title), "description" to (b.description ?: p.quote)),
    )
}

private fun Call.bannerProducts() = catalogue.banners.filter { b -> catalogue.product(b.product)?.let { !forKids() || it.kids } == true }

private fun Call.heroes(row: CRow?): List<Pair<CProduct, CCredit>> =
    (row?.items?.let { items(it) } ?: visible()).flatMap { p -> p.cast.orEmpty().filter { it.character != null }.map { p to it } }

private fun Call.productPage(list: List<CProduct>, deepItems: Boolean = false) =
    list.page(qInt("skip") ?: qInt("offset"), qInt("limit")).map { catalogue.productJson(it, deepItems) }

internal fun contentRoutes(r: Router) {
    // region Main page and the rows it names
    for (path in listOf("/v3/main", "/v3/main/exp")) r.get(path) {
        val rows = catalogue.rows.filter { !forKids() || it.type != "MoviesCatchups" && it.type != "SeriesCatchups" }
        mapOf("items" to rows.page(qInt("skip"), qInt("limit")).map { linkedMapOf("id" to it.id, "type" to it.type, "title" to it.title, "alias" to it.alias) },
            "items_total" to rows.size)
    }
    for (path in listOf("/selection/{id}", "/selection/{id}/exp")) r.get(path) {
        val row = catalogue.row(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Selection not found")
        val list = items(row.items)
        linkedMapOf("id" to row.id, "alias" to row.alias, "title" to row.title, "items_total" to list.size,
            "items" to list.page(qInt("skip"), qInt("limit")).map { catalogue.showcaseItemJson(it) })
    }
    for (path in listOf("/v3/featured/{selection}/{profile}", "/v3/featured/{selection}/{profile}/exp", "/v3/featured/sorted/{selection}/{profile}")) r.get(path) {
        val watched = profileOrNull(p("profile"))?.watchedFeatured.orEmpty()
        val list = items(catalogue.row(p("selection"))?.items ?: catalogue.rows.firstOrNull { it.type == "Featured" }?.items)
        list.sortedBy { it.id in watched }.map { catalogue.productJson(it) }
    }
    r.post("/v3/featured/sorted/watched") {
        currentProfile?.watchedFeatured?.addAll(bList("items"))
        mapOf("success" to true)
    }
    for (path in listOf("/mobile/featured", "/tv/featured")) r.get(path) {
        items(catalogue.rows.firstOrNull { it.type == "Featured" }?.items).map { catalogue.productJson(it) }
    }
    r.get("/v2/showcase/{id}/characters") {
        val row = catalogue.row(p("id"))
        val heroes = heroes(row)
        linkedMapOf("id" to row?.id, "alias" to row?.alias, "title" to (row?.title ?: "Герои"), "items_total" to heroes.size,
            "items" to heroes.map { (p, c) ->
                linkedMapOf("id" to p.id, "alias" to p.alias, "title" to p.title, "character" to linkedMapOf(
                    "name" to c.character, "photo_app_section" to catalogue.image("character", c.person), "back_light" to "#E43F5A"))
            })
    }
    r.get("/heroes") {
        val row = catalogue.rows.firstOrNull { it.type == "Heroes" }
        linkedMapOf("title" to (row?.title ?: "Герои"), "alias" to row?.alias, "url" to "/heroes",
            "items" to heroes(row).map { (p, c) ->
                linkedMapOf("id" to "${p.id}-${c.person}", "alias" to p.alias, "product_id" to p.id, "title" to p.title,
                    "photo" to catalogue.image("character", c.person), "name" to c.character, "banner_size" to "small")
            })
    }
    r.get("/mobile/main") {
        val rows = catalogue.rows.filter { it.type == "Selection" }
        rows.page(qInt("skip"), qInt("limit")).map { row ->
            val list = items(row.items)
            linkedMapOf("title" to row.title, "alias" to row.alias, "url" to "/selection/${row.alias}", "product_display_mode" to (row.display_mode ?: 0),
                "items_total" to list.size, "items" to list.page(qInt("products_skip"), qInt("products_limit")).map { catalogue.productJson(it) })
        }
    }
    r.get("/recommendation/{profile}") {
        val list = recommended(profileOrNull(p("profile")))
        linkedMapOf("alias" to "recommendation", "items_total" to list.size, "items" to productPage(list))
    }
    r.get("/recommendation/unsubscribe/{profile}") {
        mapOf("items" to recommended(profileOrNull(p("profile"))).take(10).map {
            linkedMapOf("id" to it.id, "alias" to it.alias, "horizontal" to catalogue.packshot("horizontal", it.id), "vertical" to catalogue.packshot("vertical", it.id))
        })
    }
    r.get("/trending") {
        val list = trending().take(10)
        mapOf("items" to list.map { catalogue.productJson(it) }, "items_total" to list.size)
    }
    r.get("/mobile/collections") {
        mapOf("items" to catalogue.collections.map { catalogue.collectionJson(it, forKids(), false) }.filter { !forKids() || it["for_kids"] == true })
    }
    r.get("/tv/collections") {
        mapOf("items" to catalogue.collections.map { catalogue.collectionJson(it, forKids(), true) })
    }
    for (path in listOf("/mobile/collection/{alias}", "/tv/collection/{alias}")) r.get(path) {
        val c = catalogue.collections.firstOrNull { it.alias == p("alias") || it.id == p("alias") }
            ?: throw ApiError(404, "NOT_FOUND", "Collection not found")
        catalogue.collectionJson(c, forKids(), true)
    }
    r.get("/hashtags/{profile}") {
        val list = catalogue.hashtags
        mapOf("items" to list.page(qInt("skip"), qInt("limit")).map { catalogue.hashtagJson(it, forKids()) }, "items_total" to list.size)
    }
    r.get("/hashtags/{hashtag}/{profile}") {
        catalogue.hashtagJson(catalogue.hashtag(p("hashtag")) ?: throw ApiError(404, "NOT_FOUND", "Hashtag not found"), forKids())
    }
    r.get("/posters/main") {
        val banners = bannerProducts()
        mapOf("items" to banners.mapIndexedNotNull { i, b -> catalogue.bannerMainJson(b, i) }, "items_total" to banners.size)
    }
    r.get("/posters/product/{product}") {
        val product = catalogue.product(p("product")) ?: throw ApiError(404, "NOT_FOUND", "Content not found")
        val banners = catalogue.banners.filter { it.product == product.id || it.product == product.alias }
            .ifEmpty { listOf(CBanner("banner-${product.id}", product.alias, product.id, product.title, product.quote)) }
        mapOf("items" to banners.mapIndexedNotNull { i, b -> catalogue.bannerMainJson(b, i) }, "items_total" to banners.size)
    }
    r.get("/posters/featuredreplace") {
        mapOf("items" to bannerProducts().take(1).map { b ->
            mapOf("images" to mapOf("mobile" to catalogue.image("banner", b.id), "tablet" to catalogue.image("banner", b.id)),
                "meta" to mapOf("title" to b.title, "description" to b.description))
        })
    }
    r.get("/banner/featured") {
        val banners = bannerProducts()
        mapOf("items_total" to banners.size, "items" to banners.mapIndexedNotNull { i, b ->
            catalogue.product(b.product)?.let { p ->
                linkedMapOf("id" to b.id, "name" to b.name, "position" to i, "type" to "product",
                    "images" to mapOf("logotype" to catalogue.image("logo", p.id), "mobile" to catalogue.image("banner", b.id), "tablet" to catalogue.image("banner", b.id)),
                    "meta" to mapOf("title" to (b.title ?: p.title), "description" to (b.description ?: p.description), "quote" to p.quote, "rating_age" to p.rating_age),
                    "actions" to listOf(
                        linkedMapOf("type" to "play", "alias" to p.alias, "target_id" to p.id, "text" to "Смотреть"),
                        linkedMapOf("type" to "play_trailer", "alias" to p.alias, "target_id" to p.id, "trailer_id" to "trailer-${p.id}", "text" to "Трейлер"),
                        linkedMapOf("type" to "add_to_favorites", "alias" to p.alias, "target_id" to p.id, "text" to "В избранное")))
            }
        })
    }
    r.get("/v2/prime/videos/selection/{id}") {
        val row = catalogue.row(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Selection not found")
        val list = items(row.items)
        linkedMapOf("id" to row.id, "alias" to row.alias, "title" to row.title, "type" to row.type, "for_kids" to forKids(),
            "items_total" to list.size, "visible_elements" to 3, "background_mobile" to catalogue.image("background", row.id),
            "items" to list.map { p ->
                linkedMapOf("id" to "video-${p.id}", "cls" to "Trailer", "alias" to p.alias, "for_kids" to p.kids, "title" to p.title,
                    "packshot" to catalogue.image("horizontal", p.id), "prime_packshot" to catalogue.image("vertical", p.id),
                    "thumbnail" to catalogue.image("horizontal", p.id), "product_alias" to p.alias, "product_id" to p.id, "product_title" to p.title,
                    "trailer_src" to "/media/vod/trailer-${p.id}/index.m3u8", "playback_options" to "/stream/options/${catalogue.firstPlayable(catalogue.node(p.id)!!).id}")
            })
    }
    r.get("/v2/prime/posters/selection/{id}") {
        val row = catalogue.row(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Selection not found")
        val list = items(row.items)
        linkedMapOf("id" to row.id, "alias" to row.alias, "title" to row.title, "type" to row.type, "for_kids" to forKids(),
            "items_total" to list.size, "visible_elements" to 1,
            "items" to list.map { p ->
                linkedMapOf("id" to "poster-${p.id}", "name" to p.alias, "type" to "product", "is_narrow" to false,
                    "images" to linkedMapOf("mobile" to catalogue.image("banner", p.id), "tablet" to catalogue.image("banner", p.id), "logotype" to catalogue.image("logo", p.id)),
                    "meta" to linkedMapOf("title" to p.title, "description" to p.description, "quote" to p.quote, "rating_age" to p.rating_age),
                    "actions" to listOf(linkedMapOf("type" to "open", "alias" to p.alias, "target_id" to p.id, "text" to "Подробнее", "buttonless" to false)))
            })
    }
    r.get("/v2/prime/products/selection/{id}") {
        val row = catalogue.row(p("id")) ?: throw ApiError(404, "NOT_FOUND", "Selection not found")
        val list = items(row.items)
        linkedMapOf("id" to row.id, "alias" to row.alias, "title" to row.title, "type" to row.type, "for_kids" to forKids(),
            "items_total" to list.size, "visible_elements" to 3, "background_mobile" to catalogue.image("background", row.id),
            "items" to list.map { p ->
                linkedMapOf("id" to p.id, "cls" to catalogue.node(p.id)!!.cls, "alias" to p.alias, "title" to p.title, "description" to p.description,
                    "quote" to p.quote, "duration" to p.duration?.toInt(), "year" to p.year, "rating_age" to p.rating_age,
                    "rating_start" to p.rating_start?.toDoubleOrNull(), "badges" to catalogue.badges(p), "is_preview" to false,
                    "genres" to p.genres.orEmpty().mapNotNull { catalogue.genre(it) }.map { mapOf("title" to it.title, "url" to "/categories?genre=${it.slug}") },
                    "background" to catalogue.image("background", p.id), "horizontal" to catalogue.image("horizontal", p.id),
                    "vertical" to catalogue.image("vertical", p.id), "logotype" to catalogue.image("logo", p.id),
                    "trailer_src" to "/media/vod/trailer-${p.id}/index.m3u8",
                    "playback_options" to "/stream/options/${catalogue.firstPlayable(catalogue.node(p.id)!!).id}")
            })
    }
    r.get("/stories/profile/{profile}") {
        val profile = profileOrNull(p("profile"))
        catalogue.stories.filter { !forKids() || it.for_kids == true }.map { storyJson(it, profile) }.sortedBy { it["watched"] == true }
    }
    r.get("/story/profile/{alias}/{profile}") {
        val story = catalogue.stories.firstOrNull { it.alias == p("alias") || it.id == p("alias") } ?: throw ApiError(404, "NOT_FOUND", "Story not found")
        storyJson(story, profileOrNull(p("profile")))
    }
    r.post("/story") {
        val profile = profile(b("profile_id") ?: session?.profileId)
        val story = catalogue.stories.firstOrNull { it.id == b("group_id") || it.alias == b("group_id") }
        if (story == null || story.items.orEmpty().none { it.id == b("story_id") }) throw ApiError(404, "NOT_FOUND", "Story not found")
        profile.watchedStories += need("story_id")
        mapOf("success" to true, "code" to "OK", "message" to "Story watched")
    }
    r.get("/onboarding/redesign") {
        mapOf("items_total" to catalogue.onboarding.size, "items" to catalogue.onboarding.map {
            linkedMapOf("id" to it.id, "cls" to "Onboarding", "title" to it.title, "subtitle" to it.subtitle, "extra_title" to it.extra_title,
                "images" to when (it.images) {
                    "posters" -> visible().take(10).map { p -> mapOf("url" to catalogue.image("vertical", p.id)) }
                    "channels" -> catalogue.channels.map { c -> mapOf("url" to catalogue.channelLogo(c)) }
                    else -> listOf(mapOf("url" to catalogue.image("onboarding", it.id)))
                })
        })
    }
    r.get("/onboarding") {
        mapOf("items" to trending().take(12).map {
            linkedMapOf("id" to it.id, "alias" to it.alias, "cls" to catalogue.node(it.id)!!.cls, "title" to it.title,
                "poster" to catalogue.packshot("vertical", it.id), "web_url" to "/mobile/watch/${it.alias}")
        })
    }
    r.get("/popup") { emptyList<Any>() }
    r.get("/calendar") {
        val from = nowSeconds() - 30 * 86_400L
        visible().filter { (it.release_date ?: 0) >= from }.sortedBy { it.release_date }
            .groupBy { java.time.Instant.ofEpochSecond(it.release_date!!).atZone(java.time.ZoneOffset.ofHours(3)).toLocalDate().toString() }
            .map { (date, list) ->
                mapOf("date" to date, "items" to list.map { p ->
                    linkedMapOf("uid" to p.id, "alias" to p.alias, "cls" to catalogue.node(p.id)!!.cls, "title" to p.title, "url" to "/mobile/watch/${p.alias}",
                        "background" to catalogue.packshot("background", p.id), "horizontal" to catalogue.packshot("horizontal", p.id),
                        "genres" to p.genres.orEmpty().mapNotNull { catalogue.genreJson(it) },
                        "seasons" to p.seasons?.size?.toString(), "episodes" to p.seasons?.sumOf { it.episodes.orEmpty().size }?.toString())
                })
            }
    }
    // endregion

    // region Content items
    for (path in listOf("/mobile/watch/{alias}", "/tv/watch/{alias}")) r.get(path) {
        val node = catalogue.nodeOrThrow(p("alias"))
        if (forKids() && !node.product.kids) throw ApiError(403, "NOT_FOUND", "Content is not for kids")
        checkDeviceCount()
        catalogue.contentJson(node, deep = true)
    }
    r.get("/stream/meta/{id}") {
        val product = catalogue.nodeOrThrow(p("id")).product
        val names = catalogue.languages.associate { it.code to it.title }
        linkedMapOf("quality" to "1080p", "max_quality" to "1080p",
            "audios" to product.audios.orEmpty().ifEmpty { listOf("ru") }.map { mapOf("code" to it, "title" to (names[it] ?: it)) },
            "subtitles" to product.subtitles.orEmpty().map { mapOf("code" to it, "title" to (names[it] ?: it)) })
    }
    r.get("/mobile/similars/{id}") { catalogue.similar(catalogue.nodeOrThrow(p("id")).product, forKids()).take(20).map { catalogue.productJson(it) } }
    r.get("/v2/similars/{id}") {
        val profile = currentProfile
        val favourites = profile?.favourites.orEmpty()
        catalogue.similar(catalogue.nodeOrThrow(p("id")).product, forKids()).sortedBy { it.id in favourites }.take(20).map { catalogue.productJson(it) }
    }
    r.get("/v2/stream/play_next/{id}") {
        val node = catalogue.nodeOrThrow(p("id"))
        val next = if (node.product.isSeries) {
            val episodes = catalogue.playables(node.product)
            val at = episodes.indexOfFirst { it.id == node.id }
            if (at < 0) episodes else episodes.drop(at + 1)
        } else catalogue.similar(node.product, forKids()).map { catalogue.firstPlayable(catalogue.node(it.id)!!) }
        mapOf("items_total" to next.size, "items" to next.page(qInt("skip"), qInt("limit")).map { catalogue.playNextJson(it) })
    }
    r.get("/person/{alias}") {
        val person = catalogue.person(p("alias")) ?: throw ApiError(404, "NOT_FOUND", "Person not found")
        linkedMapOf("alias" to person.alias, "name" to person.name, "surname" to person.surname)
    }
    r.get("/mobile/person/products/{alias}") {
        catalogue.person(p("alias")) ?: throw ApiError(404, "NOT_FOUND", "Person not found")
        catalogue.filmography(p("alias")).filter { !forKids() || it.kids }.map { catalogue.productJson(it) }
    }
    // endregion

    // region Search
    r.get("/v2/search") {
        val query = q("q").orEmpty()
        val found = searchProducts(query)
        val offset = qInt("offset") ?: qInt("skip")
        val items = found.page(offset, qInt("limit")).map { p ->
            linkedMapOf("_cls" to catalogue.node(p.id)!!.cls, "id" to p.id, "uid" to p.id, "alias" to p.alias, "title" to p.title,
                "productType" to p.cls, "vertical" to catalogue.packshot("vertical", p.id), "image" to catalogue.image("horizontal", p.id),
                "ratingStart" to p.rating_start, "isPreview" to false, "badges" to catalogue.badges(p), "subscriptions" to catalogue.availability(p),
                // The TV variant's ContentItem reads these (the global-search provider's cards).
                "_id" to p.id, "packshot" to catalogue.packshot("packshot", p.id), "description" to p.description,
                "year" to p.year?.toString(), "duration" to catalogue.node(p.id)!!.duration)
        }
        linkedMapOf("items" to items, "meta" to searchMeta(found.size, qInt("limit"), offset), "originalQuery" to query,
            "original_query" to query, "status" to if (found.isEmpty()) "not_found" else "ok",
            "suggestion" to if (found.isEmpty()) suggestion(query) else null)
    }
    r.get("/v2/search/persons") {
        val query = normalize(q("q").orEmpty()).trim()
        val found = if (query.isEmpty()) emptyList() else catalogue.persons.filter { normalize("${it.name} ${it.surname.orEmpty()}").contains(query) }
        linkedMapOf("items" to found.page(0, qInt("limit")).map { person ->
            val role = catalogue.products.flatMap { it.cast.orEmpty() }.firstOrNull { it.person == person.alias && it.character != null }
            linkedMapOf("alias" to person.alias, "name" to listOfNotNull(person.name, person.surname).joinToString(" "),
                "image" to catalogue.packshot("person", person.alias),
                "actorRoles" to role?.let { mapOf("character_name" to it.character, "character_image" to catalogue.image("character", person.alias)) },
                "actorRolesShort" to role?.character)
        }, "meta" to searchMeta(found.size, qInt("limit"), 0), "original_query" to q("q"), "status" to if (found.isEmpty()) "not_found" else "ok")
    }
    r.get("/popular_queries") { mapOf("popular_queries" to catalogue.popularQueries) }
    // endregion

    // region Categories and genres
    r.get("/categories") {
        val list = categoryItems()
        mapOf("items" to list.page(qInt("skip"), qInt("limit")).map { catalogue.productJson(it) }, "items_total" to list.size)
    }
    r.get("/categories/filters/detail") {
        fun facet(alias: String, title: String, values: List<Pair<String, String>>, of: (CProduct) -> List<String>): Map<String, Any?> {
            val base = categoryItems(except = alias)
            return linkedMapOf("alias" to alias, "title" to title, "items" to values.map { (value, name) ->
                linkedMapOf("alias" to value, "title" to name, "total" to base.count { value in of(it) })
            }.filter { (it["total"] as Int) > 0 })
        }
        val years = visible().mapNotNull { it.year }.distinct().sortedDescending().map { it.toString() to it.toString() }
        linkedMapOf(
            "filters" to listOf(
                facet("genre", "Жанры", catalogue.genres.map { it.slug to it.title }) { it.genres.orEmpty() },
                facet("year", "Год", years) { listOfNotNull(it.year?.toString()) },
                facet("country", "Страна", catalogue.countries.map { it.code to it.title }) { it.countries.orEmpty() },
            ),
            "sort" to listOf(
                linkedMapOf("alias" to "popular", "title" to "Популярные", "default" to true),
                linkedMapOf("alias" to "new", "title" to "Новинки", "default" to false),
                linkedMapOf("alias" to "rating", "title" to "По рейтингу", "default" to false),
            ),
        )
    }
    for (path in listOf("/tv/genres", "/category/genres")) r.get(path) {
        val present = visible().flatMap { it.genres.orEmpty() }.toSet()
        catalogue.genres.filter { it.slug in present }.map { catalogue.genreJson(it.slug) }
    }
    // endregion

    // region Favourites, history, progress, ratings
    r.get("/profile/favorites/{profile}") {
        profile(p("profile")).favourites.reversed().mapNotNull { catalogue.node(it) }.map { catalogue.contentJson(it) }
    }
    r.post("/profile/favorites/{profile}") {
        val profile = profile(p("profile"))
        profile.favourites += catalogue.nodeOrThrow(need("product_id")).product.id
        mapOf("success" to true)
    }
    r.delete("/profile/favorites/{profile}") {
        val profile = profile(p("profile"))
        val id = catalogue.nodeOrThrow(need("product_id")).product.id
        if (!profile.favourites.remove(id)) throw ApiError(404, "NOT_FOUND", "Not in favourites")
        mapOf("success" to true)
    }
    r.get("/mobile/continue_watching") {
        mapOf("title" to "Продолжить просмотр", "alias" to "continue_watching", "items" to continueWatching(currentProfile))
    }
    for (path in listOf("/tv/continue_watching", "/tv/cw_light")) r.get(path) {
        mapOf("title" to "Продолжить просмотр", "alias" to "continue_watching", "items" to continueWatching(currentProfile))
    }
    r.delete("/profile/playback") {
        val profile = profile(need("profile_id"))
        val product = catalogue.nodeOrThrow(need("product_id")).product.id
        if (!profile.progress.values.removeAll { it.productId == product }) throw ApiError(404, "NOT_FOUND", "Nothing to remove")
        mapOf("success" to true)
    }
    r.post("/profile/history/playback") {
        val profile = profile(b("profile_id"))
        val node = catalogue.nodeOrThrow(need("content_id"))
        val position = b("position")?.toLongOrNull() ?: 0
        profile.progress.remove(node.id)
        profile.progress[node.id] = Progress(node.id, node.product.id, position, node.duration)
        mapOf("success" to true)
    }
    r.get("/profile/history/playback/{profile}/{content}") {
        profile(p("profile")).progress[catalogue.nodeOrThrow(p("content")).id]?.position ?: 0L
    }
    r.get("/profile/history/list/{profile}") {
        profile(p("profile")).progress.values.reversed().map {
            linkedMapOf("content_uid" to it.contentId, "product_id" to it.productId, "modified" to it.modified.toString(), "progress" to it.percent)
        }
    }
    r.get("/v2/profile/progress/{profile}/{product}") {
        val profile = profile(p("profile"))
        val product = catalogue.nodeOrThrow(p("product")).product
        var list = profile.progress.values.filter { it.productId == product.id }
        if (q("last") == "true") list = list.takeLast(1)
        linkedMapOf("success" to true, "code" to "OK", "data" to linkedMapOf("product_id" to product.id, "items" to list.map {
            linkedMapOf("content_id" to it.contentId, "progress" to it.percent, "position" to it.position, "duration" to it.duration,
                "modified" to it.modified.toString(), "type" to catalogue.node(it.contentId)?.cls)
        }))
    }
    r.get("/v2/profile/rated-content/{profile}") {
        linkedMapOf("success" to true, "code" to "OK", "data" to mapOf("items" to profile(p("profile")).ratings.map { (id, like) ->
            mapOf("content_id" to id, "is_liked" to like)
        }))
    }
    for (path in listOf("/v2/profile/rate-content")) r.post(path) {
        val profile = profile(need("profile_id"))
        val id = catalogue.nodeOrThrow(need("content_id")).id
        profile.ratings[id] = bBool("like") ?: true
        mapOf("success" to true)
    }
    r.get("/v2/profile/notify/{profile}") { notifyProducts(profile(p("profile"))) }
    r.post("/v2/profile/notify/{profile}/{product}") {
        val profile = profile(p("profile"))
        val product = catalogue.nodeOrThrow(p("product")).product
        if (!profile.notifyProducts.add(product.id)) profile.notifyProducts.remove(product.id)
        notifyProducts(profile)
    }
    // endregion
}

private fun notifyProducts(profile: Profile) =
    linkedMapOf("success" to true, "code" to "OK", "message" to null, "data" to mapOf("items" to profile.notifyProducts.toList()))

/** The catalogue title nearest to the query, for "did you mean". */
private fun Call.suggestion(query: String): String? {
    val q = normalize(query)
    return visible().map { it.title to distance(normalize(it.title).take(q.length + 2), q) }
        .filter { it.second <= maxOf(2, q.length / 3) }.minByOrNull { it.second }?.first
}

private fun distance(a: String, b: String): Int {
    val d = IntArray(b.length + 1) { it }
    for (i in 1..a.length) {
        var prev = d[0]
        d[0] = i
        for (j in 1..b.length) {
            val tmp = d[j]
            d[j] = minOf(d[j] + 1, d[j - 1] + 1, prev + if (a[i - 1] == b[j - 1]) 0 else 1)
            prev = tmp
        }
    }
    return d[b.length]
}
