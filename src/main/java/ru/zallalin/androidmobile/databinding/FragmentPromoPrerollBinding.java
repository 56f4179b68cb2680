/*
 * Inflates or binds the fragment_promo_preroll layout and exposes its single FrameLayout child,
 * container, next to the ConstraintLayout root. The one-argument inflate forwards with no parent
 * and no attaching, and every path ends in bind, which performs the one lookup and builds the
 * object.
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
public final class FragmentPromoPrerollBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind obtains it by casting the given view, so a root of another type
     * fails with ClassCastException before construction.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout container;

    private FragmentPromoPrerollBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
      }

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
  }

public static FragmentPromoPrerollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentPromoPrerollBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false; adding the view to the
    // parent is done by the next step when asked.
    View root = inflater.inflate(R.layout.fragment_promo_preroll, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentPromoPrerollBinding bind(@NonNull View rootView) {
    // При отсутствии представления выходим из блока и сообщаем его идентификатор
    int id;
    missingId: {
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            break missingId;
          }

        return new FragmentPromoPrerollBinding((ConstraintLayout) rootView, container);
      }
    // Reached only through the break above, so id is R.id.container, and its resource name goes
    // into the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
