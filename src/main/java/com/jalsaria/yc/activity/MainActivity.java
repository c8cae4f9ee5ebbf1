/*
 * Hosts the app's screens by replacing the fragment in android.R.id.content. On first creation it
 * shows what the intent asks for, else the city picker when no city is chosen, else the list.
 * Choices made in the fragments come back through the listener callbacks and lead to new fragments
 * or to a LoadTask. Each LoadTask fetches cities, root items or an ad off the main thread and
 * hands the result to onLoaded, which picks the fragment by the task's kind.
 */
package com.jalsaria.yc.activity;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.jalsaria.sdk.Api;
import com.jalsaria.sdk.data.Ad;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.sdk.data.ItemList;
import com.jalsaria.yc.base.BaseActivity;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.ChatFragment;
import com.jalsaria.yc.chat.ChatFriendListFragment;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.fragment.AdFragment;
import com.jalsaria.yc.fragment.CityFragment;
import com.jalsaria.yc.fragment.ListFragment;
import com.jalsaria.yc.provider.ClickActionParser;
import com.jalsaria.yc.provider.SubscriptionUtil;
import com.jalsaria.yc.qmtes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screens in one container: city choice, the list, an ad, the chat and the contacts.
 * An intent with "main_ad" shows that ad; one with "chat_action" (a chat notification) shows
 * the contacts.
 */
public class MainActivity extends BaseActivity implements CityFragment.OnFragmentInteractionListener,
		ListFragment.OnFragmentInteractionListener, AdFragment.OnFragmentInteractionListener,
		ChatFriendListFragment.OnFragmentInteractionListener {

	/**
	 * The kinds of LoadTask: each picks which Api call doInBackground makes and which branch of
	 * onLoaded shows the result.
	 */
	static final int CITIES = 0, ROOT = 1, AD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after a restore the fragment manager brings back the shown
		// fragment itself.
		if (savedInstanceState == null && !handleIntent(getIntent())) {
			YCApplication app = YCApplication.getInstance();
			if (app.getCity() == null) {
				new LoadTask(this, CITIES).execute();
			} else {
				showList();
			}
		}
	}

	/** Shows the ad or the contacts an intent asks for; false when it asks for neither. */
	boolean handleIntent(Intent intent) {
		Ad ad = (Ad) intent.getSerializableExtra("main_ad");
		if (ad != null) {
			show(AdFragment.newInstance(ad, false), false);
		} else if (intent.getBooleanExtra("chat_action", false)) {
			// The chat notification is routed like a click on an empty chatMessage item; the
			// router's parser supplies both the fragment and its arguments.
			ClickActionParser parser = SubscriptionUtil.getClickActionRouter().route(SubscriptionUtil.constructEmptyItem("chatMessage"));
			Fragment fragment = parser.getActionFragment();
			fragment.setArguments(parser.getParamBundle());
			show(fragment, false);
		} else {
			return false;
		}
		return true;
	}

	/** The stored redirect item's list, else the first of the city's root items (then stored). */
	void showList() {
		Item redirect = YCApplication.getInstance().getRedirect();
		if (redirect != null) {
			show(ListFragment.newInstance(redirect), false);
		} else {
			new LoadTask(this, ROOT).execute();
		}
	}

	void show(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment);
		if (addToBackStack) transaction.addToBackStack(null);
		// State loss is allowed because onLoaded runs from onPostExecute, which may come after the
		// activity has saved its state.
		transaction.commitAllowingStateLoss();
	}

	void onLoaded(int what, Object result) {
		if (what == CITIES) {
			show(CityFragment.newInstance((ArrayList<City>) result, false), false);
		} else if (what == ROOT) {
			List<Item> items = ((ItemList) result).getItems();
			// An empty or missing list shows nothing and stores no redirect.
			if (items == null || items.isEmpty()) return;
			// Stored so the next showList opens this item directly, without a request.
			YCApplication.getInstance().setRedirect(items.get(0));
			show(ListFragment.newInstance(items.get(0)), false);
		} else {
			// An ad opened from the list goes on the back stack, unlike one opened from an intent.
			show(AdFragment.newInstance((Ad) result, true), true);
		}
	}

	@Override
	public void onCityClicked(City city) {
		if (city.getCities() != null && city.getCities().size() > 0) {
			// A province opens the list of its cities on the back stack.
			show(CityFragment.newInstance(city.getCities(), true), true);
		} else {
			YCApplication.getInstance().setCity(city);
			// Pops every back-stack entry, including the province lists, before showing the list.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			showList();
		}
	}

	@Override
	public void onItemClicked(String listUrl) {
		// The clicked row's url is the ad's uri passed to Api.getAd.
		new LoadTask(this, AD).execute(listUrl);
	}

	@Override
	public void onChatButtonClicked(Ad ad) {
		// Chat with the ad's poster, passing the ad and no friend info.
		show(ChatFragment.newInstance(ad.getUserId(), null, ad), true);
	}

	@Override
	public void onChatFriendSelected(ChatFriend friendInfo) {
		show(ChatFragment.newInstance(friendInfo.getUserId(), friendInfo, null), true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_contacts) {
			show(new ChatFriendListFragment(), true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Runs one of the activity's requests off the main thread; a failed one shows nothing. */
	static class LoadTask extends AsyncTask<String, Void, Object> {
		final MainActivity activity;
		final int what;

		LoadTask(MainActivity activity, int what) {
			this.activity = activity;
			this.what = what;
		}

		@Override
		protected Object doInBackground(String... params) {
			Location location = YCApplication.getInstance().getLocation();
			// Without a location fix, both coordinates are sent as 0.
			double lat = location != null ? location.getLatitude() : 0, lng = location != null ? location.getLongitude() : 0;
			ApiResult<?> result;
			if (what == CITIES) {
				result = Api.getCityAll(activity, true, lat, lng);
			} else if (what == ROOT) {
				// Needs a chosen city; ROOT tasks start only from showList, which runs only after
				// a city is set.
				result = Api.getRootItems(activity, YCApplication.getInstance().getCity().getEnglishName(), true, lat, lng);
			} else {
				result = Api.getAd(activity, params[0]);
			}
			// A null ApiResult gives a null result, which onPostExecute ignores.
			return result != null ? result.getResult() : null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Skipped when the activity is finishing, so no fragment transaction runs on a closing
			// activity.
			if (result != null && !activity.isFinishing()) activity.onLoaded(what, result);
		}
	}
}
