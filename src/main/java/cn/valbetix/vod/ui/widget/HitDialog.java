/*
 * Inflates dialog_hit with the dialog style and routes both buttons to one replaceable listener
 * object, whose default methods only dismiss. setTitle and setMessage return the dialog, so calls
 * can be chained before show.
 */
package cn.valbetix.vod.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.valbetix.vod.R;

/** A tip dialog: title, message, OK and cancel. */
public class HitDialog extends Dialog {
    private OnHitDialogClickListener listener = new OnHitDialogClickListener();

    public HitDialog(Context context) {
        super(context, R.style.DefaultDialogStyle);
        setContentView(R.layout.dialog_hit);
        // Back presses and outside touches do not close it, so a button is the only way out.
        setCancelable(false);
        // The lambdas read the listener field on each click, so a listener set after construction
        // still applies; it must not be null.
        findViewById(R.id.btn_hit_ok).setOnClickListener(v -> listener.onOkClick(this));
        findViewById(R.id.btn_hit_cancel).setOnClickListener(v -> listener.onCancelClick(this));
    }

    public HitDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_hit_title)).setText(title);
        return this;
    }

    public HitDialog setMessage(String message) {
        ((TextView) findViewById(R.id.tv_hit_message)).setText(message);
        return this;
    }

    public void setOnHitDialogClickListener(OnHitDialogClickListener listener) {
        this.listener = listener;
    }

    /** Both buttons dismiss the dialog; override to do more. */
    public static class OnHitDialogClickListener {
        public void onOkClick(HitDialog dialog) {
            dialog.dismiss();
        }

        public void onCancelClick(HitDialog dialog) {
            dialog.dismiss();
        }
    }
}
