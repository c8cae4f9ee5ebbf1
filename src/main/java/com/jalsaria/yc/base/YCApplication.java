/*
 * Holds process-wide state as a singleton reachable through getInstance. At startup it installs
 * the crash handler, configures analytics, initializes the API and chat SDKs and starts the chat
 * service. It keeps the config, redirect item, location, city and the current download id. The
 * four stored values are cached in fields and saved as JSON in one SharedPreferences file, so
 * getters fall back to the saved copy after a restart and setters write both. startDownload and
 * DownloadReceiver share the download id through setQueue and getQueue.
 */
package com.jalsaria.yc.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.jalsaria.sdk.Api;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.Config;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.ChatKeepService;
import com.jalsaria.yc.chat.imsdk.ChatSession;
import com.jalsaria.yc.chat.util.Util;
import com.umeng.analytics.MobclickAgent;

import unnamed.NoUserTokenChannel;

public class YCApplication extends Application {

    private static YCApplication instance = null;

    private Config config = null;
	private Item redirect = null;
	private Location location = null;
	private City city = null;
	private long queue;
	/**
	 * True only when the manifest key equals api_weizhan; it makes getCity return a fixed city.
	 */
	private boolean weiZhan;

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed first so failures later in onCreate are already caught.
        CrashHandler.getInstance(this);

        MobclickAgent.openActivityDurationTrack(false);

		weiZhan = false;
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Key and secret come from the manifest meta-data; if the package lookup fails,
			// Api.init is skipped and weiZhan stays false.
			String key = appInfo.metaData.getString("JALSARIA_KEY");
			String secret = appInfo.metaData.getString("JALSARIA_SECRET");
			Api.init(getApplicationContext(), key, secret, getPackageName());

			if (!TextUtils.isEmpty(key) && "api_weizhan".equals(key)) weiZhan = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	



        // getInstance returns null until this line runs.
        instance = this;
		startService(new Intent(this, ChatKeepService.class));
		ChatSession.getInstance(this).init("YOUR_CHAT_APP_KEY", "YOUR_CHAT_APP_SECRET", getPackageName(), Util.getVersion(getApplicationContext()), new NoUserTokenChannel());
    }

    public static YCApplication getInstance() {
        return instance;
    }

	public boolean isWeiZhan(){
		return weiZhan;
	}

	public long getQueue() {
		return this.queue;
	}

	public void setQueue(long queue) {
		this.queue = queue;
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startDownload(String name, String url) {
        DownloadManager.Request request;
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        request = new DownloadManager.Request(Uri.parse(url));
        // Saved in the public Downloads folder under the name plus .apk, so a name of Game becomes
        // Game.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + name + ".apk");
        request.allowScanningByMediaScanner();
        request.setTitle(name);
        request.setDescription("正在下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Replaces any earlier id, so DownloadReceiver follows only the latest download.
        getInstance().setQueue(downloadManager.enqueue(request));
    }

    public String getChannel() {
        String channel = null;
        try {
            ApplicationInfo appInfo = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing entry into the text null rather than a null
            // reference; only an exception leaves channel null.
            channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public Config getConfig() {
        // Loads from the configure key once; later calls return the cached object until setConfig
        // replaces it.
        if (config == null) {
            SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
            String cfgString = prefs.getString("configure", null);
            if (cfgString != null) config = IOUtil.json2Obj(cfgString, Config.class);
        }
        return config;
    }

    public void setConfig(Config config) {
        // Null is ignored, so a saved config cannot be cleared here; commit writes synchronously.
        if (config != null) {
            this.config = config;
            SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
            prefs.edit().putString("configure", IOUtil.obj2Json(this.config)).commit();
        }
    }

	public Item getRedirect() {
		if (redirect == null) {
			SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
			String redirectString = prefs.getString("redirect", null);
			if (redirectString != null) redirect = IOUtil.json2Obj(redirectString, Item.class);
		}
		return redirect;
	}

	public void setRedirect(Item redirect) {
		if (redirect != null) {
			this.redirect = redirect;
			SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
			prefs.edit().putString("redirect", IOUtil.obj2Json(this.redirect)).commit();
		}
	}

	public Location getLocation() {
		if (location == null) {
			SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
			String locString = prefs.getString("location", null);
			if (locString != null) location = IOUtil.json2Obj(locString, Location.class);
		}
		return location;
	}

	public void setLocation(Location location) {
		if (location != null) {
			this.location = location;
			SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
			prefs.edit().putString("location", IOUtil.obj2Json(this.location)).commit();
		}
	}

	public City getCity() {
		City city = null;
		// In weiZhan mode a new fixed City is built on each call and the saved province is not
		// read.
		if (weiZhan) {
			city = new City("weizhan","weizhan","weizhan");
		} else {
			if (this.city == null) {
				SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
				// The city is stored under the province key, which setCity writes.
				String cityString = prefs.getString("province", null);
				if (cityString != null) this.city = IOUtil.json2Obj(cityString, City.class);
			}
			city = this.city;
		}
		return city;
	}

	public void setCity(City city) {
		if (city != null) {
			this.city = city;
			SharedPreferences prefs = getSharedPreferences("com.jalsaria.yc", Context.MODE_PRIVATE);
			prefs.edit().putString("province", IOUtil.obj2Json(this.city)).commit();
		}
	}

}
