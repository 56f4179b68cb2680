/*
 * Part of the stand-in for the app's API server (see BackendServer): the service side. The app
 * config, money (tariffs, the account's subscriptions and payments, renewal, the web payment form,
 * coupons and store sign-ups, none of which grants access), support tickets with their messages
 * and help articles, notification settings, CDP pulls and pop-ups, documents, languages, the
 * loggers, and plain string data by URL.
 */
package ru.zallalin.backend

import java.time.Instant
import java.time.ZoneOffset

private fun iso(ts: Long) = Instant.ofEpochSecond(ts).atOffset(ZoneOffset.ofHours(3)).toLocalDateTime().toString()

private fun duration(days: Int) = linkedMapOf("days" to days, "hours" to 0, "minutes" to 0, "month" to 0, "seconds" to 0, "weeks" to 0, "years" to 0)

private fun Call.tariffJson(t: CTariff) = linkedMapOf(
    "_id" to t.id, "title" to t.title, "summary" to t.summary, "price" to t.price, "currency" to t.currency,
    "googleplay_id" to t.googleplay_id, "huawei_id" to t.huawei_id, "allow_trial" to false, "weight" to t.weight,
    "url" to "/billing/buy/${t.id}", "paid_period_duration" to duration(t.days), "trial_period_duration" to duration(0),
    "acl_type" to t.acl_type,
)

private fun priceJson(t: CTariff) = linkedMapOf(
    "_id" to t.id, "currency" to t.currency, "price" to t.price, "title" to t.title, "googleplay_id" to t.googleplay_id,
    "huawei_id" to t.huawei_id, "paid_period_duration" to duration(t.days),
)

private fun ticketJson(t: Ticket) = linkedMapOf(
    "case_id" to t.caseId, "case_number" to "%06d".format(t.caseId), "subject" to t.subject, "recipient" to t.email,
    "group_id" to t.groupId, "status" to if (t.messages.lastOrNull()?.fromStaff == true) "waiting" else "open",
    "channel" to "chh", "priority" to "normal", "created_at" to iso(t.created), "updated_at" to iso(t.updated),
    "last_response_at" to iso(t.updated), "deleted" to false, "spam" to false, "labels" to emptyList<String>(),
)

private fun messageJson(t: Ticket, m: TicketMessage) = linkedMapOf(
    "message_id" to m.id, "content" to m.content, "content_html" to "<p>${m.content}</p>", "created_at" to iso(m.created),
    "message_type" to if (m.fromStaff) "reply_staff" else "reply_user", "full_name" to if (m.fromStaff) "Поддержка" else t.email,
    "is_viewed" to m.fromStaff, "note" to false, "request_id" to t.caseId.toString(),
    "attachments" to m.attachments.mapIndexed { i, name -> linkedMapOf("file_id" to i + 1, "file_name" to name, "mime_type" to "image/jpeg") },
)

private fun ok(data: Any?) = linkedMapOf("success" to true, "code" to "OK", "message" to null, "data" to data)

/** The caller's ticket: tickets are kept per account. */
private fun Call.ticket(id: String): Ticket {
    val account = account()
    val caseId = id.toIntOrNull()
    return store.tickets[caseId]?.takeIf { it.accountId == account.id } ?: throw ApiError(404, "NOT_FOUND", "Ticket not found")
}

