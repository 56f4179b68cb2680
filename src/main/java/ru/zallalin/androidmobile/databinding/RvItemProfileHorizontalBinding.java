/*
 * Binds one horizontal profile row: an avatar image in a card, title, subtitle and child title
 * labels, an edit icon and an inner linear layout, with the root constraint layout doubling as
 * mainContainer. A caller gets a holder from inflate, which creates and optionally attaches the
 * row, or from bind on an existing view. bind resolves seven children in a fixed order and either
 * returns a holder whose public fields are final or throws for the first absent id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemProfileHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final CardView avatarContainer;

  @NonNull
  public final AppCompatImageView avatarImageview;

  @NonNull
  public final TextViewCustomLocalized childTitleTextview;

  @NonNull
  public final ImageViewLoggerable editImageview;

  /**
   * Refers to the same view as rootView, since bind assigns both from a cast of the root.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainContainer;

  @NonNull
  public final LinearLayout mainProfileLayout;

  @NonNull
  public final TextViewCustomLocalized mainSubtitleTextview;

  @NonNull
  public final TextViewCustomLocalized mainTitleTextview;

  private RvItemProfileHorizontalBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull CardView avatarContainer, @NonNull AppCompatImageView avatarImageview,
      @NonNull TextViewCustomLocalized childTitleTextview,
      @NonNull ImageViewLoggerable editImageview,
      @NonNull ConstraintLayoutLoggerable mainContainer, @NonNull LinearLayout mainProfileLayout,
      @NonNull TextViewCustomLocalized mainSubtitleTextview,
      @NonNull TextViewCustomLocalized mainTitleTextview) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarImageview = avatarImageview;
    this.childTitleTextview = childTitleTextview;
    this.editImageview = editImageview;
    this.mainContainer = mainContainer;
    this.mainProfileLayout = mainProfileLayout;
    this.mainSubtitleTextview = mainSubtitleTextview;
    this.mainTitleTextview = mainTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemProfileHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemProfileHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_profile_horizontal, parent, false);
    // Attaching happens only through this addView call, after inflation with attach false, so the
    // parent gains the row exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemProfileHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order avatar_container, avatar_imageview, child_title_textview,
    // edit_imageview, main_profile_layout, main_subtitle_textview, main_title_textview. Each check
    // sets id before its lookup, so the error path reports the current one.
    missingId: {
      id = R.id.avatar_container;
      CardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatar_imageview;
      AppCompatImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.child_title_textview;
      TextViewCustomLocalized childTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (childTitleTextview == null) {
        break missingId;
      }

      id = R.id.edit_imageview;
      ImageViewLoggerable editImageview = ViewBindings.findChildViewById(rootView, id);
      if (editImageview == null) {
        break missingId;
      }

      // Casting here rather than first means a root of the wrong type surfaces as
      // ClassCastException only when the first four lookups succeed.
      ConstraintLayoutLoggerable mainContainer = (ConstraintLayoutLoggerable) rootView;

      id = R.id.main_profile_layout;
      LinearLayout mainProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileLayout == null) {
        break missingId;
      }

      id = R.id.main_subtitle_textview;
      TextViewCustomLocalized mainSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (mainSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.main_title_textview;
      TextViewCustomLocalized mainTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTextview == null) {
        break missingId;
      }

      // Argument order must match the private constructor, which takes mainContainer before
      // mainProfileLayout. Swapping two text arguments of the same type, such as subtitle and
      // title, would still compile but bind the wrong views.
      return new RvItemProfileHorizontalBinding((ConstraintLayoutLoggerable) rootView,
          avatarContainer, avatarImageview, childTitleTextview, editImageview, mainContainer,
          mainProfileLayout, mainSubtitleTextview, mainTitleTextview);
    }
    // Reached only through a break, so id is never stale: it names the lookup that just returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
