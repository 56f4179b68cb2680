/*
 * Settings screen: it shows account name and e-mail, support contacts, storage usage with a clear
 * option, the mobile-data playback switch and the app version, and links to documents, the promo
 * code screen, the account screen and logout. onCreate builds the analytics screen info, fills
 * views from SharedPrefCustom, wires the click handlers and observes VmActivitySettings for
 * account refreshes, the support e-mail, the phone JSON and errors. Dialogs call back into the
 * public methods onDiClearStorageConfirm, showPasswordDialog, changeEmail and restorePass.
 * onActivityResult reacts to the promo code, account and restart requests, and the screen reports
 * its own result codes 1004 and 1011 to its caller.
 */
package ru.zallalin.androidmobile.ui.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.AppKt;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.auth.AuthGoogleClient;
import ru.zallalin.androidmobile.data.ConstEx;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.SharedPrefCustom;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.view_models.VmActivitySettings;
import ru.zallalin.androidmobile.ui.dialogs.DiChangeEmailError;
import ru.zallalin.androidmobile.ui.dialogs.DiChangeEmailSuccess;
import ru.zallalin.androidmobile.ui.dialogs.DiCheckPassword;
import ru.zallalin.androidmobile.ui.dialogs.DiClearStorageConfirmNew;
import ru.zallalin.androidmobile.ui.dialogs.DiRestorePassSuccess;
import ru.zallalin.androidmobile.ui.dialogs.DiTitleMsg;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPromocode;
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity;
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiClearStorageConfirm;
import ru.zallalin.androidmobile.ui.activities.utils.ActivityDocs;
import ru.zallalin.androidmobile.ui.activities.utils.ActivitySplash;

/**
 * Экран "Настройки"
 */
public class ActivitySettings extends ActivityWithAlarm implements DiClearStorageConfirm.DiClearStorageConfirmListener {

    private LinearLayoutLoggerable ll_exit;
    private LinearLayoutLoggerable ll_privacy;
    private LinearLayoutLoggerable ll_termofuse;
    private LinearLayoutLoggerable llClearCash;
    private LinearLayoutLoggerable llPromocode;
    private LinearLayoutLoggerable llEmail;
    private TextViewLoggerable txtEmail;
    private TextView txtPhone;
    private TextView txtPhoneComment;
    private LinearLayoutLoggerable llPhone;
    private LinearLayout llExitGroup;

    private LinearLayoutLoggerable llAccount;
    private TextView txtName;
    private TextView txtNameComment;
    private ImageView imgHand;
    private CheckboxLoggerable chMobileData;
    private TextView txtDownloaded;
    private TextView txtAvailable;
    private ProgressBar pb;
    private TextView txtVersion;
    private TextView txtAccountEmail;
    private TextViewLoggerable txtEmailAccount;

    private SharedPrefCustom sp;
    private VmActivitySettings vmSettings;
    /**
     * Support e-mail as delivered by the view model; it stays null until that LiveData emits.
     */
    private String email;
    /**
     * Support phone parsed from the phone JSON; while null, tapping the phone row does nothing.
     */
    private String phone;
    private Handler handler;


