package ru.zallalin.androidmobile;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "huaweiApi";
  public static final String FLAVOR_vendor = "huawei";
  public static final String FLAVOR_api = "api";
  public static final int VERSION_CODE = 424;
  public static final String VERSION_NAME = "8.2.0";

  public static final ru.zallalin.androidmobile.config.BuildConfigHelper.Environment ENVIRONMENT = ru.zallalin.androidmobile.config.BuildConfigHelper.Environment.PRODUCTION;

  public static final ru.zallalin.androidmobile.config.BillingType BILLING_TYPE = ru.zallalin.androidmobile.config.BillingType.HUAWEI;

  public static final boolean GOOGLE_API_ENABLED = false;

  public static final boolean SMARTLOCK_ENABLED = false;

  public static final String API_KEY = "YOUR_API_KEY";

  public static final ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage LANGUAGE_DEFAULT = ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage.RU;

  public static final ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage[] LANUGAGES_INTERFACE =
      {
          ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage.RU,
      };

  public static final ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage[] LANUGAGES_LEGAL =
      {
          ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage.RU,
          ru.zallalin.androidmobile.localization.LocalizationHelper.LocalizationLanguage.EN,
      };
}
