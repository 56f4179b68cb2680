/*
 * Part of the stand-in for the app's API server (see BackendServer): its catalogue, read from
 * catalogue.json beside this file (from the classpath, or from stubs/ in the working directory
 * when the classpath lacks it), and the JSON shapes the app's models read for its items: content
 * items with their seasons and episodes, persons, genres, collections, hashtags and channels.
 * Image and media paths are relative, as the app prefixes them with its base URL.
 */
package ru.zallalin.backend

import com.google.gson.Gson
import java.io.File
import java.io.InputStreamReader

internal class CGenre(val id: Int, val slug: String, val title: String)
internal class CCountry(val code: String, val title: String)
internal class CPerson(val alias: String, val name: String, val surname: String?, val biography: String?)
internal class CCredit(val person: String, val character: String?)
internal class CEpisode(val number: Int, val title: String, val duration: Long, val description: String?)
internal class CSeason(val number: Int, val episodes: List<CEpisode>?)

internal class CProduct(
    val id: String,
    val alias: String,
    val cls: String,
    val title: String,
    val title_original: String?,
    val description: String?,
    val quote: String?,
    val year: Int?,
    val release_date: Long?,
    val duration: Long?,
    val rating_age: String?,
    val rating_start: String?,
    val genres: List<String>?,
    val countries: List<String>?,
    val cast: List<CCredit>?,
    val directors: List<String>?,
    val is_free: Boolean?,
    val for_kids: Boolean?,
    val acl: List<String>?,
    val audios: List<String>?,
    val subtitles: List<String>?,
    val facts: List<String>?,
    val announcement: Boolean?,
    val popularity: Int?,
    val seasons: List<CSeason>?,
) {
    val isSeries get() = cls == "series"
    val free get() = is_free == true
    val kids get() = for_kids == true
}

internal class CCollection(val id: String, val alias: String, val title: String, val description: String?, val special: Boolean?, val items: List<String>?)
internal class CHashtag(val id: String, val alias: String, val title: String, val description: String?, val text_color: String?, val items: List<String>?)
internal class CRow(val id: String, val alias: String, val title: String, val type: String, val display_mode: Int?, val items: List<String>?)
internal class CBanner(val id: String, val name: String, val product: String, val title: String?, val description: String?)
internal class CStoryItem(val id: String, val duration: Int, val product: String?, val button: String?)
internal class CStory(val id: String, val alias: String, val title: String, val outline_color: String?, val for_kids: Boolean?, val items: List<CStoryItem>?)
internal class CShow(
    val id: String, val alias: String, val title: String, val category: String, val multiseries: Boolean?, val genres: List<String>?,
    val description: String?, val rating_age: String?, val minutes: Int, val year: Int?,
)
internal class CChannel(
    val id: String, val alias: String, val title: String, val number: Int, val is_free: Boolean?, val rating_age: String?,
    val catchup_days: Int?, val for_kids: Boolean?, val description: String?, val selections: List<String>?, val shows: List<String>?,
    val config: Map<String, String?>? = null,
)
internal class CChannelSelection(val id: String, val alias: String, val title: String, val description: String?)
internal class CTariff(
    val id: String, val title: String, val summary: String?, val price: Double, val currency: String, val days: Int,
    val googleplay_id: String?, val huawei_id: String?, val acl_type: String, val weight: Int?,
)
internal class CCoupon(val code: String, val tariff: String, val promo_price: Double)
internal class CSupportCategory(val id: Int, val title: String)
internal class CSupportSection(val id: Int, val category: Int, val title: String, val description: String?)
internal class CSupportArticle(val id: Int, val section: Int, val title: String, val content: String)
internal class CSupport(val phone: String?, val email: String?, val categories: List<CSupportCategory>?, val sections: List<CSupportSection>?, val articles: List<CSupportArticle>?)
internal class CPull(val id: String, val title: String, val text: String, val link: String?)
internal class CPopup(val id: String, val title: String, val text: String, val start_hour: Int?, val end_hour: Int?, val pages: List<String>?, val button: String?, val link: String?)
/** An onboarding page; [images] names what it shows: "posters" (the films'), "channels" (their logos), or its own picture. */
internal class COnboarding(val id: String, val title: String, val subtitle: String?, val extra_title: String?, val images: String? = null)
internal class CLanguage(val code: String, val title: String)

