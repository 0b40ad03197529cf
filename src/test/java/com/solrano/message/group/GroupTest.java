package com.solrano.message.group;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.standin.Store;

import org.robolectric.shadows.ShadowToast;

/** Base of the group tests: groups the server already holds, pulling a list, the tip shown. */
public abstract class GroupTest extends MessageTest {

	/** A group the server holds, owned by the first member; its id. */
	static int group(String name, int... members) {
		JsonObject g = new JsonObject();
		g.addProperty("groupname", name);
		g.addProperty("groupface", "");
		g.addProperty("groupdesc", "");
		g.addProperty("ownerid", members[0]);
		g.addProperty("permission", 0);
		JsonArray ids = new JsonArray();
		for (int id : members) {
			ids.add(id);
		}
		g.add("members", ids);
		return Store.add("groups", "groupid", g).get("groupid").getAsInt();
	}

	/** The text of the latest tip (MessageToast), or null when none was shown. */
	static String tip() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_toast_text)).getText().toString();
	}
}
