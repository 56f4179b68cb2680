/*
 * Inflates or wraps the tooltip_layout layout, whose root is a LinearLayoutCompat, and exposes
 * three required children: a close button, a LinearLayoutBlock container and a localized text
 * view. bind looks them up one after another and gives up at the first missing one, so a binding
 * is only built with every field non-null. The inflate overloads just produce a root and pass it
 * to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/** A view binding for {@link androidx.appcompat.widget.LinearLayoutCompat}. */
@SuppressWarnings("unused")
public final class TooltipLayoutBinding implements ViewBinding {
  @androidx.annotation.NonNull private final LinearLayoutCompat rootView;

  @androidx.annotation.NonNull public final ImageButtonLoggerable closeButton;

  @androidx.annotation.NonNull public final LinearLayoutBlock tooltipContainer;

  @androidx.annotation.NonNull public final TextViewCustomLocalized tooltipText;

  private TooltipLayoutBinding(@androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull ImageButtonLoggerable closeButton,
      @androidx.annotation.NonNull LinearLayoutBlock tooltipContainer,
      @androidx.annotation.NonNull TextViewCustomLocalized tooltipText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tooltipContainer = tooltipContainer;
    this.tooltipText = tooltipText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TooltipLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TooltipLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the tooltip root itself, then adds it to parent
    // only if asked. attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static TooltipLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Lookup order is close_button, tooltip_container, tooltip_text. If tooltip_container is
    // missing, the block exits with id equal to R.id.tooltip_container and tooltip_text is never
    // searched.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      LinearLayoutBlock tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      TextViewCustomLocalized tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // All three children were found; the cast throws ClassCastException if the root view is not
      // a LinearLayoutCompat.
      return new TooltipLayoutBinding((LinearLayoutCompat) rootView, closeButton, tooltipContainer,
          tooltipText);
    }
    // getResourceName converts the failing id to a full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
