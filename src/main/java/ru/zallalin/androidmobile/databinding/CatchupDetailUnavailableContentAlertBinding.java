/*
 * Binds the catchup_detail_unavailable_content_alert layout: a ConstraintLayout root with one
 * localized title text view. inflate builds the tree from the resource and hands the root to bind.
 * bind requires title_textview to be present before returning an instance, and otherwise throws a
 * NullPointerException naming that id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class CatchupDetailUnavailableContentAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private CatchupDetailUnavailableContentAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchupDetailUnavailableContentAlertBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchupDetailUnavailableContentAlertBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout params, and attaching
    // happens through addView below when requested.
    View root = inflater.inflate(R.layout.catchup_detail_unavailable_content_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchupDetailUnavailableContentAlertBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // This is the only required child, so whenever the error below is thrown, id is still
      // title_textview and the message names it.
      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException after
      // the title was found.
      return new CatchupDetailUnavailableContentAlertBinding((ConstraintLayout) rootView,
          titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
