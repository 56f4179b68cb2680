package ru.welsavia.channelone.tv1player.player

/**
 * Additional ModernValvoroTVPlayerFragment arguments
 */
object PlayerFragmentArguments {
    /**
     * Enable or disable software ExoPlayer advert rendering in PlayerFragment
     * Boolean
     */
    const val ARG_IS_SOFTWARE_AD_RENDER = "is_software_ad_render"

    /**
     * Directly set a custom Valvoro CDN domain
     * String
     */
    const val ARG_CUSTOM_CDN_DOMAIN = "cdn_domain"

    /**
     * Directly set a unique identifier provided by the user that can be used to restrict Ads at Google Ad Manager.
     * String
     */
    const val ARG_GOOGLE_AD_ID = "google_ad_id"

    /**
     * Link to the configuration file
     * String
     */
    const val ARG_REMOTE_CONFIG_URL = "arg_remote_config_url"

    /**
     * Resource id of the Player Controlls Layout for Live stream
     * Int
     */
    const val ARG_RES_LIVE_STREAM_CONTROLS = "arg_res_live_stream_controls"

    /**
     * Background color for PlayerFragment (where video is being rendered).
     * Example of usage: Color.TRANSPARENT
     */
    const val ARG_BACKGROUND_COLOR = "arg_background_color"

    /**
     * Name of the argument which supports boolean value.
     * Set it true when you need the fragment to close the activity on will finish.
     */
    const val ARG_CLOSE_ACTIVITY_WHEN_NEGATIVE = "arg_close_activity_when_negative"

    /**
     * Set default timezone (format "GMT+XX:XX") for EPG
     */
    const val ARG_TIMEZONE = "arg_timezone"

    /**
     * User device is TV
     * Boolean
     */
    const val ARG_IS_TV = "arg_is_tv"

    /**
     * Enable or disable tunneling mode
     * Boolean
     */
    const val ARG_IS_TUNNELING_ENABLED = "is_tunneling_enabled"

    /**
     * Disable or enable video playing control via device activity events
     * and set if video in paused state on fragment created.
     */
    const val ARG_IS_PLAY_AFTER_INIT = "is_play_after_init"

    /**
     * Need or not to hide the channel logo and back button from the toolbar of Live stream
     * and all logo from VOD toolbar
     */
    const val ARG_IS_LOGO_VISIBLE = "is_logo_visible"

    /**
     * Need or not to hide title of the current program on the toolbar above the player
     */
    const val ARG_IS_PROGRAM_TITLE_VISIBLE = "is_program_title_visible"

    /**
     * Need or not to hide a circular progress bar ad has it only while video is buffering,
     * fragment is empty while showing ads and appears only after ads were showed successfully
     */
    const val ARG_IS_PROGRESS_BAR_VISIBLE = "is_progress_bar_visible"

    /**
     * User JWT access_token
     * String
     */
    const val ARG_ACCESS_TOKEN = "access_token"

    /**
     * Initial bitrate of the playback
     */
    const val ARG_INITIAL_BITRATE = "initial_bitrate"

    /**
     * Whether playback continues while the app is in background
     */
    const val ARG_IS_PLAYING_IN_BACKGROUND = "is_playing_in_background"
}
