/*
 * Robolectric tests of SubscriptionDatabaseOpenHelper: how refreshLocalSubscription merges a
 * fetched list into stored rows, how deletion treats list rows and local rows differently, and
 * that deleteSubscription blocks while another caller holds the database. The helper comes from
 * getInstance, so rows can outlive a test. Every hash is therefore suffixed with run, and item,
 * find and deleted all add the same suffix, so each test sees only its own rows. A handle taken
 * with getDatabase must be handed back through closeDatabase before anyone else gets in.
 */
package com.jalsaria.yc.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.jalsaria.yc.chat.data.SubscriptionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionDatabaseOpenHelperTest {

	final SubscriptionDatabaseOpenHelper db = SubscriptionDatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication());
	/**
	 * Nanosecond suffix: "a" becomes something like "a-123456789", and a lookup without it would
	 * miss the row.
	 */
	final String run = "-" + System.nanoTime();

	SubscriptionItem item(String hash, String title, long updated, boolean local) {
		SubscriptionItem item = new SubscriptionItem();
		item.setHash(hash + run);
		item.setTitle(title);
		item.setUpdatedTime(updated);
		item.setLocal(local);
		return item;
	}

	SubscriptionItem find(String hash) {
		return db.findSubscriptionByHash(hash + run);
	}

	/**
	 * Scans the rows kept as deletion marks; true means the hash was marked rather than removed.
	 */
	boolean deleted(String hash) {
		for (SubscriptionItem item : db.getDeletedSubscriptionItems()) {
			if (item.getHash().equals(hash + run)) return true;
		}
		return false;
	}

	@Test
	public void refreshKeepsTheListAndTheLocalRows() {
		assertTrue(db.insertSubscription(item("local", "收藏", 1, true)));
		db.refreshLocalSubscription(Arrays.asList(item("a", "A", 10, false), item("b", "B", 10, false)));
		assertTrue("new rows are unread", find("a").isUnread() && find("b").isUnread());
		// Only the hash of this item matters; the access at time 99 clears the unread flag.
		db.accessSubscription(item("a", null, 0, false), 99);
		assertFalse(find("a").isUnread());

		// a is updated (not newer: stays read), b left the list and goes, c is new, the local row stays
		db.refreshLocalSubscription(Arrays.asList(item("a", "A2", 10, false), item("c", "C", 5, false)));
		assertEquals("A2", find("a").getTitle());
		assertFalse(find("a").isUnread());
		// b dropped out of the list, so it is removed outright and leaves no deletion mark, unlike
		// a deleteSubscription on a list row.
		assertNull(find("b"));
		assertFalse(deleted("b"));
		assertTrue(find("c").isUnread() && !find("c").isLocal());
		assertEquals("收藏", find("local").getTitle());

		// a newer a is unread again; an empty list removes nothing
		db.refreshLocalSubscription(Arrays.asList(item("a", "A3", 20, false), item("c", "C", 5, false)));
		// Updated time 20 is newer than the stored 10, so a is unread again.
		assertTrue(find("a").isUnread());
		db.refreshLocalSubscription(Collections.<SubscriptionItem>emptyList());
		assertEquals("A3", find("a").getTitle());
		assertEquals("C", find("c").getTitle());
	}

	@Test
	public void deleteMarksListRowsAndRemovesLocalOnes() {
		db.refreshLocalSubscription(Arrays.asList(item("x", "X", 1, false), item("y", "Y", 1, false)));
		assertTrue(db.insertSubscription(item("mine", "联系记录", 1, true)));
		assertFalse("a known hash is not inserted twice", db.insertSubscription(item("mine", "联系记录", 1, true)));

		// A list row is kept as a deletion mark while a local row goes, which is why mine can be
		// inserted again below.
		db.deleteSubscription(item("x", null, 0, false));
		db.deleteSubscription(item("mine", null, 0, true));
		assertNull(find("x"));
		assertTrue("a list row is only marked", deleted("x"));
		assertNull(find("mine"));
		assertFalse("a local row is removed", deleted("mine"));
		assertTrue(db.insertSubscription(item("mine", "联系记录", 2, true)));

		List<SubscriptionItem> forced = new ArrayList<SubscriptionItem>(Arrays.asList(item("x", null, 0, false), item("mine", null, 0, true)));
		// The forced delete also clears the mark left on x and removes the re-inserted mine,
		// leaving y alone.
		db.deleteSubscriptionForced(forced);
		assertFalse(deleted("x"));
		assertNull(find("mine"));
		assertEquals("Y", find("y").getTitle());
	}

	@Test
	public void deleteWaitsWhileAnotherCallerHoldsTheDatabase() throws Exception {
		assertTrue(db.insertSubscription(item("held", "联系记录", 1, true)));
		SQLiteDatabase held = db.getDatabase(true);
		Thread other = new Thread(() -> db.deleteSubscription(item("held", null, 0, true)));
		other.start();
		// Waits at most 500 ms; a thread still alive then is blocked on the held database.
		other.join(500);
		boolean waited = other.isAlive();
		held.rawQuery("SELECT 1", null).close();
		db.closeDatabase(held);
		other.join();
		assertTrue("the delete waits for the gate", waited);
		assertNull(find("held"));
	}
}
