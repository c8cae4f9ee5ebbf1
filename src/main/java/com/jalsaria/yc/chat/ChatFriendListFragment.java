/*
 * Shows the user's chat friends and reloads them from ChatFriendsProvider on a background thread
 * through RefreshListTask. A reload runs on each resume and whenever the ChatSession listener
 * reports a new message or a friend id change. That listener is registered in onResume and removed
 * in onPause, so it only fires while the fragment is in the foreground. The host activity must
 * implement OnFragmentInteractionListener; a tapped row clears the friend's unread count and is
 * passed on to the activity.
 */
package com.jalsaria.yc.chat;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsaria.tracking.TrackConfig;
import com.jalsaria.tracking.Tracker;
import com.jalsaria.yc.base.BaseFragment;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.ChatSession;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.provider.ChatFriendsProvider;
import com.jalsaria.yc.qmtes.R;

import java.util.List;

public class ChatFriendListFragment extends BaseFragment {
    public final static String TAG = ChatFriendListFragment.class.getSimpleName();

    private OnFragmentInteractionListener mListener;
    private ListView listView;
    ChatFriendListAdapter adapter;
    List<ChatFriend> itemList;

    /**
     * Both events trigger a full reload rather than a change to a single row; onMessageArrived
     * returns false to ChatSession.
     */
    ChatSession.SimpleChatMessageListener listener=new ChatSession.SimpleChatMessageListener(){
        @Override
        public boolean onMessageArrived(ChatMessage message, String fromId) {
            refreshChatFriends();
            return false;
        }
        @Override
        public void onChatFriendIdChanged(ChatFriend oldFriend, ChatFriend newFriend) {
            refreshChatFriends();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.chatfriends, container, false);
        listView=(ListView)view.findViewById(R.id.chatFriendsList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClicked(parent, view, position, id);

            }
        });

        // Returning true consumes the long press, so the same touch does not also fire
        // onItemClick.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemLongClicked(parent, view, position, id);
                return true;
            }
        });

        // Runs after listView is assigned, because setAdapter attaches the adapter to it.
        setAdapter();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails early with a clear message if the host activity cannot receive friend
            // selections.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is asynchronous, so the list size logged just below is from the previous
        // load, or 0 on the first resume.
        refreshChatFriends();
        ChatSession.getInstance(getActivity()).registerMessageListener(listener);
        // Logs a page view with the user's own peer id, the current list size, the city's English
        // name or "", and the location as "(lat,lng)" or "".
        Tracker.getInstance(getActivity()).pv(TrackConfig.TrackMobile.PV.LISTFRIENDS)
                .append(TrackConfig.TrackMobile.Key.MY_ID, UserChatInfoPref.getUserChatPeerId(getActivity()))
                .append(TrackConfig.TrackMobile.Key.SIZE, itemList != null ? itemList.size() : 0)
                .append(TrackConfig.TrackMobile.Key.CITY, YCApplication.getInstance().getCity() != null ? YCApplication.getInstance().getCity().getEnglishName() : "")
                .append(TrackConfig.TrackMobile.Key.GPS_GEO, YCApplication.getInstance().getLocation() != null ? "(" + YCApplication.getInstance().getLocation().getLatitude() + ","
                        + YCApplication.getInstance().getLocation().getLongitude() + ")" : "")
                .log(getActivity());
    }

    @Override
    protected void setActionBar(ActionBar bar) {
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        bar.setTitle("联系人");
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so a paused fragment triggers no reloads.
        ChatSession.getInstance(getActivity()).unregisterMessageListener(listener);
    }

    protected void refreshChatFriends() {
        // A new task is made on each call, because an AsyncTask instance can run only once.
        new RefreshListTask(this).execute();
    }

    public void onListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose id is -1 are ignored; adapter rows always have ids of 0 or more.
        if (id != -1) {
            ChatFriend info = (ChatFriend) parent.getItemAtPosition(position);
            if (info != null) {
                // The unread count is cleared only on the object in memory; nothing here writes it
                // back to the provider.
                info.setUnReadCount(0);
                mListener.onChatFriendSelected(info);
            }
        }
    }

    public void onListItemLongClicked(AdapterView<?> parent, View view, int position, long id) {
        ChatFriend info = (ChatFriend) parent.getItemAtPosition(position);
        if (info != null) {
        }
    }

    /**
     * Creates the adapter only once and hands it to each new list view (a view made again on the
     * way back from a chat). itemList may still be null at this point; the adapter treats that as
     * an empty list until RefreshListTask supplies data.
     */
    protected void setAdapter() {
        // Creates the adapter only once and hands it to each new list view. itemList may still be
        // null at this point, and the adapter treats that as an empty list until RefreshListTask
        // supplies data.
        if (adapter == null) {
            adapter = new ChatFriendListAdapter(getActivity(), itemList);
        }
        listView.setAdapter(adapter);
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onChatFriendSelected(ChatFriend friendInfo);
    }

    /**
     * The provider query runs off the main thread, and the result is applied to the fragment on
     * the main thread in onPostExecute.
     */
    static class RefreshListTask extends AsyncTask<Boolean, Void, List<ChatFriend>> {
        final ChatFriendListFragment fragment;
        /** Taken when the task is made, while the fragment is attached; it may be detached later. */
        final Context context;
        RefreshListTask(ChatFriendListFragment fragment) {
            this.fragment = fragment;
            this.context = fragment.getActivity();
        }

        @Override
        protected List<ChatFriend> doInBackground(Boolean... params) {
            // Friends are loaded for the user's own chat peer id.
            return new ChatFriendsProvider(context).getFriendList(UserChatInfoPref.getUserChatPeerId(context), false);
        }

        @Override
        protected void onPostExecute(List<ChatFriend> result) {
            // The result is stored even when the view is gone, so it is available to the adapter
            // later.
            fragment.itemList = result;
            // getView is null once the view has been destroyed; in that case the empty-state view
            // is not touched.
            if (fragment.getView() != null) {
                // A null or empty result shows the no-friend view; otherwise it is hidden with
                // INVISIBLE.
                if (fragment.itemList == null || fragment.itemList.size() == 0) {
                    fragment.getView().findViewById(R.id.id_no_friend).setVisibility(View.VISIBLE);
                } else {
                    fragment.getView().findViewById(R.id.id_no_friend).setVisibility(View.INVISIBLE);
                }
            }
            // The adapter is null only if onCreateView has never run; the list is stored in the
            // fields either way.
            if (fragment.adapter != null) {
                fragment.adapter.setList(fragment.itemList);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
