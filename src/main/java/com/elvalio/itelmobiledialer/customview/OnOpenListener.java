/*
 * Callback that the sliding drawer runs after its content is shown.
 */
package com.elvalio.itelmobiledialer.customview;

public interface OnOpenListener {
	void onOpen();
}
