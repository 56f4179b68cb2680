package com.vk.superapp.api.dto.ad

/**
 * How a mini app's banner ad is shown (VkUiView.BannerAd).
 */
class BannerAdUiData
