package ru.zallalin.androidmobile.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import ru.zallalin.androidmobile.AppKt;
import ru.zallalin.androidmobile.auth.AccountPersonFlow;
import ru.zallalin.androidmobile.auth.data.AccountInfo;
import ru.zallalin.androidmobile.models.api_models.DataAccountPerson;

/**
 * Хранилище настроек системных
 */
public class SharedPrefCustom {
    private final SharedPreferences settingsCustom;

    /**
     * Every instance opens the same private preferences file, so separate instances read and write
     * one shared set of keys.
     */
    public SharedPrefCustom(Context context) {
        this.settingsCustom = context.getSharedPreferences("SharedPrefsCustom", Context.MODE_PRIVATE);
    }

    private static final String POPUP_ENTER = "POPUP_ENTER";
    public void setValuePopupEnter(boolean value) {
        // commit() writes synchronously and blocks the calling thread until the write reaches
        // disk; apply() is used elsewhere only for the playback, download, Mindbox and scale
        // settings.
        settingsCustom.edit().putBoolean(POPUP_ENTER, value).commit();
    }
    public Boolean returnValuePopupEnter() {
        // Returns a boxed Boolean but never null: a missing key yields false.
        return settingsCustom.getBoolean(POPUP_ENTER, false);
    }


    private static final String RATE_TIME_VIEWED = "RATE_TIME_VIEWED";
    /**
     * Записать в настройки время которое пользователь потратил на просмотр видео.
     */
    public void setRateTimeViewed(long rateTimeViewed) {
        settingsCustom.edit().putLong(RATE_TIME_VIEWED, rateTimeViewed).commit();
    }
    /**
     * Прочитать из настроек время просмотра видео пользователем.
     */
    public long getRateTimeViewed() {
        return settingsCustom.getLong(RATE_TIME_VIEWED, 0L);
    }
    public void upRateTimeViewed(long ms) {
        // Read-modify-write with no locking, so two concurrent calls can lose one increment.
        // Example: stored 5000 ms, two calls of 1000 ms racing can leave 6000 instead of 7000.
        setRateTimeViewed(getRateTimeViewed() + ms);
    }

    // Сколько раз был показан диалог оценки.
    private static final String RATE_WAS_SHOWED_TIMES = "RATE_WAS_SHOWED_TIMES";
    /**
     * Записать, сколько раз был показан диалог оценки.
     */
    public void setRateWasShowedTimes(int rateWasShowedStatus) {
        settingsCustom.edit().putInt(RATE_WAS_SHOWED_TIMES, rateWasShowedStatus).commit();
    }
    /**
     * Прочитать, сколько раз был показан диалог оценки.
     */
    public int getRateWasShowedTimes() {
        return settingsCustom.getInt(RATE_WAS_SHOWED_TIMES, 0);
    }

    private static final String RATE_LAST_MOVIE_VIEWED_TIME = "RATE_LAST_MOVIE_VIEWED_TIME";
    /**
     * В момент паузы / воспроизведения записать - а когда включили то.
     */
    public void setRateLastMovieViewedTime(long rateLastMovieViewedTime) {
        settingsCustom.edit().putLong(RATE_LAST_MOVIE_VIEWED_TIME, rateLastMovieViewedTime).commit();
    }
    /**
     * Прочитать записанное время последнего просмотра.
     */
    public long getRateLastMovieViewedTime() {
        return settingsCustom.getLong(RATE_LAST_MOVIE_VIEWED_TIME, 0L);
    }
    public void upRateLastMovieViewedTime(long ms) {
        // Same unsynchronized read-then-write as upRateTimeViewed; the stored value only grows by
        // ms, so pass the elapsed interval, not an absolute time.
        setRateLastMovieViewedTime(getRateLastMovieViewedTime() + ms);
    }



    private static final String FCM_TOKEN = "FCM_TOKEN";

    /**
     * Public entry point that only forwards to the private setter.
     */
    public void setNewFcmToken(String newFcmToken) {
            setFcmToken(newFcmToken);
    }

    private void setFcmToken(String fcmToken) {
        settingsCustom.edit().putString(FCM_TOKEN, fcmToken).commit();
    }

