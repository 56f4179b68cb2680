/*
 * Shows a confirmation dialog for removing one downloaded file, identified by a content id, and
 * reports the dialog's display and its button clicks to the app's stats repository. newInstance
 * stores the id in the fragment arguments so it survives recreation, but the listener passed in is
 * kept only in a field. onAttach replaces that field with the host context when the context
 * implements the interface. onCreateDialog builds the AlertDialog and posts the popup-shown event,
 * onStart then recolors both buttons from a theme attribute, and the positive button hands the id
 * to the listener.
 */
package ru.zallalin.androidmobile.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;

public class DiFileRemoveConfirm extends DialogFragment {
    /**
     * Set by newInstance or by onAttach, and it can still be null when a button is pressed.
     */
    DiFileRemoveConfirmListener diFileRemoveConfirmListener;

    public static DiFileRemoveConfirm newInstance(String fileContentId) {
        // Passes a null listener, so a callback only arrives if the attaching context implements
        // the interface.
        return newInstance(fileContentId, null);
    }

    public static DiFileRemoveConfirm newInstance(String fileContentId, DiFileRemoveConfirmListener listener) {
        DiFileRemoveConfirm diFileRemoveConfirm = new DiFileRemoveConfirm();
        diFileRemoveConfirm.diFileRemoveConfirmListener = listener;
        Bundle args = new Bundle();
        // This key must match the one read back in onCreateDialog.
        args.putString("fileContentId", fileContentId);
        diFileRemoveConfirm.setArguments(args);
        return diFileRemoveConfirm;
    }

    public interface DiFileRemoveConfirmListener {
        void onDiFileRemoveConfirm(String fileContentId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement the interface, the field keeps whatever newInstance
        // put there.
        if(context instanceof DiFileRemoveConfirmListener) {
            diFileRemoveConfirmListener = (DiFileRemoveConfirmListener) context;
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // The buttons are styled here because AlertDialog creates its button views only once the
        // dialog is shown; before that, getButton has nothing to return.
        TypedValue typedValue = new TypedValue();
        // The last argument resolves references, so typedValue.data holds the final value, which
        // is then used directly as the text color.
        getActivity().getTheme().resolveAttribute(R.attr.txtDialogButtonColor, typedValue, true);
        int buttonColor = typedValue.data;
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Read once here and captured by the positive-button lambda, so the listener always
        // receives the id this fragment was created with.
        String fileContentId = getArguments().getString("fileContentId");

        // The same block object goes with the show event and with both click events, tying all
        // three to this popup.
        BlockElement shownBlock = new BlockElement(
                BlockType.POPUP.getNameString(),
                BlockAttribute.DELETE_FILES.getNameString(),
                null
        );

        // Posted each time onCreateDialog runs, so a recreated fragment reports the popup again.
        App.getRepo().postStatShowPopup(shownBlock, App.getReferer_screen_info());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.delete_from_downloads)
                .setPositiveButton(R.string.delete_button, ((dialog, which) -> {
                    // The click is recorded before the listener is called, so it is logged even
                    // when no listener is set.
                    App.getRepo().postStatClick(
                        new SampleElement(
                                ElementType.BUTTON.getNameString(),
                                ElementAttribute.DELETE.getNameString(),
                                null,
                                getString(R.string.delete_button)),
                                shownBlock,
                                App.getReferer_screen_info()
                        );
                    // The listener is only called when present; after recreation it is set only
                    // if the attaching context implements it.
                    if (diFileRemoveConfirmListener != null) {
                        diFileRemoveConfirmListener.onDiFileRemoveConfirm(fileContentId);
                    }
                }))
                .setNegativeButton(R.string.cancel_button, (dialog, which) -> {
                    App.getRepo().postStatClick(
                        new SampleElement(
                                ElementType.BUTTON.getNameString(),
                                ElementAttribute.CANCEL.getNameString(),
                                null,
                                getString(R.string.cancel_button)),
                                shownBlock,
                                App.getReferer_screen_info()
                        );
                        // Cancels explicitly, after the click has been recorded.
                        getDialog().cancel();
                    });
        return builder.create();
    }
}
