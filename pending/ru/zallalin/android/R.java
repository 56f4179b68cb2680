package ru.zallalin.android;

/**
 * Вспомогательный класс, описывающий идентификаторы ресурсов, реализация класса
 */

public final class R {
    private R() {}

    public static final class attr {
        public static int applyGradientTo = 2130968644;
        public static int backgroundError = 2130968666;
        public static int backgroundModeTextColor = 2130968671;
        public static int backgroundNormal = 2130968672;
        public static int badgeBackgroundDoubleLeft = 2130968678;
        public static int badgeBackgroundDoubleRight = 2130968679;
        public static int badgeBackgroundSingle = 2130968680;
        public static int badgeBigTextAppearance = 2130968681;
        public static int badgeBigTextPaddingBottom = 2130968682;
        public static int badgeBigTextPaddingTop = 2130968683;
        public static int badgeMediumTextAppearance = 2130968687;
        public static int badgeMediumTextPaddingBottom = 2130968688;
        public static int badgeMediumTextPaddingTop = 2130968689;
        public static int badgePaddingHorizontal = 2130968690;
        public static int badgePaddingVertical = 2130968691;
        public static int badgeSmallTextAppearance = 2130968695;
        public static int badgeSmallTextPaddingBottom = 2130968696;
        public static int badgeSmallTextPaddingTop = 2130968697;
        public static int badgeSpaceHorizontal = 2130968698;
        public static int badgeSpaceVertical = 2130968699;
        public static int badgeTextAllCaps = 2130968702;
        public static int badgeTextMaxLines = 2130968705;
        public static int blockBottomFocus = 2130968736;
        public static int blockLeftFocus = 2130968737;
        public static int blockRightFocus = 2130968738;
        public static int blockTopFocus = 2130968739;
        public static int codeErrorContentDescription = 2130968908; // Описание ошибочного текста
        public static int codeVisibleToggleEnabled = 2130968909;
        public static int codeVisibleToggleOffDrawable = 2130968910;
        public static int codeVisibleToggleOnDrawable = 2130968911;
        public static int codeVisibleTogglePadding = 2130968912;
        public static int codeVisibleToggleSizeImage = 2130968913; // Установка размера изображения видимости
        public static int collapsableMaxLength = 2130968914; // Устанавливает максимальную длину строки (короткое состояние)
        public static int collapsableTagTextCollapse = 2130968916;
        public static int collapsableTagTextColor = 2130968917; // Устанавливает цвет текста (тэга)
        public static int collapsableTagTextExpand = 2130968918;
        public static int cursorColor = 2130969073; // Цвет курсора
        public static int cursorHeight = 2130969075; // Высота курсора
        public static int cursorPaddingBottom = 2130969076; // Отступ нижний курсора
        public static int cursorWidth = 2130969077; // Ширина курсора
        public static int defaultLineColor = 2130969105;
        public static int editTextAppearance = 2130969167; // Стиль редактируемого текстового поля
        public static int editTextDisabled = 2130969170;
        public static int elementTextColor = 2130969176; // Цвет текста элемента
        public static int elementTextSize = 2130969177; // Размер текста элемента
        public static int errorCustomTextAppearance = 2130969207; // Внешний вид текста ошибки
        public static int errorDrawable = 2130969208; // Устанавливаем рисунок ошибки
        public static int errorFontFamily = 2130969210; // Шрифт текста ошибки
        public static int errorText = 2130969215; // Текст ошибки
        public static int errorTextAppearance = 2130969216; // Внешний вид текста ошибки
        public static int errorTextColor = 2130969217; // Цвет текста ошибки
        public static int errorTextSize = 2130969218; // Размер текста ошибки
        public static int frameSpace = 2130969334; // Расстояние рамки
        public static int gradientCenterColor = 2130969338;
        public static int gradientDirection = 2130969339; // Направление градиента
        public static int gradientDrawableBackground = 2130969340;
        public static int gradientEndColor = 2130969341; // Конечный цвет градиента
        public static int gradientStartColor = 2130969342; // Начальный цвет градиента
        public static int gradientTextAppearance = 2130969343; // Внешний вид текста
        public static int hintBehavior = 2130969376;
        public static int hintCustomTextAppearance = 2130969377;
        public static int hintFakeTextAppearance = 2130969379;
        public static int icon = 2130969394; // Устанавливает иконку
        public static int iconColor = 2130969395; // Цвет иконки
        public static int iconDrawable = 2130969396; // Устанавливаем ресурс для иконки
        public static int iconPosition = 2130969401; // Позиция иконки
        public static int iconSize = 2130969402; // Размер иконки
        public static int innerHeight = 2130969431; // Внутренняя высота
        public static int innerPaddingBottom = 2130969432; // Внутренний нижний отступ
        public static int innerPaddingLeft = 2130969433; // Внутренний левый отступ
        public static int innerPaddingRight = 2130969434; // Внутренний правый отступ
        public static int innerPaddingTop = 2130969435; // Внутренний верхний отступ
        public static int inputType = 2130969436; // Позволяет выставить тип поля
        public static int isSelectTabIndependent = 2130969443; // Режим независимого выбора
        public static int label = 2130969483; // Лейбл
        public static int labelTextAppearance = 2130969488; // Внешний вид метки
        public static int lineDefaultColor = 2130969581; // Не активный цвет линии
        public static int lineErrorColor = 2130969582; // Цвет линии ошибки
        public static int lineHeight = 2130969583; // Высота линии
        public static int lineSpace = 2130969584; // Расстояние линии
        public static int lineStrokeSelectedHeight = 2130969586;
        public static int loaderIcon = 2130969603; // Устанавливает иконку загрузки
        public static int loaderIconSize = 2130969604; // Размер иконки загрузки
        public static int maxLength = 2130969699; // Максимальная длина ввода
        public static int metadataDividerAdditional = 2130969727; // Добавочный разделитель к метаданным
        public static int metadataDividerBase = 2130969728; // Основной разделитель к метаданным
        public static int noGradientColor = 2130969823;
        public static int noGradientDrawableBackground = 2130969824;
        public static int numChars = 2130969826; // Количество символов
        public static int onlyIcon = 2130969837; // Только с иконкой без текста
        public static int paginatorBackground = 2130969856;
        public static int paginatorOrientation = 2130969857; // Ориентация пагинатора
        public static int paginatorThumb = 2130969858;
        public static int passwordCustomToggleDrawable = 2130969862; // Установка рисунка видимости
        public static int passwordDrawable = 2130969863;
        public static int passwordEnabled = 2130969864;
        public static int passwordToggleEnabled = 2130969867; // Включаем видимость пароля
        public static int placeholder = 2130969879; // Плейсхолдер (заглушка)
        public static int placeholderImage = 2130969881; // Рисунок плейсхолдера
        public static int placeholderImageEnabled = 2130969882; // Отображение иконки в плейсхолдере
        public static int placeholderImageTint = 2130969883; // Оттенок изображения плейсхолдера
        public static int placeholderTextAppearance = 2130969885; // Внешний вид текста плейсхолдера
        public static int selectedLineColor = 2130969976;
        public static int selectionCustomTintColor = 2130969977; // Цвет выделения
        public static int tabBackground = 2130970160; // Устанавливает фон вкладки
        public static int tabDrawableSize = 2130970163; // Размер дровабле
        public static int tabEndDrawable = 2130970165; // Завершающая дровабле
        public static int tabIcon = 2130970167; // Устанавливает иконку для вкладки
        public static int tabIconColor = 2130970168; // Цвет иконки
        public static int tabIconPosition = 2130970169; // Позиция иконки
        public static int tabIconSize = 2130970170; // Размер иконки
        public static int tabIconTextSpacing = 2130970171; // Отступ иконки и текста
        public static int tabIndicator = 2130970174; // Индикатор таба
        public static int tabIndicatorSpacing = 2130970183; // Отступ индикатора таба
        public static int tabInnerPaddingBottom = 2130970185; // Внутренний нижний отступ
        public static int tabInnerPaddingLeft = 2130970186; // Внутренний левый отступ
        public static int tabInnerPaddingRight = 2130970187; // Внутренний правый отступ
        public static int tabInnerPaddingTop = 2130970188; // Внутренний верхний отступ
        public static int tabInnerSpaceHorizontal = 2130970189; // Внутренний горизонтальный отступ
        public static int tabItemStyle = 2130970190; // Стиль таба
        public static int tabOrientation = 2130970194; // Ориентация таба
        public static int tabOuterPaddingBottom = 2130970195; // Наружный нижний отступ
        public static int tabOuterPaddingLeft = 2130970196; // Наружный левый отступ
        public static int tabOuterPaddingRight = 2130970197; // Наружный правый отступ
        public static int tabOuterPaddingTop = 2130970198; // Наружный верхний отступ
        public static int tabOuterSpaceHorizontal = 2130970199; // Наружный горизонтальный отступ
        public static int tabShadowColor = 2130970211; // Цвет тени таба
        public static int tabShadowSize = 2130970212; // Размер тени таба
        public static int tabStartDrawable = 2130970213; // Начальная дровабле
        public static int tabText = 2130970215; // Устанавливает текст таба
        public static int tabTextAppearance = 2130970216; // Внешний вид текста
        public static int tabTextColor = 2130970218; // Цвет текста таба
        public static int text = 2130970225; // Текст
        public static int textAppearance = 2130970227; // Внешний вид текста
        public static int textCursorDrawable = 2130970288; // Установка рисунка курсора
        public static int textFontFamily = 2130970291; // Шрифт текста
        public static int textImageSpacing = 2130970292; // Отступ между текстом и изображением
        public static int unfocusedLineColor = 2130970406;

