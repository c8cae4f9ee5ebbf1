/*
 * Stores the user's own chat peer record as one serialized object under a fixed key through
 * IOUtil; the getters return null when the context is null or nothing is stored.
 */
package com.jalsaria.yc.chat.imsdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.api.ApiChat.SelfChatPeer;

public class UserChatInfoPref {
	public static String getUserChatPeerId(Context context){
		SelfChatPeer info = loadUserChatPeer(context);
		return info != null ? info.getSelfId() : null;
	}
	
	public static SelfChatPeer loadUserChatPeer(Context context){
		return context == null ? null : (SelfChatPeer) IOUtil.loadSerializableLocate(context, "user_chat_peer");
	}
	
	public static void saveUserChatPeerId(Context context, SelfChatPeer selfChatPeer){
		// A record with an empty self id is not written, so the previous record stays.
		if(context != null && !TextUtils.isEmpty(selfChatPeer.getSelfId())){
			IOUtil.saveSerializableLocate(context, "user_chat_peer", selfChatPeer);
		}
	}
	
	public static void clearUserChatPeerId(Context context){
		if(context != null)
			IOUtil.clearSerializableLocate(context, "user_chat_peer");
	}
}
