/*
 * A dialog that collects one danmaku, hands it to the registered listener, then closes.
 */
package cn.valbetix.vod.ui.play;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.valbetix.vod.R;

/**
 * Danmaku input: text and position (scroll 1, top 5, bottom 4, as in the danmaku XML type).
 * Sending an empty text does nothing.
 */
public class DanmukuDialog extends Dialog {

    public interface OnCommentSubmitClickListener {
        void onSubmit(String text, int type);
    }

    private OnCommentSubmitClickListener listener;

    public DanmukuDialog(Context context) {
        super(context, R.style.DefaultDialogStyle);
        setContentView(R.layout.dialog_danmuku);
        EditText input = findViewById(R.id.et_danmuku);
        RadioGroup types = findViewById(R.id.rg_danmuku_type);
        findViewById(R.id.btn_danmuku_send).setOnClickListener(v -> {
            // The text is trimmed first, so a text of only spaces also counts as empty.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            int checked = types.getCheckedRadioButtonId();
            // Any other state, including no button checked (-1), gives scroll type 1.
            int type = checked == R.id.rb_danmuku_top ? 5 : checked == R.id.rb_danmuku_bottom ? 4 : 1;
            // Without a listener the text is dropped, but the dialog still closes.
            if (listener != null) {
                listener.onSubmit(text, type);
            }
            // Only reached after a non-empty send, so an empty send leaves the dialog open for
            // editing.
            dismiss();
        });
    }

    public void setOnCommentSubmitClickListener(OnCommentSubmitClickListener listener) {
        this.listener = listener;
    }
}
