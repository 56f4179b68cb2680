package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkFlowDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoFlowDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.contract.mappers.BirthdayMapper
import com.vk.superapp.api.contract.mappers.DatabaseMapper
import com.vk.superapp.api.contract.mappers.EmailMapper
import com.vk.superapp.api.contract.mappers.MessagesMapper
import com.vk.superapp.api.contract.mappers.SurveyMapper
import com.vk.superapp.api.contract.mappers.VkWorkoutMapper
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.birthday.SuperAppBirthdayResponse
import com.vk.superapp.api.dto.email.EmailCreationResponse
import com.vk.superapp.api.dto.esia.EsiaCheckEsiaLinkFlow
import com.vk.superapp.api.dto.group.WebGroupMessageStatus
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.survey.SurveyData
import com.vk.superapp.api.dto.vkworkout.WorkoutData
import com.vk.superapp.api.generated.database.DatabaseService
import com.vk.superapp.api.generated.email.EmailService
import com.vk.superapp.api.generated.esia.EsiaService
import com.vk.superapp.api.generated.goodsOrders.GoodsOrdersService
import com.vk.superapp.api.generated.messages.MessagesService
import com.vk.superapp.api.generated.superApp.SuperAppService
import com.vk.superapp.api.generated.survey.SurveyService
import com.vk.superapp.api.generated.vkStart.VkStartService
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Implementation of [SuperappApi] backed by the generated API services.
 */
class GeneratedSuperappApi : SuperappApi {
    class Identity : SuperappApi.Identity {
        /**
         * Returns the given email unchanged; the OK response carries no data beyond confirming the
         * request succeeded.
         */
        private fun identityEmail(
            email: WebIdentityEmail,
            dto: BaseOkResponseDto
        ): WebIdentityEmail = email
    }

    class Database : SuperappApi.Database {
        /**
         * The mapper is created on first use and then shared by all calls on this instance.
         */
        private val mapper by lazy { DatabaseMapper() }

        override fun getCities(
            country: Int,
            query: String?
        ): Single<List<WebCity>> {
            // The city lookup is sent anonymously, so it does not carry the user's credentials.
            return DatabaseService().databaseGetCities(countryId = country, q = query)
                .toWebApiRequest()
                .apply { isAnonymous = true }
                .toUiSingle()
                .map(mapper::mapCities)
        }
    }

    open class Email : SuperappApi.Email {
        private val mapper by lazy { EmailMapper() }

        /**
         * The try converts a synchronous exception thrown while building the request into an error
         * Single, so callers see every failure through the Single rather than at the call site.
         */
        override fun canCreateEmail(username: String, accessToken: String?): Single<EmailCreationResponse> =
            try {
                EmailService().emailCanCreate(username = username)
                    .toWebApiRequest()
                    .apply { accessToken?.let { overrideAuth(it, null) } }
                    .toUiSingle()
                    .map(mapper::map)
            } catch (e: Exception) {
                Single.error(e)
            }

        override fun createEmail(
            username: String,
            adsAcceptance: Boolean,
            accessToken: String?
        ): Single<EmailCreationResponse> =
            try {
                EmailService().emailCreate(username = username, adsAcceptance = adsAcceptance)
                    .toWebApiRequest()
                    .apply { accessToken?.let { overrideAuth(it, null) } }
                    .toUiSingle()
                    .map(mapper::map)
            } catch (e: Exception) {
                Single.error(e)
            }

        /**
         * Unlike canCreateEmail and createEmail, this call has no try, so an exception thrown
         * while building the request reaches the caller directly instead of arriving as an error
         * Single.
         */
        override fun setAdsAcceptance(
            accepted: Boolean,
            accessToken: String?
        ): Single<Unit> =
            EmailService().emailSetAdsAcceptance(accepted = accepted)
                .toWebApiRequest()
                .apply { accessToken?.let { overrideAuth(it, null) } }
                .toUiSingle()
                .map { Unit }
    }

    open class Birthday : SuperappApi.Birthday {
        private val mapper by lazy { BirthdayMapper() }

        /**
         * Birthday is exposed as an Observable, unlike most calls here, which use Single.
         */
        override fun getBirthday(): Observable<SuperAppBirthdayResponse> =
            SuperAppService().superAppGetBirthday()
                .toWebApiRequest()
                .toUiObservable()
                .map { mapper.map(it) }
    }

    open class Messages : SuperappApi.Messages {
        private val mapper by lazy { MessagesMapper() }

        /**
         * Both appId and the group id are narrowed: appId.toInt() keeps only the low 32 bits, so
         * ids above Int.MAX_VALUE are sent truncated. The group id is wrapped in UserId because
         * the service takes that type.
         */
        override fun sendGroupsAllowMessages(
            appId: Long,
            groupId: Long,
            intents: List<AppIntent>,
            key: String?
        ): Observable<Boolean> =
            MessagesService().messagesAllowMessagesFromGroup(
                UserId(groupId),
                null,
                key,
                appId.toInt(),
                AppIntent.getIntentNames(intents),
                AppIntent.getSubscribeIds(intents)
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }

