/*
 * Stand-in for the support library's AlertDialog: a platform AlertDialog, with its Builder under the
 * shrunk names the camera screen calls.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;

        public Builder(Context context) {
            this.context = context;
        }

        /** setTitle */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** setMessage */
        public Builder b(CharSequence message) {
            this.message = message;
            return this;
        }

        /** setPositiveButton with no listener: the button only dismisses. */
        public Builder c(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** create */
        public AlertDialog c() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, (DialogInterface.OnClickListener) null);
            }
            return dialog;
        }
    }
}
