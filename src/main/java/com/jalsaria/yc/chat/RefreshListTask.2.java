package com.jalsaria.yc.chat;

import android.os.AsyncTask;
import android.view.View;

import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.provider.ChatFriendsProvider;
import com.jalsaria.yc.qmtes.R;

import java.util.List;

/**
 * Loads the friend list for the current chat peer id off the UI thread and publishes it to the
 * fragment.
 */
class RefreshListTask extends AsyncTask<Boolean, Void, List<ChatFriend>> {
    final ChatFriendListFragment fragment;
    RefreshListTask(ChatFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<ChatFriend> doInBackground(Boolean... params) {
        // Runs in the background, where the fragment may already be detached and getActivity may
        // return null.
        return new ChatFriendsProvider(fragment.getActivity()).getFriendList(((UserChatInfoPref.getUserChatPeerId(fragment.getActivity()))), false);
    }

    @Override
    protected void onPostExecute(List<ChatFriend> result) {
        fragment.itemList = result;
        // Without a view the empty-state toggle is skipped, but the result is still stored for the
        // next onCreateView.
        if (fragment.getView() != null) {
            if (fragment.itemList == null || fragment.itemList.size() == 0) {
                fragment.getView().findViewById(R.id.id_no_friend).setVisibility(View.VISIBLE);
            } else {
                fragment.getView().findViewById(R.id.id_no_friend).setVisibility(View.INVISIBLE);
            }
        }
        if (fragment.adapter != null) {
            fragment.adapter.setList(fragment.itemList);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
