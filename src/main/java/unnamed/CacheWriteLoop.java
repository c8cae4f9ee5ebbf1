/*
 * Drains the manager's shared store list forever on whichever thread runs it, writing each queued
 * key/value pair through NetworkCacheManager.store. Producers add pairs to the same list under its
 * lock.
 */
package unnamed;

import android.util.Pair;

import com.jalsaria.sdk.network.NetworkCacheManager;

public final class CacheWriteLoop implements Runnable {
	
    @Override
    public final void run() {
        do {
            Pair<String, String> pair = null;
            // Removing index 0 takes the oldest pair first.
            synchronized (manager.storeList) {
                if(manager.storeList.size() > 0)
                    pair = manager.storeList.remove(0);
                else
                    try {
                        // Waits up to 300000 ms (five minutes), or until notified, then rechecks
                        // the list. An interrupt is only printed, so the loop never ends.
                        manager.storeList.wait(300000L);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            }
            // Pairs with a null part are dropped. The store runs outside the lock, so adding to
            // the list is not blocked by a slow write.
            if(pair != null && pair.first != null && pair.second != null)
                NetworkCacheManager.store(manager, pair.first, pair.second);
        } while(true);
    }
    
    
    final NetworkCacheManager manager;
    
    public CacheWriteLoop(NetworkCacheManager manager) {
        this.manager = manager;
    }
}
