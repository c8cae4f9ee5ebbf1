/*
 * Tests the message store. Messages are paged with the newest last, read flags and failed status
 * are kept through updates, and a guid is stored only once. A batch in which one message fails
 * stores none and counts zero. texts() folds a list into one string, so a single assertion checks
 * order, read flags and status together.
 */
package com.jalsaria.yc.provider;

import com.jalsaria.yc.chat.data.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageProviderTest {

	/**
	 * Each message is written as its text, followed by "+" when read and "!" when its status is 2,
	 * separated by spaces.
	 */
	static String texts(List<ChatMessage> l) {
		StringBuilder b = new StringBuilder();
		for (ChatMessage m : l) b.append(m.getText()).append(m.isRead() ? "+" : "").append(m.getStatus() == 2 ? "!" : "").append(' ');
		return b.toString().trim();
	}

	@Test
	public void pagesNewestLastAndKeepsReadStatus() {
		ChatMessageProvider p = new ChatMessageProvider(RuntimeEnvironment.getApplication());
		String a = "a" + System.nanoTime(), b = "b" + System.nanoTime(), c = "c" + System.nanoTime();
		List<ChatMessage> sent = new ArrayList<ChatMessage>();
		// m0, m2 and m4 go from a to b, while m1 and m3 go from b to a.
		for (int i = 0; i < 5; i++) sent.add(ChatMessage.makeStringMsg("m" + i, i % 2 == 0 ? a : b, i % 2 == 0 ? b : a));
		sent.add(ChatMessage.makeStringMsg("x", c, a));
		assertEquals(6, p.insertMessages(sent));
		assertFalse("a guid is stored once", p.insertMessage(sent.get(0)));
		// Offset 0 with limit 3 gives the newest three in ascending order. Offset 3 gives the two
		// older ones, and the argument order (a,b or b,a) names the same conversation.
		assertEquals("m2 m3 m4", texts(p.getMessageList(a, b, 0, 3)));
		assertEquals("m0 m1", texts(p.getMessageList(b, a, 3, 3)));

		// Only m1 and m3, which b sent to a, become read; c's message is untouched.
		p.setAllMessagesReaded(b, a);
		assertEquals("m0 m1+ m2 m3+ m4", texts(p.getMessageList(a, b, 0, 10)));
		assertEquals("x", texts(p.getMessageList(a, c, 0, 10)));
		p.updateReadStatus(sent.get(0));
		sent.get(0).setStatus(2);
		// updateMessage writes the failed status back into the stored copy of m0.
		assertTrue(p.updateMessage(sent.get(0)));
		assertEquals("m0+! m1+ m2 m3+ m4", texts(p.getMessageList(a, b, 0, 10)));
	}

	@Test
	public void aFailedBatchStoresAndCountsNothing() {
		ChatMessageProvider p = new ChatMessageProvider(RuntimeEnvironment.getApplication());
		String a = "a" + System.nanoTime(), b = "b" + System.nanoTime();
		ChatMessage unreadable = new ChatMessage() {
			@Override
			public Map<String, Object> getContent() {
				throw new IllegalStateException("unreadable content");
			}
		};
		// The second message's content getter throws, so the whole batch rolls back: nothing is
		// stored and 0 is returned.
		assertEquals(0, p.insertMessages(Arrays.asList(ChatMessage.makeStringMsg("m0", a, b), unreadable)));
		assertEquals("", texts(p.getMessageList(a, b, 0, 10)));
	}
}
