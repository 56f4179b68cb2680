package com.vk.superapp.api.contract

import com.vk.api.generated.apps.dto.AppsCatalogListDto
import com.vk.api.generated.apps.dto.AppsCheckInviteFriendResponseDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.api.generated.friends.dto.FriendsGetOrderDto
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.superApp.dto.SuperAppGetAnimationsResponseDto
import com.vk.api.generated.superApp.dto.SuperAppMarkBadgeAsClickedResponseDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.contract.mappers.CommonMapper
import com.vk.superapp.api.contract.mappers.FriendsMapper
import com.vk.superapp.api.contract.mappers.GroupMapper
import com.vk.superapp.api.contract.mappers.UsersMapper
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.menu.SuperAppAnimationConfig
import com.vk.superapp.api.dto.user.CheckInviteUserData
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.generated.friends.FriendsService
import com.vk.superapp.api.generated.groups.GroupsService
import com.vk.superapp.api.generated.superApp.SuperAppService
import com.vk.superapp.api.generated.users.UsersService
import com.vk.superapp.api.internal.extensions.toJsonWebApiRequest
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

open class GeneratedSuperappApi : SuperappApi {

    class App : SuperappApi.App {

        private fun AppsCheckInviteFriendResponseDto.toCheckInviteUserData(): CheckInviteUserData {
            return CheckInviteUserData(
                text = text.orEmpty(),
                iconUrl = photo?.url.orEmpty()
            )
        }

        private fun AppsCatalogListDto.mapToAppsSection(sectionId: String): AppsSection {
            return getAppMapper().mapToAppsSection(this, sectionId)
        }

        /**
         * Compares against the raw integer behind YES; null or any other number, including the
         * value for NO, counts as false.
         */
        private fun Int?.isYes(): Boolean {
            return this == BaseBoolIntDto.YES.value
        }

        private fun BaseOkResponseDto?.isOk(): Boolean {
            return this == BaseOkResponseDto.OK
        }

        private fun JSONObject.getResponseObject(): JSONObject {
            // Throws JSONException when the object has no "response" key or its value is not an
            // object.
            return getJSONObject("response")
        }
    }

    class SuperApp : SuperappApi.SuperApp {
        /**
         * Created lazily on first use, so an instance that never maps a response never builds a
         * CommonMapper.
         */
        private val mapper: Lazy<CommonMapper> = lazy { CommonMapper() }

        private fun SuperAppGetAnimationsResponseDto.mapAnimationConfig(): SuperAppAnimationConfig {
            return mapper.value.mapToAnimationConfig(this)
        }

        override fun sendCloseOnboardingPanel(uid: String, trackCode: String): Single<Boolean> {
            // This Single never emits a value or an error, so a subscriber waiting on it never
            // completes and a timeout is its only way out.
            return Single.never()
        }

        override fun sendGetSuperAppAnimation(): Single<SuperAppAnimationConfig> {
            return SuperAppService().superAppGetAnimations()
                .toWebApiRequest()
                .toUiSingle()
                .map { it.mapAnimationConfig() }
        }

        override fun sendSuperAppMarkBadgeAsClicked(uid: String): Observable<BadgeInfo> {
            return SuperAppService().superAppMarkBadgeAsClicked(uid)
                .toWebApiRequest()
                .toUiObservable()
                .map { it.mapBadgeInfo() }
        }

        private fun SuperAppMarkBadgeAsClickedResponseDto.mapBadgeInfo(): BadgeInfo {
            // A response with no badgeInfo maps to BadgeInfo.EMPTY, so subscribers always receive
            // a value and never a null.
            return this.badgeInfo?.let { mapper.value.mapToBadgeInfo(it) } ?: BadgeInfo.EMPTY
        }
    }

    open class Users : SuperappApi.Users {
        private val mapper: Lazy<UsersMapper> = lazy { UsersMapper() }

