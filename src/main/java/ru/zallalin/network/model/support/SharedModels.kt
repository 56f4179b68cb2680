package ru.zallalin.network.model.support

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias AllTickets = ru.zallalin.androidmobile.models.api_models.support.AllTickets
typealias Article = ru.zallalin.androidmobile.models.api_models.support.Article
typealias Articles = ru.zallalin.androidmobile.models.api_models.support.Articles
typealias Message = ru.zallalin.androidmobile.models.api_models.support.Message
typealias Messages = ru.zallalin.androidmobile.models.api_models.support.Messages
typealias Sections = ru.zallalin.androidmobile.models.api_models.support.Sections
typealias Ticket = ru.zallalin.androidmobile.models.api_models.support.Ticket
