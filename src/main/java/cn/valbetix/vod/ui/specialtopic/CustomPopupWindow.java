package cn.valbetix.vod.ui.specialtopic;

import android.widget.PopupWindow;

/** A popup of the player screen (the screen only names the type). */
public class CustomPopupWindow extends PopupWindow {
}
