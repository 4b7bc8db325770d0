/*
 * Updates the call screen from dialer broadcasts, and each intent is handled by one branch only. A
 * display_duration extra wins over display_status, and either wins over the call_finish and
 * stop_dialogue extras, which both just hide the quality bar.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.media.CallQualityMonitor;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class CallStatusReceiver extends BroadcastReceiver
{
	final CallFrameGUIActivity activity;

	CallStatusReceiver(CallFrameGUIActivity callframeguiactivity)
	{
		super();
		activity = callframeguiactivity;
	}

	public final void onReceive(Context context, Intent intent)
	{

		String status;
		String duration = intent.getStringExtra("display_duration");

		if (duration != null)
		{
			// Ticks count only when the shown duration text actually changes. Because the counter
			// is reset to 0 and then incremented, link quality is refreshed once every
			// qualityCheckInterval changes: with an interval of 5, every fifth new duration
			// triggers it.
			if (!duration.equals(activity.timerText.getText().toString()))
			{
				activity.timerText.setText(duration);
				if (activity.durationTickCount == activity.qualityCheckInterval)
				{
					activity.updateLinkQuality();
					activity.durationTickCount = 0;
				}
				++activity.durationTickCount;

			}
		}
		else if ((status = intent.getStringExtra("display_status")) != null)
		{
			activity.statusText.setText(status);

			// Connected shows the end-call controls, starts quality monitoring, shows the quality
			// bar and reapplies the speaker state; call progressing only reapplies the speaker
			// state. The call_end check is case-sensitive.
			if (status.equalsIgnoreCase(activity.getString(R.string.connected)))
			{
				activity.showEndCallControls();

			}
			else if (status.equals(activity.getString(R.string.call_end)))
			{
				activity.hideQualityBar();
			}
			if (status.equalsIgnoreCase(activity.getString(R.string.connected)))
			{
				CallQualityMonitor.startMonitoring();
				activity.qualityBar.setVisibility(View.VISIBLE);
				activity.toggleSpeaker(CallFrameGUIActivity.speakerActive);
			}

			if (status.equalsIgnoreCase(activity.getString(R.string.call_progressing)))
			{
				activity.toggleSpeaker(CallFrameGUIActivity.speakerActive);
			}

		}
		else
		{

			String callFinish = intent.getStringExtra("call_finish");
			if (callFinish != null)
			{
				activity.hideQualityBar();
			}
			String stopDialogue = intent.getStringExtra("stop_dialogue");
			if (stopDialogue != null)
			{
				activity.hideQualityBar();
			}

		}
	}
}
