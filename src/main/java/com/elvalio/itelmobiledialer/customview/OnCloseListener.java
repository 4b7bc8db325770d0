/*
 * Callback that the sliding drawer runs after its content is hidden.
 */
package com.elvalio.itelmobiledialer.customview;

public interface OnCloseListener {
	void onClose();
}
