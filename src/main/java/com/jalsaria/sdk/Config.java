/*
 * Keeps a single settings object created by init, holding the latest download id, a short
 * recently-viewed history, the server config, a redirect item, the last location and the chosen
 * city. Each stored value follows one pattern: its getter returns the field and, while it is null,
 * loads JSON from preferences key recently, configure, redirect, location or province and caches
 * the decoded object; its setter ignores null, replaces the field and commits the new JSON
 * synchronously. startDownload and getChannel use the context saved by the constructor.
 */
package com.jalsaria.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;

import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.util.IOUtil;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ItemArrayListTypeToken;

/**
 * Process-wide settings held in memory and mirrored in the "com.jalsaria.yc" shared preferences;
 * getInstance returns null until init has been called.
 */
public class Config {

    private static Config instance 	= null;
    /**
     * Static and overwritten by each init, so all instances share the most recent context.
     */
    private static Context appContext 	= null;

    /**
     * Id returned by DownloadManager.enqueue for the most recently started download.
     */
    private long queue;
    private ArrayList<Item> recentlyViewed 			= null;
    private com.jalsaria.sdk.data.Config config 		= null;
    private Item redirect				= null;
    private Location location 			= null;
    private City city 					= null;

    private Config(Context ctx) {
        appContext = ctx;
    }

    public static void init(Context ctx) {
        instance = new Config(ctx);
    }

    public static Config getInstance() {
        return instance;
    }

	public long getQueue() {
		return queue;
	}

	public void setQueue(long queue) {
		this.queue = queue;
	}

	public void startDownload(String named, String url) {
        DownloadManager dm = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file lands in the public Downloads directory as /<named>.apk, and the notification
        // stays visible after completion.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + named + ".apk");
        request.allowScanningByMediaScanner();
        request.setTitle(named);
        request.setDescription("正在下载");
        // 下载进度条显示位置
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The id is stored on the current singleton returned by getInstance, not necessarily on
        // this object.
        getInstance().setQueue(dm.enqueue(request));
    }

    public String getChannel() {
        String channel = "";
        try {
            // Reads the UMENG_CHANNEL manifest meta-data; a missing entry becomes "" via
            // Objects.toString, and any exception, such as absent meta-data, also leaves "".
            channel = Objects.toString(appContext.getApplicationContext().getPackageManager()
                    .getApplicationInfo(appContext.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL"), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Returns the cached list itself, so callers that modify it change the history that the next
     * addRecentlyViewed call saves; with nothing stored it starts empty.
     */
    public ArrayList<Item> getRecentlyViewed() {
        if (null == recentlyViewed) {
            String obj = appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).getString("recently", null);
            if(null != obj) {
                recentlyViewed = IOUtil.json2Obj(obj, new ItemArrayListTypeToken());
            } else {
                recentlyViewed = new ArrayList<Item>();
            }
        }

        return recentlyViewed;
    }

    public void addRecentlyViewed(Item item) {
        if (null == item)
            return;

        // Loads the stored history first so the commit below extends it instead of overwriting it
        // with a one-item list.
        if (null == recentlyViewed) {
            recentlyViewed = getRecentlyViewed();
        }

        // Items are matched by data source URL; only the first match is removed, so a repeated
        // item moves to the newest position.
        for (int i = 0; i < recentlyViewed.size(); i++) {
            if (item.getDataSourceUrl().equals(recentlyViewed.get(i).getDataSourceUrl())) {
                recentlyViewed.remove(i);
                break;
            }
        }

        recentlyViewed.add(item);
        // Only one entry is dropped per call, from the oldest end: [A,C,B] plus D gives [A,C,B,D],
        // then [C,B,D].
        if (3 < recentlyViewed.size()) {
            recentlyViewed.remove(0);
        }

        appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).edit().putString("recently", IOUtil.obj2Json(recentlyViewed)).commit();
    }

    public com.jalsaria.sdk.data.Config getConfig() {
        // While nothing is stored this returns null and rereads preferences on every call until
        // setConfig succeeds.
        if (null == config) {
            String obj = appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).getString("configure", null);
            if (null != obj) {
                config = IOUtil.json2Obj(obj, com.jalsaria.sdk.data.Config.class);
            }
        }
        return config;
    }

    public void setConfig(com.jalsaria.sdk.data.Config obj) {
        if (null == obj)
            return;

        this.config = obj;
        appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).edit().putString("configure", IOUtil.obj2Json(obj)).commit();
    }

    public Item getRedirect() {
        if (null == redirect) {
            String obj = appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).getString("redirect", null);
            if (null != obj) {
                redirect = IOUtil.json2Obj(obj, Item.class);
            }
        }

        return redirect;
    }
    
    public void setRedirect(Item redirect) {
    	if (null == redirect) {
    		return;
    	}
    	
    	this.redirect = redirect;
    	appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).edit().putString("redirect", IOUtil.obj2Json(redirect)).commit();
    }

    public Location getLocation() {
        if (null == location) {
            String obj = appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).getString("location", null);
            if(null != obj)
                location = IOUtil.json2Obj(obj, Location.class);
        }

        return location;
    }

    public void setLocation(Location location) {
        if (null == location)
            return;
        
        this.location = location;
		appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).edit().putString("location", IOUtil.obj2Json(location)).commit();
    }

    public City getCity() {
        if (null == city) {
            String obj = appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).getString("province", null);
            if(null != obj)
                city = IOUtil.json2Obj(obj, City.class);
        }

        return city;
    }

    public void setCity(City city) {
        if (null == city)
            return;

        this.city = city;
        appContext.getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE).edit().putString("province", IOUtil.obj2Json(city)).commit();
    }
}
