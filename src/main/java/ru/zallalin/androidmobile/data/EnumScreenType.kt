/*
 * Lists the app's screens, each paired with a string id that need not match the constant name;
 * PAYMENT, for example, uses "trial".
 */
package ru.zallalin.androidmobile.data

enum class EnumScreenType(val id: String) {
    COLLECTION("collection"),
    GENRE("genres"),
    MAIN("main"),
    PRODUCT("product"),
    PERSON("person"),
    PROFILE_CHOOSE("profile_change"),
    DOWNLOADS("downloads"),
    FAVOURITES("favorites"),
    CONTINUE_WATCHING("continue_watching"),
    PAYMENT("trial"),
    REGISTRATION("registration"),
    PAYMENT_SUCCESS("success"),
    SEARCH("search"),
    VOTE_UP("vote_app"),
    PROFILE_EDIT("profile_edit"),
    PLAYER("player"),
    /**
     * AUTH and RESET_PASSWORD share "login", so looking up a constant by id alone cannot tell them
     * apart.
     */
    AUTH("login"),
    SPLASH("splash"),
    ONBOARDING("onboarding"),
    SETTINGS("settings"),
    PROMOCODE_SUCCESS("promocode"),
    TERMS_OF_USE("termsofuse"),
    PRIVACY("privacy"),
    TERMS_OF_PROMOCODE("termsofpromocode"),
    RESET_PASSWORD("login"),
    PROMOCODE_ACTIVATE("promocode"),
    ACCOUNT_EDIT("account_edit"),
    PAYMENTS("payments"),
    SUPPORT("support"),
    /**
     * POPUP shares "product" with PRODUCT, and PROMOCODE_SUCCESS shares "promocode" with
     * PROMOCODE_ACTIVATE.
     */
    POPUP("product")
}
