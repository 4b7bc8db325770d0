/*
 * When run, starts loader 0 of the invite fragment with the fragment as its callbacks.
 */
package com.elvalio.itelmobiledialer.dialer;

final class InviteFriendsStartTask implements Runnable
{
	final InviteFriendsFragment fragment;

	InviteFriendsStartTask(InviteFriendsFragment inviteFriendsFragment)
	{
		fragment = inviteFriendsFragment;
	}

	@Override
	public final void run()
	{
		fragment.getLoaderManager().initLoader(0, null, fragment);
	}
}
