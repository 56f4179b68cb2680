/*
 * Wraps the item_program_title layout so callers get its ConstraintLayout root and its
 * channel_program_title text view as typed fields, looked up once. Both inflate overloads build
 * the view tree and hand it to bind, which either returns a complete binding or throws an
 * exception that names the absent view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemProgramTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelProgramTitle;

  private ItemProgramTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelProgramTitle) {
    this.rootView = rootView;
    this.channelProgramTitle = channelProgramTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so the layout's
    // own root width and height attributes are not applied until some parent supplies params
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it can still provide layout params,
    // and the add is done by hand below; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_program_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.channel_program_title;
      TextView channelProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws a
      // ClassCastException here.
      return new ItemProgramTitleBinding((ConstraintLayout) rootView, channelProgramTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
