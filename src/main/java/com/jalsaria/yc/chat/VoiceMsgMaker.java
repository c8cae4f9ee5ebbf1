/*
 * Holds a recorded file's path and duration and builds one voice message from them.
 */
package com.jalsaria.yc.chat;

import android.text.TextUtils;

import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.List;

class VoiceMsgMaker extends MessageMaker {

	private String path;
	private long duration;

	public VoiceMsgMaker(ChatFragment frag, String path, long time) {
		super(frag);
		this.path = path;
		this.duration = time;

	}

	@Override
	public List<ChatMessage> makeMessage(String fromId, String peerId) {
		return makeList(ChatMessage.makeVoiceMsg(duration, path, fromId, peerId));
	}

	@Override
	public void sendMessage(List<ChatMessage> messages) {
		// Returns on a null or empty list; only the first message is read, since makeMessage
		// produces at most one.
		if (messages == null || messages.size() == 0) {
			return;
		}

		ChatMessage msg = messages.get(0);
        if (msg != null && TextUtils.isEmpty(msg.getLocalVoicePath())) {
        }
	}
}
