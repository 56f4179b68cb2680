/*
 * Holds the views of a layout whose LinearLayout root contains one TextViewCustomLocalized with id
 * txt_period_vertical. Both inflate methods route to bind, so every binding object passes the same
 * lookup. bind returns a holder of the root and that text view, or throws a NullPointerException
 * naming the missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHistorySubscribtionsVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized txtPeriodVertical;

  private RvItemHistorySubscribtionsVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized txtPeriodVertical) {
    this.rootView = rootView;
    this.txtPeriodVertical = txtPeriodVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHistorySubscribtionsVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHistorySubscribtionsVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_history_subscribtions_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHistorySubscribtionsVerticalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.txt_period_vertical;
      TextViewCustomLocalized txtPeriodVertical = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodVertical == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, if the root is not
      // a LinearLayout.
      return new RvItemHistorySubscribtionsVerticalBinding((LinearLayout) rootView,
          txtPeriodVertical);
    }
    // This line is reached only by a break, so id holds the lookup that failed. getResourceName
    // turns it into text of the form package:id/txt_period_vertical for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
