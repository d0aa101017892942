// Replaces XPopup's OnSelectListener (not served): the item picked in an attach list.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
