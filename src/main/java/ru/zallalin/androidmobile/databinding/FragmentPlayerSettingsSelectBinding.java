/*
 * Wraps the inflated player-settings-select layout and holds direct references to its root and
 * fourteen named child views, so callers can reach them without calling findViewById themselves.
 * Both inflate overloads end in bind. bind looks up each child by id in a fixed order. It then
 * either builds the binding through the private constructor or throws an error naming the first id
 * it could not find. The layout root must be a ConstraintLayoutBlock, because bind casts it to
 * that type.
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

public final class FragmentPlayerSettingsSelectBinding implements ViewBinding {
  /**
   * Root view is kept private; callers get it through getRoot, typed as ConstraintLayoutBlock
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  /**
   * Each public field below is final and set once by the constructor to a child found in bind, so
   * it stays non-null for the life of the binding and refers to a view inside the root's tree.
   */
  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final View grayLineViewFirst;

  @NonNull
  public final ImageView imageQuality;

  @NonNull
  public final LinearLayoutLoggerable layoutAudio;

  @NonNull
  public final LinearLayoutLoggerable layoutQuality;

  @NonNull
  public final LinearLayoutLoggerable layoutSpeeds;

  @NonNull
  public final LinearLayoutLoggerable layoutSubtitles;

  @NonNull
  public final TextViewLoggerable textAudio;

  @NonNull
  public final TextViewLoggerable textQuality;

  @NonNull
  public final TextViewLoggerable textSpeeds;

  @NonNull
  public final TextViewLoggerable textSubtitles;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  @NonNull
  public final TextViewCustomLocalized tooltipNotification;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, which has
   * already checked every argument for null.
   */
  private FragmentPlayerSettingsSelectBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull View grayLineViewFirst,
      @NonNull ImageView imageQuality, @NonNull LinearLayoutLoggerable layoutAudio,
      @NonNull LinearLayoutLoggerable layoutQuality, @NonNull LinearLayoutLoggerable layoutSpeeds,
      @NonNull LinearLayoutLoggerable layoutSubtitles, @NonNull TextViewLoggerable textAudio,
      @NonNull TextViewLoggerable textQuality, @NonNull TextViewLoggerable textSpeeds,
      @NonNull TextViewLoggerable textSubtitles, @NonNull TextViewCustomLocalized titleTextView,
      @NonNull LinearLayout titlesContainer,
      @NonNull TextViewCustomLocalized tooltipNotification) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.grayLineViewFirst = grayLineViewFirst;
    this.imageQuality = imageQuality;
    this.layoutAudio = layoutAudio;
    this.layoutQuality = layoutQuality;
    this.layoutSpeeds = layoutSpeeds;
    this.layoutSubtitles = layoutSubtitles;
    this.textAudio = textAudio;
    this.textQuality = textQuality;
    this.textSpeeds = textSpeeds;
    this.textSubtitles = textSubtitles;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
    this.tooltipNotification = tooltipNotification;
  }

  /**
   * Narrows the ViewBinding return type so callers can use ConstraintLayoutBlock members without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root are not turned into layout params;
   * use the three-argument overload when the result goes into a container.
   */
  @NonNull
  public static FragmentPlayerSettingsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSettingsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root rather than the parent, while a
    // non-null parent still supplies layout params for the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_player_settings_select, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerSettingsSelectBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Labeled block: each missing view breaks out to the throw below, and a complete set returns
    // from inside, so the code after the block runs only on failure. Lookups stop at the first
    // null, so only that one id is reported.
    missingId: {
      id = R.id.close_button;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails here with ClassCastException, not with the missing-view error.
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.gray_line_view_first;
      View grayLineViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (grayLineViewFirst == null) {
        break missingId;
      }

      id = R.id.image_quality;
      ImageView imageQuality = ViewBindings.findChildViewById(rootView, id);
      if (imageQuality == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      LinearLayoutLoggerable layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.layout_quality;
      LinearLayoutLoggerable layoutQuality = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuality == null) {
        break missingId;
      }

      id = R.id.layout_speeds;
      LinearLayoutLoggerable layoutSpeeds = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeeds == null) {
        break missingId;
      }

      id = R.id.layout_subtitles;
      LinearLayoutLoggerable layoutSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitles == null) {
        break missingId;
      }

      id = R.id.text_audio;
      TextViewLoggerable textAudio = ViewBindings.findChildViewById(rootView, id);
      if (textAudio == null) {
        break missingId;
      }

      id = R.id.text_quality;
      TextViewLoggerable textQuality = ViewBindings.findChildViewById(rootView, id);
      if (textQuality == null) {
        break missingId;
      }

      id = R.id.text_speeds;
      TextViewLoggerable textSpeeds = ViewBindings.findChildViewById(rootView, id);
      if (textSpeeds == null) {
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

      id = R.id.tooltip_notification;
      TextViewCustomLocalized tooltipNotification = ViewBindings.findChildViewById(rootView, id);
      if (tooltipNotification == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayoutBlock; any other root type throws
      // ClassCastException.
      return new FragmentPlayerSettingsSelectBinding((ConstraintLayoutBlock) rootView, closeButton,
          grayLineViewFirst, imageQuality, layoutAudio, layoutQuality, layoutSpeeds, layoutSubtitles,
          textAudio, textQuality, textSpeeds, textSubtitles, titleTextView, titlesContainer,
          tooltipNotification);
    }
    // Example: if only text_speeds is absent, id still holds R.id.text_speeds, getResourceName
    // gives a package:type/entry name ending in id/text_speeds, and that name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
