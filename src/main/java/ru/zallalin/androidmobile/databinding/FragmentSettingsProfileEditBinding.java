/*
 * Inflates or binds the profile-edit settings layout and keeps typed references to its views, so
 * callers do not repeat lookups. inflate loads the layout, attaches it only when asked, and passes
 * the root to bind. bind finds each required child by id, wraps the header view in its own
 * binding, and builds the holder through the private constructor. If the root is not a
 * ConstraintLayoutBlock or any listed id is missing, bind throws. That means every field is
 * non-null once an instance exists.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ConstraintLayoutLoggerable avatarContainer;

  @NonNull
  public final AppCompatImageView avatarImageview;

  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A nested binding over the included header view, not a view;
   * HeaderTitleDeleteProfileBinding.bind resolves its fields while this binding is built.
   */
  @NonNull
  public final HeaderTitleDeleteProfileBinding header;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final InputCustomLoggerable tilcName;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private FragmentSettingsProfileEditBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ConstraintLayoutLoggerable avatarContainer,
      @NonNull AppCompatImageView avatarImageview, @NonNull ConstraintLayout backgroundView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave, @NonNull ConstraintLayout container,
      @NonNull HeaderTitleDeleteProfileBinding header, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextViewCustomLocalized subtitleTextview, @NonNull InputCustomLoggerable tilcName) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarImageview = avatarImageview;
    this.backgroundView = backgroundView;
    this.btnSave = btnSave;
    this.container = container;
    this.header = header;
    this.shimmerView = shimmerView;
    this.subtitleTextview = subtitleTextview;
    this.tilcName = tilcName;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is forced off, so the inflater can build layout params
    // from the parent without adding the view; attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_settings_profile_edit, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null in that case or addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsProfileEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and the first null leaves the block, so only the first missing
      // id is reported; findChildViewById searches below the root, not the root itself.
      id = R.id.avatar_container;
      ConstraintLayoutLoggerable avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatar_imageview;
      AppCompatImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.background_view;
      ConstraintLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header checks the header's own children, so a header missing one of them fails
      // inside this call with that layout's id instead.
      HeaderTitleDeleteProfileBinding headerBinding = HeaderTitleDeleteProfileBinding.bind(header);

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.tilc_name;
      InputCustomLoggerable tilcName = ViewBindings.findChildViewById(rootView, id);
      if (tilcName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayoutBlock; any other root type throws
      // ClassCastException, and only after every lookup has succeeded.
      return new FragmentSettingsProfileEditBinding((ConstraintLayoutBlock) rootView, avatarContainer,
          avatarImageview, backgroundView, btnSave, container, headerBinding, shimmerView,
          subtitleTextview, tilcName);
    }
    // id still holds the last value set before the break, so the message names the absent view;
    // for example, a missing btn_save yields a name in the form package:id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
