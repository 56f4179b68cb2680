package com.vk.auth.main

/**
 * Hears a phone verification's progress from its [LibverifyController].
 */
interface LibverifyListener
