/*
 * Builds a dialog with no title from the dialog_custom layout, showing a message and one or two
 * buttons. Callers chain Builder setters for the message, button texts and click listeners, then
 * call createTwoButtonDialog or createSingleButtonDialog. Both go through the private create,
 * which reads the builder's values as they stand at that moment.
 */
package com.sytavik.downloader.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sytavik.downloader.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Nothing in this class dismisses the dialog on a click, so a listener must do that itself
         * if the dialog should close.
         */
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog createTwoButtonDialog() {
            return create(true);
        }

        public CustomDialog createSingleButtonDialog() {
            return create(false);
        }

        /**
         * Makes a new dialog on each call; fields that were never set are passed on as null.
         */
        private CustomDialog create(boolean twoButtons) {
            CustomDialog dialog = new CustomDialog(context);
            // Requested before setContentView below, because window features cannot be requested
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            Button positive = (Button) layout.findViewById(R.id.dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(positiveListener);
            Button negative = (Button) layout.findViewById(R.id.dialog_negative);
            // In single-button mode the negative button is set to GONE so it takes no space, and
            // any negative text or listener set on the builder is ignored.
            if (twoButtons) {
                negative.setText(negativeText);
                negative.setOnClickListener(negativeListener);
            } else {
                negative.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