    public String getFcmToken() {
        // A missing token reads as an empty string, not null, unlike the Appsflyer and
        // installation ids.
        return settingsCustom.getString(FCM_TOKEN, "");
    }


    /** Маркетинговый идентификатор Апсфлаер. */
    private static final String MARKETING_APPSFLYER_ID = "MARKETING_APPSFLYER_ID";
    public void setMarketingAppsflyerId(String marketingAppsflyerId) {
        settingsCustom.edit().putString(MARKETING_APPSFLYER_ID, marketingAppsflyerId).commit();
    }
    public String getMarketingAppsflyerId() {
        // Returns null when never stored, so callers must check for null.
        return settingsCustom.getString(MARKETING_APPSFLYER_ID, null);
    }


    /**
     * Идентификатор установки installationId.
     */
    private static final String INSTALLATION_ID = "installationId";

    /**
     * Записать новый УИДа.
     */
    public void setInstallationId(String installationId) {
        settingsCustom.edit().putString(INSTALLATION_ID, installationId).commit();
    }
    /**
     * Достать УИДа.
     */
    public String getInstallationId() {
        return settingsCustom.getString(INSTALLATION_ID, null);
    }


    /**
     * Токен аутентификации.
     */
    private static final String AUTHENTICATION_TOKEN = "Authentication-Token";

    /**
     * Получить токен.
     */
    @Deprecated
    public String getAuthenticationToken() {
        return settingsCustom.getString(AUTHENTICATION_TOKEN, null);
    }
    /**
     * Установить токен.
     */
    @Deprecated
    public void setAuthenticationToken(String authenticationToken) {
        settingsCustom.edit().putString(AUTHENTICATION_TOKEN, authenticationToken).commit();
    }

    /**
     * Это первый запуск приложения?
     */
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    /**
     * Это первый запуск приложения?
     */
    public void setFirstLaunch(boolean newValue) {
        settingsCustom.edit().putBoolean(FIRST_LAUNCH, newValue).commit();
    }
    /**
     * Это первый запуск приложения?
     */
    public boolean getFirstLaunch() {
        // Defaults to true, so a fresh install or cleared data counts as a first launch until set
        // to false.
        return settingsCustom.getBoolean(FIRST_LAUNCH, true);
    }


    /**
     * Можно ли воспроизводить контент не по WiFi?
     */
    private static final String IS_MOBILE_TRAFFIC_PLAYBACK_AVAILABLE = "IS_MOBILE_TRAFFIC_AVAILABLE";

    /**
     * Можно ли воспроизводить контент не по WiFi?
     */
    public void setIsMobileTrafficPlaybackAvailable(boolean value) {
        settingsCustom.edit().putBoolean(IS_MOBILE_TRAFFIC_PLAYBACK_AVAILABLE, value).
                apply();
    }

    /**
     *  Можно ли воспроизводить контент не по WiFi?
     */
    public boolean isMobileTrafficPlaybackAvailable() {
        return settingsCustom.getBoolean(IS_MOBILE_TRAFFIC_PLAYBACK_AVAILABLE, false);
    }

    /**
     *  Можно ли делать загрузки не по WiFi?
     */
    private static final String IS_MOBILE_TRAFFIC_DOWNLOAD_AVAILABLE = "IS_MOBILE_TRAFFIC_DOWNLOAD_AVAILABLE";

    /**
     * Можно ли делать загрузки не по WiFi?
     */
    public void setIsMobileTrafficDownloadNotAvailable(boolean value) {
        settingsCustom.edit().putBoolean(IS_MOBILE_TRAFFIC_DOWNLOAD_AVAILABLE, value).
                apply();
    }

    /**
     * Можно ли делать загрузки не по WiFi?
     */
    public boolean isMobileTrafficDownloadNotAvailable() {
        // Reads the same key written by setIsMobileTrafficDownloadNotAvailable; default false when
        // unset.
        return settingsCustom.getBoolean(IS_MOBILE_TRAFFIC_DOWNLOAD_AVAILABLE, false);
    }

