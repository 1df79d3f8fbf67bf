/*
 * Builds its list in code: one white text row per entry of SPEEDS on a dark vertical layout, shown
 * as a drop-down under the anchor. The label to update is only handed over in showBelowView, so
 * the popup must be shown through it before any row is clicked.
 */
package cn.valbetix.vod.ui.specialtopic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;

/** The playback speeds, shown below the speed label: a pick sets the player's speed and the label. */
public class SpeedPopupWindow extends PopupWindow {
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private TextView label;

    public SpeedPopupWindow(Context context, ExoUserPlayer player) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.rgb(33, 33, 33));
        for (float speed : SPEEDS) {
            TextView item = new TextView(context);
            // Float text gives "0.5X", "1.0X" and "2.0X", and that same text is what gets copied
            // into the label.
            item.setText(speed + "X");
            item.setTextColor(Color.WHITE);
            item.setPadding(40, 20, 40, 20);
            item.setOnClickListener(v -> {
                player.setPlaybackParameters(speed, 1f);
                // Reads the label field at click time, so the text goes to the label from the
                // latest showBelowView.
                label.setText(item.getText());
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void showBelowView(View anchor, boolean focusable, TextView label) {
        this.label = label;
        setFocusable(focusable);
        showAsDropDown(anchor);
    }

    public void dismissBelowView() {
        dismiss();
    }
}
