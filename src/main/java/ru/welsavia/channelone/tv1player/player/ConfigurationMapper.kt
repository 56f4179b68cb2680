/*
 * Copies values from a fragment arguments Bundle into a PlayerConfiguration, with one function for
 * each area: device type, control layout, optional behaviour and ads. Each function returns
 * without touching the configuration when the Bundle is null. A key that is missing from a
 * non-null Bundle falls back to the default passed to its getter, so setters are still called with
 * those defaults.
 */
package ru.welsavia.channelone.tv1player.player

import android.graphics.Color
import android.os.Bundle
import ru.welsavia.channelone.tv1player.R

object ConfigurationMapper {
    fun initDeviceType(arguments: Bundle?, playerConfiguration: PlayerConfiguration) {
        if (arguments != null) {
            // A missing flag means not TV.
            val isTv: Boolean = arguments.getBoolean("arg_is_tv", false)
            playerConfiguration.isTv(isTv)
        }
    }

    fun initPlayerControls(bundle: Bundle?, playerConfiguration: PlayerConfiguration) {
        if (bundle != null) {
            // Without a custom layout id, the bundled live stream controls layout is used.
            val id = bundle.getInt(
                "arg_res_live_stream_controls",
                R.layout.layout_live_stream_controls
            )
            playerConfiguration.setResLiveStreamControls(id)
        }
    }

    fun initOptionalPlayerBehaviour(arguments: Bundle?, playerConfiguration: PlayerConfiguration) {
        if (arguments != null) {
            // When the key is absent, closing the activity defaults to true.
            playerConfiguration.setCloseActivityWhenNegative(
                arguments.getBoolean(
                    "arg_close_activity_when_negative",
                    true
                ),
            )

            // The null default means an absent timezone reaches the configuration as null, and the
            // same holds for cdn_domain below.
            val timezone = arguments.getString("arg_timezone", null)
            playerConfiguration.setClientSelectedTimezone(timezone)

            // Color.BLACK is the fallback background.
            playerConfiguration.setBackgroundColor(
                arguments.getInt(
                    "arg_background_color",
                    Color.BLACK
                )
            )

            playerConfiguration.setCustomCdnDomain(
                arguments.getString(
                    "cdn_domain",
                    null
                )
            )

            playerConfiguration.setLogoVisible(
                arguments.getBoolean(
                    "is_logo_visible", true
                )
            )
            playerConfiguration.setProgressBarVisible(
                arguments.getBoolean(
                    "is_progress_bar_visible", true
                )
            )

            playerConfiguration.setPlayAfterInit(
                arguments.getBoolean(
                    "is_play_after_init", true
                )
            )

            playerConfiguration.setPlayingInBackground(
                arguments.getBoolean(
                    "is_playing_in_background", false
                )
            )

            // An absent key gives Int.MAX_VALUE rather than 0.
            playerConfiguration.setInitialBitrate(
                arguments.getInt(
                    "initial_bitrate",
                    Int.MAX_VALUE
                )
            )

            playerConfiguration.setProgramTitleVisible(
                arguments.getBoolean(
                    "is_program_title_visible",
                    true
                )
            )
        }

    }

    fun initAdConfiguration(arguments: Bundle?, playerConfiguration: PlayerConfiguration) {
        if (arguments != null) {
            // The ad id is passed as null when the key is missing.
            playerConfiguration.setGoogleAdId(
                    arguments.getString(
                            "google_ad_id",
                                null
                    )
            )
        }
    }
}
