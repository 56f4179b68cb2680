/*
 * Binds the fragment_profile_edit layout and exposes its nineteen required children as final
 * fields. These are avatar views, a name input layout, adult and child parent-control buttons with
 * a label, language text views, a Barrier, and save, cancel and delete buttons. The inflate
 * overloads create the ConstraintLayout tree and pass its root to bind, which checks the IDs one
 * by one in field order. The first ID that cannot be found stops the search and is named in the
 * exception; the private constructor runs only after all nineteen are found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentProfileEditBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives; a root of another type
   * fails there with ClassCastException, after the lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView avatarAdd;

  @NonNull
  public final FrameLayoutLoggerable avatarLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ButtonCustomLocalized buttonParentControlAdult;

  @NonNull
  public final ButtonCustomLocalized buttonParentControlChild;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final ButtonCustomLocalized deleteButton;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final LinearLayout localeControlLayout;

  @NonNull
  public final TextViewCustomLocalized parentControlLabel;

  @NonNull
  public final LinearLayoutCompat parentControlLayout;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  @NonNull
  public final TextInputLayoutLocalized tilcName;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized tvLanguageInterface;

  @NonNull
  public final TextViewCustomLocalized tvLanguageValue;

  @NonNull
  public final TextViewCustomLocalized tvLanguagesList;

  @NonNull
  public final TextViewCustomLocalized tvLanguagesListValue;

  private FragmentProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatImageView avatarAdd,
      @NonNull FrameLayoutLoggerable avatarLayout, @NonNull Barrier barrier,
      @NonNull ButtonCustomLocalized buttonParentControlAdult,
      @NonNull ButtonCustomLocalized buttonParentControlChild,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull ButtonCustomLocalized deleteButton,
      @NonNull LinearLayoutCompat infoLayout, @NonNull LinearLayout localeControlLayout,
      @NonNull TextViewCustomLocalized parentControlLabel,
      @NonNull LinearLayoutCompat parentControlLayout, @NonNull ButtonCustomLocalized saveButton,
      @NonNull TextInputLayoutLocalized tilcName, @NonNull TextViewCustomLocalized title,
      @NonNull TextViewCustomLocalized tvLanguageInterface,
      @NonNull TextViewCustomLocalized tvLanguageValue,
      @NonNull TextViewCustomLocalized tvLanguagesList,
      @NonNull TextViewCustomLocalized tvLanguagesListValue) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarAdd = avatarAdd;
    this.avatarLayout = avatarLayout;
    this.barrier = barrier;
    this.buttonParentControlAdult = buttonParentControlAdult;
    this.buttonParentControlChild = buttonParentControlChild;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.infoLayout = infoLayout;
    this.localeControlLayout = localeControlLayout;
    this.parentControlLabel = parentControlLabel;
    this.parentControlLayout = parentControlLayout;
    this.saveButton = saveButton;
    this.tilcName = tilcName;
    this.title = title;
    this.tvLanguageInterface = tvLanguageInterface;
    this.tvLanguageValue = tvLanguageValue;
    this.tvLanguagesList = tvLanguagesList;
    this.tvLanguagesListValue = tvLanguagesListValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and its layout_ attributes have no container to
    // produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so bind always gets the layout's
    // own root. Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns every missing view into one exit path: each step sets id, looks the
    // view up and breaks on null, leaving id on the first absent view. With nineteen checks, a
    // layout missing both tv_language_value and delete_button reports delete_button, the eighth
    // check, and never reaches the later ones.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_add;
      AppCompatImageView avatarAdd = ViewBindings.findChildViewById(rootView, id);
      if (avatarAdd == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayoutLoggerable avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      // Found with the same child lookup as ordinary views, since a Barrier is itself a View in
      // the hierarchy even though it draws nothing. Removing it from the layout therefore makes
      // every bind call throw.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The adult and child buttons are separate required views, so either one missing fails the
      // whole bind, not just that control.
      id = R.id.button_parent_control_adult;
      ButtonCustomLocalized buttonParentControlAdult = ViewBindings.findChildViewById(rootView, id);
      if (buttonParentControlAdult == null) {
        break missingId;
      }

      id = R.id.button_parent_control_child;
      ButtonCustomLocalized buttonParentControlChild = ViewBindings.findChildViewById(rootView, id);
      if (buttonParentControlChild == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ButtonCustomLocalized deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.locale_control_layout;
      LinearLayout localeControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (localeControlLayout == null) {
        break missingId;
      }

      id = R.id.parent_control_label;
      TextViewCustomLocalized parentControlLabel = ViewBindings.findChildViewById(rootView, id);
      if (parentControlLabel == null) {
        break missingId;
      }

      id = R.id.parent_control_layout;
      LinearLayoutCompat parentControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentControlLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tilc_name;
      TextInputLayoutLocalized tilcName = ViewBindings.findChildViewById(rootView, id);
      if (tilcName == null) {
        break missingId;
      }

      // R.id.title is also used by the avatar selection binding. The lookup is scoped to the
      // rootView passed in, so a view with the same ID in another layout is not picked up.
      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_language_interface;
      TextViewCustomLocalized tvLanguageInterface = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageInterface == null) {
        break missingId;
      }

      id = R.id.tv_language_value;
      TextViewCustomLocalized tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tv_languages_list;
      TextViewCustomLocalized tvLanguagesList = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesList == null) {
        break missingId;
      }

      id = R.id.tv_languages_list_value;
      TextViewCustomLocalized tvLanguagesListValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesListValue == null) {
        break missingId;
      }

      // All nineteen views are passed by position in field order. Several share a type, such as
      // the five localized buttons and the six localized text views, so swapping two arguments
      // would still compile but bind the wrong views.
      return new FragmentProfileEditBinding((ConstraintLayout) rootView, avatar, avatarAdd,
          avatarLayout, barrier, buttonParentControlAdult, buttonParentControlChild, cancelButton,
          deleteButton, infoLayout, localeControlLayout, parentControlLabel, parentControlLayout,
          saveButton, tilcName, title, tvLanguageInterface, tvLanguageValue, tvLanguagesList,
          tvLanguagesListValue);
    }
    // Reached only by a break. getResourceName converts the numeric ID into its full resource
    // name, for instance one ending in id/tilc_name, so the unchecked exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
