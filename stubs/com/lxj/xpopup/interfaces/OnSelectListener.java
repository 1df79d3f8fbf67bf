// Stand-in for the XPopup library's OnSelectListener: an item of a list popup was picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