/** One playable or browsable item: a product, one of its seasons or one of its episodes. */
internal class Node(val product: CProduct, val season: CSeason? = null, val episode: CEpisode? = null) {
    val id: String = when {
        episode != null -> "${product.id}-s${season!!.number}e${episode.number}"
        season != null -> "${product.id}-s${season.number}"
        else -> product.id
    }
    val alias: String = when {
        episode != null -> "${product.alias}-sezon-${season!!.number}-seriya-${episode.number}"
        season != null -> "${product.alias}-sezon-${season.number}"
        else -> product.alias
    }
    val cls: String = when {
        episode != null -> "Episode"
        season != null -> "Product.Season"
        product.isSeries -> "Product.Series"
        else -> "Product.Movie"
    }
    val title: String = episode?.title ?: season?.let { "Сезон ${it.number}" } ?: product.title
    val duration: Long = episode?.duration ?: season?.episodes?.sumOf { it.duration } ?: product.duration ?: 0
    /** Whether it plays by itself: a movie or an episode. */
    val playable get() = episode != null || (season == null && !product.isSeries)
}

internal class Catalogue(
    val genres: List<CGenre>,
    val countries: List<CCountry>,
    val persons: List<CPerson>,
    val products: List<CProduct>,
    val collections: List<CCollection>,
    val hashtags: List<CHashtag>,
    val rows: List<CRow>,
    val banners: List<CBanner>,
    val stories: List<CStory>,
    val channelSelections: List<CChannelSelection>,
    val channels: List<CChannel>,
    val shows: List<CShow>,
    val tariffs: List<CTariff>,
    val coupons: List<CCoupon>,
    val avatars: List<String>,
    val languages: List<CLanguage>,
    val popularQueries: List<String>,
    val documents: Map<String, String>,
    val support: CSupport,
    val pulls: List<CPull>,
    val popups: List<CPopup>,
    val onboarding: List<COnboarding>,
) {
    private val nodes = LinkedHashMap<String, Node>()
    private val byAlias = HashMap<String, Node>()

    init {
        for (p in products) {
            add(Node(p))
            p.seasons.orEmpty().forEach { s ->
                add(Node(p, s))
                s.episodes.orEmpty().forEach { e -> add(Node(p, s, e)) }
            }
        }
    }

    private fun add(node: Node) {
        nodes[node.id] = node
        byAlias[node.alias] = node
    }

    /** A product, season or episode by id or alias. */
    fun node(idOrAlias: String): Node? = nodes[idOrAlias] ?: byAlias[idOrAlias]

    fun nodeOrThrow(idOrAlias: String): Node = node(idOrAlias) ?: throw ApiError(404, "NOT_FOUND", "Content not found")

    fun product(idOrAlias: String): CProduct? = node(idOrAlias)?.product

    fun genre(slug: String) = genres.firstOrNull { it.slug == slug }
    fun person(alias: String) = persons.firstOrNull { it.alias == alias }
    fun channel(idOrAlias: String) = channels.firstOrNull { it.id == idOrAlias || it.alias == idOrAlias }
    fun show(id: String) = shows.firstOrNull { it.id == id || it.alias == id }
    fun hashtag(idOrAlias: String) = hashtags.firstOrNull { it.id == idOrAlias || it.alias == idOrAlias }
    fun row(idOrAlias: String) = rows.firstOrNull { it.id == idOrAlias || it.alias == idOrAlias }

    /** Products a profile may see: children's profiles only see children's products. */
    fun visible(forKids: Boolean) = products.filter { !forKids || it.kids }

    /** The first playable item under a product or season: the movie itself, or its first episode. */
    fun firstPlayable(node: Node): Node = when {
        node.playable -> node
        node.season != null -> node(node.season.episodes.orEmpty().first().let { "${node.product.id}-s${node.season.number}e${it.number}" })!!
        else -> node.product.seasons.orEmpty().first().let { s -> node("${node.product.id}-s${s.number}e${s.episodes.orEmpty().first().number}")!! }
    }

    /** Playable episodes of a series in order, or the movie alone. */
    fun playables(product: CProduct): List<Node> =
        if (!product.isSeries) listOf(node(product.id)!!)
        else product.seasons.orEmpty().flatMap { s -> s.episodes.orEmpty().map { e -> node("${product.id}-s${s.number}e${e.number}")!! } }

    /** Products ranked by how many genres they share with [product]. */
    fun similar(product: CProduct, forKids: Boolean): List<CProduct> {
        val mine = product.genres.orEmpty().toSet()
        return visible(forKids)
            .filter { it.id != product.id }
            .map { it to it.genres.orEmpty().count { g -> g in mine } }
            .filter { it.second > 0 }
            .sortedWith(compareByDescending<Pair<CProduct, Int>> { it.second }.thenByDescending { it.first.popularity ?: 0 })
            .map { it.first }
    }

    fun filmography(alias: String) = products.filter { p ->
        p.cast.orEmpty().any { it.person == alias } || alias in p.directors.orEmpty()
    }

    // region JSON shapes

    fun image(kind: String, id: String) = "/images/$kind/$id.png"
    fun packshot(kind: String, id: String) = mapOf("image_1x" to image(kind, id), "image_15x" to image(kind, id))

    fun genreJson(slug: String): Map<String, Any?>? = genre(slug)?.let {
        linkedMapOf("_id" to it.id, "title" to it.title, "slug" to it.slug, "url" to "/categories?genre=${it.slug}")
    }

    fun castJson(credit: CCredit): Map<String, Any?>? = person(credit.person)?.let { p ->
        linkedMapOf(
            "alias" to p.alias,
            "name" to listOfNotNull(p.name, p.surname).joinToString(" "),
            "photo" to packshot("person", p.alias),
            "character" to credit.character?.let {
                linkedMapOf("name" to it, "biography" to p.biography, "photo" to image("character", p.alias), "main_character" to true, "weight" to 1)
            },
        )
    }

    fun availability(product: CProduct): List<Map<String, Any?>> =
        if (product.free) emptyList()
        else product.acl.orEmpty().ifEmpty { listOf("premium") }.map {
            mapOf("type" to it, "availability_intervals" to listOf(mapOf("publish" to 0L, "unpublish" to null)))
        }

    fun badges(product: CProduct): List<Map<String, Any?>> = buildList {
        if (product.free) add(linkedMapOf("id" to "free", "name" to "free", "alias" to "free", "text" to "Бесплатно", "type" to "free",
            "text_color" to "#FFFFFF", "background_color" to "#2E7D32", "under_logo_position" to true))
        if (product.announcement == true) add(linkedMapOf("id" to "soon", "name" to "soon", "alias" to "soon", "text" to "Скоро",
            "type" to "badge", "structure" to "single", "text_color" to "#000000", "background_color" to "#FFC107", "under_logo_position" to false))
    }

    fun hashtagShallow(h: CHashtag) = linkedMapOf(
        "id" to h.id, "alias" to h.alias, "title" to h.title, "description" to h.description,
        "text_color" to h.text_color, "hashtag_image" to image("hashtag", h.id), "url" to "/hashtags/${h.id}",
    )

    /**
     * A content item as ContentItem reads it. Seasons carry their episodes; [deep] adds the
     * series' seasons, the cast and the facts, which lists leave out.
     */
    fun contentJson(node: Node, deep: Boolean = false): Map<String, Any?> {
        val p = node.product
        val m = linkedMapOf<String, Any?>(
            "_cls" to node.cls, "cls" to node.cls,
            "_id" to node.id, "id" to node.id, "uid" to node.id,
            "alias" to node.alias,
            "title" to node.title,
            "title_original" to if (node.season == null && node.episode == null) p.title_original else null,
            "parent_title" to if (node.season != null) p.title else null,
            "description" to (node.episode?.description ?: p.description),
            "quote" to p.quote,
            "year" to p.year?.toString(),
            "release_date" to (p.release_date ?: 0L),
            "start_release_date" to p.release_date?.toString(),
            "duration" to node.duration,
            "number" to (node.episode?.number ?: node.season?.number),
            "rating_age" to p.rating_age,
            "rating_start" to p.rating_start,
            "for_kids" to p.kids,
            "is_free" to p.free,
            "announcement" to (p.announcement == true),
            "is_preview" to (p.announcement == true),
            "downloadable" to (p.announcement != true),
            "genres" to p.genres.orEmpty().mapNotNull { genreJson(it) },
            "countries" to p.countries.orEmpty(),
            "origin_countries" to p.countries.orEmpty().mapNotNull { c -> countries.firstOrNull { it.code == c }?.let { mapOf("code" to it.code, "title" to it.title) } },
            "packshot" to packshot("packshot", p.id),
            "vertical" to packshot("vertical", p.id),
            "horizontal" to packshot("horizontal", node.id),
            "background" to packshot("background", p.id),
            "logotype" to packshot("logo", p.id),
            "badges" to badges(p),
            "subscriptions" to availability(p),
            "url" to "/mobile/watch/${node.alias}",
            "similar" to "/mobile/similars/${p.id}",
            "playback_options" to if (p.announcement == true) null else "/stream/options/${firstPlayable(node).id}",
            "trailer_src" to if (node.season == null && node.episode == null) "/media/vod/trailer-${p.id}/index.m3u8" else null,
            "hashtags" to hashtags.filter { p.id in it.items.orEmpty() }.map { hashtagShallow(it) },
            "restrictions" to emptyList<Any>(),
            "unavailable_by_geo" to false,
        )
        if (node.season != null && node.episode == null) {
            m["items"] = node.season.episodes.orEmpty().map { e -> contentJson(node("${p.id}-s${node.season.number}e${e.number}")!!) }
        }
        if (deep && node.season == null && node.episode == null) {
            m["items"] = p.seasons?.map { s -> contentJson(node("${p.id}-s${s.number}")!!) }
            m["cast"] = p.cast.orEmpty().mapNotNull { castJson(it) }
            m["directors"] = p.directors.orEmpty().mapNotNull { castJson(CCredit(it, null)) }
            m["facts"] = p.facts.orEmpty()
            m["seo"] = mapOf("subject" to p.description)
            m["additional_content"] = listOf(linkedMapOf(
                "_id" to "trailer-${p.id}", "uid" to "trailer-${p.id}", "title" to "Трейлер", "description" to p.quote,
                "packshot" to packshot("horizontal", p.id), "video_src" to "/media/vod/trailer-${p.id}/index.m3u8",
                "announcement" to (p.announcement == true),
            ))
        }
        return m
    }

    fun productJson(p: CProduct, deep: Boolean = false) = contentJson(node(p.id)!!, deep)

    /** The flat item the showcase rows read (ShowcaseContentItemData). */
    fun showcaseItemJson(p: CProduct) = linkedMapOf(
        "id" to p.id, "alias" to p.alias, "cls" to node(p.id)!!.cls, "title" to p.title,
        "background" to image("background", p.id), "horizontal" to image("horizontal", p.id), "vertical" to image("vertical", p.id),
        "badges" to badges(p), "genres" to p.genres.orEmpty().mapNotNull { genreJson(it) },
        "rating_start" to p.rating_start, "rating_age" to p.rating_age, "is_preview" to false, "subscriptions" to availability(p),
    )

    fun collectionJson(c: CCollection, forKids: Boolean, withItems: Boolean): Map<String, Any?> {
        val items = c.items.orEmpty().mapNotNull { product(it) }.filter { !forKids || it.kids }
        return linkedMapOf(
            "_id" to c.id, "uid" to c.id, "alias" to c.alias, "title" to c.title, "description" to c.description,
            "for_kids" to (items.isNotEmpty() && items.all { it.kids }),
            "genres" to items.flatMap { it.genres.orEmpty() }.distinct().mapNotNull { genreJson(it) },
            "special" to (c.special == true), "standard" to (c.special != true),
            "background" to packshot("collection", c.id), "banner" to packshot("collection", c.id),
            "horizontal" to packshot("collection", c.id), "thumbnail" to packshot("collection", c.id),
            "logotype" to packshot("logo", c.id), "packshot" to packshot("collection", c.id),
            "color" to mapOf("back_color_2" to "#1B1B2F", "font_color" to "#FFFFFF", "head_color_1" to "#E43F5A"),
            "url" to "/mobile/collection/${c.alias}",
            // Where the list shows: the home slider, and the children's one for kids' collections.
            "tags" to listOfNotNull("slider", "sliderkids".takeIf { items.isNotEmpty() && items.all { it.kids } }),
            "weight" to collections.indexOf(c),
            "items" to if (withItems) items.map { productJson(it) } else null,
        )
    }

    fun hashtagJson(h: CHashtag, forKids: Boolean) = LinkedHashMap<String, Any?>(hashtagShallow(h)).apply {
        put("items", h.items.orEmpty().mapNotNull { product(it) }.filter { !forKids || it.kids }.map { productJson(it) })
    }

    fun channelLogo(c: CChannel) = image("channel", c.id)

    // endregion

    companion object {
        private const val RESOURCE = "/ru/zallalin/backend/catalogue.json"

        /** Reads the catalogue from [file], else the classpath, else stubs/ in the working directory. */
        fun load(file: File? = null): Catalogue {
            val reader = when {
                file != null -> file.reader()
                Catalogue::class.java.getResource(RESOURCE) != null ->
                    InputStreamReader(Catalogue::class.java.getResourceAsStream(RESOURCE)!!, Charsets.UTF_8)
                else -> File("stubs$RESOURCE").reader()
            }
            return reader.use { Gson().fromJson(it, CatalogueFile::class.java) }.toCatalogue()
        }
    }
}

