package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.messages.dto.MessagesIsMessagesFromGroupAllowedResponseDto
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.group.WebGroupMessageStatus

class MessagesMapper {
    fun mapToWebGroupMessageStatus(from: MessagesIsMessagesFromGroupAllowedResponseDto): WebGroupMessageStatus =
        WebGroupMessageStatus(
            isAllowed = from.isAllowed == BaseBoolIntDto.YES,
            intents = AppIntent.listOf(from.clientAppIntents.orEmpty(), from.clientSubscribeIds)
        )
}
