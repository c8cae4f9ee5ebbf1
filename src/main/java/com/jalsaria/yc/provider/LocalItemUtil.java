/*
 * Keeps a phone-contact history of ads, saved by StoreManager as one serialized list, behind a
 * lazily created singleton. saveHistoryToLocate reloads the stored list, keeps at most its first
 * 99 entries, puts the new ad in front and saves the list back. It also asks the database helper
 * to insert a phone record. getPhoneCallAds returns the cached list and loads it from storage when
 * the list is null or empty.
 */
package com.jalsaria.yc.provider;

import android.content.Context;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.util.StoreManager;
import com.jalsaria.util.StoreManager.FILETYPE;
import com.jalsaria.util.StoreManager.SAVETYPE;

import java.util.ArrayList;

public class LocalItemUtil {
	public static final String CHAT_TITLE = "私信";
	public static final String PHONE_HISTORY_TITLE = "联系记录";
	public static final String COLLECT_TITLE = "收藏";
	private static LocalItemUtil instance = null; 
	private static final String PHONE_HISTORY_LOCATE = "PhoneCache";
	private static final int LIMIT_SIZE = 99;
	private ArrayList<Ad> existAds = null ;
	public static LocalItemUtil getInstance(){
		if(instance == null ){
			instance = new LocalItemUtil();
		}
		return instance;
	}
	public void saveHistoryToLocate(Context context, Ad newAd) {
		existAds = new ArrayList<Ad>();
		@SuppressWarnings("unchecked")
		ArrayList<Ad> temp = (ArrayList<Ad>) StoreManager.loadData(context, SAVETYPE.SERIALIZABLE, FILETYPE.PHONE_HISTORY_LOCATE);
		if(temp != null && temp.size() > 0 ){
			for(Ad old: temp){
				// With 120 ads stored, the loop copies 99, and adding the new ad makes 100 in
				// total.
				if(existAds.size() < LIMIT_SIZE){
					existAds.add(old); 
				}else{
					break;
				}
			}
		}
		existAds.add(0, newAd);
		//保存联系记录时间戳
		SubscriptionDatabaseOpenHelper dbHelper = SubscriptionDatabaseOpenHelper.getInstance(context);
		dbHelper.insertPhoneRecord();
		//保存AD内容
		StoreManager.saveData(context , SAVETYPE.SERIALIZABLE , FILETYPE.PHONE_HISTORY_LOCATE , existAds);
	}

	public ArrayList<Ad> getPhoneCallAds(Context context) {
		if(existAds != null && existAds.size() != 0){
		}else{
			existAds = (ArrayList<Ad>) StoreManager.loadData(context, SAVETYPE.SERIALIZABLE, FILETYPE.PHONE_HISTORY_LOCATE);
		}
		return existAds;
	}	
	/**
	 * existAds is null until saveHistoryToLocate or getPhoneCallAds has set it.
	 */
	public Ad getFirstAd(){
		return existAds.get(0);
	}
}
