/*
 * Turns one ad into a one-item chat message list; its send override only delegates to
 * MessageMaker, which hands each message to the ChatSession for the fragment's current peer.
 */
package com.jalsaria.yc.chat;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.List;

class AdMsgMaker extends MessageMaker {

    Ad ad;

    public AdMsgMaker(ChatFragment frag, Ad ad) {
        super(frag);
        this.ad = ad;
    }

    @Override
    public List<ChatMessage> makeMessage(String fromId, String peerId) {
        return makeList(ChatMessage.makeAdMsg(ad, fromId, peerId));
    }

    @Override
    public void sendMessage(List<ChatMessage> messages) {
        super.sendMessage(messages);
    }
}
