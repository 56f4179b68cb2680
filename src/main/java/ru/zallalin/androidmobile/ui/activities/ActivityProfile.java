/*
 * Screen for creating or editing a viewing profile: its name, a child flag and an avatar chosen
 * from a grid. onCreate reads a profile id and the current avatar path from the intent extras. A
 * missing or empty id means a new profile. The view model's imgUrlNew LiveData carries the chosen
 * avatar path: it is written by the server load, by the default-first-avatar rule and by the
 * avatar list, and the observer added in onPostResume redraws the image from it. The `child` field
 * is shared by the checkbox path (through refreshAvatarsList) and the save handler, which calls
 * putProfile for an existing id or postProfile otherwise, and finishes only on a true result.
 */
package ru.zallalin.androidmobile.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.AnalyticsClientKt;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute;
import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement;
import ru.zallalin.androidmobile.data.EnumScreenType;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.view_models.VmActivityProfile;
import ru.zallalin.androidmobile.ui.adapters.RaAvatars;

public class ActivityProfile extends ActivityWithAlarm {

    private ImageView imgAva;
    private EditText edtName;
    private CheckboxLoggerable checkBox;
    private RecyclerView rvAvatars;
    private ButtonLoggerable btnSave;
    private ButtonLoggerable btnCancel;

    /**
     * Null or empty means a new profile is being created; every branch below uses this test.
     */
    private String profileId;
    /**
     * Path of the avatar currently shown in imgAva, joined to the service base address when
     * loading. The imgUrlNew observer compares against it and then overwrites it.
     */
    private String imgUrlOld;
    /**
     * Current child-mode choice sent on save; refreshAvatarsList overwrites it whenever the
     * checkbox changes.
     */
    private boolean child;
    /**
     * Child flag as loaded from the server; on save it is compared with `child` to detect a mode
     * switch.
     */
    private boolean oldIsChild;
    private VmActivityProfile vmProfile;


