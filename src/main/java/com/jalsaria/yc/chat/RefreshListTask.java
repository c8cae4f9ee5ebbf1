/*
 * Reloads the conversation from the message provider off the main thread and pushes the result
 * into the fragment's adapter.
 */
package com.jalsaria.yc.chat;

import android.os.AsyncTask;

import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.List;

class RefreshListTask extends AsyncTask<Void, Void, List<ChatMessage>> {

    final ChatFragment fragment;
    private boolean isFirstRefresh=false;

    public RefreshListTask(ChatFragment frag,boolean isFirstRefresh) {
        fragment = frag;
        this.isFirstRefresh=isFirstRefresh;
    }

    @Override 
    protected List<ChatMessage> doInBackground(Void... params) {
        // If either id is missing, the result is null and no query is made. Otherwise the provider
        // is asked for the current pair of ids with the arguments 0 and 100.
        return fragment.myPeerId == null || fragment.mChatPeer == null ? null : 
            fragment.provider.getMessageList(fragment.myPeerId, fragment.mChatPeer.getReceiverId(), 0, 100);
    }

	@Override
	protected void onPostExecute(List<ChatMessage> result) {
		// Runs on the main thread. itemList must be set before initImages, which indexes the image
		// messages in it.
		fragment.itemList = result;
		
		// 初始化Images
		fragment.initImages();

		// A new adapter made here is not attached to the list view; the one attached in
		// ChatFragment.initListView is normally present.
		if (fragment.adapter == null) {
			fragment.adapter = new ChatAdapter(fragment.getActivity());
		}
		fragment.adapter.setPeer(fragment.mChatPeer);
		fragment.adapter.setList(fragment.itemList);
		fragment.adapter.setListener(fragment);
		fragment.adapter.notifyDataSetChanged();
	}
}
