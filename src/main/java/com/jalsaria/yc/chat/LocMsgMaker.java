/*
 * Wraps one location message built from the given BXLocation; its send override only delegates to
 * MessageMaker, which hands the message to the ChatSession for the current peer.
 */
package com.jalsaria.yc.chat;

import com.jalsaria.yc.chat.data.BXLocation;
import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.List;

class LocMsgMaker extends MessageMaker {

    BXLocation location;

    public LocMsgMaker(ChatFragment frag, BXLocation loc) {
        super(frag);
        location = loc;
    }

    @Override
    public List<ChatMessage> makeMessage(String fromId, String peerId) {
        return makeList(ChatMessage.makeLocationMsg(location, fromId, peerId));
    }
    
    @Override
	public void sendMessage(List<ChatMessage> messages) {
    	super.sendMessage(messages);
	}
}
