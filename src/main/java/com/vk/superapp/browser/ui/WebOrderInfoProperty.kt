/*
 * Function value that extracts the web order info from a PingWebOrder.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebOrderInfo

private object WebOrderInfoProperty : (PingWebOrder) -> WebOrderInfo {

    override fun invoke(argument: PingWebOrder): WebOrderInfo = argument.webOrderInfo
}
