package com.vk.auth.init.exchange

import com.vk.auth.init.carousel.ProfileCarouselContract

/**
 * The quick sign-in screen with the carousel of saved profiles.
 */
interface ExchangeLoginView : ProfileCarouselContract.View
