/*
 * Binds the titled text item layout: a FrameLayout root holding a title, a text and a view with id
 * space. bind looks up the three children in the order space, text, title and builds the binding
 * only if all three are found. Otherwise it throws a NullPointerException naming the missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemTitledTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under the space id satisfies the lookup.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextViewCustomLocalized text;

  @NonNull
  public final TextViewCustomLocalized title;

  private RvItemTitledTextBinding(@NonNull FrameLayout rootView, @NonNull View space,
      @NonNull TextViewCustomLocalized text, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.space = space;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTitledTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTitledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it, and the parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.rv_item_titled_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemTitledTextBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup, so after a break it names the missing child. For
    // example, a layout lacking both text and title reports text, because text is checked first.
    int id;
    missingId: {
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewCustomLocalized text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all three children are found; a root of another
      // type throws ClassCastException here.
      return new RvItemTitledTextBinding((FrameLayout) rootView, space, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
