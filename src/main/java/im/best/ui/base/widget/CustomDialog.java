/*
 * Builds a dialog with up to three buttons from one inflated layout. The builder collects the
 * title, message, button texts and DialogInterface listeners, and create() fills the layout and
 * wires each shown button to a click listener. A button with text gets a forwarding listener when
 * a DialogInterface listener was given, or a plain dismiss listener otherwise. A button without
 * text is hidden along with its divider, and the other button switches to the single-button
 * background.
 */
package im.best.ui.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import im.best.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String neutralText;
        private String confirmText;
        private String cancelText;
        private String message;
        private View customView;
        /**
         * Package-private so the button listener classes can read them. They are read at click
         * time, not copied in create().
         */
        DialogInterface.OnClickListener neutralListener;
        DialogInterface.OnClickListener confirmListener;
        DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the resource id at once with the builder's context. Whichever setTitle call
         * runs last wins.
         */
        public CustomDialog.Builder setTitle(int title) {
            this.title = (String) this.context.getText(title);
            return this;
        }

        public CustomDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the text and the listener together. A null listener still shows the button, which
         * then only dismisses the dialog.
         */
        public Builder setConfirmButton(int confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = (String) this.context.getText(confirmText);
            this.confirmListener = listener;
            return this;
        }

        public Builder setConfirmButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(int cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = (String) this.context.getText(cancelText);
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public CustomDialog create() {
            // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            CustomDialog dialog = new CustomDialog(this.context, R.style.mystyle);
            View layout = inflater.inflate(R.layout.customdialog, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the layout is full width and as tall
            // as its content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
            ((TextView) layout.findViewById(R.id.title)).setText(this.title);
            ((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);
            // A null or whitespace-only title centers the message. Gravity 17 is Gravity.CENTER.
            if (this.title == null || this.title.trim().length() == 0) {
                ((TextView) layout.findViewById(R.id.message)).setGravity(17);
            }

            // The neutral button stays only when all three texts are set. Otherwise it and
            // single_line are removed (visibility 8 is View.GONE).
            if (this.neutralText != null && this.confirmText != null && this.cancelText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn)).setText(this.confirmText);
                if (this.neutralListener != null) {
                    ((Button) layout.findViewById(R.id.neutral_btn)).setOnClickListener(new NeutralClickListener(this, dialog));
                } else {
                    ((Button) layout.findViewById(R.id.neutral_btn)).setOnClickListener(new NeutralDismissListener(this, dialog));
                }
            } else {
                layout.findViewById(R.id.neutral_btn).setVisibility(8);
                layout.findViewById(R.id.single_line).setVisibility(8);
            }

            // Example: with only setCancelButton called, confirmText is null. The confirm button
            // and second_line are removed, and the cancel button takes the single-button
            // background.
            if (this.confirmText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn)).setText(this.confirmText);
                if (this.confirmListener != null) {
                    ((Button) layout.findViewById(R.id.confirm_btn)).setOnClickListener(new ConfirmClickListener(this, dialog));
                } else {
                    ((Button) layout.findViewById(R.id.confirm_btn)).setOnClickListener(new ConfirmDismissListener(this, dialog));
                }
            } else {
                layout.findViewById(R.id.confirm_btn).setVisibility(8);
                layout.findViewById(R.id.second_line).setVisibility(8);
                layout.findViewById(R.id.cancel_btn).setBackgroundResource(R.drawable.single_btn_select);
            }

            // When both confirm and cancel texts are null, both buttons are hidden and the dialog
            // has no buttons.
            if (this.cancelText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn)).setText(this.cancelText);
                if (this.cancelListener != null) {
                    ((Button) layout.findViewById(R.id.cancel_btn)).setOnClickListener(new CancelClickListener(this, dialog));
                } else {
                    ((Button) layout.findViewById(R.id.cancel_btn)).setOnClickListener(new CancelDismissListener(this, dialog));
                }
            } else {
                layout.findViewById(R.id.cancel_btn).setVisibility(8);
                layout.findViewById(R.id.second_line).setVisibility(8);
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.single_btn_select);
            }

            // The message text is set only when non-null. Otherwise the layout's own text stays.
            if (this.message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(this.message);
            } else if (this.customView != null) {
            }

            // The filled layout becomes the dialog's content. The dialog is returned unshown, so
            // the caller must call show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