    /**
     * Записать был ли просмотрен онбординг.
     */
    private static final String IS_ONBOARDING_SHOWN = "IS_ONBOARDING_SHOWN";
    public void setIsOnboardingShown(boolean isOnboardingShown) {
        settingsCustom.edit().putBoolean(IS_ONBOARDING_SHOWN, isOnboardingShown).commit();
    }
    /**
     * Был ли показан онбординг?
     */
    public boolean isOnboardingShown() {
        return settingsCustom.getBoolean(IS_ONBOARDING_SHOWN, false);
    }

    /**
     * Был ли показан онбординг при первой покупке канала?
     */
    private static final String IS_ONBOARDING_CHANNEL_SHOW = "IS_ONBOARDING_CHANNEL_SHOW";
    public boolean isOnboardingChannelShown() { return settingsCustom.getBoolean(IS_ONBOARDING_CHANNEL_SHOW, false); }
    public void setIsOnboardingChannelShown(boolean isOnboardingShown) {
        settingsCustom.edit().putBoolean(IS_ONBOARDING_CHANNEL_SHOW, isOnboardingShown).commit();
    }

    /**
     * Был ли показан экран покупки онбординг?
     */
    private static final String IS_PURCHASE_ON_START_SHOWN = "IS_PURCHASE_ON_START_SHOWN";
    public void setIsPurchaseOnstartShown(boolean isOnboardingShown) {
        settingsCustom.edit().putBoolean(IS_PURCHASE_ON_START_SHOWN, isOnboardingShown).commit();
    }
    public boolean isPurchaseOnstartShown() {
        return settingsCustom.getBoolean(IS_PURCHASE_ON_START_SHOWN, false);
    }

    /**
     * Версия последнего обновления.
     */
    private static final String LAST_VERSION_UPDATE = "LAST_VERSION_UPDATE";
    public String getLastVersionUpdate() {
        // Default "0.0.0" is returned when nothing has been stored yet.
        return settingsCustom.getString(LAST_VERSION_UPDATE, "0.0.0");
    }

    public void setLastVersionUpdate(String time) {
        settingsCustom.edit().putString(LAST_VERSION_UPDATE, time).commit();
    }

    /**
     * Время первого запроса обновления.
     */
    private static final String TIME_FIRST_REQUEST_UPDATE = "TIME_FIRST_REQUEST_UPDATE";
    public Long getTimeFirstRequestUpdate() {
        // 0 means no update request has been recorded.
        return settingsCustom.getLong(TIME_FIRST_REQUEST_UPDATE, 0);
    }

    public void setTimeFirstRequestUpdate(Long time) {
        // Unboxes time, so passing null throws NullPointerException.
        settingsCustom.edit().putLong(TIME_FIRST_REQUEST_UPDATE, time).commit();
    }

    private static final String COUNT_CANCELED_UPDATE = "COUNT_CANCELED_UPDATE";
    public int getCountCanceledUpdate() {
        return settingsCustom.getInt(COUNT_CANCELED_UPDATE, 0);
    }

    public void setCountCanceledUpdate(int count) {
        settingsCustom.edit().putInt(COUNT_CANCELED_UPDATE, count).commit();
    }

    /**
     * Флаг был ли показан диалог с оценкой приложения.
     */
    private static final String RATE_WINDOW_WAS_SHOWN = "RATE_WINDOW_WAS_SHOWN";

    /**
     * Запись был ли показан диалог с рейтингом приложения.
     */
    public Boolean setRateWindowWasShown(Boolean status) {
        // Returns commit()'s result: true only if the write reached storage. A null status throws
        // on unboxing.
        return settingsCustom.edit().putBoolean(RATE_WINDOW_WAS_SHOWN, status).commit();
    }
    /**
     * Был ли показан диалог с рейтингом приложения?.
     */
    public Boolean isRateWindowWasShown() {
        return settingsCustom.getBoolean(RATE_WINDOW_WAS_SHOWN, false);
    }

    /**
     * Флаг нужно ли показать диалог оферты онбординг.
     */
    private static final String NEED_TERMS_OF_SERVICE_WAS_SHOWN = "NEED_TERMS_OF_SERVICE_WAS_SHOWN";