        override fun sendGroupsIsMessagesAllowed(
            groupId: Long,
            userId: UserId,
            intents: List<AppIntent>
        ): Observable<WebGroupMessageStatus> =
            MessagesService().messagesIsMessagesFromGroupAllowed(
                groupId = UserId(groupId),
                userId = userId,
                clientAppIntents = AppIntent.getIntentNames(intents),
                clientSubscribeIds = AppIntent.getSubscribeIds(intents)
            ).toWebApiRequest().toUiObservable().map(mapper::mapToWebGroupMessageStatus)

        /**
         * randomId is always 0 here, so every message is sent with the same value. The result is
         * true only when the server returns exactly 1.
         */
        override fun sendMessagesToChat(
            peerId: Long,
            template: String
        ): Single<Boolean> =
            MessagesService().messagesSend(
                randomId = 0,
                peerId = peerId,
                message = template
            ).toWebApiRequest().toUiSingle().map { it == 1 }
    }

    open class Survey : SuperappApi.Survey {
        private val mapper by lazy { SurveyMapper() }

        override fun surveyGetSurveyData(
            appId: Int,
            preload: Boolean?,
            requestId: String?,
            testMode: Boolean?
        ): Single<SurveyData> =
            SurveyService().surveyGetSurveyData(
                appId = appId,
                requestId = requestId,
                preload = preload,
                testMode = testMode
            ).toWebApiRequest().toUiSingle().map(mapper::mapToSurveyData)

        /**
         * Emits false rather than an error for any response other than OK; network and API errors
         * still arrive as errors.
         */
        override fun surveyStoreSurveyDecline(appId: Int): Single<Boolean> =
            SurveyService().surveyStoreSurveyDecline(appId = appId)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }
    }

    class Esia : SuperappApi.Esia {
        /**
         * The domain flow is translated explicitly, so the generated DTO enum never leaks into
         * callers' input. Because the when is exhaustive over the enum, adding a new flow value
         * fails compilation until it is mapped here.
         */
        override fun checkEsiaLink(flow: EsiaCheckEsiaLinkFlow): Single<EsiaCheckEsiaLinkResponseDto> {
            val flowDto = when (flow) {
                EsiaCheckEsiaLinkFlow.VERIFY -> EsiaCheckEsiaLinkFlowDto.VERIFY
                EsiaCheckEsiaLinkFlow.LOGIN -> EsiaCheckEsiaLinkFlowDto.LOGIN
            }
            return EsiaService().esiaCheckEsiaLink(flow = flowDto).toWebApiRequest().toUiSingle()
        }

        override fun createLink(esiaSid: String, cuaToken: String): Single<Boolean> =
            EsiaService().esiaCreateLink(cuaToken = cuaToken, esiaSid = esiaSid)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }

        override fun getEsiaUserInfo(
            esiaSid: String,
            flow: EsiaCheckEsiaLinkFlow
        ): Single<EsiaGetEsiaUserInfoResponseDto> {
            // Same mapping as checkEsiaLink, but the target is the separate flow DTO of the
            // user-info endpoint; the two DTO enums are not interchangeable.
            val flowDto = when (flow) {
                EsiaCheckEsiaLinkFlow.VERIFY -> EsiaGetEsiaUserInfoFlowDto.VERIFY
                EsiaCheckEsiaLinkFlow.LOGIN -> EsiaGetEsiaUserInfoFlowDto.LOGIN
            }
            return EsiaService().esiaGetEsiaUserInfo(esiaSid = esiaSid, flow = flowDto)
                .toWebApiRequest()
                .toUiSingle()
        }

        override fun linkAndVerify(esiaSid: String, cuaToken: String): Single<Boolean> =
            EsiaService().esiaLinkAndVerify(cuaToken = cuaToken, esiaSid = esiaSid)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }

        override fun verifyUser(cuaToken: String): Single<Boolean> =
            EsiaService().esiaVerifyUser(cuaToken = cuaToken)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }
    }

    class VkWorkout : SuperappApi.VkWorkout {
        private val mapper by lazy { VkWorkoutMapper() }

        /**
         * The whole list is mapped and sent in one request; the result is true only on an OK
         * response.
         */
        override fun importWorkouts(list: List<WorkoutData>): Single<Boolean> =
            VkStartService().vkStartImportActivities(mapper.mapToVkActivityList(list))
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }
    }

    class GoodsOrders : SuperappApi.GoodsOrders {
        /**
         * appId is narrowed to Int for the service, so values outside the Int range are sent
         * truncated.
         */
        override fun sendAppCreateGoodsOrder(appId: Long, itemId: String): Single<GoodsOrdersNewOrderItemDto> =
            GoodsOrdersService().goodsOrdersCreateOrder(
                appId = appId.toInt(),
                itemId = itemId
            ).toWebApiRequest().toUiSingle()

        override fun sendAppGetGoodsOrder(orderId: Int): Single<GoodsOrdersOrderItemDto> =
            GoodsOrdersService().goodsOrdersGetOrder(orderId = orderId)
                .toWebApiRequest()
                .toUiSingle()

        /**
         * Same Int narrowing of appId as sendAppCreateGoodsOrder.
         */
        override fun sendAppGetGoodsOrderInfo(appId: Long, itemId: String): Single<GoodsOrdersGoodItemDto> =
            GoodsOrdersService().goodsOrdersGetItemData(
                appId = appId.toInt(),
                itemId = itemId
            ).toWebApiRequest().toUiSingle()
    }
}
