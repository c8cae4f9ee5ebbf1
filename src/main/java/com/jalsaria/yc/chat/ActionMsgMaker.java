/*
 * Builds a single action message from the stored action string and the sender and receiver ids,
 * and sends it through the inherited MessageMaker path.
 */
package com.jalsaria.yc.chat;

import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.List;

class ActionMsgMaker extends MessageMaker {

    String action;

    public ActionMsgMaker(ChatFragment frag, String action) {
        super(frag);
        this.action = action;
    }

    @Override
    public List<ChatMessage> makeMessage(String fromId, String peerId) {
        return makeList(ChatMessage.makeActionMessage(action, fromId,
                peerId));
    }
}
