/*
 * Runs a one-to-one chat screen. It finds the peer, starts a ChatSession with it, loads stored
 * messages through RefreshListTask and sends new ones through MessageMaker subclasses; each send
 * first writes to the local message provider. A session listener, registered only between onResume
 * and onPause, keeps the peer and the user's own chat id current, marks incoming messages read and
 * refreshes the list. Below the list, the keyboard, the emoji grid and the tool box share one
 * space. Showing a panel while the keyboard is up first hides the keyboard and sets a flag. The
 * keyboard-hidden callback then shows the panel.
 */
package com.jalsaria.yc.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.tracking.TrackConfig.TrackMobile.Key;
import com.jalsaria.tracking.TrackConfig.TrackMobile.PV;
import com.jalsaria.tracking.Tracker;
import com.jalsaria.yc.activity.MainActivity;
import com.jalsaria.yc.activity.PictureActivity;
import com.jalsaria.yc.base.BaseFragment;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.data.BXLocation;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.ChatSession;
import com.jalsaria.yc.chat.imsdk.ChatSession.ChatError;
import com.jalsaria.yc.chat.imsdk.ChatSession.ChatMessageListener;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.chat.util.DImenUtil;
import com.jalsaria.yc.provider.ChatFriendsProvider;
import com.jalsaria.yc.provider.ChatMessageProvider;
import com.jalsaria.yc.qmtes.R;
import com.jalsaria.yc.widget.ChatInputLayout;
import com.jalsaria.yc.widget.ChatInputLayout.ChatInputListener;
import com.jalsaria.yc.widget.ChatToolBox;
import com.jalsaria.yc.widget.KeyboardDetectorRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements View.OnTouchListener, ChatAdapter.ChatClickListener {
    /**
     * Also returned as the page name by getPageName.
     */
    public static final String TAG = ChatFragment.class.getSimpleName();
    private static final String ARG_USER = "data_user";
    private static final String ARG_PEER = "data_peer";
    private static final String ARG_AD = "sendAd";
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    private static final int REQUEST_CODE_CHOOSE_LOCATION = 3;
    private static final int REQ_SELECT_AD = 0x00000101;


    /**
     * The user's own chat id. Every outgoing message uses it as the sender, and every list query
     * uses it as one side. It is read from UserChatInfoPref in onCreateView and replaced by
     * onUserPeerIdUpdated.
     */
    String myPeerId;

    private String mUserId;

    /**
     * The current partner. It may come from the arguments, from a lookup by user id, or from
     * session callbacks. While it is null, sends are dropped and RefreshListTask loads nothing.
     */
    ChatFriend mChatPeer;

    private String friendName;

    private ChatFriendsProvider friendProvider;

    /**
     * Built in onCreate, once the fragment is attached, so it gets the activity as its Context.
     */
    ChatMessageProvider provider;

    ListView listView;
    ChatAdapter adapter;

    /**
     * Set by RefreshListTask.onPostExecute; null when either id was missing at load time.
     */
    List<ChatMessage> itemList;
    private Ad mAd;
    /**
     * Makes sendFirstAd run on the first onChatEnable only, even if the session reports enabled
     * again.
     */
    boolean hasSentFirstAd;
    /**
     * Set by onChatEnable and never cleared here; until then sendMessage only shows a toast.
     */
    boolean connected;

    /**
     * For each index in itemList, the position of that message among the image messages, or -1 for
     * other types.
     */
    private int[] imagePos;

    /**
     * Image sources of itemList in list order, each followed by a comma; rebuilt by initImages.
     */
    private String urlStrings = "";

    /**
     * userId is the user id used to look up the peer when peer is null; ad, if not null, is sent
     * as the first message once the session is enabled.
     */
    public static ChatFragment newInstance(String userId, ChatFriend peer, Ad ad) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER, userId);
        // Peer and ad go in as Serializable arguments, so onCreate can read them back after the
        // fragment is re-created.
        args.putSerializable(ARG_PEER, peer);
        args.putSerializable(ARG_AD, ad);
        fragment.setArguments(args);
        return fragment;
    }

    public ChatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = new ChatMessageProvider(getActivity());
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER);
            mChatPeer = (ChatFriend) getArguments().getSerializable(ARG_PEER);
            mAd = (Ad) getArguments().getSerializable(ARG_AD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.avos_chat, container, false);
        root = (KeyboardDetectorRelativeLayout) view.findViewById(R.id.chat_root);
        chatInput = (ChatInputLayout) view.findViewById(R.id.chat_input);
        chatInput.setActivity(getActivity());
        toolBox = (ChatToolBox) view.findViewById(R.id.chat_tool_box);
        emojiBox = (GridView) view.findViewById(R.id.chat_emoji_box);
        listView = (ListView) view.findViewById(R.id.id_listview_avos);
        friendProvider = new ChatFriendsProvider(getActivity());
        myPeerId = UserChatInfoPref.getUserChatPeerId(getActivity());
        // With no peer passed in, the stored friends are searched by user id. If that finds
        // nothing, the session is started with the bare user id and mChatPeer waits for a
        // callback.
        if (mChatPeer == null) {
            mChatPeer = friendProvider.findFriendByJalsariaUsrId(mUserId);
        }
        if (mChatPeer != null) {
            ChatSession.getInstance(getActivity()).BeginChatWith(mChatPeer);
        } else {
            ChatSession.getInstance(getActivity()).BeginChatWith(mUserId);
        }
        // init attaches the adapter to the list view before the first refresh, so the adapter that
        // RefreshListTask fills is the one on screen.
        init();
        refreshList(true);
        return view;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("私信");
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the session that onCreateView began with the same peer object.
        ChatSession.getInstance(getActivity()).endChatWith(mChatPeer);
    }

    /**
     * Stores and sends the ad message the way sendMessage does, but without its connected and id
     * checks. mChatPeer must be non-null here because its receiver id is read directly.
     */
    final void sendFirstAd() {
        if (mAd != null) {
            AdMsgMaker maker = new AdMsgMaker(this, mAd);
            List<ChatMessage> messageList = maker.makeMessage(myPeerId, mChatPeer.getReceiverId());
            provider.insertMessages(messageList);
            maker.sendMessage(messageList);
        }
    }

    ChatSession.ChatMessageListener listener = new ChatMessageListener() {

        @Override
        public void onChatFriendUpdated(ChatFriend peer) {
            // An update is taken when no peer is known yet or when it has the same receiver id;
            // updates for other conversations are ignored.
            if (peer != null && peer.getReceiverId() != null) {
                if (mChatPeer == null
                        || (mChatPeer != null && peer.getReceiverId().equals(mChatPeer.getReceiverId()))) {
                    mChatPeer = peer;
                }
            }
        }

        @Override
        public void onUserPeerIdUpdated(String peerId) {
            myPeerId = peerId;
        }

        @Override
        public boolean onMessageArrived(ChatMessage message, String peerId) {
            // Only messages from the open conversation are marked read and trigger a refresh; the
            // method returns true only in that case.
            if (mChatPeer != null && peerId != null && peerId.equals(mChatPeer.getReceiverId())) {
                //receive message that current chat ui is listening and then update status
                provider.updateReadStatus(message);
                refreshList();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onActionMessageArrived(String action, String peerId) {

        }

        @Override
        public void onStatus(ChatMessage message, String peerId) {

        }

        @Override
        public void onGetChatFriendFailed(ChatFriend peer) {

        }

        @Override
        public void onChatEnable() {
            // The ad is sent once, on the first enable, and the adapter then gets the peer that
            // may have been resolved in the meantime.
            connected = true;
            if (!hasSentFirstAd) {
                sendFirstAd();
                if (adapter != null) {
                    adapter.setPeer(mChatPeer);
                }
                hasSentFirstAd = true;
            }
        }

        @Override
        public void onChatFriendIdChanged(ChatFriend oldFriend, ChatFriend newFriend) {
            if (oldFriend != null && oldFriend.getReceiverId() != null) {
                if (newFriend != null && newFriend.getReceiverId() != null) {
                    // The new friend is taken only when no peer is known or the old receiver id
                    // matches the current one; the list is then reloaded under the new id.
                    if (mChatPeer == null
                            || (mChatPeer != null && oldFriend.getReceiverId().equals(mChatPeer.getReceiverId()))) {
                        mChatPeer = newFriend;
                        refreshList();
                    }
                }
            }
        }

        @Override
        public void onError(ChatError error, String message) {

        }

        @Override
        public void onMessageSendStatusChanged(ChatError error, ChatMessage message) {
            // Any result other than SUCCESS shows a toast. The list is refreshed either way so the
            // stored status of the message is redrawn.
            if (!ChatError.SUCCESS.equals(error)) {
                Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
            }
            refreshList();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        ChatSession.getInstance(getActivity()).registerMessageListener(listener);
        // Opening the screen marks the whole conversation read; this is skipped while the peer is
        // unknown.
        if (mChatPeer != null)
            provider.setAllMessagesReaded(mChatPeer.getReceiverId(), myPeerId);
        // Logs a page view with the own id, the city's English name and "(lat,lon)", using empty
        // strings when city or location is unknown.
        Tracker.getInstance(getActivity()).pv(PV.LISTCHAT)
                .append(Key.MY_ID, myPeerId)
                .append(Key.CITY, YCApplication.getInstance().getCity() != null ? YCApplication.getInstance().getCity().getEnglishName() : "")
                .append(Key.GPS_GEO, YCApplication.getInstance().getLocation() != null ? "(" + YCApplication.getInstance().getLocation().getLatitude() + "," + YCApplication.getInstance().getLocation().getLongitude() + ")" : "")
                .log(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatSession.getInstance(getActivity()).unregisterMessageListener(listener);
    }

    public boolean hasGlobalTab() {
        return false;
    }

    final void refreshList() {
        refreshList(false);
    }

    private void refreshList(boolean isFirstRefresh) {
        // Each refresh starts a new AsyncTask, so several can run at once; each one applies its
        // result on the main thread in onPostExecute.
        new RefreshListTask(this, isFirstRefresh).execute();
    }

    private void init() {
        initListView();
        initListeners();
        initInputLayout();
        initEmojiBox();
    }

    private void initEmojiBox() {
        // Six emoji per row.
        emojiBox.setNumColumns(6);
        EmojiAdapter adapter = new EmojiAdapter(getActivity(), Emoji.expressions);
        emojiBox.setAdapter(adapter);
        emojiBox.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawable id and the text code come from tags on the clicked cell; the id is
                // later passed to decodeResource as a resource id.
                int eId = Integer.parseInt(view.getTag(R.string.emoji_tag_id).toString());
                String txt = view.getTag(R.string.emoji_tag_code).toString();
                EditText e = chatInput.getEdit();
                // The delete cell sends a soft-keyboard DEL key event, so the field removes text
                // before the cursor as backspace would.
                if (txt == "[DEL]") {
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    e.dispatchKeyEvent(event);
                    return;
                }
                Options o = new Options();
                o.outHeight = 5;
                o.outWidth = 5;
                Bitmap bm = BitmapFactory.decodeResource(getActivity().getResources(), eId, o);
                ImageSpan span = new ImageSpan(getActivity(), bm);
                // The image span covers the whole code text, so the field's text still holds the
                // code while the bitmap is shown in its place.
                SpannableString ss = new SpannableString(txt);
                ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                e.append(ss);
            }
        });
    }

    private void initListView() {
        adapter = new ChatAdapter(getActivity());
        listView.setAdapter(adapter);
        // NORMAL scrolls to new items only when the bottom of the list is already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    ChatInputLayout chatInput;
    ChatToolBox toolBox;
    GridView emojiBox;
    private KeyboardDetectorRelativeLayout root;

    private void initInputLayout() {
        chatInput.setInputTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.font_medium));
        chatInput.setSendBtnStyle("发送", R.drawable.bg_btn_send);
        chatInput.setChatInputListener(new ChatInputListener() {
            @Override
            public void onToolBtnClicked() {
                showToolBox();
            }

            @Override
            public void onEmojiBtnClicked() {
                showEmojiBox();
            }

            @Override
            public void onSendMessage(String s) {
                sendMessage(new TextMsgMaker(ChatFragment.this, s));
            }

            @Override
            public void onSendVoiceMessage(String path, long time) {
                sendMessage(new VoiceMsgMaker(ChatFragment.this, path, time));
            }
        });
    }

    boolean showToolBox = false;
    boolean isKeyboardVisible = false;
    boolean showEmojiBox = false;

    final void showEmojiBox() {
        // The grid gets the last saved keyboard height, so switching between keyboard and grid
        // keeps the layout still. Values below 100 px are not trusted; on first run the stored 0
        // falls back to 215 dp converted to pixels.
        int height = getActivity().getSharedPreferences("sys_variable",
                Context.MODE_PRIVATE).getInt("virtual_keyboard_height", 0);
        if (height < 100) {//get previous value error
            height = DImenUtil.dip2px(getActivity(), 215);//default keyboard height
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        emojiBox.setLayoutParams(lp);

        // With the keyboard up, only the keyboard is hidden now; onHidden shows the grid because
        // showEmojiBox is set.
        if (isKeyboardVisible) {//only keyboard change state, not emojiBox
            hideSoftInput();
            isKeyboardVisible = false;
            showEmojiBox = true;
            return;
        }
        // The grid and the tool box take the same space, so an open tool box is closed first.
        if (toolBox.getVisibility() == View.VISIBLE) {
            showToolBox = false;
            hideToolBox();
        }
        if (emojiBox.getVisibility() != View.VISIBLE) {
            emojiBox.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        root.setOnSoftKeyboardListener(new KeyboardDetectorRelativeLayout.OnSoftKeyboardListener() {
            @Override
            public void onMeasureFinished() {
                // ALWAYS_SCROLL while the keyboard or tool box takes space keeps the newest
                // message in view as the list shrinks; otherwise it goes back to NORMAL.
                if (isKeyboardVisible || toolBox.getVisibility() == View.VISIBLE) {
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                }
            }

            @Override
            public void onShown(int keyboardHeight) {
                // Saves the measured height that showToolBox and showEmojiBox later use to size
                // their panels.
                getActivity().getSharedPreferences("sys_variable", Context.MODE_PRIVATE).edit().putInt("virtual_keyboard_height", keyboardHeight)
                        .commit();
                isKeyboardVisible = true;
                // The keyboard replaces both panels.
                toolBox.setVisibility(View.GONE);
                if (emojiBox.getVisibility() == View.VISIBLE) {
                    emojiBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHidden() {
                isKeyboardVisible = false;
                // A panel whose display was put off until the keyboard closed is shown now, and
                // its flag is reset so it shows only once.
                if (showToolBox) {
                    toolBox.setVisibility(View.VISIBLE);
                    showToolBox = false;
                }
                if (showEmojiBox) {
                    emojiBox.setVisibility(View.VISIBLE);
                    showEmojiBox = false;
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the tool box and the keyboard; returning false lets the
                // list still scroll and handle clicks.
                toolBox.setVisibility(View.GONE);
                if (isKeyboardVisible) {
                    hideSoftInput();
                }
                return false;
            }

        });
    }

    /**
     * Toggles the tool box, sized like showEmojiBox to the saved keyboard height with the same 215
     * dp fallback.
     */
    final void showToolBox() {
        int height = getActivity().getSharedPreferences("sys_variable",
                Context.MODE_PRIVATE).getInt("virtual_keyboard_height", 0);
        if (height < 100) {//get previous value error
            height = DImenUtil.dip2px(getActivity(), 215);//default keyboard height
        }
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        toolBox.setLayoutParams(lp);
        if (emojiBox.getVisibility() == View.VISIBLE) {
            emojiBox.setVisibility(View.GONE);
        }
        // When the box is hidden, it is shown at once with no keyboard. With the keyboard up, only
        // the keyboard is hidden now, and showToolBox makes onHidden show the box.
        if (View.GONE == toolBox.getVisibility()) {
            if (!isKeyboardVisible) {
                toolBox.setVisibility(View.VISIBLE);
            } else {
                hideSoftInput();
                showToolBox = true;
            }
        } else {
            // When the box is already visible and the keyboard is down, the keyboard is brought up
            // with focus on the input, and onShown then hides the box. With the keyboard up, the
            // box is simply hidden.
            if (!isKeyboardVisible) {
                showSoftInput();
                chatInput.requestInputFocus();

                showToolBox = false;
            } else {
                toolBox.setVisibility(View.GONE);
            }
        }
    }

    private void hideToolBox() {
        toolBox.setVisibility(View.GONE);
        hideSoftInput();
    }

    /**
     * Skipped when the fragment is detached, since there is no activity to get the input service
     * from.
     */
    final void hideSoftInput() {
        if (getActivity() != null) {
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so the only caller, showToolBox, uses it only when
     * isKeyboardVisible is false.
     */
    private void showSoftInput() {
        if (getActivity() != null) {
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
        }
    }

    /**
     * Builds the messages, stores them, refreshes and then sends. Storing first lets a new message
     * appear at once, and the refresh on the send status callback later shows the result.
     */
    final void sendMessage(MessageMaker maker) {
        if (!connected) {
            Toast.makeText(getActivity(), "对话建立失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A send is dropped without a message when the own id is empty, the peer is unknown or no
        // maker is given.
        if (TextUtils.isEmpty(myPeerId) || mChatPeer == null || maker == null) {
            return;
        }
        List<ChatMessage> messageList = maker.makeMessage(myPeerId, mChatPeer.getReceiverId());
        provider.insertMessages(messageList);
        refreshList();
        maker.sendMessage(messageList);
    }

    /**
     * 获取图片的尺寸信息
     *
     * @param filepath
     * @return BitmapInfo[0] ----- width <br>
     * BitmapInfo[1] ----- height
     */
    final int[] getBitmapInfo(String filepath) {
        // inJustDecodeBounds reads only the size, with no pixel memory; if decoding fails,
        // BitmapFactory sets both values to -1.
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opts);

        return new int[]{opts.outWidth, opts.outHeight};
    }

    /**
     * Saves the message's reset status, refreshes the list and picks a send path by the message
     * type.
     */
    private void resendChatMessage(ChatMessage message) {
        provider.updateMessage(message);
        refreshList();
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        messages.add(message);
        if ("text".equals(message.getType())) {
            // Only sendMessage is called on these makers. It works on the given list and not on
            // the constructor arguments, so those arguments do not change what is sent.
            TextMsgMaker t = new TextMsgMaker(this, "");
            t.sendMessage(messages);
        } else if ("ad".equals(message.getType())) {
            AdMsgMaker a = new AdMsgMaker(this, new Ad());
            a.sendMessage(messages);
        } else if ("location".equals(message.getType())) {
            LocMsgMaker t = new LocMsgMaker(this, new BXLocation());
            t.sendMessage(messages);
        } else if ("image".equals(message.getType())) {
            ImgMsgMaker t = new ImgMsgMaker(this, new ArrayList<String>());
            t.sendMessage(messages);
        } else if ("voice".equals(message.getType())) {
            VoiceMsgMaker t = new VoiceMsgMaker(this, message.getStringValueByKey("path"), message.getIntValueByKey("duration"));
        }
    }

    protected void startImgSelDlg() {
    }

    protected void startPhotoPicker() {

    }

    protected void startLocationChooser() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever the request code, closes the tool box and the keyboard.
        hideToolBox();
    }

    private void pushPersonalPostFragment(int requestFrom) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Builds imagePos and urlStrings from itemList; an empty or null list leaves both unchanged.
     */
    final void initImages() {
        int assignPos = 0;
        if (itemList == null || itemList.size() == 0 ) {
            return;
        }
        imagePos = new int[itemList.size()];
        for(int i = 0; i < imagePos.length; i++) {
            imagePos[i] = -1;
        }
        urlStrings = "";
        // Example: types [text, image, text, image] with sources a and b give imagePos [-1, 0, -1,
        // 1] and urlStrings "a,b,".
        for (int i = 0; i < itemList.size(); i++) {
            if ("image".equals(itemList.get(i).getType())) {
                // The remote URL is used when set, otherwise the local file path.
                urlStrings += (TextUtils.isEmpty(itemList.get(i).getUrl())?itemList.get(i).getLocalImagePath():itemList.get(i).getUrl()) + ",";
                imagePos[i] = assignPos;
                assignPos++;
            }
        }
    }

    @Override
    public void onItemClicked(final ChatMessage chatMessage, final int position) {
        // An ad message opens MainActivity with the ad as the main_ad extra.
        if ("ad".equals(chatMessage.getType())) {
            Ad ad = chatMessage.getAd();

            if (ad != null) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("main_ad", ad);
                startActivity(intent);
            }
        } else if ("location".equals(chatMessage.getType())) {
            Bundle b = new Bundle();
            b.putString("lat", chatMessage.getStringValueByKey("lat"));
            b.putString("lon", chatMessage.getStringValueByKey("lon"));
            b.putString("loc_type", chatMessage.getStringValueByKey("loc_type"));
            b.putString("address", chatMessage.getText());
        } else if ("image".equals(chatMessage.getType())) {
            Bundle bundle = new Bundle();
            // The adapter position maps to the index in the picture list. This needs imagePos to
            // be built from the same itemList the adapter shows.
            bundle.putInt("picture_index",imagePos[position]);

            ArrayList<String> uris = new ArrayList<String>();
            // split drops the trailing empty string left by the final comma, so "a,b," gives [a,
            // b].
            String[] urls = urlStrings.split(",");

            for(String url : urls) {
                uris.add(url);
            }


            bundle.putStringArrayList("picture_list",uris);
            startActivity(new Intent(getActivity(), PictureActivity.class).putExtras(bundle));
        } else if ("voice".equals(chatMessage.getType())) {
        }
    }

    @Override
    public void onResending(ChatMessage chatMessage, View v, int position) {
        // The reset status is saved by updateMessage in resendChatMessage before the send.
        chatMessage.setStatus(0);
        resendChatMessage(chatMessage);
    }

}
