/*
 * Exercises StoreManager's save, load and delete calls across its SAVETYPE kinds. SERIALIZABLE,
 * LOCATE and FILE values round-trip through app storage, and deleted entries load as null. SDCARD
 * writes go to a file under external storage and either replace it or append to it. FILE and
 * SDCARD take only Strings, and saveData returns null for anything else.
 */
package com.jalsaria.util;

import android.content.Context;
import android.os.Environment;

import com.jalsaria.util.StoreManager.FILETYPE;
import com.jalsaria.util.StoreManager.SAVETYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

	@Test
	public void privateTypesRoundTripAndDelete() {
		Context c = RuntimeEnvironment.getApplication();
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
		StoreManager.saveData(c, SAVETYPE.SERIALIZABLE, FILETYPE.PHONE_HISTORY_LOCATE, list);
		assertEquals(list, StoreManager.loadData(c, SAVETYPE.SERIALIZABLE, FILETYPE.PHONE_HISTORY_LOCATE));

		Map<String, String> map = new HashMap<String, String>();
		map.put("url", "list");
		StoreManager.saveData(c, SAVETYPE.LOCATE, FILETYPE.LASTLOG, map);
		// LOCATE loads need the target class, here HashMap, so the map comes back as an equal map.
		assertEquals(map, StoreManager.loadData(c, SAVETYPE.LOCATE, FILETYPE.LASTLOG, HashMap.class));

		StoreManager.saveData(c, SAVETYPE.FILE, FILETYPE.LISTREMARK, "remark");
		// A FILE load returns the raw bytes rather than a String, so the check compares byte
		// arrays.
		assertArrayEquals("remark".getBytes(), (byte[]) StoreManager.loadData(c, SAVETYPE.FILE, FILETYPE.LISTREMARK));
		// The rejected save writes nothing, so BLACKLIST has no stored data and the next load
		// gives null.
		assertNull("only Strings go to FILE", StoreManager.saveData(c, SAVETYPE.FILE, FILETYPE.BLACKLIST, list));
		assertNull(StoreManager.loadData(c, SAVETYPE.FILE, FILETYPE.BLACKLIST));

		StoreManager.deleteData(c, FILETYPE.PHONE_HISTORY_LOCATE);
		StoreManager.deleteData(c, FILETYPE.LASTLOG);
		// After deleteData both kinds load as null, as they would if nothing had ever been saved.
		assertNull(StoreManager.loadData(c, SAVETYPE.SERIALIZABLE, FILETYPE.PHONE_HISTORY_LOCATE));
		assertNull(StoreManager.loadData(c, SAVETYPE.LOCATE, FILETYPE.LASTLOG, HashMap.class));
	}

	@Test
	public void sdcardReplacesOrAppends() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// TRACKLOG's data is expected at this path under external storage.
		File file = new File(Environment.getExternalStorageDirectory(), "jalsaria/tracker_addlog.txt");
		// The four-argument save replaces or creates the file, so the text starts as "one\n".
		StoreManager.saveData(c, SAVETYPE.SDCARD, FILETYPE.TRACKLOG, "one\n");
		// The trailing true appends: "one\n" then "two\n" reads back as "one\ntwo\n".
		StoreManager.saveData(c, SAVETYPE.SDCARD, FILETYPE.TRACKLOG, "two\n", null, true);
		assertEquals("one\ntwo\n", new String(Files.readAllBytes(file.toPath())));
		assertNull("only Strings go to the card", StoreManager.saveData(c, SAVETYPE.SDCARD, FILETYPE.TRACKLOG, 5));
		// A directory now sits where TITLENOTICE's file would go, so its write fails.
		new File(file.getParentFile(), "title_notice.txt").mkdirs();
		// A failed write returns this error text rather than null.
		assertEquals("a failed write is not a success", "没有找到文件", StoreManager.saveData(c, SAVETYPE.SDCARD, FILETYPE.TITLENOTICE, "x"));
	}
}