    /**
     * Запись было ли показано окно тутториала лицензионного соглашения.
     */
    public Boolean setNeedTermsOfServiceShown(Boolean status) {
        // Returns whether the commit succeeded; the key keeps its old WAS_SHOWN name though the
        // getter asks whether showing is needed.
        return settingsCustom.edit().putBoolean(NEED_TERMS_OF_SERVICE_WAS_SHOWN, status).commit();
    }
    /**
     * Нужно ли показать окно тутториала лицензионного соглашения.
     */
    public Boolean isNeedTermsOfServiceShown() {
        // Default false when the key was never written.
        return settingsCustom.getBoolean(NEED_TERMS_OF_SERVICE_WAS_SHOWN, false);
    }

    /**
     * Флаг нужно ли показать диалог с смены автопродления подписок.
     */
    private static final String NEED_TERMS_OF_BILLING_WAS_SHOWN = "NEED_TERMS_OF_BILLING_WAS_SHOWN";

    /**
     * Запись было ли показано окно с новыми условиями автопродления подписок.
     */
    public Boolean setNeedTermsOfBillingShown(Boolean status) {
        return settingsCustom.edit().putBoolean(NEED_TERMS_OF_BILLING_WAS_SHOWN, status).commit();
    }
    /**
     * Нужно ли показать окно c новыми условиями автопродления подписок.
     */
    public Boolean isNeedTermsOfBillingShown() {
        return settingsCustom.getBoolean(NEED_TERMS_OF_BILLING_WAS_SHOWN, false);
    }

    /**
     * Записываем UUID Mindbox.
     */
    private static final String UUID_MINDBOX = "UUID_MINDBOX";
    public void setUUIDMindbox(String value) {
        settingsCustom.edit().putString(UUID_MINDBOX, value).apply();
    }
    public String getUUIDMindbox() {
        // Missing value reads as an empty string.
        return settingsCustom.getString(UUID_MINDBOX, "");
    }

    /**
     * Записываем качество загрузок.
     */
    private static final String DOWNLOAD_QUALITY = "DOWNLOAD_QUALITY";
    public String getDownloadQuality() {
        // null means no download quality has been chosen yet.
        return settingsCustom.getString(DOWNLOAD_QUALITY, null);
    }
    public void setDownloadQuality(String value) {
        settingsCustom.edit().putString(DOWNLOAD_QUALITY, value).commit();
    }

    /**
     * Сохраняем тип скейла видео.
     */
    private static final String VIDEO_SCALING_MODE_TYPE = "VIDEO_SCALING_MODE_TYPE";
    public void setVideoScaleMode(Integer videoScaleModeType) {
        // Unboxes the argument, so null throws NullPointerException.
        settingsCustom.edit().putInt(VIDEO_SCALING_MODE_TYPE, videoScaleModeType).apply();
    }
    /**
     * Вспоминаем какое качество скайла видео задал пользователь.
     */
    public int getVideoScaleMode() {
        // Default scale mode is 1 when the user never chose one.
        return settingsCustom.getInt(VIDEO_SCALING_MODE_TYPE, 1);
    }

    /**
     * The time of the email warning.
     */
    private static final String DATE_EMAIL_WARNING = "DATE_EMAIL_WARNING";
    /**
     * Saves the time of the email warning.
     */
    public void setDateEmailWarning(long dateCreated) {
        settingsCustom.edit().putLong(DATE_EMAIL_WARNING, dateCreated).commit();
    }
    /**
     * Returns the time of the email warning.
     */
    public long getDateEmailWarning() {
        // 0 means no warning time has been stored.
        return settingsCustom.getLong(DATE_EMAIL_WARNING, 0L);
    }

    /**
     * The time when the subscription method was created.
     */
    private static final String DATE_SUBSCRIPTION_METHOD = "DATE_SUBSCRIPTION_METHOD";
    /**
     * The time when the subscription method was successfully created.
     */
    public void setDataSubscribeMethod(long dateCreated) {
        settingsCustom.edit().putLong(DATE_SUBSCRIPTION_METHOD, dateCreated).commit();
    }
    /**
     * The time when the subscription method was successfully created.
     */
    public long getDataSubscribeMethod() {
        // 0 means no subscription method time has been stored.
        return settingsCustom.getLong(DATE_SUBSCRIPTION_METHOD, 0L);
    }

