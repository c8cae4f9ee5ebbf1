package com.jalsaria.yc.provider;

import android.os.Bundle;

import com.jalsaria.yc.base.BaseFragment;
import com.jalsaria.yc.chat.ChatFriendListFragment;
import com.jalsaria.yc.chat.data.SubscriptionItem;
import com.jalsaria.yc.chat.data.SubscriptionItem.ClickAction;

/**
 * Keep the Bundle used to pass between fragment. and support param update to Get Fragment
 */
public abstract class ClickActionParser {
	protected Bundle bundle;
	
	public Bundle getParamBundle(){
		return bundle;
	}
	
	/*
	 * Parse insub and return if the sub is supported.
	 * @param insub the sub forwarded to the parser
	 * @param parsedAction the click action of the sub
	 * @return parse succeed or not
	 */
	public abstract boolean parse(SubscriptionItem insub, ClickAction parsedAction);
	
	public abstract BaseFragment getActionFragment();

	/**
	 * Accepts only items whose hash is "chatMessage" and opens the chat friend list. The bundle it
	 * creates is always empty.
	 */
	public static class ChatFriendsFragmentParser extends ClickActionParser {

		/**
		 * The click action is ignored; only the hash decides.
		 */
		public boolean parse(SubscriptionItem insub, ClickAction parsed) {
			if(insub != null && "chatMessage".equals(insub.getHash())){
				bundle = new Bundle();
				return true;
			}
			return false;
		}
		
		public BaseFragment getActionFragment() {
			return new ChatFriendListFragment();
		}

	}

}