        override fun sendGetUserMyInfo(appId: Long, userId: Long): Observable<JSONObject> {
            return UsersService().usersGet(
                userIds = userId.takeIf { it != 0L }?.let { listOf(UserId(it)) },
                fields = listOf(
                    UsersFieldsDto.CITY,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.COUNTRY,
                    UsersFieldsDto.PHOTO_100,
                    UsersFieldsDto.PHOTO_200,
                    UsersFieldsDto.TIMEZONE,
                    UsersFieldsDto.BDATE,
                    UsersFieldsDto.PHOTO_MAX_ORIG,
                    UsersFieldsDto.BDATE_VISIBILITY,
                )
            ).toJsonWebApiRequest()
                .toUiObservable()
        }

        /**
         * appId is ignored here; the call goes through the overload that takes only the ids.
         */
        override fun sendGetUsersShortInfo(appId: Long, userIds: List<UserId>): Observable<List<WebUserShortInfo>> {
            return sendGetUsersShortInfo(userIds)
        }

        override fun sendSearchRestoreUsers(
            accessToken: String,
            query: String?,
            limit: Int,
            offset: Int,
            countryId: Int,
            cityId: Int,
            gender: VkGender,
            ageFrom: Int,
            ageTo: Int,
            relationsStatus: VkRelation,
            screenRef: String?
        ): Observable<VkList<WebUserShortInfo>> {
            // Maps the gender filter onto the search enum; UNDEFINED becomes ANY, so the results
            // are not filtered by sex.
            fun getUsersSearchReturnSex() = when (gender) {
                VkGender.UNDEFINED -> UsersSearchSexDto.ANY
                VkGender.FEMALE -> UsersSearchSexDto.FEMALE
                VkGender.MALE -> UsersSearchSexDto.MALE
            }

            // Every VkRelation value is listed, so adding a new one makes this when fail to
            // compile until it is mapped.
            fun getUsersSearchReturnStatus() = when (relationsStatus) {
                VkRelation.NONE -> UsersSearchStatusDto.NOT_SPECIFIED
                VkRelation.NOT_MARRIED -> UsersSearchStatusDto.NOT_MARRIED
                VkRelation.MEETS -> UsersSearchStatusDto.RELATIONSHIP
                VkRelation.ENGAGED -> UsersSearchStatusDto.ENGAGED
                VkRelation.MARRIED -> UsersSearchStatusDto.MARRIED
                VkRelation.COMPLICATED -> UsersSearchStatusDto.COMPLICATED
                VkRelation.ACTIVELY_LOOKING -> UsersSearchStatusDto.ACTIVELY_SEARCHING
                VkRelation.IN_LOVE -> UsersSearchStatusDto.IN_LOVE
                // CIVIL_MARRIAGE has no matching search status and is sent as NOT_SPECIFIED, the
                // same as NONE, so the two give the same results.
                VkRelation.CIVIL_MARRIAGE -> UsersSearchStatusDto.NOT_SPECIFIED
            }

            return UsersService().usersSearch(
                q = query,
                offset = offset,
                count = limit,
                fields = listOf(
                    UsersFieldsDto.FIRST_NAME_NOM,
                    UsersFieldsDto.LAST_NAME_NOM,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.CITY,
                    UsersFieldsDto.PHOTO,
                    UsersFieldsDto.PHOTO_50,
                    UsersFieldsDto.PHOTO_100,
                    UsersFieldsDto.PHOTO_200,
                    UsersFieldsDto.PHOTO_400,
                ),
                city = cityId,
                country = countryId,
                sex = getUsersSearchReturnSex(),
                status = getUsersSearchReturnStatus(),
                ageFrom = ageFrom,
                ageTo = ageTo,
                screenRef = screenRef
            )
                .toWebApiRequest()
                .apply { overrideAuth(accessToken, null) }
                .toUiObservable()
                .map(mapper.value::map)
        }

        /**
         * An empty userIds list is passed through unchanged; what comes back for it depends on
         * usersGet and the server.
         */
        override fun sendGetUsersShortInfo(userIds: List<UserId>): Observable<List<WebUserShortInfo>> {
            return UsersService().usersGet(
                userIds = userIds,
                fields = listOf(
                    UsersFieldsDto.FIRST_NAME_NOM,
                    UsersFieldsDto.LAST_NAME_NOM,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.CITY,
                    UsersFieldsDto.PHOTO,
                    UsersFieldsDto.PHOTO_50,
                    UsersFieldsDto.PHOTO_100,
                    UsersFieldsDto.PHOTO_200,
                    UsersFieldsDto.PHOTO_400,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::map)
        }
    }

