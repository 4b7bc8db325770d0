/*
 * A chat screen for one-to-one or group messages. onCreate copies intent extras into static fields
 * (number, group id, group flag) that other classes and later instances also read, builds the
 * views and their listeners, starts the message loader and registers a local broadcast receiver.
 * Outgoing actions such as sending, creating, renaming or changing a group leave as local
 * broadcasts on the dialer GUI action, and loaded messages come back through the loader callbacks,
 * where onLoadFinished picks the scroll target. Because the chat fields are static and shared,
 * onPause saves them per instance and onRestart puts them back.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.itelmobiledialer.dialer.ITelMobileDialerGUI;
import com.elvalio.itelmobiledialer.dialogues.ConfirmDialogue;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.ContactLookup;
import com.elvalio.itelmobiledialer.util.ContactPicker;
import com.elvalio.itelmobiledialer.util.EmoticonItem;
import com.elvalio.itelmobiledialer.util.Emoticons;
import com.elvalio.itelmobiledialer.util.ForegroundTracker;
import com.elvalio.itelmobiledialer.util.StringUtil;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SendMessageActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks,
		PopupWindow.OnDismissListener {
	public static Long lastMessageId;
	/**
	 * Set by sendMessage and cleared at the end of every non-null load, so only the first load
	 * after a send scrolls to the end.
	 */
	public static boolean messageSent = false;
	public static boolean inForeground = false;
	/**
	 * Static chat identity read by sendMessage, onActivityResult and the group helpers; each
	 * onCreate overwrites it, which is why onPause and onRestart keep a per-instance copy.
	 */
	public static String phoneNumber = "";
	public static boolean isGroup = false;
	public static String groupId;
	public static String composeText = "";
	public static String extraText = "";
	/**
	 * Checked and reset when the options popup is dismissed; when set, the contact picker opens
	 * with contactRequestCode.
	 */
	public static boolean pickContactOnDismiss = false;
	String groupName;
	MessageAdapter messageAdapter;
	private Handler handler;
	View optionsLayout;
	int displayMode;
	HashMap nameCache;
	HashSet selectedSet;
	Rect anchorRect;
	Rect screenRect;
	int optionsOffsetX;
	int popupOffsetY;
	int popupMargin;
	int popupPadding;
	ContactStore contactStore;
	public ImsOptionsPopup optionsPopup;
	/**
	 * onLoadFinished caps scrollPosition at this value.
	 */
	private final int pageSize = 50;
	/**
	 * Updated only in the scroll-to-end and scroll-to-position branches of onLoadFinished, and
	 * compared there with visiblePosition.
	 */
	private int totalCount = 0;
	int visiblePosition = 0;
	/**
	 * onLoadFinished compares this with previousLoad to tell a new page load from a reload of the
	 * same one.
	 */
	int currentLoad = 1;
	private int previousLoad = 1;
	boolean autoScroll = false;
	EditText messageInput = null;
	ListView messageList = null;
	private LinearLayout showOptionsLayout = null;
	private ImageView avatarImage = null;
	ImageView presenceIcon = null;
	ImageView menuImage;
	TextView nameView = null;
	private TextView numberView = null;
	private LinearLayout contactInfoBar = null;
	private ImageButton sendButton = null;
	private ImageButton emoticonButton = null;
	boolean emoPadVisible = false;
	private volatile boolean active = true;
	GridView emoPad = null;
	String[] participants = null;
	private boolean canRemoveMembers = true;
	private boolean canMessage = true;
	private final int contactRequestCode = 100;
	private String draftText = "";
	int scrollPosition = 0;
	boolean listReady = false;
	// This screen's own chat, kept while another chat screen holds the static fields.
	private String ownNumber;
	String ownGroupId;
	private boolean ownIsGroup;

	/**
	 * Returns null for a null view; otherwise the view's bounds in screen coordinates, so a 100×40
	 * view at (20, 300) gives left 20, top 300, right 120, bottom 340. A NullPointerException from
	 * getLocationOnScreen also yields null, because rect is created only after that call.
	 */
	public static Rect getScreenRect(View v) {
		Rect rect = null;
		int[] position = new int[2];
		if (v != null) {
			try {
				v.getLocationOnScreen(position);
				rect = new Rect();
				rect.left = position[0];
				rect.top = position[1];
				rect.right = rect.left + v.getWidth();
				rect.bottom = rect.top + v.getHeight();
			} catch (NullPointerException ex) {
				return rect;
			}
		}
		return rect;
	}

	/**
	 * Sends a single string extra under the given key, delivered only within this app through
	 * LocalBroadcastManager.
	 */
	static void sendDialerBroadcast(SendMessageActivity activity, String key, String value) {
		Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent"); //$NON-NLS-1$
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	static void createGroup(SendMessageActivity activity, String[] members, String name) {
		Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent"); //$NON-NLS-1$
		// Members travel as one string joined by ";" in the first slot, e.g. {"111","222"} becomes
		// "111;222", with the group name in the second.
		intent.putExtra("creategroup", new String[] { StringUtil.join(";", members), name });
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	// Broadcasts a request with two values to the dialer.
	private void sendGuiIntent(String action, String groupId, String participants) {
		Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent"); //$NON-NLS-1$
		// Receivers read a two-element array under the action key: the group id or normalized
		// number first, then the second value.
		intent.putExtra(action, new String[] { groupId, participants });
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Uses the static groupId, and updates the stored name and title at once without waiting for
	 * any reply from the dialer.
	 */
	static void changeGroupName(SendMessageActivity activity, String name) {
		activity.sendGuiIntent("changegroupname", groupId, name);
		activity.groupName = name;
		activity.nameView.setText(name);
	}

	static void showGroupMembers(SendMessageActivity activity, String[] members) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// Any dialog already shown under the "dialog" tag is removed in the same transaction, so
		// only one members dialog is open; the back stack entry lets Back close it.
		Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("dialog");
		if (previous != null) {
			transaction.remove(previous);
		}
		transaction.addToBackStack(null);
		GroupMembersDialog.newInstance(members, activity.groupName, groupId).show(transaction, "dialog");
	}

	/**
	 * Requires participants to be non-null. Each number is cached in nameCache with its contact
	 * name, or with itself when no name is found; for {"111","222"} where only 111 is known as
	 * Ann, the cache holds 111→Ann and 222→222 and the number line reads "2 participants". An
	 * empty array hides the input box.
	 */
	final void updateParticipants() {
		String text = ""; //$NON-NLS-1$
		for (int i = 0; i < participants.length; i++) {
			String name = ContactLookup.getContactName(this, participants[i]);
			String separator = (i < participants.length - 1) ? ", " : ""; //$NON-NLS-1$ //$NON-NLS-2$
			if (name != null && !name.equals("")) { //$NON-NLS-1$
				text += name + separator;
				nameCache.put(participants[i], name);
			} else {
				text += participants[i] + separator;
				nameCache.put(participants[i], participants[i]);
			}
		}
		numberView.setText(participants.length + " participants");
		if (participants.length <= 0) {
			this.messageInput.setVisibility(View.GONE);
		} else {
			this.messageInput.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Any state other than GONE, including INVISIBLE, counts as shown and is switched to GONE.
	 */
	final void toggleOptions() {
		if (optionsLayout.getVisibility() == View.GONE) {
			optionsLayout.setVisibility(View.VISIBLE);
		} else {
			optionsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reverses the hiding onCreate applies when the group is not active.
	 */
	static void enableMessaging(SendMessageActivity activity) {
		activity.menuImage.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.message_sending_layout).setVisibility(View.VISIBLE);
	}

	static void markListReady(SendMessageActivity activity) {
		// Until this is set, onLoadFinished swaps in the cursor but does no scrolling.
		activity.listReady = true;
	}

	static void sendMessage(SendMessageActivity activity) {
		String text = activity.messageInput.getText().toString();
		// The emoticon pad closes even when nothing is sent.
		activity.findViewById(R.id.emo_pad).setVisibility(View.GONE);
		// When not registered the text stays in the box and only a toast is shown; empty text
		// sends nothing.
		if (SIPProvider.registered) {
			if (!activity.messageInput.getText().toString().equals("")) {
				// Set before the broadcast so the load that follows scrolls to the end.
				messageSent = true;
				// A null static groupId means a one-to-one chat, sent to the normalized static
				// number.
				if (groupId == null) {
					activity.sendGuiIntent("outgoingmessage",
							activity.contactStore.normalizeNumber(phoneNumber), text);
				} else {
					activity.sendGuiIntent("outgoinggroupmessage", groupId, text);
				}
				activity.messageInput.setText("");
			}
		} else {
			Toast.makeText(activity, R.string.dialer_not_registered,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		// Releases the old cursor when the loader is reset.
		messageAdapter.swapCursor(null);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		if (cursor != null) {
			messageAdapter.swapCursor(cursor);
			if (visiblePosition < pageSize) {
				scrollPosition = visiblePosition;
				autoScroll = true;
			} else {
				scrollPosition = pageSize;
				autoScroll = false;
			}
			Log.d("Position", scrollPosition + "");
			if (listReady) {
				if (messageSent) {
					messageList.post(new ScrollToEndRunnable(this));
					totalCount = cursor.getCount();
				} else if (currentLoad != previousLoad
						&& visiblePosition != totalCount) {
					messageList.post(new ScrollToPositionRunnable(this));
					totalCount = cursor.getCount();
				} else if (currentLoad != previousLoad
						&& visiblePosition == totalCount) {
					autoScroll = true;
					messageList.post(new ScrollToFirstRunnable(this));
				} else if (currentLoad == previousLoad
						&& visiblePosition == previousLoad) {
					autoScroll = true;
				}
			}
			messageSent = false;
			// Recorded so the next call can tell whether currentLoad changed.
			previousLoad = currentLoad;
		}
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		// The same loader is built for any id; onCreate starts it with id 0.
		return new MessageLoader(this, this);
	}

	/**
	 * index must be valid in Emoticons.items; the code is appended at the end of the text, not at
	 * the cursor, and the cursor then moves to the end.
	 */
	public final void insertEmoticon(int index) {
		EmoticonItem emoItem = Emoticons.items.get(index);
		messageInput.setText(messageInput.getText() + emoItem.code);
		messageInput.setSelection(messageInput.length());
	}

	public final void setStatusText(String status) {
		// Posted to the handler created in onCreate, so it may be called from other threads once
		// onCreate has run.
		handler.post(new StatusTextRunnable(this, status));
	}

	/**
	 * The parameter shadows the field of the same name; only the icon changes.
	 */
	public final void setActiveIcon(boolean active) {
		int resId = active ? R.drawable.active : R.drawable.inactive;

		handler.post(new ActiveIconRunnable(this, resId));
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver messageReceiver = new MessageReceiver(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1001 with RESULT_OK: in a group the selected numbers are added, joined by
		// ";". In a one-to-one chat this screen closes and a new one creates a group from the
		// selection plus the current number.
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				ArrayList<String> numbers = data.getStringArrayListExtra("selectednumbers");
				String groupName = data.getStringExtra("groupname");
				if (isGroup) {
					sendGuiIntent("addgroupmember", groupId,
							StringUtil.join(";",
									numbers.toArray(new String[numbers.size()])));
				} else {
					finish();
					numbers.add(phoneNumber);
					Log.d("MobileDialer", "Selected numbers " + numbers);
					Intent intent = new Intent(this, SendMessageActivity.class);
					intent.putExtra("selectednumbers", numbers
							.toArray(new String[numbers.size()]));
					intent.putExtra("groupname", groupName);
					intent.putExtra("create_group", true);
					startActivity(intent);
				}
			}
		} else if (requestCode == 1002) {
			// Request 1002 removes the selected numbers from the static groupId, joined by ";".
			if (resultCode == RESULT_OK) {
				ArrayList<String> numbers = data
						.getStringArrayListExtra("selectednumbers");
				sendGuiIntent(
						"removegroupmember",
						groupId,
						StringUtil
								.join(";",
										numbers
												.toArray(new String[numbers
														.size()])));
			}
		} else if (requestCode == contactRequestCode) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				List<String> lstPhones = ContactPicker.getInstance().getPhoneNumbers(this, uri);

				// Fewer than two entries shows a not-found toast; exactly two opens a chat with
				// the entry at index 1; more opens a chooser whose answer returns here under
				// request 0.
				int phones = lstPhones.size();
				if (!(phones < 2)) {
					if (phones == 2) {
						String contactNumber = lstPhones.get(1);
						// Keeps digits only, so "+44 20-7946" becomes "44207946".
						contactNumber = contactNumber.replaceAll("\\D", "");

						Intent i = new Intent(this, SendMessageActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						i.putExtra("number", contactNumber);
						// The shared compose text becomes the new screen's draft through its
						// "compose" extra.
						i.putExtra("compose", composeText);
						startActivity(i);
					} else {
						Bundle passBundle = new Bundle();
						passBundle.putSerializable("PhoneList",
								(Serializable) lstPhones);

						Intent i = new Intent(this, ConfirmDialogue.class);
						i.putExtra("Action", "PickFromMultipleContactsForText");
						i.putExtra("ListOfNumbers", passBundle);
						startActivityForResult(i, 0);
					}
				} else {
					Toast.makeText(this,
							R.string.no_number_found, Toast.LENGTH_LONG).show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "No contacts selected.",
						Toast.LENGTH_SHORT).show();
			}
		}

		// This check runs for every request code, so the chooser's answer from request 0 opens a
		// chat with the picked number reduced to digits.
		if (data != null) {
			if (data.hasExtra("Return Action")) {
				if (data.getStringExtra("Return Action").equals(
						"PickFromMultipleContactsForText")) {
					String contactNumber = data.getStringExtra("NumberPicked");

					Intent i = new Intent(this, SendMessageActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					i.putExtra("number", contactNumber.replaceAll("\\D", ""));
					i.putExtra("compose", composeText);
					startActivity(i);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the emoticon pad first, then the options panel, and only then leaves the
		// screen.
		if (emoPad.getVisibility() == View.VISIBLE) {
			emoPad.setVisibility(View.GONE);
		} else if (optionsLayout.getVisibility() == View.VISIBLE) {
			optionsLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        int columns = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ims_message);
        // The keyboard starts hidden even though the input box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        handler = new Handler();
        contactStore = ContactStore.getInstance(this);
        // Overwrites the shared static group id, possibly with null.
        groupId = getIntent().getStringExtra("groupid");
        groupName = getIntent().getStringExtra("groupname");
        if (groupName == null || groupName.length() == 0) {
            groupName = "Group";
        }
        phoneNumber = getIntent().getStringExtra("number");
        phoneNumber = contactStore.normalizeNumber(phoneNumber);
        boolean createGroup = getIntent().getBooleanExtra("create_group", false);
        // Converted from dp to pixels; at density 2.0 the offsets are -80 and -380 and the margin
        // is 10.
        optionsOffsetX = -((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics()));
        popupOffsetY = -((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190.0f, getResources().getDisplayMetrics()));
        popupMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        optionsPopup = new ImsOptionsPopup(this);
        optionsPopup.setOnDismissListener(this);
        nameCache = new HashMap();
        // The number is read again raw; a null number switches to group mode from
        // "selectednumbers", otherwise it is normalized below.
        phoneNumber = getIntent().getStringExtra("number");
        // When neither extra is present, isGroup keeps whatever value the static field last held.
        if (phoneNumber == null) {
            String[] numbers = getIntent().getStringArrayExtra("selectednumbers");
            if (numbers != null) {
                isGroup = true;
                participants = new String[numbers.length];
                Log.d("MobileDialer", "Group members ");
                for (int i = 0; i < numbers.length; i++) {
                    participants[i] = contactStore.normalizeNumber(numbers[i]);
                    Log.d("MobileDialer", "" + participants[i]);
                }
            }
        } else {
            isGroup = false;
            phoneNumber = contactStore.normalizeNumber(phoneNumber);
        }
        this.showOptionsLayout = (LinearLayout) findViewById(R.id.show_options_layout);
        this.showOptionsLayout.setVisibility(View.GONE);
        findViewById(R.id.emo_pad).setVisibility(View.GONE);
        this.messageInput = (EditText) findViewById(R.id.message_out);
        this.messageInput.setOnEditorActionListener(new EditorActionListener(this));
        this.messageList = (ListView) findViewById(R.id.message_list);
        this.messageList.requestFocus();
        // The adapter must exist before initLoader, because onLoadFinished swaps its cursor into
        // it.
        this.messageAdapter = new MessageAdapter(this);
        this.messageList.setAdapter(this.messageAdapter);
        getSupportLoaderManager().initLoader(0, null, this);
        this.sendButton = (ImageButton) findViewById(R.id.button_send);
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.emoPad = (GridView) findViewById(R.id.emo_pad);
        Display display = getWindowManager().getDefaultDisplay();
        int width = 0;
        // Display.getSize exists from API 13; older devices use getWidth instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }
        // One emoticon column per 50dp of screen width.
        columns = (int) (((float) width) / (50.0f * getResources().getDisplayMetrics().density));
        // For example, a 1080-pixel-wide screen at density 3.0 gives 1080 / 150 = 7.2, cut to 7
        // columns.
        this.emoPad.setNumColumns(columns);
        this.emoPad.setAdapter(new EmoticonAdapter(this, Emoticons.icons));
        this.emoticonButton = (ImageButton) findViewById(R.id.button_emoticon);
        this.emoticonButton.setOnClickListener(new EmoticonClickListener(this));
        this.presenceIcon = (ImageView) findViewById(R.id.state);
        this.nameView = (TextView) findViewById(R.id.name);
        this.numberView = (TextView) findViewById(R.id.number);
        if (isGroup) {
            this.presenceIcon.setVisibility(View.GONE);
        }
        // This first icon is replaced below when the presence status is 1 to 4; in group mode it
        // is set even though the icon is hidden.
        if (this.contactStore.getOnlineStatus(phoneNumber) == 1) {
            this.presenceIcon.setImageResource(android.R.drawable.presence_online);
        } else {
            this.presenceIcon.setImageResource(android.R.drawable.presence_offline);
        }
        if (isGroup) {
            updateParticipants();
            // A group with no id yet shows the requested name and disables input behind a waiting
            // hint.
            if (groupId == null) {
                this.nameView.setText(groupName);
                this.messageInput.setEnabled(false);
                this.messageInput.setHint("Please wait...");
            } else {
                // For an existing group the stored name replaces the one from the intent.
                groupName = ContactStore.getInstance(this).getGroupName(groupId);
                this.nameView.setText(groupName);
            }
        } else {
            String name = ContactLookup.getContactName(this, phoneNumber);
            if (name == null || name.equals("")) {
                this.nameView.setText(phoneNumber);
                this.numberView.setText(R.string.unknown);
                nameCache.put(phoneNumber, phoneNumber);
            } else {
                this.nameView.setText(name);
                this.numberView.setText(phoneNumber);
                nameCache.put(phoneNumber, name);
            }
        }
        // Presence 1, 2, 3 and 4 map to online, busy, away and offline; any other value keeps the
        // icon chosen above.
        int prefStatus = this.contactStore.getPresenceStatus(phoneNumber);
        if (prefStatus == 1) {
            this.presenceIcon.setImageResource(android.R.drawable.presence_online);
        } else if (prefStatus == 4) {
            this.presenceIcon.setImageResource(android.R.drawable.presence_offline);
        } else if (prefStatus == 2) {
            this.presenceIcon.setImageResource(android.R.drawable.presence_busy);
        } else if (prefStatus == 3) {
            this.presenceIcon.setImageResource(android.R.drawable.presence_away);
        }
        this.contactInfoBar = (LinearLayout) findViewById(R.id.contact_info_bar);
        this.contactInfoBar.setOnClickListener(new ContactInfoClickListener(this));
        this.menuImage = (ImageView) findViewById(R.id.imageViewMenu);
        this.menuImage.setOnClickListener(new MenuClickListener(this));
        this.optionsLayout = findViewById(R.id.include_options_layout);
        TextView addPeopleView = (TextView) findViewById(R.id.textViewAddPeople);
        TextView leaveChatView = (TextView) findViewById(R.id.textViewLeaveChat);
        TextView removePeopleView = (TextView) findViewById(R.id.textViewRemovePeople);
        TextView changeGroupNameView = (TextView) findViewById(R.id.textViewChangeGroupName);
        if (!isGroup) {
            leaveChatView.setVisibility(View.GONE);
            removePeopleView.setVisibility(View.GONE);
            changeGroupNameView.setVisibility(View.GONE);
        }
        // Admin and active flags are read only for an existing group; otherwise both keep their
        // true defaults.
        if (groupId != null) {
            this.canRemoveMembers = ContactStore.getInstance(this).getGroupAdminStatus(groupId) == 1;
            this.canMessage = ContactStore.getInstance(this).getGroupActiveStatus(groupId) == 1;
        }
        // enableMessaging makes these views visible again.
        if (!this.canMessage) {
            this.menuImage.setVisibility(View.GONE);
            findViewById(R.id.message_sending_layout).setVisibility(View.GONE);
        }
        if (!this.canRemoveMembers) {
            removePeopleView.setVisibility(View.GONE);
        }
        this.optionsLayout = findViewById(R.id.include_options_layout);
        addPeopleView.setOnClickListener(new AddPeopleClickListener(this));
        removePeopleView.setOnClickListener(new RemovePeopleClickListener(this));
        leaveChatView.setOnClickListener(new LeaveGroupClickListener(this));
        changeGroupNameView.setOnClickListener(new ChangeNameClickListener(this));
        // The draft is kept and shown in the input box.
        if (getIntent().hasExtra("compose")) {
            this.draftText = getIntent().getStringExtra("compose");
            this.messageInput.setText(this.draftText);
        }
        // Registered before the changestatus broadcast on the same action, so this screen's own
        // receiver is among its recipients.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.messageReceiver,
                new IntentFilter("com.elvalio.itelmobiledialer.messageintent"));
        Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
        intent.putExtra("changestatus", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The initial status text and registration icon come from the dialer's static state.
        setStatusText(ITelMobileDialerGUI.statusText);
        setActiveIcon(SIPProvider.registered);
        this.displayMode = StringUtil.getDisplayMode(this);
        if (createGroup) {
            // Group creation is posted to run 100 ms later on the main handler, after onCreate has
            // returned.
            this.handler.postDelayed(new CreateGroupRunnable(this), 100);
        }
        this.selectedSet = new HashSet();
    }

	@Override
	protected void onDestroy() {
		// Matches the registration made in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
		// Only the static number is cleared here, and only when no other chat screen has come to
		// the front. The other static fields keep their values for the next instance.
		if (!inForeground) {
			phoneNumber = "";
		}
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
		// Reset before the picker opens; its result comes back to onActivityResult under
		// contactRequestCode.
		if (pickContactOnDismiss) {
			pickContactOnDismiss = false;
			Intent intentPick = new Intent("android.intent.action.PICK",
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intentPick, contactRequestCode);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the shared chat fields for this instance, since another chat screen may overwrite
		// them while this one is hidden.
		inForeground = false;
		ownNumber = phoneNumber;
		ownGroupId = groupId;
		ownIsGroup = isGroup;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Each time the framework prepares the options menu, the in-screen options panel is
		// toggled.
		toggleOptions();
		return super.onPrepareOptionsMenu(menu);
	}

	// Before the loader starts again, this screen takes back its own chat.
	@Override
	protected void onRestart() {
		phoneNumber = ownNumber;
		groupId = ownGroupId;
		isGroup = ownIsGroup;
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so onDestroy of another screen sees a chat in front; the
		// options row is hidden on every resume.
		inForeground = true;
		super.onResume();
		this.showOptionsLayout.setVisibility(View.GONE);
		ForegroundTracker.activityResumed();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Tells the foreground tracker that the user is leaving, separate from the pause that
		// follows.
		ForegroundTracker.userLeaving();
	}
}
