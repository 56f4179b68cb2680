/*
 * Binds the rv_item_channel_program_title layout, whose root is a ConstraintLayout holding one
 * text view. inflate creates the view and passes it to bind. bind looks up channel_program_title
 * beneath the root and either returns a holder with both references or throws NullPointerException
 * naming that id.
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

public final class RvItemChannelProgramTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView channelProgramTitle;

    private RvItemChannelProgramTitleBinding(@NonNull ConstraintLayout rootView,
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
    public static RvItemChannelProgramTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemChannelProgramTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view manually afterwards. parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_channel_program_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemChannelProgramTitleBinding bind(@NonNull View rootView) {
        int id = R.id.channel_program_title;
        TextView channelProgramTitle = ViewBindings.findChildViewById(rootView, id);
        if (channelProgramTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a ConstraintLayout or this cast throws ClassCastException. Because the
        // lookup runs first, a missing title is reported before the root type is ever checked.
        return new RvItemChannelProgramTitleBinding((ConstraintLayout) rootView, channelProgramTitle);
    }
}
