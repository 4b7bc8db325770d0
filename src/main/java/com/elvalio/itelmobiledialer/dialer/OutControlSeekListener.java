/*
 * An InControlSeekListener for the call screen, built with the key "out_control".
 */
package com.elvalio.itelmobiledialer.dialer;

final class OutControlSeekListener extends InControlSeekListener
{
	OutControlSeekListener(CallFrameGUIActivity callframeguiactivity)
	{
		super(callframeguiactivity, "out_control");
	}
}
