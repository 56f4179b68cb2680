/*
 * Gives typed access to the rv_item_channel_player_feedback_item layout, a LinearLayoutCompat
 * containing a CheckboxLoggerable and a text view. inflate creates the tree and passes it to bind.
 * bind finds both children and wraps them, or throws a NullPointerException naming the missing ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemChannelPlayerFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckboxLoggerable checkbox;

  @NonNull
  public final TextViewCustomLocalized text;

  private RvItemChannelPlayerFeedbackItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckboxLoggerable checkbox, @NonNull TextViewCustomLocalized text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelPlayerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelPlayerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.rv_item_channel_player_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChannelPlayerFeedbackItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break reports the first of checkbox and text
    // that was not found.
    missingId: {
      id = R.id.checkbox;
      CheckboxLoggerable checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewCustomLocalized text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A missing child is therefore reported
      // before a root that is not a LinearLayoutCompat causes a ClassCastException.
      return new RvItemChannelPlayerFeedbackItemBinding((LinearLayoutCompat) rootView, checkbox,
          text);
    }
    // For example, if text is missing, id is R.id.text, and the message ends with a name like
    // package:id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
