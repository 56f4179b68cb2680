package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckboxLoggerable chMobileData;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imgHand;

  @NonNull
  public final LinearLayoutLoggerable llAccount;

  @NonNull
  public final LinearLayoutLoggerable llClearCash;

  @NonNull
  public final LinearLayoutLoggerable llEmail;

  @NonNull
  public final LinearLayoutLoggerable llExit;

  @NonNull
  public final LinearLayout llExitGroup;

  @NonNull
  public final LinearLayoutLoggerable llPhone;

  @NonNull
  public final LinearLayoutLoggerable llPrivacy;

  @NonNull
  public final LinearLayoutLoggerable llPromocode;

  @NonNull
  public final LinearLayoutLoggerable llTermofuse;

  @NonNull
  public final MenuViewBlockableLoggerable menuRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewCustomLocalized textCopyright;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextViewCustomLocalized tvAppVersion;

  @NonNull
  public final TextView txtAccountEmail;

  @NonNull
  public final TextView txtAvailable;

  @NonNull
  public final TextView txtDownloaded;

  @NonNull
  public final TextViewLoggerable txtEmail;

  @NonNull
  public final TextViewLoggerable txtEmailAccount;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNameComment;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtPhoneComment;

  @NonNull
  public final TextView txtVersion;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CheckboxLoggerable chMobileData, @NonNull FrameLayout container, @NonNull ImageView imgHand, @NonNull LinearLayoutLoggerable llAccount, @NonNull LinearLayoutLoggerable llClearCash, @NonNull LinearLayoutLoggerable llEmail, @NonNull LinearLayoutLoggerable llExit, @NonNull LinearLayout llExitGroup, @NonNull LinearLayoutLoggerable llPhone, @NonNull LinearLayoutLoggerable llPrivacy, @NonNull LinearLayoutLoggerable llPromocode, @NonNull LinearLayoutLoggerable llTermofuse, @NonNull MenuViewBlockableLoggerable menuRecycler, @NonNull ProgressBar progressBar, @NonNull TextViewCustomLocalized textCopyright, @NonNull Toolbar toolbar, @NonNull TextViewCustomLocalized tvAppVersion, @NonNull TextView txtAccountEmail, @NonNull TextView txtAvailable, @NonNull TextView txtDownloaded, @NonNull TextViewLoggerable txtEmail, @NonNull TextViewLoggerable txtEmailAccount, @NonNull TextView txtName, @NonNull TextView txtNameComment, @NonNull TextView txtPhone, @NonNull TextView txtPhoneComment, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.chMobileData = chMobileData;
    this.container = container;
    this.imgHand = imgHand;
    this.llAccount = llAccount;
    this.llClearCash = llClearCash;
    this.llEmail = llEmail;
    this.llExit = llExit;
    this.llExitGroup = llExitGroup;
    this.llPhone = llPhone;
    this.llPrivacy = llPrivacy;
    this.llPromocode = llPromocode;
    this.llTermofuse = llTermofuse;
    this.menuRecycler = menuRecycler;
    this.progressBar = progressBar;
    this.textCopyright = textCopyright;
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
    this.txtAccountEmail = txtAccountEmail;
    this.txtAvailable = txtAvailable;
    this.txtDownloaded = txtDownloaded;
    this.txtEmail = txtEmail;
    this.txtEmailAccount = txtEmailAccount;
    this.txtName = txtName;
    this.txtNameComment = txtNameComment;
    this.txtPhone = txtPhone;
    this.txtPhoneComment = txtPhoneComment;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chMobileData;
      CheckboxLoggerable chMobileData = ViewBindings.findChildViewById(rootView, id);
      if (chMobileData == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgHand;
      ImageView imgHand = ViewBindings.findChildViewById(rootView, id);
      if (imgHand == null) {
        break missingId;
      }

      id = R.id.llAccount;
      LinearLayoutLoggerable llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.llClearCash;
      LinearLayoutLoggerable llClearCash = ViewBindings.findChildViewById(rootView, id);
      if (llClearCash == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayoutLoggerable llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_exit;
      LinearLayoutLoggerable llExit = ViewBindings.findChildViewById(rootView, id);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.llExitGroup;
      LinearLayout llExitGroup = ViewBindings.findChildViewById(rootView, id);
      if (llExitGroup == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayoutLoggerable llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayoutLoggerable llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llPromocode;
      LinearLayoutLoggerable llPromocode = ViewBindings.findChildViewById(rootView, id);
      if (llPromocode == null) {
        break missingId;
      }

      id = R.id.ll_termofuse;
      LinearLayoutLoggerable llTermofuse = ViewBindings.findChildViewById(rootView, id);
      if (llTermofuse == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuViewBlockableLoggerable menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_copyright;
      TextViewCustomLocalized textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextViewCustomLocalized tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.txtAccountEmail;
      TextView txtAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountEmail == null) {
        break missingId;
      }

      id = R.id.txtAvailable;
      TextView txtAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailable == null) {
        break missingId;
      }

      id = R.id.txtDownloaded;
      TextView txtDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloaded == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextViewLoggerable txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailAccount;
      TextViewLoggerable txtEmailAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailAccount == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNameComment;
      TextView txtNameComment = ViewBindings.findChildViewById(rootView, id);
      if (txtNameComment == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPhoneComment;
      TextView txtPhoneComment = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneComment == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((ConstraintLayout) rootView, chMobileData, container, imgHand, llAccount, llClearCash, llEmail, llExit, llExitGroup, llPhone, llPrivacy, llPromocode, llTermofuse, menuRecycler, progressBar, textCopyright, toolbar, tvAppVersion, txtAccountEmail, txtAvailable, txtDownloaded, txtEmail, txtEmailAccount, txtName, txtNameComment, txtPhone, txtPhoneComment, txtVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
