/*
 * Shows a consent dialog for the case named "subscription exists" and forwards the user's choice
 * to the host activity, which must implement DiGdprSubExistsConfirmListener. onAttach casts the
 * activity and fails the attach if it does not implement the interface. Agree calls
 * onDiGdprSubExistsOk, while Disagree and Back call onDiGdprSubExistsCancel. Each then cancels the
 * dialog. The popup's display and both button clicks are posted to the stats repository, and Back
 * posts nothing.
 */
package ru.zallalin.androidmobile.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;

public class DiGdprSubExistsConfirm extends DialogFragment {

    /**
     * Set only in onAttach; all three callbacks use it without a null check.
     */
    DiGdprSubExistsConfirmListener diGdprSubExistsConfirmListener;

    public static DiGdprSubExistsConfirm newInstance() {
        return new DiGdprSubExistsConfirm();
    }

    public interface DiGdprSubExistsConfirmListener {
        void onDiGdprSubExistsOk();
        void onDiGdprSubExistsCancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a host that does not implement the interface, the original trace is printed and a new
        // ClassCastException naming the activity is thrown.
        try {
            diGdprSubExistsConfirmListener = (DiGdprSubExistsConfirmListener) activity;
        } catch (final ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException(activity.toString() + " must implement interface");
        }
    }

    @Override
    public void onStart() {
        // Colors are applied after super.onStart, once the dialog and its buttons exist.
        super.onStart();
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.white));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The same block element goes with the show event and both click events.
        BlockElement shownBlock = new BlockElement(
                BlockType.POPUP.getNameString(),
                BlockAttribute.GDPR_CONFIRM_SUB_EXISTS.getNameString(),
                null
        );

        App.getRepo().postStatShowPopup(shownBlock, App.getReferer_screen_info());

        // The builder is wrapped in SF_BASE, so only this dialog takes that style.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.SF_BASE));
        builder.setCancelable(true);
        builder.setTitle(R.string.confirm_registration_title);
        builder.setMessage(R.string.confirm_exists_message);
        builder.setPositiveButton(R.string.agree_button, (dialog, id) -> {
            // The listener runs before cancel and before the stat is posted, so an exception in it
            // stops both.
            diGdprSubExistsConfirmListener.onDiGdprSubExistsOk();
            getDialog().cancel();
            App.getRepo().postStatClick(
                    new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.AGREE.getNameString(),
                            null,
                            getString(R.string.agree_button)),
                    shownBlock,
                    App.getReferer_screen_info()
            );
        });
        builder.setNegativeButton(R.string.disagree_button, (dialog, id) -> {
            // Disagree and Back share onDiGdprSubExistsCancel, so a listener sees them as the same
            // choice.
            diGdprSubExistsConfirmListener.onDiGdprSubExistsCancel();
            getDialog().cancel();
            App.getRepo().postStatClick(
                    new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.DISAGREE.getNameString(),
                            null,
                            getString(R.string.disagree_button)),
                    shownBlock,
                    App.getReferer_screen_info()
            );
        });
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            // Handles only the key release and returns true to consume it, giving one cancel
            // callback per press; other keys return false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                diGdprSubExistsConfirmListener.onDiGdprSubExistsCancel();
                getDialog().cancel();
                return true;
            } else return false;
        });

        return builder.create();

    }
}
