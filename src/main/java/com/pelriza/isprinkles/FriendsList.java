/*
 * Lists the names from the "friends" extra and splits the "ids" extra alongside them, matched by
 * index. A click builds feed parameters from onegift's static gift fields and opens the feed
 * dialog through onegift.mFacebook, with a listener from onegift's instance. Those statics must
 * therefore be set before this list opens.
 */
package com.pelriza.isprinkles;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The Facebook friends of the signed-in user, from the comma-separated "friends" and "ids"
 * extras. Choosing a friend posts the gift of onegift to that friend's wall.
 */
public class FriendsList extends ListActivity {
	private String[] friends;
	private String[] ids;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friendlist);
		Bundle extras = getIntent().getExtras();
		String friends_str = extras.getString("friends");
		// "".split(",") would give one empty name
		friends = friends_str.length() == 0 ? new String[0] : friends_str.split(",");
		ids = extras.getString("ids").split(",");
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, friends));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The last four characters, such as ".png", are cut off to form the link's f parameter, so
		// "cake.png" gives cake; the name needs at least four characters.
		String tempStr = onegift.i_imagename.trim();
		Bundle params = new Bundle();
		// The friend at position n gets the id at position n, so both extras must list the same
		// people in the same order.
		params.putString("to", ids[position]);
		params.putString("name", "a virtual " + onegift.i_imname + " cupcake");
		params.putString("description", onegift.i_text);
		params.putString("link", "http://assets.cupcakegifts.example/gift.php?f="
				+ tempStr.substring(0, tempStr.length() - 4));
		onegift.mFacebook.dialog(this, "feed", params, onegift.getInstance().new SampleDialogListener());
	}
}
