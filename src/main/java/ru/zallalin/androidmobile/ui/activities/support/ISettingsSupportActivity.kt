package ru.zallalin.androidmobile.ui.activities.support

import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.support.CategoryData
import ru.zallalin.androidmobile.models.api_models.support.SectionData
import ru.zallalin.androidmobile.models.api_models.support.TicketData
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportSendFormFragment

/**
 * Navigation of the support screens, done by their host activity.
 */
interface ISettingsSupportActivity {
    fun openCategories()
    fun openImage(url: String?)
    fun onSelectedCategory(category: CategoryData)
    fun onSelectedArticles(categoryTitle: String?, sectionData: SectionData)
    fun onSelectedArticle(articleId: Int)
    fun onSelectedSendForm(type: SupportSendFormFragment.Type)
    fun onSelectedChat(ticketData: TicketData)
    fun onSuccessAuth()
    fun openApiError(isApi: Boolean, response: EnumServerResponse? = null)
    fun createTicket(ticketData: TicketData?)
}
