package com.elvalio.itelmobiledialer.ims;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.itelmobiledialer.util.ContactImageLoader;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Picks people from the stored contacts, or from a group's members (extra "members"). Done returns
 * the checked numbers as "selectednumbers" and the typed group name as "groupname".
 */
public class IMSPeopleSelectionActivity extends Activity implements View.OnClickListener {
	/** Numbers whose photo is to be loaded again on the next bind. */
	public static Set<String> imageRefreshNumbers = new HashSet<String>();

	ContactImageLoader imageLoader;
	private ImsContactSelectionAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ims_people_selection);
		imageLoader = new ContactImageLoader(this);
		adapter = new ImsContactSelectionAdapter(this);
		adapter.changeCursor(ContactStore.getInstance(this).getContacts(getIntent().getStringArrayExtra("members")));
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
		findViewById(R.id.done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		result.putStringArrayListExtra("selectednumbers", adapter.getSelectedNumbers());
		result.putExtra("groupname", ((EditText) findViewById(R.id.name)).getText().toString());
		setResult(RESULT_OK, result);
		finish();
	}
}
