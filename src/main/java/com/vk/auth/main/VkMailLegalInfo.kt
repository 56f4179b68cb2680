package com.vk.auth.main

/**
 * The legal links of VK Mail's own app.
 */
class VkMailLegalInfo(
    serviceUserAgreement: String,
    servicePrivacyPolicy: String,
    serviceSupport: String?
) : VkClientLegalInfo(serviceUserAgreement, servicePrivacyPolicy, serviceSupport)
