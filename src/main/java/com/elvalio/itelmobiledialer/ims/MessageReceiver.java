/*
 * Updates the open chat from messaging broadcasts. Each intent is handled by the first branch that
 * matches: a status change, then a new message, then a group id, then group members. So one intent
 * triggers one kind of update. Chat identity comes from SendMessageActivity's shared static
 * fields.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvalio.itelmobiledialer.dialer.ITelMobileDialerGUI;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

/** The chat screen's side of the messaging broadcasts. */
final class MessageReceiver extends BroadcastReceiver {
	final SendMessageActivity activity;

	MessageReceiver(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String value = intent.getStringExtra("newmessage");
		String[] group = intent.getStringArrayExtra("groupid");
		if (intent.getBooleanExtra("changestatus", false)) {
			activity.setStatusText(ITelMobileDialerGUI.statusText);
			activity.setActiveIcon(SIPProvider.registered);
			SendMessageActivity.markListReady(activity);
		} else if (value != null) {
			// Only a message for the open chat reloads it: the group id in a group chat, the phone
			// number otherwise.
			if (value.equals(SendMessageActivity.isGroup ? SendMessageActivity.groupId : SendMessageActivity.phoneNumber)) {
				activity.getSupportLoaderManager().restartLoader(0, null, activity);
			}
		} else if (group != null) {
			// Only a group chat still waiting for its id takes one. Element 0 is the id and
			// element 1 the name, so ["g1","Friends"] sets both and unlocks typing.
			if (SendMessageActivity.isGroup && SendMessageActivity.groupId == null) {
				SendMessageActivity.groupId = group[0];
				activity.ownGroupId = group[0];
				activity.groupName = group[1];
				activity.messageInput.setEnabled(true);
				activity.messageInput.setHint("");
				SendMessageActivity.enableMessaging(activity);
			}
		} else if ((value = intent.getStringExtra("groupmembers")) != null && value.equals(SendMessageActivity.groupId)) {
			activity.participants = activity.contactStore.getGroupMembers(value);
			activity.updateParticipants();
		}
	}
}
