/*
 * Wraps the views of the fragment_channel_player_settings_select layout so callers get typed
 * references instead of repeated lookups. The inflate overloads build the view tree from that
 * layout and pass it to bind, which can also be called directly on a tree that is already
 * inflated. bind resolves each required child by id, casts the root and stores everything in final
 * fields. A missing child aborts construction with an exception naming its id, so any instance
 * that is returned holds non-null references for all eight children.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentChannelPlayerSettingsSelectBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayoutBlock rather than a plain View, so getRoot hands callers the root's
   * own type without a cast.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ImageView imageQuality;

  @NonNull
  public final LinearLayoutLoggerable layoutQuality;

  @NonNull
  public final LinearLayoutLoggerable layoutSubtitles;

  @NonNull
  public final TextViewLoggerable textQuality;

  @NonNull
  public final TextViewLoggerable textSubtitles;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentChannelPlayerSettingsSelectBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull ImageView imageQuality,
      @NonNull LinearLayoutLoggerable layoutQuality, @NonNull LinearLayoutLoggerable layoutSubtitles,
      @NonNull TextViewLoggerable textQuality, @NonNull TextViewLoggerable textSubtitles,
      @NonNull TextViewCustomLocalized titleTextView, @NonNull LinearLayout titlesContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageQuality = imageQuality;
    this.layoutQuality = layoutQuality;
    this.layoutSubtitles = layoutSubtitles;
    this.textQuality = textQuality;
    this.textSubtitles = textSubtitles;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPlayerSettingsSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlayerSettingsSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params and the
    // inflated root, not the parent, is what bind receives; attaching happens afterwards by hand.
    // When attachToParent is true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channel_player_settings_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlayerSettingsSelectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set just before each lookup, so after any break it
    // still holds the id of the view that could not be found.
    int id;
    missingId: {
      id = R.id.close_button;
      // The lookup's result type is inferred from the local variable, so a view with this id but
      // of an incompatible class fails with ClassCastException instead of the missing-view error.
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image_quality;
      ImageView imageQuality = ViewBindings.findChildViewById(rootView, id);
      if (imageQuality == null) {
        break missingId;
      }

      id = R.id.layout_quality;
      LinearLayoutLoggerable layoutQuality = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuality == null) {
        break missingId;
      }

      id = R.id.layout_subtitles;
      LinearLayoutLoggerable layoutSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitles == null) {
        break missingId;
      }

      id = R.id.text_quality;
      TextViewLoggerable textQuality = ViewBindings.findChildViewById(rootView, id);
      if (textQuality == null) {
        break missingId;
      }

      id = R.id.text_subtitles;
      TextViewLoggerable textSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitles == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // The root cast comes only after every child is found, so a root that is not a
      // ConstraintLayoutBlock throws ClassCastException here rather than a missing-view error.
      return new FragmentChannelPlayerSettingsSelectBinding((ConstraintLayoutBlock) rootView,
          closeButton, imageQuality, layoutQuality, layoutSubtitles, textQuality, textSubtitles,
          titleTextView, titlesContainer);
    }
    // Reached only through a break. Example: if close_button and image_quality are found but
    // layout_quality is not, id holds R.id.layout_quality and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