        private attr() {}
    }

    public static final class color {
        public static int colorWhite = 2131099798;
        public static int colorWhiteVeryLight = 2131099799;
        public static int default_background = 2131099820;
        public static int disabled_background = 2131099864;
        public static int error_red = 2131099881;
        public static int focused_background = 2131099890;
        public static int selected_and_focused_background = 2131100848;
        public static int selected_background = 2131100849;
        public static int tab_color_state_list = 2131100872;
        public static int tab_primary_text_selector = 2131100874;
        public static int tab_secondary_text_selector = 2131100875;

        private color() {}
    }

    public static final class dimen {
        public static int default_content_flexbox_divider = 2131165509;

        private dimen() {}
    }

    public static final class drawable {
        public static int default_base_flexbox_divider = 2131231271;
        public static int ic_dot = 2131231452;
        public static int ic_tab = 2131231728;
        public static int tab_shadow = 2131232171;

        private drawable() {}
    }

    public static final class id {
        public static int background = 2131361947;
        public static int collapse = 2131362204;
        public static int diagonalStartBottomLeft = 2131362322;
        public static int diagonalStartBottomRight = 2131362323;
        public static int edit_view = 2131362419;
        public static int error_view = 2131362452;
        public static int hide = 2131362646;
        public static int horizontal = 2131362653;
        public static int icon = 2131362665;
        public static int image_container = 2131362682;
        public static int label_view = 2131362774;
        public static int left = 2131362789;
        public static int line_view = 2131362807;
        public static int main_layout = 2131362895;
        public static int noGradient = 2131363090;
        public static int number = 2131363113;
        public static int password_toggle_image = 2131363159;
        public static int password_toggle_view = 2131363160;
        public static int placeholder_image = 2131363173;
        public static int placeholder_image_layout = 2131363174;
        public static int placeholder_view = 2131363177;
        public static int right = 2131363318;
        public static int text = 2131363583;
        public static int til_edit_text = 2131363678;
        public static int til_error_icon = 2131363679;
        public static int til_error_text = 2131363680;
        public static int til_hint_text_collapsed = 2131363681;
        public static int til_hint_text_expanded = 2131363682;
        public static int til_hint_text_fake = 2131363683;
        public static int til_main_layout = 2131363684;
        public static int til_pass_toggle = 2131363685;
        public static int til_pass_toggle_layout = 2131363686;
        public static int til_search_icon = 2131363687;
        public static int vertical = 2131363874;