    /**
     * Инитим вьюхи и пэчим тулбар
     */
    private void initialize() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.screen_settings_title);

        ll_exit         = findViewById(R.id.ll_exit);
        ll_privacy      = findViewById(R.id.ll_privacy);
        ll_termofuse    = findViewById(R.id.ll_termofuse);
        llClearCash     = findViewById(R.id.llClearCash);
        llPromocode     = findViewById(R.id.llPromocode);
        llEmail         = findViewById(R.id.llEmail);
        txtEmail        = findViewById(R.id.txtEmail);
        txtPhone        = findViewById(R.id.txtPhone);
        txtPhoneComment = findViewById(R.id.txtPhoneComment);
        txtDownloaded   = findViewById(R.id.txtDownloaded);
        txtAvailable    = findViewById(R.id.txtAvailable);
        txtAccountEmail = findViewById(R.id.txtAccountEmail);
        txtName         = findViewById(R.id.txtName);
        txtNameComment  = findViewById(R.id.txtNameComment);
        imgHand         = findViewById(R.id.imgHand);
        llPhone         = findViewById(R.id.llPhone);
        llExitGroup     = findViewById(R.id.llExitGroup);
        llAccount       = findViewById(R.id.llAccount);
        chMobileData    = findViewById(R.id.chMobileData);
        txtVersion      = findViewById(R.id.txtVersion);
        txtEmailAccount = findViewById(R.id.txtEmailAccount);
        pb = findViewById(R.id.progressBar);
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        screenInfo = new ScreenInfo(EnumScreenType.SETTINGS,
                EnumScreenAttribute.SETTINGS.getNameString(),
                App.getReferer_screen_info());

        // Активируем подходящие для этого активити эксперименты
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);


        // The view model is created before initialize, so the observers below can be attached once
        // the views exist.
        vmSettings = new ViewModelProvider(this).get(VmActivitySettings.class);

        initialize();

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // resolveRefs=true follows a reference such as @color/... down to its final value, so
        // typedValue.data holds the color itself, which then becomes the status bar color.
        theme.resolveAttribute(R.attr.bg_default, typedValue, true);
        window.setStatusBarColor(typedValue.data);

        sp = App.getSp();
        // The switch starts from the stored preference, and its listener below writes every change
        // straight back.
        chMobileData.setChecked(sp.isMobileTrafficPlaybackAvailable());

        // Отрисовать версию
        try {
            // Reads this app's own versionName. If the lookup fails, the "unknown version" string
            // is shown instead.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersion.setText(getString(R.string.app_version_format, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            txtVersion.setText(R.string.app_version_unknown);
        }

        String emailOrPhone = sp.getEmailOrPhone();


        // The stored value is treated as a real login only when it has more than 4 characters. For
        // example, "a@b." (4 characters) hides the e-mail row, while txtAccountEmail receives the
        // value in both branches.
        if (emailOrPhone.length() > 4) {
            txtEmailAccount.setText(emailOrPhone);
            txtEmailAccount.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.VISIBLE);
            txtAccountEmail.setText(emailOrPhone);
        } else {
            txtEmailAccount.setText("");
            txtEmailAccount.setVisibility(View.GONE);
            llEmail.setVisibility(View.GONE);
            txtAccountEmail.setText(emailOrPhone);
        }

        // Virtual accounts cannot log out, so their logout group is hidden.
        llExitGroup.setVisibility(sp.isVirtual() ? View.GONE : View.VISIBLE);

        // false means the app's own files are measured, not assumed to be empty.
        showHumanDiskSizes(false);
        refreshAccountData();

        // Logout signs out of Google, drops the active experiments and clears server-side session
        // data, then restarts from the splash screen.
        ll_exit.setOnClickListener(view -> {
            new AuthGoogleClient(this).signOut();
            new AuthGoogleClient(this).signOut();

            App.getExpHandler().clearActive();

            // Logging out resets the session: the token, the account (virtual again) with its e-mail,
            // phone, subscriptions and profiles are AuthManager's, and cleanServerData forgets them.
            vmSettings.cleanServerData();


            // Уходим на сплеш для перезагрузки приложения с флагом для повторного входа
            Intent intent = new Intent(this, ActivitySplash.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity, including this one, so
            // back cannot return to the logged-out settings. The extra tells the splash screen
            // this is a re-entry.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("EX_SPLASH_FROM_RE_ENTER", true);
            startActivity(intent);
        });

        ll_privacy.setOnClickListener(view -> {
            Intent intent = new Intent(this, ActivityDocs.class);
            intent.putExtra("EX_DOC_TITLE", getString(R.string.docs_privacy_policy_title));
            intent.putExtra("EX_DOC_URL", "https://api.video-service.example/document/privacy_policy/<country_code>");
            startActivity(intent);
        });

        ll_termofuse.setOnClickListener(view -> {
            Intent intent = new Intent(this, ActivityDocs.class);
            intent.putExtra("EX_DOC_TITLE", getString(R.string.docs_terms_of_service_title));
            intent.putExtra("EX_DOC_URL", "https://api.video-service.example/document/terms_of_use/<country_code>");
            startActivity(intent);
        });

        // email may still be null here if the view model has not delivered it yet.
        txtEmail.setOnClickListener(view -> UtilWithoutContext.callEmailToSupport(this, email));

        llPhone.setOnClickListener(view -> {
            if (phone != null)
                UtilWithoutContext.INSTANCE.callPhoneToSupport(this, phone);
        });

        llClearCash.setOnClickListener(view -> {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            DiClearStorageConfirmNew dialog = new DiClearStorageConfirmNew();
            dialog.show(fragmentTransaction, "FR_TAG_DI_CLEARE_STORAGE");
        });

        llPromocode.setOnClickListener(view -> {
            try {
                // Any exception while building or starting the promo code intent is only printed,
                // and the screen stays as is.
                startActivityForResult(ActivityPromocode.Companion.newIntent(this, null), ConstEx.RC_PROMOCODE_ACTIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Request code 1008 is handled in onActivityResult, which refreshes the name and can show
        // a message.
        llAccount.setOnClickListener(view -> startActivityForResult(
                AccountActivity.Companion.newIntent(this), 1008));

        // Only a true value triggers a refresh of the name block from shared preferences.
        vmSettings.getAccountPerson().observe(this, refresh -> {
            if (refresh != null && refresh) refreshAccountData();
        });

        vmSettings.getEmail().observe(this, email -> {
            // The trimmed text is for display only; the raw value is kept for the support e-mail
            // action.
            txtEmail.setText(email.trim());
            this.email = email;
        });

        vmSettings.getPhone().observe(this, data -> {
            if (data != null) {
                try {
                    // The phone JSON is expected to hold "phone" and "comment". phone is assigned
                    // before comment is read, so with only {"phone":"x"} the field is set but
                    // neither text view changes.
                    JSONObject phoneObj = new JSONObject(data);

                    phone = phoneObj.getString("phone");
                    String comment = phoneObj.getString("comment");
                    // Puts the phone number into the row's analytics element, so later clicks are
                    // logged with it.
                    llPhone.getElement().updateParams(null, (String) null, null, phone);
                    txtPhone.setText(phone);
                    txtPhoneComment.setText(comment);
                } catch (NullPointerException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Each error string is shown once as a toast, and then the view model is asked to clear
        // it.
        vmSettings.getError().observe(this, s -> {
            if (s != null) {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
                vmSettings.cleanErrors();
            }
        });

        chMobileData.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sp.setIsMobileTrafficPlaybackAvailable(isChecked);
        });


    }


    /**
     * Обновить информацию об аккаунте
     */
    private void refreshAccountData() {
        // An empty account name shows an "add owner" prompt with the hand icon, and a non-empty
        // one shows the name with the user title.
        String accountName = sp.getAccountName();
        if (accountName.length() > 0) {
            txtName.setText(accountName);
            txtNameComment.setText(R.string.account_inforamtion_user_title);
            imgHand.setVisibility(View.GONE);
        } else {
            txtName.setText(R.string.account_information_user_subtitle);
            txtNameComment.setText(R.string.account_information_user_add_owner);
            imgHand.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Обработка нажатий на пункты меню
     * @param item Нажатый пункт
     * @return Признак обработки события
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Analytics parent block for the toolbar, built on every call.
        BlockElement parent = new BlockElement(BlockType.HEADER.getNameString(),
                BlockAttribute.HEADER.getNameString(), null);

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is logged as a back-button click in the header block of this
                // screen, and then the screen closes. Any other item returns false.
                App.getRepo().postStatClick(
                        new SampleElement(
                                ElementType.BUTTON.getNameString(),
                                ElementAttribute.BACK.getNameString(),
                                null
                        ),
                        parent, screenInfo);
                finish();
                return true;
        }
        return false;
    }


    /**
     * Получить размер загруженных файлов и отобразить их
     * и получить свободное место и отобразить его
     * @param skipMyFiles Не получать занятое место (когда оно было только что очищено)
     */
    private void showHumanDiskSizes(boolean skipMyFiles) {
        File myFiles = new File(getExternalFilesDir(null) + File.separator);
        // With skipMyFiles set, no scan is made and the size counts as 0, so the "empty" label
        // shows and the clear row is hidden right after a cleanup.
        long mySize = skipMyFiles ? 0 : UtilWithoutContext.dirSize(myFiles);

        String sMySize = mySize > 0 ?
                UtilWithoutContext.getHumanReadableSize(mySize)
                : getString(R.string.storage_size_empty);
        txtDownloaded.setText(sMySize);

        long aSize = UtilWithoutContext.getAvailableExternalMemorySize();
        String sAvailable = UtilWithoutContext.getHumanReadableSize(aSize);
        txtAvailable.setText(sAvailable);

        // The bar shows the app's share of used plus free space. Example: 1 GiB own files and 3
        // GiB available give 1*100/4 = 25, so progress is 25. When both are 0, the division is
        // skipped and progress is 0.
        long allSize = aSize + mySize;
        if (allSize > 0) {
            float myPercent = mySize * 100f / allSize;
            pb.setProgress(Math.round(myPercent));
        } else {
            pb.setProgress(0);
        }

        // The clear option is offered only when there is something to delete.
        llClearCash.setVisibility(mySize > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDiClearStorageConfirm() {
        // Delete own files
        try {
            // Each top-level entry's name is used as the download id. Its three shared-preference
            // records are removed before the file itself is deleted.
            File folder = getExternalFilesDir(null);
            if (folder != null && folder.isDirectory()) {
                File[] files = folder.listFiles();
                for (File file : files) {
                    String id = file.getName();

                    // Remove data from SP
                    sp.removeFileDmId(id);
                    sp.removeFileDmIdForStat(id);
                    sp.removeFileProductData(id);
                    file.delete();
                }
            }
        } catch (Exception e) {
            // A failure is logged, and the code goes on to remove downloads and refresh the sizes.
            Log.e("onDiClearStorageConfirm", e.getMessage(), e);
        }

        // Remove all downloads
        AppKt.getDownloadTracker().removeAllDownloads();

        // The sizes are redrawn without a rescan, and result 1004 is set for the caller; the
        // screen stays open.
        showHumanDiskSizes(true);
        setResult(1004, new Intent());
    }

    /**
     * Shows the password check dialog for the given e-mail, keyed by a fixed fragment tag.
     */
    public void showPasswordDialog(String email) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        DiCheckPassword dialog = DiCheckPassword.newInstance(email);
        dialog.show(fragmentTransaction, "FR_TAG_DI_CHECK_PASSWORD");
    }


    /**
     * Смена электронной почты
     * @param emailNew Новая почта
     */
    public void changeEmail(String pass, String emailNew) {
        // data.second carries the status, the new e-mail and a message. On success, the account
        // e-mail text is replaced only if the new value is non-empty, and then a success dialog
        // shows; otherwise an error dialog shows the message. A null result shows nothing.
        vmSettings.postAuthEmailChange(emailNew, pass).observe(this, data -> {
            if (data != null) {
                if (data.second.getStatus()) {
                    final String newEmail = data.second.getEmailNew();
                    if (!TextUtils.isEmpty(newEmail)) {
                        txtAccountEmail.setText(newEmail);
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    DiChangeEmailSuccess dialog = DiChangeEmailSuccess.newInstance(data.second.getMsg());
                    dialog.show(fragmentTransaction, "FR_TAG_DI_CHANGE_EMAIL_SUCCESS");
                } else {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    DiChangeEmailError dialog = DiChangeEmailError.newInstance(data.second.getMsg());
                    dialog.show(fragmentTransaction, "FR_TAG_DI_CHANGE_EMAIL_ERROR");
                }
            }

        });
    }

    public void restorePass() {
        String recoverFrom = sp.getEmail();
        // The reset is requested only when the stored e-mail has more than 3 characters. Once the
        // observer fires, the success dialog appears and names the address; the content of data is
        // not checked.
        if (recoverFrom.length() > 3) {
            vmSettings.postAuthPassReset(recoverFrom).observe(this, data -> {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                DiRestorePassSuccess dialog = DiRestorePassSuccess.newInstance(getString(R.string.pass_restore_success, recoverFrom));
                dialog.show(fragmentTransaction, "FR_TAG_DI_RESTORE_PASS_SUCCESS");
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ConstEx.RC_PROMOCODE_ACTIVATE:
                // Result 1011 is set whatever the promo screen returned, but this screen closes
                // only on RESULT_OK.
                setResult(1011, new Intent());
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 1007:
                // Уходим на сплеш для перезагрузки приложения с флагом для повторного входа
                Intent intent = new Intent(this, ActivitySplash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("EX_SPLASH_FROM_RE_ENTER", true);
                startActivity(intent);
                finish();
                break;
            case 1008:
                // The account screen may have changed the name, so the name block is always
                // re-read. A non-empty "msg" extra is then shown in a titled dialog.
                refreshAccountData();

                if (data != null) {
                    String message = data.getStringExtra("msg");

                    if (!TextUtils.isEmpty(message)) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        DiTitleMsg dialog = DiTitleMsg.newInstance(
                                getString(R.string.nice_watching),
                                message,
                                "account_edit_success");
                        dialog.show(fragmentTransaction, "FR_TAG_DI_TITLE_MSG");
                    }
                }



                break;

        }
    }
}
