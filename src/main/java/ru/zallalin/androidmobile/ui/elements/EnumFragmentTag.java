package ru.zallalin.androidmobile.ui.elements;

/**
 * TAG для фрагментов
 */
public enum EnumFragmentTag {
    /** Фрагмент просмотра */
    FR_VIEW_MOVIE,
    /** Подготовка загрузки сериала */
    FR_START_FILM_DOWNLOADS_SERIAL,
    /** Поиск */
    FR_SEARCH,
    /** Покупка подписки */
    FR_SUBSCRIPTION_BUY,
    /** Вход в аккаунт */
    FR_AUTH_SIGNIN,
    /** Регистрация в аккаунт */
    FR_AUTH_SIGNUP,
    /** Успешная авторизация */
    FR_AUTH_SUCCESS,
    /** Продукт, подписка по жанру */
    FR_GENRE_PRODUCT,
    /** Фильтра Детей или Родителей */
    FR_GENRE_DETAILS,
    /** Фрагмент персоны (актера) */
    FR_PERSON,
    /** Фрагмент селектора профайла */
    FR_PROFILE_SELECTOR,
    /** Фрагмент настроек избранного */
    FR_COLLECTION,
    /** Каталог */
    FR_CATALOG,
    /** Меню */
    FR_MENU,
    /** Скачивание */
    FR_START_FILM_DOWNLOADS,
    /** Избранное */
    FR_START_FILM_FAVORITES,
    /** Обновления */
    FR_START_FILM_UPDATES,
    /** Продолжить */
    FR_CONTINUE_WATCHING,
    /** Главный каталог */
    FR_MAIN_CATALOG,
    /** Главные настройки */
    FR_MAIN_SETTINGS,
    /** Приложение фрагмент */
    FR_SETTINGS_APP,
    /** Счет и подписка фрагмент */
    FR_SETTINGS_ACC_SUBS,
    /** Поддержка фрагмент */
    FR_SETTINGS_SUPPORT,
    /** Редактировать телефон фрагмент */
    FR_SETTINGS_EDIT_PHONE,
    /** Редактировать почту фрагмент */
    FR_SETTINGS_EDIT_EMAIL,
    /** Добавить профайл в настройках лидфрагмент */
    FR_SETTINGS_PROFILE_ADD,
    /** Одобрение отмены подписки фрагмент */
    FR_SETTINGS_CANCEL_SUB_APPROVAL,
    /** Осведомитель отмены подписки фрагмент */
    FR_SETTINGS_CANCEL_SUB_INQUIRER,
    /** Изменение пароля */
    FR_SETTINGS_CHANGE_PASS,
    /** Код из смс */
    FR_SETTINGS_CODE_SMS,
    /** Редактировать имя фрагмент */
    FR_SETTINGS_EDIT_NAME,
    /** Редактировать профаил */
    FR_SETTINGS_EDIT_PROFILE,
    /** История подписки */
    FR_SETTINGS_SUB_HISTORY,
    /** Условия использования (описание) */
    FR_SETTINGS_TERM_DESC,
    /** Условия использования */
    FR_SETTINGS_TERM,
    /** Пользователи */
    FR_SETTINGS_USERS,
    /** Приветсвие одно */
    FR_BOARDING1,
    /** Приветсвие два */
    FR_BOARDING2,
    /** Приветсвие три */
    FR_BOARDING3,
    /** Приветсвие четыре */
    FR_BOARDING4,
    /** Экран занружайте */
    FR_BOARDING4_LOAD,
    /** Главная страница */
    FR_SUPPORT_MAIN,
    /** Категория поддержки фрагмент */
    FR_SUPPORT_CATEGORY,
    /** Раздел помощи фрагмент */
    FR_SUPPORT_SECTION,
    /** Помощь статьи фрагмент */
    FR_SUPPORT_ARTICLES,
    /** Помощь статья фрагмент */
    FR_SUPPORT_ARTICLE,
    /** Чат в тех поддержке фрагмент */
    FR_SUPPORT_CHAT,
    /** Детальная страница выбранного контента */
    FR_CONTENT_DETAIL,
    /** Авторизация в VK */
    FR_SETTINGS_ACC_VK
}
