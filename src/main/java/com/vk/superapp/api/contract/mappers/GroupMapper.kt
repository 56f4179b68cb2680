/*
 * Converts generated group lookup responses into app-level group models, reading only the first
 * group of the response. Both methods map the same id, name, 100px photo and closed flag, and
 * mapToWebGroupShortInfo adds screen name, type, membership, description, member count and a
 * four-size image set. Missing text fields become empty strings and missing numeric fields become
 * 0. Neither method keeps state.
 */
package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupShortInfo

internal class GroupMapper {

    fun mapToWebGroup(response: GroupsGetByIdObjectResponseDto): WebGroup {
        // A null groups list makes let's receiver null, so the elvis throws
        // IllegalArgumentException. An empty list fails earlier, with NoSuchElementException from
        // first().
        response.groups?.first()?.let {
            return WebGroup(
                id = it.id.value,
                name = it.name.orEmpty(),
                photo = it.photo100.orEmpty(),
                isClosed = it.isClosed?.value ?: 0
            )
        } ?: throw IllegalArgumentException("There isn't group in response")
    }

    fun mapToWebGroupShortInfo(response: GroupsGetByIdObjectResponseDto): WebGroupShortInfo {
        // The nested WebGroup is built from the same generated object, so its fields always match
        // the short-info fields read from it.
        response.groups?.first()?.let { generated ->
            val group = WebGroup(
                id = generated.id.value,
                name = generated.name.orEmpty(),
                photo = generated.photo100.orEmpty(),
                isClosed = generated.isClosed?.value ?: 0
            )
            return WebGroupShortInfo(
                group = group,
                screenName = generated.screenName.orEmpty(),
                isClosed = generated.isClosed?.value ?: 0,
                type = generated.type?.value.orEmpty(),
                isMember = generated.isMember?.value ?: 0,
                description = generated.description.orEmpty(),
                membersCount = generated.membersCount ?: 0,
                image = WebImage(
                    listOf(
                        WebImageSize(url = generated.photo50.orEmpty(), width = 50, height = 50),
                        WebImageSize(url = generated.photo100.orEmpty(), width = 100, height = 100),
                        WebImageSize(url = generated.photo200.orEmpty(), width = 200, height = 200),
                        WebImageSize(url = generated.photo400.orEmpty(), width = 400, height = 400)
                    )
                )
            )
        } ?: throw IllegalArgumentException("There isn't group in response")
    }
}