    open class Friends : SuperappApi.Friends {
        private val mapper: Lazy<FriendsMapper> = lazy { FriendsMapper() }

        private fun FriendsGetFieldsResponseDto.mapFriends(): List<WebUserShortInfo> {
            return mapper.value.map(this)
        }

        override fun sendGetFriends(offset: Int, count: Int): Observable<List<WebUserShortInfo>> {
            // Friends are sorted by name so that offset and count page through the list in a
            // stable order.
            return FriendsService().friendsGet(
                order = FriendsGetOrderDto.NAME,
                count = count,
                offset = offset,
                fields = listOf(
                    UsersFieldsDto.FIRST_NAME_NOM,
                    UsersFieldsDto.LAST_NAME_NOM,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.PHOTO_200,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map { it.mapFriends() }
        }
    }

    class Group : SuperappApi.Group {
        private val mapper: Lazy<GroupMapper> = lazy { GroupMapper() }

        /**
         * The Group variant compares the enum itself rather than its Int value, because
         * groupsIsMember returns BaseBoolIntDto.
         */
        private fun BaseBoolIntDto?.isYes(): Boolean {
            return this == BaseBoolIntDto.YES
        }

        private fun BaseOkResponseDto?.isOkResponse(): Boolean {
            return this == BaseOkResponseDto.OK
        }

        /**
         * Reads the same as isOkResponse; any response other than OK, including null, reports that
         * the join did not succeed.
         */
        private fun BaseOkResponseDto?.isJoinSucceeded(): Boolean {
            return this == BaseOkResponseDto.OK
        }

        override fun sendGetGroupShortInfo(groupId: Long): Observable<WebGroupShortInfo> {
            return GroupsService().groupsGetById(
                groupId = UserId(groupId),
                fields = listOf(
                    GroupsFieldsDto.ID,
                    GroupsFieldsDto.NAME,
                    GroupsFieldsDto.SCREEN_NAME,
                    GroupsFieldsDto.IS_CLOSED,
                    GroupsFieldsDto.TYPE,
                    GroupsFieldsDto.IS_MEMBER,
                    GroupsFieldsDto.DESCRIPTION,
                    GroupsFieldsDto.MEMBERS_COUNT,
                    GroupsFieldsDto.PHOTO_50,
                    GroupsFieldsDto.PHOTO_100,
                    GroupsFieldsDto.PHOTO_200,
                    GroupsFieldsDto.PHOTO_400,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::mapToWebGroupShortInfo)
        }

        override fun sendGroupsGetById(groupId: Long): Observable<WebGroup> {
            return GroupsService().groupsGetById(
                groupId = UserId(groupId),
                fields = listOf(
                    GroupsFieldsDto.ID,
                    GroupsFieldsDto.NAME,
                    GroupsFieldsDto.IS_CLOSED,
                    GroupsFieldsDto.PHOTO_100,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::mapToWebGroup)
        }

        override fun sendGroupsIsMember(groupId: Long, userId: UserId): Observable<Boolean> {
            return GroupsService().groupsIsMember(
                groupId = UserId(groupId),
                userId = userId
            )
                .toWebApiRequest()
                .toUiObservable()
                .map { it.isYes() }
        }

        override fun sendGroupsJoin(groupId: Long, unsure: Boolean, refer: String?, inviteCode: String?): Observable<Boolean> {
            return GroupsService().groupsJoin(
                UserId(groupId),
                if (unsure) "1" else "0",
                refer,
                null,
                inviteCode
            )
                .toWebApiRequest()
                .toUiObservable()
                .map { it.isJoinSucceeded() }
        }

        override fun sendGroupsLeave(groupId: Long): Observable<Boolean> {
            return GroupsService().groupsLeave(groupId = UserId(groupId))
                .toWebApiRequest()
                .toUiObservable()
                .map { it.isOkResponse() }
        }
    }
}
