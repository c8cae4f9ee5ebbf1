/*
 * Wraps typed text as one string message and, after handing it to the session, empties the input
 * field.
 */
package com.jalsaria.yc.chat;

import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.List;

class TextMsgMaker extends MessageMaker {

    String text;

    public TextMsgMaker(ChatFragment frag, String text) {
        super(frag);
        this.text = text;
    }
    
    @Override
    public List<ChatMessage> makeMessage(String fromId, String peerId) {
        return makeList(ChatMessage.makeStringMsg(text, fromId, peerId));
    }

    @Override
    public void sendMessage(List<ChatMessage> messages) {
        super.sendMessage(messages);
        // This also runs when an old text message is resent, so a resend clears whatever is being
        // typed.
        fragment.chatInput.clearInput();
    }
}
