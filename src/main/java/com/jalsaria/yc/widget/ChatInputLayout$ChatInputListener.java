package com.jalsaria.yc.widget;

/**
 * Callbacks from the chat input bar for tool, emoji, text send and voice send.
 */
public interface ChatInputLayout$ChatInputListener {
    void onToolBtnClicked();

    void onEmojiBtnClicked();

    void onSendMessage(String message);

    void onSendVoiceMessage(String path, long duration);
}