    /**
     * Инитим вьюхи и пэчим тулбар
     */
    private void initialize() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_edit_title);

        rvAvatars = findViewById(R.id.rv_avatars);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        imgAva = findViewById(R.id.imgAva);
        edtName = findViewById(R.id.edtName);

        // The hint text serves as the element's label. Gaining focus logs an input start, and
        // losing focus logs an input finish carrying the typed text.
        edtName.setOnFocusChangeListener((view, hasFocus) -> {
            String sName = edtName.getText().toString();
            String name = edtName.getHint().toString();
            if (hasFocus) {
                AnalyticsClientKt.getAnalytics().sendInputStart("manual", new LoggerableElement(
                        edtName, "input",
                        "profile_name", null, name),
                        null);
            } else {
                AnalyticsClientKt.getAnalytics().sendInputFinish(sName, null, new LoggerableElement(
                        edtName, "input",
                        "profile_name", null, name),
                        null);
            }
        });

        checkBox = findViewById(R.id.checkBox);


        // Scoped to this activity, so the same view model instance, and its LiveData, survives
        // configuration changes.
        vmProfile = new ViewModelProvider(this).get(VmActivityProfile.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing focus fires the focus listener with hasFocus false, so the input-finish event
        // is still sent when the user leaves the screen while typing.
        edtName.clearFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initialize();

        // Получаем параметры
        Bundle data = getIntent().getExtras();
        // With no extras, both values stay null and the screen behaves as "create new".
        profileId = data == null ? null : data.getString("EX_PROFILE_ID");
        imgUrlOld = data == null ? null : data.getString("EX_PROFILE_AVA");

        boolean isNew = profileId == null || profileId.length() == 0;
        // The analytics screen info differs by mode: a new profile is reported as SETTINGS with
        // the PROFILE_ADD attribute, an edit as PROFILE_EDIT with the profile id.
        screenInfo = isNew ? new ScreenInfo(EnumScreenType.SETTINGS,
                EnumScreenAttribute.PROFILE_ADD.getNameString(),
                App.getReferer_screen_info()) :
                new ScreenInfo(EnumScreenType.PROFILE_EDIT, profileId,
                        App.getReferer_screen_info());

        // Активируем подходящие для этого активити эксперименты
        App.getExpHandler().activateExperimentByScreen(this, screenInfo);

        // Загружаю базовую картинку, даже если она не понадобится
        if (imgUrlOld != null) {
            // Shows the avatar passed in right away, circle-cropped, with disk caching disabled,
            // before any server data arrives.
            Glide.with(this)
                    .load("https://api.video-service.example" + imgUrlOld)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgAva);
        }

        if (profileId != null && profileId.length() > 0) {
            // Надо получить данные профиля с сервера и отобразить их
            vmProfile.getProfileById(profileId).observe(this,
                profileJson -> {
                    if (profileJson != null) {
                        try {
                            JSONObject profile = new JSONObject(profileJson);

                            // postValue delivers asynchronously on the main thread to the
                            // imgUrlNew observer, which reloads the image only if the path differs
                            // from imgUrlOld.
                            vmProfile.imgUrlNew.postValue(profile.getString("avatar"));
                            edtName.setText(profile.getString("fullname"));
                            edtName.setSelection(edtName.getText().length());

                            // A missing key throws JSONException and ends the block early. For
                            // example, if "child" is absent, the name and avatar are already
                            // applied but the checkbox and oldIsChild keep their previous values.
                            child = profile.getBoolean("child");
                            oldIsChild = child;
                            // If the value differs from the current state, setChecked fires the
                            // checkbox listener, which reloads the avatar grid for the loaded
                            // mode.
                            checkBox.setChecked(child);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            );
        }

        refreshAvatarsList(child);
        ViewCompat.setNestedScrollingEnabled(rvAvatars, false);
        rvAvatars.setNestedScrollingEnabled(false);
        // Avatars are laid out four per row.
        int spanCount = 4;
        GridLayoutManager lm = new GridLayoutManager(this, spanCount);
        rvAvatars.setLayoutManager(lm);
        ((SimpleItemAnimator) rvAvatars.getItemAnimator()).setSupportsChangeAnimations(false);
        btnSave.setOnClickListener(view -> {
                    if (profileId != null && profileId.length() > 0) {
                        vmProfile.putProfile(
                                edtName.getText().toString(),
                                vmProfile.imgUrlNew.getValue(),
                                child,
                                profileId).observe(this, aBoolean -> {
                            // A null or false result keeps the screen open; any failure text
                            // arrives through the getError observer instead.
                            if (aBoolean != null && aBoolean ) {
                                // Result 1005 is set only when the edited profile is the active
                                // one in shared preferences and its child flag changed. Example:
                                // active id "p1", loaded child=false, the user ticks the box →
                                // child=true → 1005.
                                if (App.getSp().getProfileId() != null &&
                                    App.getSp().getProfileId().equals(profileId) &&
                                        oldIsChild != child) {
                                    // У текущего профиля сменился детский режим
                                    setResult(1005);
                                }
                                finish();
                            }
                        });
                    } else {
                        vmProfile.postProfile(
                                edtName.getText().toString(),
                                vmProfile.imgUrlNew.getValue(),
                                child).observe(this, aBoolean -> {
                            if (aBoolean != null && aBoolean ) {
                                finish();
                            }
                        });
                    }
                }
        );
        btnCancel.setOnClickListener(view -> finish());
        // Each error string is shown once as a toast, and then the view model is asked to clear
        // it.
        vmProfile.getError().observe(this, s -> {
            if (s != null) {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
                vmProfile.cleanErrors();
            }
        });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
           refreshAvatarsList(isChecked);
        });

    }

    /**
     * Слушаем изменение картинки
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Unlike the first load in onCreate, this load uses Glide's default disk caching.
        vmProfile.imgUrlNew.observe(this, s -> {
            // Skips reloading when the new value equals the avatar already shown.
            if (imgUrlOld == null || !imgUrlOld.equals(s)) {
                imgUrlOld = s;
                Glide.with(this)
                        .load("https://api.video-service.example" + s)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgAva);
            }
        });
    }

    /**
     * Обновить список картинок по родительскому или детскому типу
     * @param isChild Детский или нет
     */
    private void refreshAvatarsList(Boolean isChild) {
        // Set before the data arrives, so a save made in the meantime already sends the newly
        // chosen mode.
        child = isChild;
        vmProfile.getAvatars(isChild).observe(this, data -> {
            JSONArray avatars = new JSONArray();

            // Null, empty or unparsable data leaves `avatars` empty, so the grid is cleared rather
            // than left stale.
            if (data != null && data.length() > 0) {
                try {
                    avatars = new JSONArray(data);
                    // Only for a new profile does the first avatar become the default choice, so
                    // toggling child mode swaps the default to the first avatar of the other list.
                    // An edited profile keeps its server avatar.
                    if (profileId == null || profileId.length() == 0) {
                        vmProfile.imgUrlNew.postValue(avatars.getString(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A fresh adapter is built for each list, and the view model is passed to it.
            RaAvatars raAvatars = new RaAvatars(avatars, this, vmProfile);
            rvAvatars.setAdapter(raAvatars);

        });
    }

    /**
     * Обработка нажатий на пункты меню
     * @param item Нажатый пункт
     * @return Признак обработки события
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Analytics parent block for the toolbar; it is built on every call, even when the item is
        // not handled.
        BlockElement parent = new BlockElement(BlockType.HEADER.getNameString(),
                BlockAttribute.HEADER.getNameString(), null);

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is logged as a back-button click in the header block of this
                // screen, and then the screen closes. Other items return false.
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




}
