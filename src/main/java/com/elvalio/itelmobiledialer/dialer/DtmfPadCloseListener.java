/*
 * When the call screen's DTMF pad closes, this listener swaps the dialpad handle image to the
 * closed-pad drawable.
 */
package com.elvalio.itelmobiledialer.dialer;

import com.elvalio.itelmobiledialer.customview.OnCloseListener;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class DtmfPadCloseListener implements OnCloseListener
{
	final CallFrameGUIActivity activity;

	DtmfPadCloseListener(CallFrameGUIActivity callframeguiactivity)
	{
		activity = callframeguiactivity;
	}

	@Override
	public final void onClose()
	{
		activity.dialpadHandle.setImageResource(R.drawable.ic_callframe_dtmfpad_close);
	}
}
