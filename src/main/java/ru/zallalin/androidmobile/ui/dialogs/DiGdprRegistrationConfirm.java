/*
 * Shows a registration consent dialog and reports its display and its clicks to the stats
 * repository. The host activity must implement the listener interface; onAttach casts the activity
 * to it and fails the attach otherwise. Agreeing only records the click and closes the dialog.
 * Disagreeing or pressing Back calls onDiGdprRegistrationCancel and closes it. The dialog uses the
 * SF_BASE style, gets red and white button text in onStart, and does not close on touches outside
 * it.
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

public class DiGdprRegistrationConfirm extends DialogFragment {

    /**
     * Assigned only in onAttach; the cancel paths call it without a null check, relying on that
     * cast having succeeded.
     */
    DiGdprRegistrationConfirmListener diGdprRegistrationConfirmListener;

    public static DiGdprRegistrationConfirm newInstance() {
        return new DiGdprRegistrationConfirm();
    }

    public interface DiGdprRegistrationConfirmListener {
        void onDiGdprRegistrationCancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the interface, the original trace is printed and a
        // new ClassCastException naming the activity is thrown, so the fragment cannot attach
        // there.
        try {
            diGdprRegistrationConfirmListener = (DiGdprRegistrationConfirmListener) activity;
        } catch (final ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException(activity.toString() + " must implement interface");
        }
    }

    @Override
    public void onStart() {
        // The colors are set here because the AlertDialog's buttons exist only after the dialog is
        // shown.
        super.onStart();
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.white));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Wrapping the activity in the SF_BASE style gives the dialog that theme without changing
        // the activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.SF_BASE));

        BlockElement shownBlock = new BlockElement(
                BlockType.POPUP.getNameString(),
                BlockAttribute.GDPR_CONFIRM_REGISTRATION.getNameString(),
                null
        );

        App.getRepo().postStatShowPopup(shownBlock, App.getReferer_screen_info());

        builder.setCancelable(true);
        builder.setTitle(R.string.confirm_registration_title);
        builder.setMessage(R.string.confirm_registration_message);
        // Agree cancels the dialog first and then records the click; no listener method runs on
        // this path.
        builder.setPositiveButton(R.string.agree_button, (dialog, id) -> {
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
        // Disagree records the click, then notifies the listener, then cancels, in that order.
        builder.setNegativeButton(R.string.disagree_button, (dialog, id) -> {
            App.getRepo().postStatClick(
                    new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.DISAGREE.getNameString(),
                            null,
                            getString(R.string.disagree_button)),
                    shownBlock,
                    App.getReferer_screen_info()
            );
            diGdprRegistrationConfirmListener.onDiGdprRegistrationCancel();
            getDialog().cancel();
        });
        // Back is acted on only at key release. Returning true consumes that release, so the
        // dialog's default Back handling does not cancel it a second time. Other keys return false
        // and are handled normally.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                diGdprRegistrationConfirmListener.onDiGdprRegistrationCancel();
                getDialog().cancel();
                return true;
            } else return false;
        });

        AlertDialog alertDialog = builder.create();
        // With this off, touching outside the dialog does not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
