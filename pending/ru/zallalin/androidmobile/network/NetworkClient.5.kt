package ru.zallalin.androidmobile.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.zallalin.androidmobile.helpers.SupportHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CategoryGenre
import ru.zallalin.androidmobile.models.api_models.category.CategoryResponse
import ru.zallalin.androidmobile.models.api_models.support.Message
import ru.zallalin.androidmobile.models.api_models.support.Messages
import ru.zallalin.androidmobile.models.api_models.support.Ticket

/**
 * Single shared client; every call goes through safeApiCall on the inherited dispatcher and
 * returns a ResultWrapper.
 */
object NetworkClient : AbstractNetworkClient() {

    suspend fun postCreateTicket(supportTicketData: SupportHelper.SupportTicketData): ResultWrapper<Ticket> {
        // Each text field becomes its own body typed multipart/form-data, so the api layer
        // receives the same seven fields every time.
        val content = supportTicketData.content.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val subject = supportTicketData.subject.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val email = supportTicketData.email.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val deviceInfo = supportTicketData.deviceInfo.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val platformVersion = supportTicketData.platformVersion.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val appVersion = supportTicketData.appVersion.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val groupId = supportTicketData.groupId.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )

        // Stays null when there is no attachment list; an empty list gives an empty list rather
        // than null.
        var attachments: List<MultipartBody.Part>? = null
        supportTicketData.attachment?.let {
            // Every file becomes a part named "attachments" with its own file name and type
            // image/jpeg; asRequestBody reads the file only when the request is written.
            attachments = it.map { file ->
                MultipartBody.Part.createFormData(
                    "attachments",
                    file.name,
                    file.asRequestBody(
                        "image/jpeg".toMediaTypeOrNull()
                    )
                )
            }
        }

        return safeApiCall(dispatcher) {
            api.postCreateTicket(
                content,
                subject,
                email,
                deviceInfo,
                platformVersion,
                appVersion,
                groupId,
                attachments,
            )
        }
    }

    suspend fun getMessages(caseId: Int?): ResultWrapper<Messages> {
        return safeApiCall(dispatcher) { api.getMessages(caseId) }
    }

    suspend fun postSendMessage(
        caseId: Int?,
        img: MultipartBody.Part?,
        content: RequestBody?
    ): ResultWrapper<Message> {
        return safeApiCall(dispatcher) {
            api.postSendMessage(
                caseId,
                img,
                content
            )
        }
    }

    suspend fun getCategoryByFilters(
        forKids: Boolean,
        category: String,
        filtersMap: Map<String, String>,
        skip: Int?,
        limit: Int?
    ): ResultWrapper<CategoryGenre> {
        // Locale and content languages are read before the request starts, so the query uses the
        // settings current at call time.
        val locale = localizationHelper.getAppInterfaceLocale().getServerCode()
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getCategoryByFilters(
                category = category,
                forKids = forKids,
                locale = locale,
                langs = langs,
                skip = skip,
                limit = limit,
                filtersMap = filtersMap,
            )
        }
    }

    suspend fun getCategoryFilters(
        forKids: Boolean,
        category: String,
        filtersMap: Map<String, String>
    ): ResultWrapper<CategoryResponse> {
        // Read up front for the same reason as in getCategoryByFilters.
        val locale = localizationHelper.getAppInterfaceLocale().getServerCode()
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getCategoryFilters(
                category = category,
                forKids = forKids,
                locale = locale,
                langs = langs,
                filtersMap = filtersMap)
        }
    }
}
