/*
 * Holds typed references to the checkbox and text view of one inflated feedback row, so callers
 * avoid repeated id lookups. Both inflate overloads end in bind, which resolves each child by id
 * and builds the holder. Its fields are final, so one holder stays tied to one view tree.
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

public final class RvItemPlayerFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckboxLoggerable checkbox;

  @NonNull
  public final TextViewCustomLocalized text;

  private RvItemPlayerFeedbackItemBinding(@NonNull LinearLayoutCompat rootView,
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
  public static RvItemPlayerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPlayerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params. The row is then added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rv_item_player_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPlayerFeedbackItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path with id still set. For example, a missing
    // text view leaves id at R.id.text, and the message names that resource.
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

      return new RvItemPlayerFeedbackItemBinding((LinearLayoutCompat) rootView, checkbox, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