    //Flag whether the subscribe notification was shown.
    private static final String IS_SHOW_NOTIFY_SUBSCRIBE = "IS_SHOW_NOTIFY_SUBSCRIBE";
    public void setIsShowNotifySubscribe(Boolean isNeed){ settingsCustom.edit().putBoolean(IS_SHOW_NOTIFY_SUBSCRIBE,isNeed).commit(); }
    public Boolean getIsShowNotifySubscribe(){return settingsCustom.getBoolean(IS_SHOW_NOTIFY_SUBSCRIBE,false); }

    //Original content counter.
    private static final String COUNT_ORIGINAL_CONTENT = "COUNT_ORIGINAL_CONTENT";
    public void setOriginalContentCount(int count){ settingsCustom.edit().putInt(COUNT_ORIGINAL_CONTENT,count).commit(); }
    public int getOriginalContentCount(){ return settingsCustom.getInt(COUNT_ORIGINAL_CONTENT,0); }

    //Email warning counter.
    private static final String COUNT_EMAIL_WARNING = "COUNT_EMAIL_WARNING";

    //Session counter.
    private static final String SESSION_COUNTER = "SESSION_COUNTER";
    public void setSessionCounter(int count){ settingsCustom.edit().putInt(SESSION_COUNTER,count).commit(); }
    public int getSessionCounter(){ return settingsCustom.getInt(SESSION_COUNTER,0); }

    //Flag for the one-time VPN tooltip.
    private static final String IS_SHOW_TOOLTIP_VPN_ONCE = "IS_SHOW_TOOLTIP_VPN_ONCE";
    public void setIsShowTooltipVpnOnce(Boolean isNeed){ settingsCustom.edit().putBoolean(IS_SHOW_TOOLTIP_VPN_ONCE,isNeed).commit(); }
    public Boolean getIsShowTooltipVpnOnce(){ return settingsCustom.getBoolean(IS_SHOW_TOOLTIP_VPN_ONCE,false); }

    //Flag if existing favourites list and display of the onboarding window about favourites
    private static final String IS_FAVOURITE_ONBOARDING_EXIST = "IS_FAVOURITE_ONBOARDING_EXIST";
    public void setIsFavouriteOnboardingExist(Boolean isRequested){ settingsCustom.edit().putBoolean(IS_FAVOURITE_ONBOARDING_EXIST, isRequested).commit(); }
    public Boolean getIsFavouriteOnboardingExist(){ return settingsCustom.getBoolean(IS_FAVOURITE_ONBOARDING_EXIST,false); }

    /**
     * Флаг был ли показан диалог обновления доступа к загрузкам.
     */
    private static final String DOWNLOAD_EXPIRE_UPDATE_DIALOG_WAS_SHOWN = "DOWNLOAD_EXPIRE_UPDATE_DIALOG_WAS_SHOWN";

    /**
     * Запись было ли показано окно с вопросом "Хотите обновить загрузку контента?".
     */
    public void setDialogDownloadExpireUpdateWasShown(Boolean status) {
        settingsCustom.edit().putBoolean(DOWNLOAD_EXPIRE_UPDATE_DIALOG_WAS_SHOWN, status).commit();
    }
    /**
     * Был ли показан диалог обновления доступа к загрузкам?
     */
    public Boolean getDialogDownloadExpireUpdateWasShown() {
        return settingsCustom.getBoolean(DOWNLOAD_EXPIRE_UPDATE_DIALOG_WAS_SHOWN, false);
    }

    //Grace period. Flag of showing a dialog window informing the user about the grace period
    private static final String IS_GRACE_PERIOD_DIALOG_SHOWN = "IS_GRACE_PERIOD_DIALOG_SHOWN";

    //Time of closing application
    private static final String CLOSE_APP_TIME = "CLOSE_APP_TIME";
    public Long getCloseAppTime() {
        // 0 means no close time has been recorded.
        return settingsCustom.getLong(CLOSE_APP_TIME, 0);
    }
    public void setCloseAppTime(Long closeTime) {
        // Unboxes closeTime, so null throws NullPointerException.
        settingsCustom.edit().putLong(CLOSE_APP_TIME, closeTime).commit();
    }

