/*
 * Each call fills an ApiParams with the user token, the installation id and its own fields, wraps
 * it in an SDKUriRequest command and hands the reply bytes to parse, which turns the JSON into an
 * ApiResult shaped by the given type token. Sync calls run executeSync on the caller's thread.
 * Async calls go through async, which runs executeSyncWithError on an AsyncTask and reports to a
 * ChatCallback. The type tokens are anonymous subclasses so the generic result type is kept at
 * runtime.
 */
package com.jalsaria.yc.chat.api;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.jalsaria.network.api.ApiError;
import com.jalsaria.network.api.ApiParams;
import com.jalsaria.network.api.BaseApiCommand.ResponseData;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.network.SDKUriRequest;
import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.data.ChatFriend;

import java.io.Serializable;

import unnamed.BooleanTypeToken;

/**
 * The chat server's calls: enable chat for this installation (gives the own peer id), look up a
 * chat peer by user id or peer id, disable chat. The sync calls block; the async ones answer on
 * the main thread.
 */
public class ApiChat {

    /**
     * Receives the outcome of an async call on the main thread: onFailed with the request's error,
     * otherwise onSuccess with the parsed result, one of the two per call.
     */
    public interface ChatCallback<T> {
        void onSuccess(ApiResult<T> result);

        void onFailed(ApiError error);
    }

    /** The own chat identity, kept by UserChatInfoPref. */
    public static class SelfChatPeer implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * There are no setters, so selfId and avatar are filled by parsing, as in enableChat.
         */
        private String selfId;
        private String avatar;

        public String getSelfId() {
            return selfId;
        }

        public String getFriendAvatar() {
            return avatar;
        }
    }

    /**
     * Blocks the calling thread for the whole request, so call it off the main thread.
     */
    public static ApiResult<SelfChatPeer> enableChat(Context context, String userToken, String appBundleId,
                                                     String version, String installationId) {
        ApiParams params = new ApiParams();
        params.addParam("token", userToken);
        params.addParam("bundleId", appBundleId);
        params.addParam("version", version);
        params.addParam("installationId", installationId);
        return parse(SDKUriRequest.createCommand("chat.enable/", true, params).executeSync(context),
                new TypeToken<ApiResult<SelfChatPeer>>() {
                });
    }

    /** The friend by its user id, or when that is null by its peer id. */
    public static ApiResult<ChatFriend> getChatPeerInfo(Context context, String userToken, String myPeerId,
                                                        String friendUserId, String friendPeerId, String installationId) {
        return parse(peerInfo(userToken, myPeerId, friendUserId, friendPeerId, installationId).executeSync(context),
                new TypeToken<ApiResult<ChatFriend>>() {
                });
    }

    public static void getChatPeerInfoAsync(Context context, String userToken, String myPeerId, String friendUserId,
                                            String friendPeerId, String installationId, ChatCallback<ChatFriend> callback) {
        async(context, peerInfo(userToken, myPeerId, friendUserId, friendPeerId, installationId),
                new TypeToken<ApiResult<ChatFriend>>() {
                }, callback);
    }

    public static void disableChatAsync(Context context, String userToken, String peerId, String installationId,
                                        ChatCallback<Boolean> callback) {
        ApiParams params = new ApiParams();
        params.addParam("token", userToken);
        params.addParam("peerId", peerId);
        params.addParam("installationId", installationId);
        async(context, SDKUriRequest.createCommand("chat.disable/", true, params),
                new BooleanTypeToken(), callback);
    }

    /**
     * Builds the chat.peer/ command for both getChatPeerInfo and getChatPeerInfoAsync, so the two
     * send the same parameters.
     */
    private static SDKUriRequest peerInfo(String userToken, String myPeerId, String friendUserId,
                                          String friendPeerId, String installationId) {
        ApiParams params = new ApiParams();
        params.addParam("token", userToken);
        params.addParam("myPeerId", myPeerId);
        params.addParam("userId", friendUserId);
        params.addParam("peerId", friendPeerId);
        params.addParam("installationId", installationId);
        return SDKUriRequest.createCommand("chat.peer/", true, params);
    }

    /**
     * Runs command on a background thread and answers on the main thread. An error skips parsing;
     * otherwise the bytes pass through the same parse as the sync calls, so a ChatFriend gets its
     * expireTime here too.
     */
    private static <T> void async(final Context context, final SDKUriRequest command,
                                  final TypeToken<ApiResult<T>> type, final ChatCallback<T> callback) {
        new AsyncTask<Void, Void, ResponseData>() {
            @Override
            protected ResponseData doInBackground(Void... params) {
                return command.executeSyncWithError(context);
            }

            @Override
            protected void onPostExecute(ResponseData data) {
                // With a null callback the request still runs; only the outcome is dropped.
                if (callback == null) {
                    return;
                }
                if (data.error != null) {
                    callback.onFailed(data.error);
                } else {
                    callback.onSuccess(parse(data.result, type));
                }
            }
        }.execute();
    }

    /**
     * Shared by the sync and async paths, so any parsed ApiResult holding a ChatFriend leaves with
     * expireTime set.
     */
    private static <T> ApiResult<T> parse(byte[] data, TypeToken<ApiResult<T>> type) {
        ApiResult<T> result = IOUtil.json2Obj(data, type);
        // a friend's expireInSeconds counts from this answer
        if (result != null && result.getResult() instanceof ChatFriend) {
            ChatFriend friend = (ChatFriend) result.getResult();
            // Example: at 1,000,000 ms with expireInSeconds 3600, expireTime becomes 1,000,000 +
            // 3,600,000 = 4,600,000 ms.
            friend.setExpireTime(System.currentTimeMillis() + friend.getExpireInSeconds() * 1000);
        }
        return result;
    }
}