        private id() {}
    }

    public static final class layout {
        public static int input_custom_layout = 2131558876;
        public static int til_layout = 2131559210;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2132017215;

        private string() {}
    }

    public static final class styleable {
        public static int ButtonCustom_icon = 0;
        public static int ButtonCustom_iconColor = 1;
        public static int ButtonCustom_iconPosition = 2;
        public static int ButtonCustom_iconSize = 3;
        public static int ButtonCustom_innerPaddingBottom = 4;
        public static int ButtonCustom_innerPaddingLeft = 5;
        public static int ButtonCustom_innerPaddingRight = 6;
        public static int ButtonCustom_innerPaddingTop = 7;
        public static int ButtonCustom_loaderIcon = 8;
        public static int ButtonCustom_loaderIconSize = 9;
        public static int ButtonCustom_onlyIcon = 10;
        public static int ButtonCustom_text = 11;
        public static int ButtonCustom_textAppearance = 12;
        public static int ButtonCustom_textImageSpacing = 13;
        public static int CodeConfirmEditText_codeErrorContentDescription = 0;
        public static int CodeConfirmEditText_codeVisibleToggleEnabled = 1;
        public static int CodeConfirmEditText_codeVisibleToggleOffDrawable = 2;
        public static int CodeConfirmEditText_codeVisibleToggleOnDrawable = 3;
        public static int CodeConfirmEditText_codeVisibleTogglePadding = 4;
        public static int CodeConfirmEditText_codeVisibleToggleSizeImage = 5;
        public static int CodeConfirmEditText_cursorColor = 6;
        public static int CodeConfirmEditText_cursorHeight = 7;
        public static int CodeConfirmEditText_cursorPaddingBottom = 8;
        public static int CodeConfirmEditText_cursorWidth = 9;
        public static int CodeConfirmEditText_defaultLineColor = 10;
        public static int CodeConfirmEditText_elementTextColor = 11;
        public static int CodeConfirmEditText_elementTextSize = 12;
        public static int CodeConfirmEditText_errorFontFamily = 13;
        public static int CodeConfirmEditText_errorText = 14;
        public static int CodeConfirmEditText_errorTextColor = 15;
        public static int CodeConfirmEditText_errorTextSize = 16;
        public static int CodeConfirmEditText_frameSpace = 17;
        public static int CodeConfirmEditText_lineHeight = 18;
        public static int CodeConfirmEditText_lineSpace = 19;
        public static int CodeConfirmEditText_lineStrokeSelectedHeight = 20;
        public static int CodeConfirmEditText_numChars = 21;
        public static int CodeConfirmEditText_selectedLineColor = 22;
        public static int CodeConfirmEditText_textFontFamily = 23;
        public static int CodeConfirmEditText_unfocusedLineColor = 24;
        public static int CollapsableDescriptionView_collapsableMaxLength = 0;
        public static int CollapsableDescriptionView_collapsableMaxLines = 1;
        public static int CollapsableDescriptionView_collapsableTagTextCollapse = 2;
        public static int CollapsableDescriptionView_collapsableTagTextColor = 3;
        public static int CollapsableDescriptionView_collapsableTagTextExpand = 4;
        public static int CollapsableDescriptionView_collapsableTagTextStyle = 5;
        public static int CollapsableDescriptionView_collapsableTextStyle = 6;
        public static int GradientableTextView_applyGradientTo = 0;
        public static int GradientableTextView_backgroundModeTextColor = 1;
        public static int GradientableTextView_gradientCenterColor = 2;
        public static int GradientableTextView_gradientDirection = 3;
        public static int GradientableTextView_gradientDrawableBackground = 4;
        public static int GradientableTextView_gradientEndColor = 5;
        public static int GradientableTextView_gradientStartColor = 6;
        public static int GradientableTextView_gradientTextAppearance = 7;
        public static int GradientableTextView_noGradientColor = 8;
        public static int GradientableTextView_noGradientDrawableBackground = 9;
        public static int InputCustom_editTextAppearance = 0;
        public static int InputCustom_editTextDisabled = 1;
        public static int InputCustom_errorTextAppearance = 2;
        public static int InputCustom_inputType = 3;
        public static int InputCustom_label = 4;
        public static int InputCustom_labelTextAppearance = 5;
        public static int InputCustom_lineDefaultColor = 6;
        public static int InputCustom_lineErrorColor = 7;
        public static int InputCustom_maxLength = 8;
        public static int InputCustom_passwordDrawable = 9;
        public static int InputCustom_passwordEnabled = 10;
        public static int InputCustom_placeholder = 11;
        public static int InputCustom_placeholderImage = 12;
        public static int InputCustom_placeholderImageEnabled = 13;
        public static int InputCustom_placeholderImageTint = 14;
        public static int InputCustom_placeholderTextAppearance = 15;
        public static int InputCustom_textCursorDrawable = 16;
        public static int LinearLayoutBadges_badgeBackgroundDoubleLeft = 0;
        public static int LinearLayoutBadges_badgeBackgroundDoubleRight = 1;
        public static int LinearLayoutBadges_badgeBackgroundSingle = 2;
        public static int LinearLayoutBadges_badgeBigTextAppearance = 3;
        public static int LinearLayoutBadges_badgeBigTextPaddingBottom = 4;
        public static int LinearLayoutBadges_badgeBigTextPaddingTop = 5;
        public static int LinearLayoutBadges_badgeMediumTextAppearance = 6;
        public static int LinearLayoutBadges_badgeMediumTextPaddingBottom = 7;
        public static int LinearLayoutBadges_badgeMediumTextPaddingTop = 8;
        public static int LinearLayoutBadges_badgePaddingHorizontal = 9;
        public static int LinearLayoutBadges_badgePaddingVertical = 10;
        public static int LinearLayoutBadges_badgeSmallTextAppearance = 11;
        public static int LinearLayoutBadges_badgeSmallTextPaddingBottom = 12;
        public static int LinearLayoutBadges_badgeSmallTextPaddingTop = 13;
        public static int LinearLayoutBadges_badgeSpaceHorizontal = 14;
        public static int LinearLayoutBadges_badgeSpaceVertical = 15;
        public static int LinearLayoutBadges_badgeTextAllCaps = 16;
        public static int LinearLayoutBadges_badgeTextMaxLines = 17;
        public static int MetadataFlexboxLayout_metadataDividerAdditional = 0;
        public static int MetadataFlexboxLayout_metadataDividerBase = 1;
        public static int RowPaginator_paginatorBackground = 0;
        public static int RowPaginator_paginatorOrientation = 1;
        public static int RowPaginator_paginatorThumb = 2;
        public static int TabCustom_tabBackground = 0;
        public static int TabCustom_tabIcon = 1;
        public static int TabCustom_tabIconColor = 2;
        public static int TabCustom_tabIconPosition = 3;
        public static int TabCustom_tabIconSize = 4;
        public static int TabCustom_tabIconTextSpacing = 5;
        public static int TabCustom_tabIndicator = 6;
        public static int TabCustom_tabIndicatorSpacing = 7;
        public static int TabCustom_tabInnerPaddingBottom = 8;
        public static int TabCustom_tabInnerPaddingLeft = 9;
        public static int TabCustom_tabInnerPaddingRight = 10;
        public static int TabCustom_tabInnerPaddingTop = 11;
        public static int TabCustom_tabOuterPaddingBottom = 12;
        public static int TabCustom_tabOuterPaddingLeft = 13;
        public static int TabCustom_tabOuterPaddingRight = 14;
        public static int TabCustom_tabOuterPaddingTop = 15;
        public static int TabCustom_tabText = 16;
        public static int TabCustom_tabTextAppearance = 17;
        public static int TabCustom_tabTextColor = 18;
        public static int TabLayoutCustom_blockBottomFocus = 0;
        public static int TabLayoutCustom_blockLeftFocus = 1;
        public static int TabLayoutCustom_blockRightFocus = 2;
        public static int TabLayoutCustom_blockTopFocus = 3;
        public static int TabLayoutCustom_isSelectTabIndependent = 4;
        public static int TabLayoutCustom_tabDrawableSize = 5;
        public static int TabLayoutCustom_tabEndDrawable = 6;
        public static int TabLayoutCustom_tabInnerSpaceHorizontal = 7;
        public static int TabLayoutCustom_tabItemStyle = 8;
        public static int TabLayoutCustom_tabOrientation = 9;
        public static int TabLayoutCustom_tabOuterSpaceHorizontal = 10;
        public static int TabLayoutCustom_tabShadowColor = 11;
        public static int TabLayoutCustom_tabShadowSize = 12;
        public static int TabLayoutCustom_tabStartDrawable = 13;
        public static int TextInputLayoutCustom_backgroundError = 0;
        public static int TextInputLayoutCustom_backgroundNormal = 1;
        public static int TextInputLayoutCustom_errorCustomTextAppearance = 2;
        public static int TextInputLayoutCustom_errorDrawable = 3;
        public static int TextInputLayoutCustom_hintBehavior = 4;
        public static int TextInputLayoutCustom_hintCustomTextAppearance = 5;
        public static int TextInputLayoutCustom_hintFakeTextAppearance = 6;
        public static int TextInputLayoutCustom_iconDrawable = 7;
        public static int TextInputLayoutCustom_innerHeight = 8;
        public static int TextInputLayoutCustom_maxLength = 9;
        public static int TextInputLayoutCustom_passwordCustomToggleDrawable = 10;
        public static int TextInputLayoutCustom_passwordToggleEnabled = 11;
        public static int TextInputLayoutCustom_selectionCustomTintColor = 12;
        public static int[] ButtonCustom = {2130969394, 2130969395, 2130969401, 2130969402, 2130969432, 2130969433, 2130969434, 2130969435, 2130969603, 2130969604, 2130969837, 2130970225, 2130970227, 2130970292};
        public static int[] CodeConfirmEditText = {2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969073, 2130969075, 2130969076, 2130969077, 2130969105, 2130969176, 2130969177, 2130969210, 2130969215, 2130969217, 2130969218, 2130969334, 2130969583, 2130969584, 2130969586, 2130969826, 2130969976, 2130970291, 2130970406};
        public static int[] CollapsableDescriptionView = {2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920};
        public static int[] GradientableTextView = {2130968644, 2130968671, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969823, 2130969824};
        public static int[] InputCustom = {2130969167, 2130969170, 2130969216, 2130969436, 2130969483, 2130969488, 2130969581, 2130969582, 2130969699, 2130969863, 2130969864, 2130969879, 2130969881, 2130969882, 2130969883, 2130969885, 2130970288};
        public static int[] LinearLayoutBadges = {2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968702, 2130968705};
        public static int[] MetadataFlexboxLayout = {2130969727, 2130969728};
        public static int[] RowPaginator = {2130969856, 2130969857, 2130969858};
        public static int[] TabCustom = {2130970160, 2130970167, 2130970168, 2130970169, 2130970170, 2130970171, 2130970174, 2130970183, 2130970185, 2130970186, 2130970187, 2130970188, 2130970195, 2130970196, 2130970197, 2130970198, 2130970215, 2130970216, 2130970218};
        public static int[] TabLayoutCustom = {2130968736, 2130968737, 2130968738, 2130968739, 2130969443, 2130970163, 2130970165, 2130970189, 2130970190, 2130970194, 2130970199, 2130970211, 2130970212, 2130970213};
        public static int[] TextInputLayoutCustom = {2130968666, 2130968672, 2130969207, 2130969208, 2130969376, 2130969377, 2130969379, 2130969396, 2130969431, 2130969699, 2130969862, 2130969867, 2130969977};

        private styleable() {}
    }
}
