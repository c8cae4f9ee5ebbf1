package com.jalsaria.yc.chat.imsdk;

import android.content.Context;

import com.avos.avoscloud.Signature;
import com.avos.avoscloud.SignatureFactory;
import com.jalsaria.yc.chat.imsdk.ChatSession.UserTokenChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Signs session opens and peer watches with the user's token; a signature is reused for the same
 * peer and watch list until clearCache.
 */
public class AvosSignatureFactory implements SignatureFactory {

	private final UserTokenChannel usrTokenChannel;
	private final Map<String, Signature> cache = new HashMap<String, Signature>();

	public AvosSignatureFactory(Context context, UserTokenChannel usrTokenChannel) {
		this.usrTokenChannel = usrTokenChannel;
	}

	@Override
	public synchronized Signature createSignature(String peerId, List<String> watchIds) {
		// The key uses the list's toString, so the same ids in another order make a new entry. For
		// example, peer p with [a, b] gives "p:[a, b]".
		String key = peerId + ":" + watchIds;
		Signature signature = cache.get(key);
		if (signature == null) {
			// The timestamp in seconds and the nonce are fixed once cached, so a reused signature
			// keeps its first timestamp.
			signature = new Signature(usrTokenChannel.getUserToken(), System.currentTimeMillis() / 1000,
					UUID.randomUUID().toString(), watchIds);
			cache.put(key, signature);
		}
		return signature;
	}

	public synchronized void clearCache() {
		cache.clear();
	}
}
