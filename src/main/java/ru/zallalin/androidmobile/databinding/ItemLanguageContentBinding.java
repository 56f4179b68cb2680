/*
 * A language-content row is a LinearLayoutCompat with one required logging checkbox, and this
 * class binds it. inflate creates the tree from item_language_content and hands it to bind, which
 * returns a binding with a non-null checkbox or throws an exception naming the missing ID.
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

public final class ItemLanguageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckboxLoggerable checkbox;

  private ItemLanguageContentBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ItemLanguageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent, if given, only supplies layout params; a
    // requested attach is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageContentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    // The checkbox is the only lookup, so a break always leaves id set to R.id.checkbox.
    missingId: {
      id = R.id.checkbox;
      CheckboxLoggerable checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here.
      return new ItemLanguageContentBinding((LinearLayoutCompat) rootView, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
