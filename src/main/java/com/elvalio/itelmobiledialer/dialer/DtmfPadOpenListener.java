/*
 * When the call screen's DTMF pad opens, this listener swaps the dialpad handle image to the
 * open-pad drawable.
 */
package com.elvalio.itelmobiledialer.dialer;

import com.elvalio.itelmobiledialer.customview.OnOpenListener;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class DtmfPadOpenListener implements OnOpenListener
{
	final CallFrameGUIActivity activity;

	DtmfPadOpenListener(CallFrameGUIActivity callframeguiactivity)
	{
		activity = callframeguiactivity;
	}

	@Override
	public final void onOpen()
	{
		activity.dialpadHandle.setImageResource(R.drawable.ic_callframe_dtmfpad_open);
	}
}
