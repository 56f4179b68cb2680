/*
 * A LinearLayoutCompat row holds a single required child, a logging checkbox, and this class binds
 * that row. inflate creates the tree from item_feedback_subscriptions and hands it to bind, which
 * either returns a binding with a non-null checkbox or throws an exception naming the missing ID.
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

import ru.zallalin.analytics.views.CheckboxLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemFeedbackSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckboxLoggerable checkbox;

  private ItemFeedbackSubscriptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckboxLoggerable checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only shapes the root's layout params, and the
    // view is attached in the next step only when requested. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackSubscriptionsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    // Only one lookup can fail, so whenever the break is taken, id holds R.id.checkbox.
    missingId: {
      id = R.id.checkbox;
      CheckboxLoggerable checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException even
      // though the checkbox was already found.
      return new ItemFeedbackSubscriptionsBinding((LinearLayoutCompat) rootView, checkbox);
    }
    // The resource name becomes part of the message, for example one ending in ":id/checkbox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
