/* Stand-in for the project's customised Android-PickerView 2.x, which no registry serves. */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener<T> {
    /** isCancelClick is true when the picker was cancelled rather than confirmed. */
    void onDismiss(T o, boolean isCancelClick);
}
