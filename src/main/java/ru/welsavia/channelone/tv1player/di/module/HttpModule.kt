package ru.welsavia.channelone.tv1player.di.module

import okhttp3.OkHttpClient

/**
 * Builds the player's HTTP client.
 */
class HttpModule {
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()
}