/** catalogue.json as written: every list may be left out. */
private class CatalogueFile(
    val genres: List<CGenre>?, val countries: List<CCountry>?, val persons: List<CPerson>?, val products: List<CProduct>?,
    val collections: List<CCollection>?, val hashtags: List<CHashtag>?, val rows: List<CRow>?, val banners: List<CBanner>?,
    val stories: List<CStory>?, val channel_selections: List<CChannelSelection>?, val channels: List<CChannel>?,
    val shows: List<CShow>?, val tariffs: List<CTariff>?, val coupons: List<CCoupon>?, val avatars: List<String>?,
    val languages: List<CLanguage>?, val popular_queries: List<String>?, val documents: Map<String, String>?,
    val support: CSupport?, val pulls: List<CPull>?, val popups: List<CPopup>?, val onboarding: List<COnboarding>?,
) {
    fun toCatalogue() = Catalogue(
        genres.orEmpty(), countries.orEmpty(), persons.orEmpty(), products.orEmpty(), collections.orEmpty(), hashtags.orEmpty(),
        rows.orEmpty(), banners.orEmpty(), stories.orEmpty(), channel_selections.orEmpty(), channels.orEmpty(), shows.orEmpty(),
        tariffs.orEmpty(), coupons.orEmpty(), avatars.orEmpty(), languages.orEmpty(), popular_queries.orEmpty(), documents.orEmpty(),
        support ?: CSupport(null, null, null, null, null), pulls.orEmpty(), popups.orEmpty(), onboarding.orEmpty(),
    )
}
