/*
 * Callback that receives the closed pop-up and whether it was dismissed as a cancel.
 */
package com.melmevex.zxx.ui.base;

public interface OnDismissListener<T extends BasePopView2> {
	public void onDismiss(T dialog, boolean isCanelable);
}
