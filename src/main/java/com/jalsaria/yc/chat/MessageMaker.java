/*
 * Base class for the message builders of each type. A subclass turns its own input into
 * ChatMessage objects with makeMessage, and ChatFragment stores that list before passing it to
 * sendMessage.
 */
package com.jalsaria.yc.chat;

import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.ChatSession;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageMaker {
    
    final ChatFragment fragment;
    
    public MessageMaker(ChatFragment frag) {
        fragment = frag;
    }

    abstract public List<ChatMessage> makeMessage(String fromId, String peerId);
    
    public void sendMessage(List<ChatMessage> messages) {
        if(messages != null) {
            for(ChatMessage message : messages) {
            	// The peer is read from the fragment at send time, so a peer replaced by a session
            	// callback is used for every later send.
            	ChatSession.getInstance(fragment.getActivity()).sendMessage(fragment.mChatPeer, message);
            }
        }
    }
    
    public List<ChatMessage> makeList(ChatMessage message) {
        // A null message gives a null list, which sendMessage then skips.
        if(message == null) {
            return null;
        }
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        messages.add(message);
        return messages;
    }
}
