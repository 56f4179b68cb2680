package com.vk.superapp.browser.internal.data

/**
 * These strings are sent as report type values, so they must not be renamed.
 */
object ReportTypes {
    const val USER = "user" //Жалоба на профиль
    const val COMMUNITY = "community" //Жалоба на сообщество
    const val POST = "post" //Жалоба на запись на стене
    const val QUESTION = "story_question" //Жалоба на историю-опрос
    const val NARRATIVE = "narrative" //Жалоба на публичную подборку сторис
    const val COMMENT = "comment" //Жалоба на комментарий к записи на стене
    const val PHOTO = "photo" //Жалоба на фотографию
    const val PHOTO_COMMENT = "photo_comment" //Жалоба на комментарий к фотографии
    const val VIDEO = "video" //Жалоба на видеозапись
    const val VIDEO_COMMENT = "video_comment" //Жалоба на комментарий к видеозаписи
    const val MARKET = "market" //Жалоба на товар
    const val MARKET_COMMENT = "market_comment" //Жалоба на комментарий к товару
    const val ARTICLE = "article" //Жалоба на статью
    const val POLL = "poll" //Жалоба на опрос
    const val BOARD_POLL = "board_poll" //Жалоба на опрос в обсуждении
    const val COMMUNITY_REVIEW = "community_review" //Жалоба на отзыв о сообществе
    /**
     * WALL and POST both describe a wall post report, but they are different values.
     */
    const val WALL = "wall" //Жалоба на запись на стене
    const val AD = "ad" //Жалоба на рекламную запись
    const val FRIEND_REQUEST = "friend_request" //Жалоба на заявку в друзья
    const val APP = "app" //Жалоба на приложение
    const val STORY = "story" //Жалоба на историю
}
