/*
 * Helpers for subscription items. They decide which items are skipped and set an item's listing
 * type from its click action. They also build list request parameters from the application's city,
 * location and channel, and build local chatMessage, PhoneHistory and collect entries. Local items
 * come from constructLocalItem, which uses the item type as both hash and listing type.
 * getClickActionRouter creates one shared router on first use.
 */
package com.jalsaria.yc.provider;

import android.content.Context;
import android.location.Location;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.data.SubscriptionItem;
import com.jalsaria.yc.chat.data.SubscriptionItem.ClickAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubscriptionUtil {

	private static ClickActionRouter routerInstance;
	private static final String PSTART = "<font color=\"#e86e02\">";
	private static final String PEND = "</font>";
	public static final String GENERIC_LIST_PARAM_CITY_ENGLISHNAME = "PARAM_CITY_ENGLISHNAME";
	public static final String GENERIC_LIST_PARAM_CITY_ID = "PARAM_CITY_ID";
	public static final String GENERIC_LIST_PARAM_LAT = "PARAM_LAT";
	public static final String GENERIC_LIST_PARAM_LNG = "PARAM_LNG";
	public static final String GENERIC_LIST_PARAM_DISTANCE = "PARAM_DISTANCE";
	public static final String GENERIC_LIST_PARAM_CHANNCEL = "PARAM_CHANNEL";
	public static final String GENERIC_LIST_PARAM_HISTORY_CATEGORY = "PARAM_HISTORY_CATEGORY";
	public static final int GUIDE_STATE_NOTSHOWN = 0;
	public static final int GUIDE_STATE_SHOWING = 1;
	public static final int GUIDE_STATE_HASSHOWN = 2;

	public static final String GUIDE_HOME = "home_guide";

	/**
	 * Returns true for null, for listing type WebView or local, and for the three local hashes.
	 * For example, an item with hash "collect" and listing type "AdList" is ignored.
	 */
	public static boolean isInIgnoreList(SubscriptionItem inSub) {
		if(inSub == null){
			return true;
		}
		if("WebView".equals(inSub.getListingType()) || "local".equals(inSub.getListingType()) ||
				"PhoneHistory".equals(inSub.getHash()) || "collect".equals(inSub.getHash()) ||
				"chatMessage".equals(inSub.getHash())){
			return true;
		}
		return false;
	}

	/**
	 * Maps the click action types TOPIC_LIST, WEB_VIEW and AD_LIST to Topic, WebView and AdList.
	 * Any other type leaves the listing type unchanged. An item set to WebView is then skipped by
	 * isInIgnoreList.
	 */
	public static void setSubscriptionType(SubscriptionItem inSub) {
		if (inSub == null)
			return;

		ClickAction action = inSub.getClickAction();
		if (action == null) {
			return;
		}
		
		if("TOPIC_LIST".equals(action.getType())){
			inSub.setListingType("Topic");
		}else if("WEB_VIEW".equals(action.getType())){
			inSub.setListingType("WebView");
		}else if("AD_LIST".equals(action.getType())){
			inSub.setListingType("AdList");
		}
	}
	

	public static Map<String, String> getHomeListParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Both city entries call getCity() without a null check, so a city must be set first.
		params.put(GENERIC_LIST_PARAM_CITY_ENGLISHNAME, YCApplication.getInstance().getCity().getEnglishName());
		params.put(GENERIC_LIST_PARAM_CITY_ID, YCApplication.getInstance().getCity().getId());
		Location l = YCApplication.getInstance().getLocation();
		// Latitude and longitude are added only when a location is known; the distance is always
		// "3000".
		if(l != null){
			params.put(GENERIC_LIST_PARAM_LAT, String.valueOf(l.getLatitude()));
			params.put(GENERIC_LIST_PARAM_LNG, String.valueOf(l.getLongitude()));
		}
		params.put(GENERIC_LIST_PARAM_DISTANCE, "3000");
		params.put(GENERIC_LIST_PARAM_CHANNCEL,YCApplication.getInstance().getChannel());
		return params;
	}

	public static void setHomeGuidePreference(Context context){
	}


	public static SubscriptionItem constructLocalItemByAd(Ad ad, String hash) {
		ArrayList<String> subTitleList = new ArrayList<String>();
		return constructLocalItem(subTitleList, hash);
	}

	/**
	 * An unknown type returns a plain new SubscriptionItem with none of the local fields set.
	 */
	public static SubscriptionItem constructEmptyItem(String type) {
		ArrayList<String> subTitleList = new ArrayList<String>();
		SubscriptionItem item = new SubscriptionItem();
		if ("chatMessage".equals(type)) {
			subTitleList.add("没有新私信");
			item = constructLocalItem(subTitleList, "chatMessage");
		} else if ("PhoneHistory".equals(type)) {
			subTitleList.add("暂无联系记录");
			item = constructLocalItem(subTitleList, "PhoneHistory");
		} else if ("collect".equals(type)) {
			subTitleList.add("暂无收藏");
			item = constructLocalItem(subTitleList, "collect");
		}
		return item;
	}

	/**
	 * Passes updatedTime -1 and isLatest true, so the update time becomes the current time.
	 */
	public static SubscriptionItem constructLocalItem(
			ArrayList<String> subTitleList, String itemType) {
		return constructLocalItem(-1, subTitleList, itemType, true);
	}

	public static SubscriptionItem constructLocalItem(
			long updatedTime, ArrayList<String> subTitleList, String itemType, boolean isLatest) {
		SubscriptionItem item = new SubscriptionItem();
		item.setLocal(true);
		item.setStatus(0);
		item.setAllowRemove(true);
		ClickAction clickAction = new ClickAction();
		item.setClickAction(clickAction);
		item.setSubTitles(subTitleList);
		// The time is stored in seconds. A given updatedTime is kept only when isLatest is false
		// and it is not -1; for example, (1700, list, "collect", false) keeps 1700.
		if (isLatest || updatedTime == -1) {
			item.setUpdatedTime(System.currentTimeMillis() / 1000);
		} else {
			if(updatedTime != -1){
				item.setUpdatedTime(updatedTime);
				 
			}
		}
		item.setHash(itemType);
		item.setListingType(itemType);
		// Only the three known types get a title here.
		if ("chatMessage".equals(itemType)) {
			item.setTitle("私信");
		} else if ("PhoneHistory".equals(itemType)) {
			item.setTitle("联系记录");
		} else if ("collect".equals(itemType)) {
			item.setTitle("收藏");
		}
		return item;
	}
	
	public static ClickActionRouter getClickActionRouter() {
		if (routerInstance == null) {
			routerInstance = new ClickActionRouter();

			// The router tries parsers in the order they were added. This one accepts only items
			// whose hash is chatMessage, so route returns null for every other item.
			routerInstance.addParser(new ClickActionParser.ChatFriendsFragmentParser());
		}

		return routerInstance;
	}

}
