/*
 * Orders chat messages by ascending timestamp, returning -1, 0 or 1 from explicit comparisons
 * rather than subtraction.
 */
package com.jalsaria.yc.chat.compare;

import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.Comparator;

public class MsgTimeComparator implements Comparator<ChatMessage> {
	@Override
	public int compare(ChatMessage lhs, ChatMessage rhs) {
		return lhs.getTimestamp() < rhs.getTimestamp() ? -1 : (lhs.getTimestamp() > rhs.getTimestamp() ? 1 : 0);
	}
}
