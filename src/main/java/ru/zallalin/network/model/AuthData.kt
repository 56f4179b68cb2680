package ru.zallalin.network.model

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import ru.zallalin.analytics.data.AnalyticsAccountInfo

/**
 * Главные данные авторизации.
 */
data class AuthData(

    /**
     * ObjectID (mongo)
     */
    val _id: String?,

    /**
     * Код авторизации.
     */
    var authentication_token: String?,

    /**
     * Устройства.
     */
    val devices: List<Any>?,

    /**
     * Электронная почта.
     */
    val email: String?,

    /**
     * Внешние.
     */
    val externals: List<Any>?,

    /**
     * Методы оплаты.
     */
    val payment_methods: List<Any>?,

    /**
     * Телефон.
     */
    val phone: String?,

    /**
     * Профиль.
     */
    val profile_id: String?,

    /**
     * Подписки.
     */
    val subscriptions: MutableList<SubscriptionInfo>,

    /**
     * Метки.
     */
    val tags: ArrayList<String>?,

    /**
     * Источник трафика.
     */
    val traffic_source: TrafficSource?,

    /**
     * Наличие пробной подписки.
     */
    val trial_is_available: Boolean?,

    /**
     * Тип (VIRTUAL - пользователь-гость).
     */
    val type: String?,

    /**
     * Виртуальность.
     */
    private val virtual: Boolean?,

    /**
     * статус согласия на обработку персональных данных
     */
    private var status_gdpr: Boolean?,

    /**
     * Текущий код страны.
     */
    val current_country_code: String?,

    /**
     * Код страны.
     */
    val country_code: String?,

    /**
     * Дата создания учетной записи.
     */
    val date_created: String?,

    /**
     * ID кода сегментации.
     */
    val segmentation_id: String?,

    /**
     * Данные Мегафона.
     */
    val mf_info: MegafonInfoData?,

    /**
     * Эксперименты.
     */
    val ab: List<ABExperimentData>?,

    /**
     * Статус пинкода
     */
    var pin_status: PinStatus?,

    /**
     * Язык
     */
    val language: ProfileLanguages,
) {
    /**
     * Получить актуальную подписку.
     */
    fun getActualSubscription(): SubscriptionInfo? {
        // An empty list gives null, so callers must handle the case of no subscription at all.
        if (subscriptions.isEmpty()) {
            return null
        } else {
            var actualSubscription: SubscriptionInfo? = null
            subscriptions.forEach {
                // Picks the latest expiration; on equal values the first one in list order is
                // kept, since only a strictly greater value replaces it.
                if (actualSubscription == null || it.expiration > actualSubscription!!.expiration)
                    actualSubscription = it
            }
            return actualSubscription
        }
    }

    /**
     * Добавление подписок.
     *
     * @param newSubscriptions подписки.
     */
    fun addSubscriptions(newSubscriptions: List<SubscriptionInfo>?) {
        // A null list is ignored and the current subscriptions stay; an empty list also changes
        // nothing.
        if (newSubscriptions != null) {
            subscriptions.addAll(newSubscriptions)
        }
    }

    /**
     * Обновление подписок.
     *
     * @param newSubscriptions подписки.
     */
    fun refreshSubscriptions(newSubscriptions: List<SubscriptionInfo>?) {
        // Null leaves the current list untouched, while an empty list clears every subscription.
        // The clear and the add run on the same mutable list, so readers in between would see it
        // empty.
        if (newSubscriptions != null) {
            subscriptions.clear()
            subscriptions.addAll(newSubscriptions)
        }
    }

    /**
     * Получить e-mail или телефон (в зависимости от наличия).
     */
    fun getEmailOrPhone(): String? {
        // An empty email counts as absent, but the phone is returned as is, even when it is null
        // or empty.
        return if (!email.isNullOrEmpty())
            email
        else
            phone
    }

    /**
     * Получить телефон или e-mail (в зависимости от наличия).
     */
    fun getPhoneOrEmail(): String? {
        // Mirror of the method above with phone first; an empty phone falls back to the email,
        // which may itself be null.
        return if (!phone.isNullOrEmpty())
            phone
        else
            email
    }

    /**
     * Преобразование в строку JSON.
     *
     * @return строка JSON
     */
    fun toJSONString(): String {
        // Serializes the private fields too, so the GDPR status and virtual flag survive a round
        // trip through fromJSONString.
        return Gson().toJson(this).toString()
    }

    /**
     * Это виртуальный пользователь?
     *
     * @return да/нет
     */
    fun isVirtual(): Boolean {
        // The type field wins whenever it is non-blank, and any value other than "VIRTUAL" means a
        // real user. With no type and no flag, the user is treated as virtual.
        return when {
            !type.isNullOrBlank() -> {
                type == "VIRTUAL"
            }
            virtual != null -> {
                virtual
            }
            else -> {
                true
            }
        }
    }

    /**
     * Получить статус согласия на обработку персональных данных.
     */
    fun getGdpr(): Boolean? = status_gdpr

    /**
     * Обновить статус согласия на обработку персональных данных.
     *
     * @param gdpr статус согласия на обработку персональных данных.
     */
    fun setGdpr(gdpr: Boolean) {
        status_gdpr = gdpr
    }

    /**
     * To data for events [AnalyticsAccountInfo].
     */
    fun toDataForEvents(): AnalyticsAccountInfo =
        AnalyticsAccountInfo(
            id = _id,
            type = type
        )

    /**
     * The lowercase serialized names are the wire values; an unknown value leaves pin_status null
     * after Gson parsing.
     */
    enum class PinStatus {
        @SerializedName("skip")
        SKIP,

        @SerializedName("create")
        CREATE,

        @SerializedName("required")
        REQUIRED,

        @SerializedName("disabled")
        DISABLED
    }

    companion object {
        /**
         * Получение объекта из JSON.
         *
         * @param jsonString строка JSON
         *
         * @return главные данные авторизации
         */
        fun fromJSONString(jsonString: String?): AuthData? {
            // Null, empty or blank input returns null without touching Gson.
            if (jsonString.isNullOrBlank()) return null
            var authData: AuthData? = null

            try {
                // Gson can leave non-null fields such as subscriptions or language null when the
                // JSON lacks them, despite their Kotlin types.
                authData = Gson().fromJson(jsonString, AuthData::class.java)
            } catch (e: Exception) {
                // A parse failure is only logged and the method returns null, the same as for
                // blank input.
                Log.e("AuthData", e.message, e)
            }

            return authData
        }
    }
}
