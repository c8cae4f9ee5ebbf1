/*
 * Builds one image message per local file path, each with the file's pixel width and height read
 * through ChatFragment.getBitmapInfo.
 */
package com.jalsaria.yc.chat;

import android.text.TextUtils;

import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.ArrayList;
import java.util.List;

class ImgMsgMaker extends MessageMaker {

    List<String> imgList;

    public ImgMsgMaker(ChatFragment frag, List imgList) {
        super(frag);
        this.imgList = imgList;

    }

    @Override
    public List<ChatMessage> makeMessage(String fromId, String peerId) {

        // A null or empty path list gives null, not an empty list.
        if (imgList == null || imgList.size() == 0) {
            return null;
        }
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (String s : imgList) {
            ChatMessage msg = ChatMessage.makeImageMsg(fragment.getBitmapInfo(s), s, fromId, peerId);
            messages.add(msg);
        }
        return messages;
    }

    @Override
    public void sendMessage(List<ChatMessage> messages) {
        // Returns at once on a null or empty list; in the loop, null entries and messages without
        // a local image path are skipped.
        if (messages == null || messages.size() == 0) {
            return;
        }

        for (ChatMessage m : messages) {
            if (m == null || TextUtils.isEmpty(m.getLocalImagePath())) {
                continue;
            }

        }
    }
}
