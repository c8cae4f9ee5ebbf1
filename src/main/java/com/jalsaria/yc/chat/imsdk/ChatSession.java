/*
 * Wraps one realtime messaging Session as a process-wide singleton that tracks the user's own chat
 * peer id and fans chat events out to listeners. init configures the cloud SDK, the installation
 * record and the signature factory, and must run first because the later API calls read
 * usrTokenChannel, appBundleId and version, which only init sets. The own peer id is read from
 * UserChatInfoPref, or obtained through the enableChat API in resetSelfChatPeer, and the session
 * is then opened under it. BeginChatWith runs a ChatTask in the background that resolves the own
 * peer and the friend, watches the friend, and refreshes an expired friend, reporting each step on
 * the UI thread. Session callbacks and task results go first to the optional global listener and
 * then to every registered ChatMessageListener, while holding the lock on the listener list.
 */
package com.jalsaria.yc.chat.imsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.Session;
import com.avos.avoscloud.SessionListener;
import com.avos.avoscloud.SessionPausedException;
import com.jalsaria.network.api.ApiError;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.api.ApiChat;
import com.jalsaria.yc.chat.api.ApiChat.ChatCallback;
import com.jalsaria.yc.chat.api.ApiChat.SelfChatPeer;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.data.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatSession {
	
	String version;
	String appBundleId;
	Session session;
	Context context;
	UserTokenChannel usrTokenChannel;
	private ChatGlobalListener globalListener;
	private List<ChatMessageListener> listeners;
	
	
	private static ChatSession instance;
	/**
	 * Creates the instance lazily on the first call; later calls ignore their context argument and
	 * return the first instance.
	 */
	public static ChatSession getInstance(Context context){
		if(instance == null)
			instance = new ChatSession(context);
		return instance;
	}
	
	private ChatSession(Context context){
		this.context = context;
		this.listeners = new ArrayList<ChatMessageListener>();
        // avosListener is a field initializer, so it has already run before this constructor body
        // and is non-null here.
        this.session = new Session(context, avosListener);
	}
	
	/**
	 * The installation id saved here is sent with every later chat API call, and bundle id and
	 * version are passed to enableChat.
	 */
	public void init(String appId, String appKey,String appBundleId,String version, UserTokenChannel usrTokenChannel){
		AVOSCloud.initialize(context, appId, appKey);
		AVInstallation.getCurrentInstallation().saveInBackground();
		
		this.version = version;
		this.appBundleId = appBundleId;
		this.usrTokenChannel = usrTokenChannel;
		avosSignatureFactory = new AvosSignatureFactory(context, usrTokenChannel);
        session.setSignatureFactory(avosSignatureFactory);
	}
	
	/**
	 * Clears the signature factory's cache, which is skipped before init because the factory is
	 * still null, then stops watching this single peer.
	 */
	public void closeChatWith(String peerId) {
		if (avosSignatureFactory != null) {
			avosSignatureFactory.clearCache();
		}
		
		if (session != null) {
			List<String> peers  = new ArrayList<String>();
			peers.add(peerId);
			session.unwatchPeers(peers);
		}
	}
	
	public boolean isSessionOpen(){
		return session != null && session.isOpen();
	}
	
	/**
	 * With no stored peer id, resetSelfChatPeer runs on a new thread because it makes a blocking
	 * API call. Otherwise any open session is closed and reopened under the stored id with an
	 * empty watch list.
	 */
	public void openSession() {
		String currentUserId = UserChatInfoPref.getUserChatPeerId(context);
		if (TextUtils.isEmpty(currentUserId)) {
			new Thread(new Runnable() {	// because it needs to call sync API to obtain peer id, start a thread here to call it.
				@Override
				public void run() {
					resetSelfChatPeer();
				}
			}).start();

		} else if(!TextUtils.isEmpty(currentUserId)){
			if(session.isOpen())
				session.close();
			session.open(currentUserId, new ArrayList<String>());
		}
	}

    /**
     * Chat payloads travel as ChatMessage JSON, so the sent and failure callbacks parse the
     * message back before reporting its status. Open, pause, resume and online-status callbacks do
     * nothing.
     */
    private SessionListener avosListener = new SessionListener(){
        @Override
        public void onMessage(Session session, String message, String fromPeer){
        	onMessageArrived(message, fromPeer);
        }

        @Override
        public void onMessageSent(Session session, String message, List<String> peerIds){
            onMessageSendStatusChanged(ChatError.SUCCESS, IOUtil.json2Obj(message, ChatMessage.class));
        }

        @Override
        public void onMessageFailure(Session session, String message, List<String> peerIds){
        	onMessageSendStatusChanged(ChatError.MESSAGE_SEND_FAILED, IOUtil.json2Obj(message, ChatMessage.class));
        }

        @Override
        public void onSessionOpen(Session session){
        }

        @Override
        public void onSessionPaused(Session session){
        }

        @Override
        public void onSessionResumed(Session session){
        }

        @Override
        public void onError(Session session, Throwable exception){
            // For a paused session during a send, the exception message carries the message JSON,
            // which is reported as a failed send; every error is also printed.
            if(exception instanceof SessionPausedException){
                SessionPausedException ex = (SessionPausedException)exception;
                if(SessionPausedException.Actions.SEND_MESSAGE == ex.getAction()){
                	onMessageSendStatusChanged(ChatError.MESSAGE_SEND_FAILED,
                			IOUtil.json2Obj(ex.getMessage(), ChatMessage.class));
                }
            }
            exception.printStackTrace();
        }

        @Override
        public void onStatusOnline(Session session, List<String> peerIds){
        }

        @Override
        public void onStatusOffline(Session session, List<String> peerIds){
        }
    };

    /**
     * Stays null until init runs, which is why closeChatWith checks it.
     */
    private AvosSignatureFactory avosSignatureFactory ;

	public void setGlobalListener(ChatGlobalListener listener) {
		this.globalListener = listener;
	}
	
	/**
	 * Locks the same list that dispatch iterates, so a registration from another thread waits
	 * until the current dispatch ends. Adding a listener twice makes it receive each event twice.
	 */
	public void registerMessageListener(ChatMessageListener listener){

		synchronized(listeners){
			listeners.add(listener);
		}
	}
	
	/**
	 * Removes one occurrence of the listener, under the dispatch lock.
	 */
	public void unregisterMessageListener(ChatMessageListener listener){
		synchronized(listeners){
			listeners.remove(listener);
		}
	}
	
	/**
	 * The friend is already known, so the task skips the lookup by user id; a null friend starts
	 * nothing.
	 */
	public void BeginChatWith(ChatFriend friend) {
		if (friend != null) {
			ChatTask task = new ChatTask(this, friend);
			task.execute();
		}
	}
	
	/**
	 * The task first looks the friend up by this user id; an empty id starts nothing.
	 */
	public void BeginChatWith(String usrId) {
		if (!TextUtils.isEmpty(usrId)) {
			ChatTask task = new ChatTask(this, usrId);
			task.execute();
		}
	}
	
	/**
	 * Stops watching only this friend's receiver id; the session stays open.
	 */
	public void endChatWith(ChatFriend friend){
		if(friend != null)
	        session.unwatchPeers(ChatFriend2PeerId(friend));
	}

	/**
	 * The stored peer id is read for the disable request before it is cleared, so the server gets
	 * the id that is being dropped. The request is sent without a callback.
	 */
	public void CurrentUsrLogout() {
		if(session != null && session.isOpen())
			session.close();
		
		ApiChat.disableChatAsync(context, usrTokenChannel.getUserToken(), 
				UserChatInfoPref.getUserChatPeerId(context), 
				AVInstallation.getCurrentInstallation().getInstallationId(), null);
		
		UserChatInfoPref.clearUserChatPeerId(context);
	}
	
	public String resetSelfChatPeer() {
		return resetSelfChatPeer(false);
	}
	
	/**
	 * Blocking: the enableChat call runs on the calling thread. The stored id is cleared first, so
	 * a failed call leaves no id and returns null. On success the new peer is stored, the session
	 * is reopened under it, and its id is returned.
	 */
	public String resetSelfChatPeer(boolean notifyAnonymousLogin) {
		String currentPeerId = UserChatInfoPref.getUserChatPeerId(context);
		UserChatInfoPref.clearUserChatPeerId(context);
        ApiResult<SelfChatPeer> enableChatResult = ApiChat.enableChat(context,
        		usrTokenChannel.getUserToken(), appBundleId, version, AVInstallation.getCurrentInstallation().getInstallationId());
        if(enableChatResult != null && enableChatResult.getResult() != null
        		&& !TextUtils.isEmpty(enableChatResult.getResult().getSelfId())){
            UserChatInfoPref.saveUserChatPeerId(context, enableChatResult.getResult());

			// Example: stored "a" and server returns "b" with notify true, so
			// onAnonymousLogin("a", "b") fires. With nothing stored, the ids still differ and it
			// fires with null as the expired id.
			if (notifyAnonymousLogin && !enableChatResult.getResult().getSelfId().equals(currentPeerId)) {
                if(globalListener != null)
            	    globalListener.onAnonymousLogin(currentPeerId, enableChatResult.getResult().getSelfId());
			}
            if(session.isOpen())
                session.close();
        	session.open(enableChatResult.getResult().getSelfId(), new ArrayList<String>());
        	return enableChatResult.getResult().getSelfId();
        } else {
        	return null;
        }
	}
	
	/**
	 * Asynchronous lookup. A result without a receiver id is routed to onFailed(null), so every
	 * failure reports a placeholder unknown friend built from the requested ids.
	 */
	public void getChatFriendInfo(String myPeerId, String friendUserId, String friendPeerId) {
		ApiChat.getChatPeerInfoAsync(context, usrTokenChannel.getUserToken(), myPeerId, friendUserId, friendPeerId, 
				AVInstallation.getCurrentInstallation().getInstallationId(),
				new ChatCallback<ChatFriend>(){
			@Override
			public void onSuccess(ApiResult<ChatFriend> result) {
				if(result != null && result.getResult() != null && !TextUtils.isEmpty(result.getResult().getReceiverId()))
					onChatFriendUpdated(result.getResult());
				else
					onFailed(null);
			}
			
			@Override
			public void onFailed(ApiError error) {
                onGetChatFriendFailed(ChatFriend.createUnknownFriend(friendUserId, friendPeerId));
			}
		});
	}
	
	/**
	 * The outcome arrives later through avosListener's sent and failure callbacks. Only an
	 * exception thrown synchronously is reported here as a failure, using the original object. A
	 * null friend or message is ignored.
	 */
	public void sendMessage(ChatFriend friend, ChatMessage message){
		if (friend != null && message != null) {
			try {
				session.sendMessage(IOUtil.obj2Json(message), ChatFriend2PeerId(friend));
			} catch (Exception e) {
				e.printStackTrace();
				onMessageSendStatusChanged(ChatError.MESSAGE_SEND_FAILED, message);
			}
		}
	}

	/**
	 * Gets each shared event before the registered listeners, plus onMessageNotification and
	 * onAnonymousLogin, which the registered listeners never receive.
	 */
	public interface ChatGlobalListener {
		void onBlacklistUpdate(String reason);
		void onMessageSendStatusChanged(ChatError error, ChatMessage message);
		void onAnonymousLogin(String expiredPeerId,String reloginPeerId);
		void onUserPeerIdUpdated(String peerId);
		void onChatFriendUpdated(ChatFriend friend);
		void onMessageArrived(ChatMessage message, String fromPeerId);
		void onMessageNotification(ChatMessage message);
        void onChatFriendIdChanged(ChatFriend oldPeerFriend, ChatFriend newPeerFriend);
		void onGetChatFriendFailed(ChatFriend friend);
		void onActionMessageArrived(String action, String fromPeerId);
	}
	
	/**
	 * Returning true from onMessageArrived marks a message as handled, which suppresses the global
	 * notification for it.
	 */
	public interface ChatMessageListener {
		void onError(ChatError error, String reason);
		void onUserPeerIdUpdated(String peerId);
		void onStatus(ChatMessage status, String fromId);
		void onChatFriendUpdated(ChatFriend friend);
        void onChatFriendIdChanged(ChatFriend oldPeerFriend, ChatFriend newPeerFriend);
		void onGetChatFriendFailed(ChatFriend friend);
		void onChatEnable();
		void onMessageSendStatusChanged(ChatError error, ChatMessage message);
		boolean onMessageArrived(ChatMessage message, String fromId);
		void onActionMessageArrived(String action, String fromPeerId);
	}
	
	public enum ChatError {
		SUCCESS, CHAT_ENABLE_FAILED, CHAT_FRIEND_NOT_FOUND, MESSAGE_SEND_FAILED
	}

	public interface SelfPeerChannel {
		String getSelfPeerId();
		void clearSelfPeerId();
		void saveSelfPeerId(String selfPeerId);
	}

	/**
	 * The background steps publish Object arrays whose first element is a PROGRESS code.
	 * onProgressUpdate decodes them on the UI thread, so listener dispatch from the task happens
	 * there.
	 */
	static class ChatTask extends AsyncTask<Void, Object, Void> {
		final ChatSession chatSession;
		private ChatFriend peer;
		private String userId;
		public ChatTask(ChatSession chatSession, ChatFriend peer) {
			super();
			this.chatSession = chatSession;
			this.peer = peer;
		}
		
		public ChatTask(ChatSession chatSession, String userId) {
			super();
			this.chatSession = chatSession;
			this.userId = userId;
		}

		/**
		 * The codes need only be distinct; the switch in onProgressUpdate matches on them, and
		 * their numeric order means nothing.
		 */
		private static final int PROGRESS_ERROR = 0;
		private static final int PROGRESS_SELF_INFO_UPDATED = 1;
		private static final int PROGRESS_CHAT_ENABLE = 3;
        private static final int PROGRESS_FRIEND_INFO_UPDATED = 2;
        private static final int PROGRESS_FRIEND_INFO_ID_CHANGED = 4;

		@Override
		protected Void doInBackground(Void... params) {
			String currentUserId = null;
			// When no id is stored, resetSelfChatPeer also opens the session under the new id, and
			// the id is then published to listeners.
			if (TextUtils.isEmpty(currentUserId = UserChatInfoPref.getUserChatPeerId(chatSession.context))) {
				currentUserId = chatSession.resetSelfChatPeer();
				if (TextUtils.isEmpty(currentUserId)) {
					// The trailing null keeps the array at length three; onProgressUpdate then
					// leaves the error text null.
					publishProgress(PROGRESS_ERROR, ChatError.CHAT_ENABLE_FAILED, null);
					return null;
				}
				publishProgress(PROGRESS_SELF_INFO_UPDATED, currentUserId);
			}
			// Only when started with a user id. A nonzero error code, a missing result or an empty
			// receiver id ends the task with CHAT_FRIEND_NOT_FOUND and the server message when
			// there is one.
			if (peer == null) {
				ApiResult<ChatFriend> result = ApiChat.getChatPeerInfo(chatSession.context, chatSession.usrTokenChannel.getUserToken(), 
						currentUserId, userId, null, 
						AVInstallation.getCurrentInstallation().getInstallationId());
				if (result == null || result.getError() != 0 || result.getResult() == null
						|| TextUtils.isEmpty(result.getResult().getReceiverId())){
					publishProgress(PROGRESS_ERROR, ChatError.CHAT_FRIEND_NOT_FOUND, result == null? null : result.getMessage());
					return null;
				}
				peer = result.getResult();
				publishProgress(PROGRESS_FRIEND_INFO_UPDATED, peer);
			}
			// The session may already be open, for example from resetSelfChatPeer; only when it is
			// closed is it opened with the friend as the initial watch list.
			if(!chatSession.session.isOpen()) {
	        	chatSession.session.open(currentUserId, ChatFriend2PeerId(peer));
			}
			// Watches only if not already watching. onChatEnable is published only on success; a
			// failed watch publishes nothing, and the task carries on.
			boolean succeeded = chatSession.session.isWatching(peer.getReceiverId());
			if (!succeeded) {
				succeeded = chatSession.session.watchPeers(ChatFriend2PeerId(peer));
			}
	        if (succeeded) {
	        	publishProgress(PROGRESS_CHAT_ENABLE);
	        }
	        // Queries again by receiver id. The same id counts as refreshed info; a new id
	        // publishes the old and new friend and moves the watch to the new id. A failed query
	        // is ignored, leaving the old peer watched.
	        if(peer.isExpired()) {	// expired
				ApiResult<ChatFriend> result = ApiChat.getChatPeerInfo(chatSession.context, 
								chatSession.usrTokenChannel.getUserToken(),
								currentUserId, null, peer.getReceiverId(), AVInstallation.getCurrentInstallation().getInstallationId());

				if (result != null && result.getError() == 0 && result.getResult() != null
						&& !TextUtils.isEmpty(result.getResult().getReceiverId()) ) {
			        if(result.getResult().getReceiverId().equals(peer.getReceiverId())){ // expired but send back same peer
						publishProgress(PROGRESS_FRIEND_INFO_UPDATED, result.getResult());
					} else  { // peer id changed
						publishProgress(PROGRESS_FRIEND_INFO_ID_CHANGED, peer, result.getResult());
						
				        chatSession.session.unwatchPeers(ChatFriend2PeerId(peer));
				        chatSession.session.watchPeers(ChatFriend2PeerId(result.getResult()));
					} 
				}
	        }
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			// Drops any progress array without an Integer code in the first element.
			if (values == null || values.length == 0 || (!(values[0] instanceof Integer))) {
				return;
			}
			int action = (Integer) values[0];
			switch (action) {
				// Falls back to CHAT_ENABLE_FAILED and a null message when the elements are
				// missing or of another type.
				case PROGRESS_ERROR: {
					ChatError errCode = ChatError.CHAT_ENABLE_FAILED;
					String errMsg = null;
					if (values.length > 1 && (values[1] instanceof ChatError)) {
						errCode = (ChatError) values[1];
					} 
					if (values.length > 2 && (values[2] instanceof String)) {
						errMsg = values[2].toString();
					} 
	                chatSession.onError(errCode, errMsg);
                    break;
				}
				case PROGRESS_SELF_INFO_UPDATED: {
					String userPeerId = null;
					if (values.length > 1 && (values[1] instanceof String)) {
						userPeerId = (String) values[1];
					} 
					chatSession.onUserPeerIdUpdated(userPeerId);
					break;
				}
				case PROGRESS_FRIEND_INFO_UPDATED: {
					ChatFriend friend = null;
					if (values.length > 1 && (values[1] instanceof ChatFriend)) {
						friend = (ChatFriend) (values[1]);
					}
			        chatSession.onChatFriendUpdated(friend);
					break;
				}
				case PROGRESS_CHAT_ENABLE: {
					chatSession.onChatEnable();
					break;
				}
                // Dispatches only when both the old and the new friend are present; otherwise the
                // update is dropped.
                case PROGRESS_FRIEND_INFO_ID_CHANGED: {
                    if (values.length > 2 && (values[1] instanceof ChatFriend) && (values[2] instanceof ChatFriend)){
                        chatSession.onChatFriendIdChanged((ChatFriend) values[1], (ChatFriend) values[2]);
                    }
                    break;
                }
			}
		}
	}

	/**
	 * The Session watch and send calls take lists, so the receiver id is wrapped in a one-element
	 * list; friend must be non-null.
	 */
	static List<String> ChatFriend2PeerId(ChatFriend friend){
		List<String> peers = new ArrayList<String>();
		peers.add(friend.getReceiverId());
		return peers;
	}

	/**
	 * Like onChatEnable, this goes only to registered listeners, not to the global listener.
	 */
	final void onError(ChatError errCode, String errMsg) {
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onError(errCode, errMsg);
			}
		}
	}
	
	final void onChatEnable() {
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onChatEnable();
			}
		}
	}
	
	/**
	 * Can run on the SDK callback thread or on the thread that called sendMessage; the global
	 * listener is called first, then each registered listener under the lock.
	 */
	protected void onMessageSendStatusChanged(ChatError error,
			ChatMessage message) {
		if(globalListener != null){
			globalListener.onMessageSendStatusChanged(error, message);
		}
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onMessageSendStatusChanged(error, message);
			}
		}
	}

	final void onUserPeerIdUpdated(String userPeerId) {
		if(globalListener != null){
			globalListener.onUserPeerIdUpdated(userPeerId);
		}
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onUserPeerIdUpdated(userPeerId);
			}
		}
	}

	final void onChatFriendUpdated(ChatFriend friend) {
		if(globalListener != null){
			globalListener.onChatFriendUpdated(friend);
		}
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onChatFriendUpdated(friend);
			}
		}
	}
	
	final void onChatFriendIdChanged(ChatFriend oldPeerFriend, ChatFriend newPeerFriend) {
		if(globalListener != null){
			globalListener.onChatFriendIdChanged(oldPeerFriend, newPeerFriend);
		}
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onChatFriendIdChanged(oldPeerFriend, newPeerFriend);
			}
		}
	}
	
	final void onGetChatFriendFailed(ChatFriend friend) {
		if(globalListener != null){
			globalListener.onGetChatFriendFailed(friend);
		}
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onGetChatFriendFailed(friend);
			}
		}
	}

	private void onActionMessageArrived(String action, String fromPeerId) {
		if(globalListener != null){
			globalListener.onActionMessageArrived(action, fromPeerId);
		}
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				listener.onActionMessageArrived(action, fromPeerId);
			}
		}
	}
	
	/**
	 * Payloads that do not parse are dropped. An "action" message goes only to the action
	 * callbacks with its "action" value, without a sender id or notification. Any other message is
	 * stamped with the sender and dispatched.
	 */
	final void onMessageArrived( String message,
            String fromPeerId) {
		ChatMessage msg = IOUtil.json2Obj(message, ChatMessage.class);
		if(msg == null)
			return;

		if("action".equals(msg.getType())){
			onActionMessageArrived(msg.getStringValueByKey("action"), fromPeerId);
			return;
		} else {
			msg.setFromId(fromPeerId);
		}
		
		if(globalListener != null){
			globalListener.onMessageArrived(msg, fromPeerId);
		}
		
		boolean handled = false;
		synchronized(listeners){
			for (ChatMessageListener listener : listeners) {
				// |= does not short-circuit, so every listener is called even after one has
				// returned true. For example, false then true gives handled = true, and no
				// notification is sent.
				handled |= listener.onMessageArrived(msg, fromPeerId);
			}
		}
		// Compares with the stored own peer id, so messages from the user's own id never produce a
		// notification.
		if (!msg.getFromId().equals(UserChatInfoPref.getUserChatPeerId(context)) && !handled
				&& globalListener != null) {
			globalListener.onMessageNotification(msg);
		}
	}

    /**
     * getUserToken is called again on each API request, so a token change takes effect on the next
     * call.
     */
    public static interface UserTokenChannel{
		String getUserToken();
	}

	/**
	 * Gives empty defaults for every callback except onMessageArrived, which subclasses must
	 * implement because its result decides whether a message counts as handled.
	 */
	public abstract static class SimpleChatMessageListener implements
			ChatMessageListener {

		@Override
		public void onError(ChatError error, String reason) {
			
		}

		@Override
		public void onUserPeerIdUpdated(String peerId) {
			
		}

		@Override
		public void onChatFriendUpdated(ChatFriend friend) {
			
		}

		@Override
        public void onChatFriendIdChanged(ChatFriend oldPeerFriend, ChatFriend newPeerFriend) {
        }

		@Override
		public void onGetChatFriendFailed(ChatFriend friend) {
			
		}
		
		@Override
		public void onStatus(ChatMessage status, String fromId) {
			
		}

		@Override
		public void onChatEnable() {
			
		}

		@Override
		public void onMessageSendStatusChanged(ChatError error,
				ChatMessage message) {
			
		}

		@Override
		public void onActionMessageArrived(String action, String fromPeerId) {
		}
	}
}