internal fun serviceRoutes(r: Router) {
    // region Config
    r.get("/v1/config") {
        listOf(linkedMapOf(
            "flags" to linkedMapOf("payment_method" to "web", "delete_account_enabled" to true, "stalker_button" to false,
                "coupon_web_activate" to true, "subscription_banners" to true, "cdp_disabled" to false, "auth_tab_phone" to true),
            "target" to linkedMapOf("default" to true, "versions" to emptyList<String>()),
            "updates" to linkedMapOf("min_version" to store.minAppVersion, "recommended_version" to "1.0.0", "translate_version" to "1"),
        ))
    }
    r.get("/tv/config") {
        listOf(linkedMapOf("min_version_android" to store.minAppVersion, "recommended_android_version" to "1.0.0", "translate_version" to "1",
            "payment_method" to "web", "on_g_review" to false, "target" to linkedMapOf("default" to true, "versions" to emptyList<String>())))
    }
    r.get("/languages/content") {
        catalogue.languages.mapIndexed { i, l -> linkedMapOf("code" to l.code, "title" to l.title, "default" to (i == 0)) }
    }
    // A document's text in the country's language where the catalogue has one ("kind/country"), else its one text.
    r.get("/document/{kind}/{country}") {
        val doc = catalogue.documents["${p("kind")}/${p("country")}"] ?: catalogue.documents[p("kind")]
            ?: throw ApiError(404, "NOT_FOUND", "Document not found")
        text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>$doc</body></html>", "text/html; charset=utf-8")
    }
    r.get("/support/phone") { text(catalogue.support.phone.orEmpty()) }
    r.get("/support/email") { text(catalogue.support.email.orEmpty()) }
    // endregion

    // region Money: every account is unpaid until a test grants a subscription
    r.get("/billing/subscriptions") { catalogue.tariffs.sortedBy { it.weight ?: 0 }.map { tariffJson(it) } }
    r.get("/tariff/picker/upsale-to-premium") {
        val premium = catalogue.tariffs.filter { it.acl_type == "premium" }.minByOrNull { it.price }
        val current = account().activeSubscriptions.maxByOrNull { it.expiration }
        if (premium == null || current == null || current.tariff.acl_type == "premium") emptyList()
        else listOf(mapOf("currency" to premium.currency, "price" to premium.price - current.tariff.price))
    }
    r.get("/v2/account/subscriptions") {
        val account = account()
        mapOf("data" to mapOf("subscriptions" to account.activeSubscriptions.map { s ->
            linkedMapOf("_id" to s.id, "subscription_id" to s.id, "start" to s.start, "expiration" to s.expiration, "billing_expire" to s.expiration,
                "billing_type" to "web", "is_grace" to false, "is_promo" to false, "is_trial" to false, "manageable" to true,
                "period" to s.tariff.days, "reccurent" to s.recurrent, "acl_type" to s.tariff.acl_type,
                "tariff_info" to linkedMapOf("_id" to s.tariff.id, "title" to s.tariff.title, "summary" to s.tariff.summary.orEmpty(),
                    "type" to 1, "price" to priceJson(s.tariff), "rate_steps" to emptyList<Any>()))
        }))
    }
    r.get("/account/subscriptions") { account().activeSubscriptions.map { store.subscriptionJson(it) } }
    r.get("/account/payment_methods") { account(); emptyList<Any>() }
    r.get("/account/payment_history") {
        account().payments.reversed().map { p ->
            linkedMapOf("_id" to p.id, "amount" to p.tariff.price, "currency" to p.tariff.currency, "subscription_id" to p.subscriptionId,
                "subscription_start" to p.start.toString(), "subscription_end" to p.end.toString(),
                "payment_method" to linkedMapOf("id" to "web", "name" to "Банковская карта", "type" to "card", "is_active" to true),
                "tariff" to linkedMapOf("_id" to p.tariff.id, "title" to p.tariff.title, "price" to p.tariff.price, "currency" to p.tariff.currency,
                    "googleplay_id" to p.tariff.googleplay_id, "huawei_id" to p.tariff.huawei_id, "group" to p.tariff.acl_type))
        }
    }
    r.post("/v2/billing/recurrent/{tariff}") {
        val subscription = account().activeSubscriptions.firstOrNull { it.tariff.id == p("tariff") }
            ?: throw ApiError(404, "NOT_FOUND", "No subscription to this tariff")
        subscription.recurrent = bBool("recurrent_value") ?: !subscription.recurrent
        mapOf("success" to true)
    }
    r.put("/billing/reccurent/{tariff}") {
        val subscription = account().activeSubscriptions.firstOrNull { it.tariff.id == p("tariff") }
            ?: throw ApiError(404, "NOT_FOUND", "No subscription to this tariff")
        subscription.recurrent = !subscription.recurrent
        text("OK")
    }
    r.get("/billing/buy/{tariff}") {
        val account = account()
        val tariff = catalogue.tariffs.firstOrNull { it.id == p("tariff") } ?: throw ApiError(404, "NOT_FOUND", "Tariff not found")
        text("$baseUrl/billing/form/${tariff.id}?account=${account.id}" + (q("coupon")?.let { "&coupon=$it" } ?: ""))
    }
    // The payment form a browser would open: it shows the price (a known coupon's lower one) and takes no payment here.
    r.get("/billing/form/{tariff}") {
        val tariff = catalogue.tariffs.firstOrNull { it.id == p("tariff") } ?: throw ApiError(404, "NOT_FOUND", "Tariff not found")
        val price = q("coupon")?.let { c -> catalogue.coupons.firstOrNull { it.code.equals(c, ignoreCase = true) } }?.promo_price ?: tariff.price
        text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${tariff.title}</title></head><body>" +
            "<h1>${tariff.title}</h1><p>$price ${tariff.currency} / ${tariff.days} дн.</p>" +
            "<p>Оплата на этом сервере недоступна.</p></body></html>", "text/html; charset=utf-8")
    }
    r.post("/coupon/activate") {
        val account = account()
        val coupon = catalogue.coupons.firstOrNull { it.code.equals(need("coupon_code"), ignoreCase = true) }
            ?: throw ApiError(404, "COUPON_NOT_FOUND", "Coupon not found")
        val tariff = catalogue.tariffs.firstOrNull { it.id == coupon.tariff } ?: throw ApiError(404, "COUPON_NOT_FOUND", "Coupon not found")
        // A coupon lowers the price of the payment form; access still comes only with a payment.
        linkedMapOf("success" to true, "code" to "NEED_PAYMENT_TO_ACTIVATE_PROMO", "message" to "Payment needed to activate the coupon", "subscriptions" to account.activeSubscriptions.map { store.subscriptionJson(it) },
            "data" to linkedMapOf("coupon_code" to coupon.code, "coupon_id" to coupon.code, "tariff_id" to tariff.id, "rate_id" to tariff.id,
                "amount" to coupon.promo_price.toInt(), "currency" to tariff.currency, "promo_price" to coupon.promo_price.toString(),
                "duration" to duration(tariff.days), "price" to priceJson(tariff), "url" to "/billing/buy/${tariff.id}?coupon=${coupon.code}"))
    }
    // Store purchases can't be verified here, so no store receipt grants a subscription.
    r.post("/billing/signup/android") { account(); throw ApiError(400, "UNSUPPORTED_SUBSCRIPTION", "Purchase could not be verified") }
    r.post("/billing/signup/huawei") { account(); throw ApiError(400, "UNSUPPORTED_SUBSCRIPTION", "Purchase could not be verified") }
    for (path in listOf("/megafon/activate/tariff-option")) r.post(path) {
        account()
        throw ApiError(403, "PHONE_NOT_MF", "Phone is not served by the operator")
    }
    // endregion

    // region Support: tickets, messages and help articles
    r.get("/omnidesk/view_all_categories") {
        val ids = q("category_ids")?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
        ok(catalogue.support.categories.orEmpty().filter { ids.isNullOrEmpty() || it.id in ids }.map {
            linkedMapOf("category_id" to it.id, "category_title" to it.title, "active" to true)
        })
    }
    r.get("/omnidesk/view_all_sections") {
        val category = qInt("category_id")
        ok(catalogue.support.sections.orEmpty().filter { category == null || it.category == category }.map {
            linkedMapOf("section_id" to it.id, "category_id" to it.category, "section_title" to it.title, "section_description" to it.description, "active" to true)
        })
    }
    r.get("/omnidesk/view_all_articles") {
        val section = qInt("section_id")
        ok(catalogue.support.articles.orEmpty().filter { section == null || it.section == section }.map { articleJson(it) })
    }
    r.get("/omnidesk/view_article/{id}") {
        ok(articleJson(catalogue.support.articles.orEmpty().firstOrNull { it.id.toString() == p("id") }
            ?: throw ApiError(404, "NOT_FOUND", "Article not found")))
    }
    r.post("/omnidesk/create_ticket") {
        val account = account()
        val content = parts["content"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "OMNIDESK_API_ERROR", "Content is empty")
        val email = parts["email"]?.takeIf { it.isNotBlank() } ?: account.email ?: throw ApiError(400, "INVALID_EMAIL", "Email is needed")
        val ticket = Ticket(store.nextNumber().toInt(), account.id, email, parts["subject"].orEmpty().ifEmpty { "Обращение" }, parts["group_id"]?.toIntOrNull())
        ticket.messages += TicketMessage(store.nextNumber().toInt(), content, false, files.values.map { it.first })
        ticket.messages += TicketMessage(store.nextNumber().toInt(), "Здравствуйте! Обращение №%06d принято, мы ответим на $email.".format(ticket.caseId), true, emptyList())
        store.tickets[ticket.caseId] = ticket
        store.sendText(email, "Обращение №%06d принято".format(ticket.caseId))
        ok(ticketJson(ticket))
    }
    r.get("/omnidesk/view_messages/{case}") {
        val ticket = ticket(p("case"))
        ok(ticket.messages.map { messageJson(ticket, it) })
    }
    r.post("/omnidesk/add_message/{case}") {
        val ticket = ticket(p("case"))
        val content = parts["content"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "OMNIDESK_API_ERROR", "Content is empty")
        val message = TicketMessage(store.nextNumber().toInt(), content, false, files.values.map { it.first })
        ticket.messages += message
        ticket.updated = nowSeconds()
        ok(messageJson(ticket, message))
    }
    r.get("/omnidesk/view_all_tickets") {
        val account = account()
        val from = qLong("from_time") ?: 0
        val to = qLong("to_time") ?: Long.MAX_VALUE
        val list = store.tickets.values.filter { it.accountId == account.id && it.created in from..to }
        ok((if (q("sort") == "asc") list.sortedBy { it.created } else list.sortedByDescending { it.created }).map { ticketJson(it) })
    }
    // endregion

    // region Notifications: methods, CDP pulls and pop-ups, push token
    r.get("/account/notify/subscribe/{method}") { account().notifyMethods[p("method")] ?: false }
    r.post("/account/notify/subscribe/{method}") {
        val account = account()
        account.notifyMethods[p("method")] = true
        ok(mapOf("items" to account.notifyMethods.filterValues { it }.keys.sorted()))
    }
    r.delete("/account/notify/subscribe/{method}") {
        val account = account()
        account.notifyMethods[p("method")] = false
        ok(mapOf("items" to account.notifyMethods.filterValues { it }.keys.sorted()))
    }
    r.post("/account/notify/save_fcm_token") {
        account().fcmTokens[b("device_id") ?: "unknown"] = need("fcm_token")
        mapOf("success" to true)
    }
    r.get("/cdp/pulls/{profile}") {
        val profile = profile(p("profile"))
        val pulls = catalogue.pulls.filter { it.id !in profile.pullsDeleted }
        linkedMapOf("items_total" to pulls.size, "items" to pulls.map {
            linkedMapOf("id" to it.id, "title" to it.title, "text" to it.text, "link" to it.link, "image" to catalogue.image("pull", it.id),
                "is_watched" to (it.id in profile.pullsWatched))
        })
    }
    r.post("/cdp/pulls/{profile}/watched") {
        profile(p("profile")).pullsWatched += bList("pulls_id")
        mapOf("success" to true)
    }
    r.post("/cdp/pulls/{profile}/deleted") {
        profile(p("profile")).pullsDeleted += bList("pulls_id")
        mapOf("success" to true)
    }
    r.get("/cdp/popups/{profile}") {
        val profile = profile(p("profile"))
        val hour = Instant.now().atOffset(ZoneOffset.ofHours(qInt("tz") ?: 3)).hour
        val popups = catalogue.popups.filter { it.id !in profile.popupsWatched && hour >= (it.start_hour ?: 0) && hour < (it.end_hour ?: 24) }
        linkedMapOf("items_total" to popups.size, "items" to popups.map {
            linkedMapOf("id" to it.id, "title" to it.title, "text" to it.text, "image" to catalogue.image("popup", it.id), "timeout" to 10L,
                "start_time" to it.start_hour, "end_time" to it.end_hour, "show_with_others" to false, "show_pages" to it.pages.orEmpty(),
                "client_managed" to false, "buttons" to listOfNotNull(it.button?.let { text -> mapOf("text" to text, "link" to it.link, "type" to if (it.link != null) "special" else "close") }))
        })
    }
    r.post("/cdp/popups/{profile}/watched") {
        profile(p("profile")).popupsWatched += need("popup_id")
        mapOf("success" to true)
    }
    // endregion

    // region The outbox read as an SMS and mail gateway would show it: not part of the app's API
    r.get("/gateway/messages") {
        val to = q("to")?.let { normalizeLogin(it) }
        store.outbox.filter { to == null || it.to == to }.map { linkedMapOf("to" to it.to, "text" to it.text, "code" to it.code) }
    }
    // endregion

    // region Loggers: kept so a caller can read what the app reported
    for (path in listOf("/logger/event", "/logger/tv_channels", "/logger/playback_promo")) r.get(path) {
        store.loggerEvents += query + ("logger" to path.substringAfterLast('/'))
        mapOf("success" to true)
    }
    // endregion
}

private fun articleJson(a: CSupportArticle) = linkedMapOf(
    "article_id" to a.id, "section_id" to a.section, "section_id_arr" to listOf(a.section.toString()), "article_title" to a.title,
    "article_content" to a.content, "active" to true, "access_type" to "public",
)