    //Flag showing the dialog window of ending the trial period
    private static final String IS_SHOW_TRIAL_DISABLE_DIALOG = "IS_SHOW_TRIAL_DISABLE_DIALOG";
    public void setIsShowTrialDisableDialog(Boolean isShow){ settingsCustom.edit().putBoolean(IS_SHOW_TRIAL_DISABLE_DIALOG, isShow).commit(); }
    public Boolean getIsShowTrialDisableDialog(){ return settingsCustom.getBoolean(IS_SHOW_TRIAL_DISABLE_DIALOG, false); }

    //Flag: need to show the speed change tooltip
    private static final String NEED_SHOW_TOOLTIP_CHANGE_SPEED = "NEED_SHOW_TOOLTIP";
    public void setNeedShowTooltipChangeSpeed(Boolean isNeed){ settingsCustom.edit().putBoolean(NEED_SHOW_TOOLTIP_CHANGE_SPEED, isNeed).commit(); }
    /**
     * Defaults to true so the tooltip shows until explicitly turned off.
     */
    public Boolean getNeedShowTooltipChangeSpeed(){ return settingsCustom.getBoolean(NEED_SHOW_TOOLTIP_CHANGE_SPEED, true); }

    private static final String IS_NEED_SHOW_PIN_CREATE = "IS_NEED_SHOW_PIN_CREATE";

    /**
     * Флаг уведомления в настройках проигрывателя
     */
    private static final String NOTIFICATION_IN_PLAYER_SETTINGS = "NOTIFICATION_IN_PLAYER_SETTINGS";
    /**
     * Записываем был ли показан пользователю баллон "Новое" в настройках проигрывателя.
     */
    public void setNotificationInPlayerSettings(Boolean isNoted) {
        settingsCustom.edit().putBoolean(NOTIFICATION_IN_PLAYER_SETTINGS, isNoted).commit();
    }
    /**
     * Показывали ли баллон "Новое" в настройках проигрывателя?
     */
    public Boolean getNotificationInPlayerSettings() {
        // Defaults to true when the key has never been written.
        return settingsCustom.getBoolean(NOTIFICATION_IN_PLAYER_SETTINGS, true);
    }

