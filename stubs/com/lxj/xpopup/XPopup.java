// Stand-in for the XPopup library: the centre list is a plain single-choice dialog.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The icons are not drawn; picking an item closes the dialog and reports the item. */
        public AlertDialog asCenterList(String title, String[] items, int[] icons, int checked, OnSelectListener listener) {
            // Returns an Android AlertDialog, unlike XPopup, whose asCenterList returns its own
            // centre list popup view; here too nothing appears until the caller shows it.
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setSingleChoiceItems(items, checked, (dialog, which) -> {
                        dialog.dismiss();
                        listener.onSelect(which, items[which]);
                    })
                    .create();
        }
    }
}
