package com.elvalio.itelmobiledialer.util;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.Arrays;
import java.util.List;

/** The emoticons a message or status note may hold, each a code and its icon. */
public final class Emoticons {
	public static final List<EmoticonItem> items = Arrays.asList(new EmoticonItem(":)", R.drawable.emo_smile),
			new EmoticonItem(":(", R.drawable.emo_sad), new EmoticonItem(";)", R.drawable.emo_wink),
			new EmoticonItem(":D", R.drawable.emo_laugh));
	public static final int[] icons = {R.drawable.emo_smile, R.drawable.emo_sad, R.drawable.emo_wink,
			R.drawable.emo_laugh};
}