    /**
     * The older screens read the signed-in account here, synchronously. The build keeps it in the
     * database behind AuthManager's flows (account, current profile) and the account's person data,
     * so each of these reads the flow's current value.
     */
    private static <T> T currentValue(Flow<T> flow) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(flow, continuation));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private AccountInfo account() {
        return currentValue(AppKt.getAuthManager().accountInfoFlow());
    }

    private DataAccountPerson accountPerson() {
        return currentValue(new AccountPersonFlow(AppKt.getDatabase().accountInfoDao().getAccountInfo()));
    }

    /** The current profile is a child's. */
    public boolean isChild() {
        return currentValue(AppKt.getAuthManager().currentProfileFlow()).isChild();
    }

    public String getProfileId() {
        return currentValue(AppKt.getAuthManager().currentProfileFlow()).getId();
    }

    public String getEmail() {
        return account().getEmail();
    }

    public String getPhone() {
        return account().getPhone();
    }

    /** The account's e-mail, else its phone ("" with neither). */
    public String getEmailOrPhone() {
        String value = account().getEmailOrPhone();
        return value == null ? "" : value;
    }

    /** The account is a virtual (not registered) one. */
    public boolean isVirtual() {
        return account().getVirtual();
    }

    public String getAccountName() {
        return accountPerson().getName();
    }

    public String getAccountBirthday() {
        return accountPerson().getBirthday();
    }

    /** The gender's key, as the server names it. */
    public String getAccountGender() {
        return accountPerson().getGender().getKey();
    }

    /**
     * Whether the profile choice is to be offered at the next start (set once the onboarding ends).
     */
    private static final String NEED_PROFILE_SELECTOR_SHOW = "NEED_PROFILE_SELECTOR_SHOW";
    public void setNeedProfileSelectorShow(boolean value) {
        settingsCustom.edit().putBoolean(NEED_PROFILE_SELECTOR_SHOW, value).commit();
    }

    /** A profile's answer to the 18+ question (ActivityRestricted18), kept per profile. */
    private static final String RESTRICTED_18_AGREE = "RESTRICTED_18_AGREE_";
    public void setRestricted18Agree(String profileId, boolean agree) {
        settingsCustom.edit().putBoolean(RESTRICTED_18_AGREE + profileId, agree).commit();
    }

    public boolean getRestricted18Agree(String profileId) {
        return settingsCustom.getBoolean(RESTRICTED_18_AGREE + profileId, false);
    }

    /**
     * The older film card's purchase data: the account's subscriptions (a JSON array's text), the
     * Google Play id of the plan the content asks for, and the date (Unix seconds) up to which
     * downloads play offline. Nothing in this build stores the subscriptions or the date.
     */
    private static final String SUBSCRIPTIONS = "SUBSCRIPTIONS";
    private static final String GP_ID_ORIGINAL = "GP_ID_ORIGINAL";
    private static final String ACCESS_DATE = "ACCESS_DATE";

    public void setSubscriptions(String subscriptions) {
        settingsCustom.edit().putString(SUBSCRIPTIONS, subscriptions).apply();
    }

    public String getSubscriptions() {
        return settingsCustom.getString(SUBSCRIPTIONS, null);
    }

    public void setGPidOriginal(String id) {
        settingsCustom.edit().putString(GP_ID_ORIGINAL, id).apply();
    }

    public long getAccessDate() {
        return settingsCustom.getLong(ACCESS_DATE, 0L);
    }

    /**
     * The older downloads (the system DownloadManager's files): per file's content id, its
     * DownloadManager id and the product's text. The older screens read them; nothing in this build
     * stores them (its downloads are DownloadTrackerSimple's, with the database's rows).
     */
    private static final String FILE_DM_ID = "FILE_DM_ID_";
    private static final String FILE_PRODUCT_DATA = "FILE_PRODUCT_DATA_";
    private static final String PRODUCT_COMMON = "PRODUCT_COMMON_";

    /** Each stored file's content id with its DownloadManager id. */
    public Map<String, Long> getAllDmIds() {
        Map<String, Long> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : settingsCustom.getAll().entrySet()) {
            if (entry.getKey().startsWith(FILE_DM_ID) && entry.getValue() instanceof Long) {
                result.put(entry.getKey().substring(FILE_DM_ID.length()), (Long) entry.getValue());
            }
        }
        return result;
    }

    private static final String FILE_DM_ID_FOR_STAT = "FILE_DM_ID_FOR_STAT_";

    /** Forget a file's stored ids and product text (its file is deleted). */
    public void removeFileDmId(String contentId) {
        settingsCustom.edit().remove(FILE_DM_ID + contentId).apply();
    }

    public void removeFileDmIdForStat(String contentId) {
        settingsCustom.edit().remove(FILE_DM_ID_FOR_STAT + contentId).apply();
    }

    public void removeFileProductData(String contentId) {
        settingsCustom.edit().remove(FILE_PRODUCT_DATA + contentId).apply();
    }

    public void setFileProductData(String contentId, String productData) {
        settingsCustom.edit().putString(FILE_PRODUCT_DATA + contentId, productData).apply();
    }

    /** A downloaded file's product text (null when none is stored). */
    public String getFileProductData(String contentId) {
        return settingsCustom.getString(FILE_PRODUCT_DATA + contentId, null);
    }

    /** A product's cached text under its key (the MD5 of its path; null when none is stored). */
    public String getProductCommon(String key) {
        return settingsCustom.getString(PRODUCT_COMMON + key, null);
    }

    /**
     * The older main list's promo banners (a JSON array's text, null when none is stored) and the
     * collections it caches by alias. Nothing in the app stores the banners.
     */
    private static final String PROMO_BANNERS = "PROMO_BANNERS";
    private static final String COLLECTION_COMMON = "COLLECTION_COMMON_";

    public String getPromoBanners() {
        return settingsCustom.getString(PROMO_BANNERS, null);
    }

    public void setCollectionCommon(String alias, String collection) {
        settingsCustom.edit().putString(COLLECTION_COMMON + alias, collection).apply();
    }

    /** The stored product texts of these downloads, as a JSON array's text. */
    public String getAllDownloads(Set<String> ids) {
        JSONArray result = new JSONArray();
        for (String id : ids) {
            String product = getFileProductData(id);
            if (product == null) continue;
            try {
                result.put(new JSONObject(product));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }
}
