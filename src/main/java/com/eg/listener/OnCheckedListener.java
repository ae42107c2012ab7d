package com.eg.listener;

public interface OnCheckedListener {
    /**
     * Called with the new selection state after a check change.
     */
    void onCheck(boolean isSelected);
}
