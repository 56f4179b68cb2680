/*
 * Inflates or wraps the sp_calendar_item layout, whose root is itself a TextView. The binding
 * therefore holds no child views, and bind only checks and casts the root. Both inflate overloads
 * go through bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

/** A view binding for {@link TextView}. */
@SuppressWarnings("unused")
public final class SpCalendarItemBinding implements ViewBinding {
  @androidx.annotation.NonNull private final TextView rootView;

  private SpCalendarItemBinding(@androidx.annotation.NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public TextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SpCalendarItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SpCalendarItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated TextView, not parent, is returned; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sp_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SpCalendarItemBinding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed; the cast fails with ClassCastException if the layout root is
    // not a TextView.
    return new SpCalendarItemBinding((TextView) rootView);
  }
}
