package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * A view binding for the layout used to display a device item.
 * This class generates a binding object for the layout "rv_item_device.xml".
 */
public final class RvItemDeviceBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final ConstraintLayoutBlock rootView;

    /**
     * The container view.
     */
    @NonNull
    public final ConstraintLayoutBlock container;

    /**
     * The view displaying the currently active device.
     */
    @NonNull
    public final TextViewCustomLocalized currentDeviceTextview;

    /**
     * The delete button for the device.
     */
    @NonNull
    public final ImageButtonLoggerable deleteButton;

    /**
     * The description of the device.
     */
    @NonNull
    public final TextViewCustomLocalized descriptionTextview;

    /**
     * The divider image.
     */
    @NonNull
    public final AppCompatImageView divider;

    /**
     * The type of the device.
     */
    @NonNull
    public final TextViewCustomLocalized typeTextview;

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView The root view of the binding object.
     * @param container The container view.
     * @param currentDeviceTextview The view displaying the currently active device.
     * @param deleteButton The delete button for the device.
     * @param descriptionTextview The description of the device.
     * @param divider The divider image.
     * @param typeTextview The type of the device.
     */
    private RvItemDeviceBinding(@NonNull ConstraintLayoutBlock rootView, @NonNull ConstraintLayoutBlock container,
                                @NonNull TextViewCustomLocalized currentDeviceTextview, @NonNull ImageButtonLoggerable deleteButton, @NonNull TextViewCustomLocalized descriptionTextview, @NonNull AppCompatImageView divider,
                                @NonNull TextViewCustomLocalized typeTextview) {
        // bind calls this only after every child lookup has returned non-null, so no field is ever
        // null. rootView and container are the same root view object.
        this.rootView = rootView;
        this.container = container;
        this.currentDeviceTextview = currentDeviceTextview;
        this.deleteButton = deleteButton;
        this.descriptionTextview = descriptionTextview;
        this.divider = divider;
        this.typeTextview = typeTextview;
    }

    /**
     * Returns the root view of this binding object.
     *
     * @return The root view of the binding object.
     */
    @NonNull
    @Override
    public ConstraintLayoutBlock getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of RvItemDeviceBinding.
     */
    @NonNull
    public static RvItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from. The root's own
        // layout attributes are therefore not turned into layout params here.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemDeviceBinding.
     */
    @NonNull
    public static RvItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the item root rather than the
        // parent, and that root is what bind needs. A non-null parent still supplies the layout
        // params. Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.rv_item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemDeviceBinding.
     */
    @NonNull
    public static RvItemDeviceBinding bind(@NonNull View rootView) {
        // The root view doubles as container. This cast runs before any lookup, so a root of
        // another type fails with ClassCastException instead of the missing-view error.
        ConstraintLayoutBlock container = (ConstraintLayoutBlock) rootView;
        int id;
        // Each step stores its id before searching. A break therefore leaves id naming the first
        // missing view in this order, and a later missing view goes unreported.
        missingId: {

        id = R.id.current_device_textview;
        TextViewCustomLocalized currentDeviceTextview = ViewBindings.findChildViewById(rootView, id);
        if (currentDeviceTextview == null) {break missingId;
        }

        id = R.id.delete_button;
        ImageButtonLoggerable deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {break missingId;
        }

        id = R.id.description_textview;
        TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextview == null) {break missingId;
        }

        id = R.id.divider;
        AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {break missingId;
        }

        id = R.id.type_textview;
        TextViewCustomLocalized typeTextview = ViewBindings.findChildViewById(rootView, id);
        if (typeTextview == null) {break missingId;
        }

        return new RvItemDeviceBinding(container, container, currentDeviceTextview, deleteButton, descriptionTextview, divider,
                typeTextview);
        }
        // This is reached only through a break. The message carries the full resource name, in the
        // form package:id/entry, for example ending in id/delete_button.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
