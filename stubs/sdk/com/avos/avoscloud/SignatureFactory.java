// Stand-in for the IM SDK (AVOSCloud): signs opening a session and watching peers; a null
// signature refuses them.
package com.avos.avoscloud;

import java.util.List;

public interface SignatureFactory {
    Signature createSignature(String peerId, List<String> watchIds);
}
