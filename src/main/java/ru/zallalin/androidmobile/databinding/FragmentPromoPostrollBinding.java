/*
 * Wraps the view tree inflated from fragment_promo_postroll and exposes its FrameLayout with id
 * container as a field. Both inflate overloads end in bind, which looks the child up once and
 * throws when it is absent. The constructor is private and bind calls it only after the null
 * check, so a binding always holds a non-null container.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

/** Класс обеспечивает прямой доступ к представлениям. */
public final class FragmentPromoPostrollBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final FrameLayout container;

  private FragmentPromoPostrollBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

@NonNull
@Override
public ConstraintLayout getRoot() {
  return rootView;
}

public static FragmentPromoPostrollBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

public static FragmentPromoPostrollBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with attach set to false lets the inflater build layout params suited to the
  // parent without adding the view, which happens separately below. A true attachToParent needs a
  // non-null parent.
  View root = inflater.inflate(R.layout.fragment_promo_postroll, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

public static FragmentPromoPostrollBinding bind(@NonNull View rootView) {
  // При отсутствии представления выходим из блока и сообщаем его идентификатор
  int id;
  missingId: {
    id = R.id.container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      break missingId;
    }

    return new FragmentPromoPostrollBinding((ConstraintLayout) rootView, container);
  }
  // At this point id still holds the id whose lookup failed, and getResourceName turns it into a
  // readable package:type/name string for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: " + missingId);
}
}
