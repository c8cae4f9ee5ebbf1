package com.jalsaria.yc.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.ChatFragment;
import com.jalsaria.yc.chat.ChatFriendListFragment;
import com.jalsaria.yc.fragment.AdFragment;
import com.jalsaria.yc.fragment.CityFragment;
import com.jalsaria.yc.fragment.ListFragment;
import com.jalsaria.yc.qmtes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

import stubserver.StubServerRunner;

import static android.os.Looper.getMainLooper;
import static com.jalsaria.sdk.Rig.field;
import static com.jalsaria.sdk.Rig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city choice, the listing, the filters, an ad with its chat, and the contacts, as a user goes through MainActivity against the server stand-in. */
@RunWith(StubServerRunner.class)
public class MainActivityTest {

	public static Fragment shown(MainActivity a) {
		// The activity shows its screens as fragments in android.R.id.content.
		return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	public static ListView list(MainActivity a, int id) {
		return (ListView) a.findViewById(id);
	}

	public static int rows(ListView list) {
		// Footer rows (the loading spinner) are not counted. A missing list or adapter counts as
		// 0, so waits can poll before the view exists.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	public static void click(ListView list, int position) {
		// getChildAt takes an index among the visible children, so the first visible position is
		// subtracted. Idling runs what the click posted.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		shadowOf(getMainLooper()).idle();
	}

	/** The text a simple list shows in a row. */
	public static String shownText(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row. This only works for adapters
		// whose rows are TextViews.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A finger moved from y to y2 in steps, held still, then lifted (no fling). */
	static void drag(View v, int y, int y2) {
		// Ten moves over 200 ms, then the up 800 ms after the last move. The finger is still when
		// lifted, so no fling starts. For example, 400 to 100 moves through 370, 340, … 100.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y + (y2 - y) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y2, 0));
	}

	/** Waits for the background work of the AsyncTasks started so far; their results wait for the main looper. */
	static void drained() throws Exception {
		// A task on the serial executor runs only after those queued before it. When get()
		// returns, their background work is done, but onPostExecute still waits for the main
		// looper.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get();
	}

	/** MainActivity on the list of Beijing's first root item (二手物品, 45 ads). */
	public static MainActivity beijingList() throws InterruptedException {
		return beijing().get();
	}

	static ActivityController<MainActivity> beijing() throws InterruptedException {
		YCApplication.getInstance().setCity(new City("北京", "beijing", "1"));
		final ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// 30 rows is the first page of the list's 45 ads.
		waitFor("the first page", () -> rows(list(c.get(), R.id.list_item)) == 30);
		return c;
	}

	@Test
	public void cityChoice() throws Exception {
		final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Four provinces, of which 广东 (row 2) has cities and shows the next arrow.
		waitFor("the provinces", () -> shown(a) instanceof CityFragment && rows(list(a, R.id.list_province)) == 4);
		ListView list = list(a, R.id.list_province);
		assertEquals("广东", text(list.getChildAt(2), R.id.item_simple_title));
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.item_simple_next).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_simple_next).getVisibility());
		click(list, 2);
		waitFor("the cities", () -> rows(list(a, R.id.list_province)) == 2);
		list = list(a, R.id.list_province);
		assertEquals("深圳", text(list.getChildAt(1), R.id.item_simple_title));
		assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// up goes back to the provinces, without the up arrow
		shadowOf(a).clickMenuItem(android.R.id.home);
		waitFor("the provinces again", () -> rows(list(a, R.id.list_province)) == 4);
		assertEquals(0, a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		click(list(a, R.id.list_province), 2);
		waitFor("the cities", () -> rows(list(a, R.id.list_province)) == 2);
		click(list(a, R.id.list_province), 1);
		// The city is set by the click itself, before its list loads.
		assertEquals("shenzhen", YCApplication.getInstance().getCity().getEnglishName());
		waitFor("the city's list", () -> shown(a) instanceof ListFragment && rows(list(a, R.id.list_item)) == 4);
		// The city's list replaces the chooser with no back-stack entry, so back does not return
		// to it.
		assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(YCApplication.getInstance().getRedirect().getDataSourceUrl().endsWith("/list/shenzhen/ershou"));
	}

	@Test
	public void listing() throws Exception {
		ActivityController<MainActivity> c = beijing();
		final MainActivity a = c.get();
		final ListView list = list(a, R.id.list_item);
		// the footer spinner, tapped, opens nothing
		click(list, 30);
		assertTrue(shown(a) instanceof ListFragment);
		View row = list.getChildAt(1);
		assertEquals("笔记本电脑转让（2）", text(row, R.id.item_title));
		assertEquals("350元", text(row, R.id.item_subtitle1));
		assertEquals("海淀", text(row, R.id.item_subtitle2));
		LinearLayout tags = row.findViewById(R.id.item_tags);
		assertEquals(2, tags.getChildCount());
		assertEquals("急", ((TextView) tags.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.item_tags).getVisibility());
		final ImageView image = (ImageView) row.findViewById(R.id.item_image);
		waitFor("the row's picture", () -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(192, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// flung near the end, dragged up to it and let go, then a little back while the page loads: the next page, once
		list.setSelection(24);
		shadowOf(getMainLooper()).idle();
		Semaphore loading = new Semaphore(0);
		// This task blocks the serial executor. The page load queued by the first drag cannot
		// finish before release, so the second drag happens mid-load.
		AsyncTask.SERIAL_EXECUTOR.execute(loading::acquireUninterruptibly);
		drag(list, 400, 100);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		drag(list, 100, 150);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		loading.release();
		// 45 is 30 plus one page of 15.
		waitFor("the next page", () -> rows(list) == 45);
		// Any second load would have finished and been shown by now, so 45 still means the page
		// was added once.
		drained();
		shadowOf(getMainLooper()).idle();
		assertEquals(45, rows(list));
		assertEquals("九成新手机（31）", ((Item) list.getItemAtPosition(30)).getTitles().get(0));
		// pulled down at the top: the first page again
		list.setSelection(0);
		shadowOf(getMainLooper()).idle();
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) a.findViewById(R.id.list_refresh);
		drag(refresh, 100, 900);
		assertTrue(refresh.isRefreshing());
		// the spinner's animation ends in a drawn frame, which Robolectric doesn't draw; its end calls the listener
		SwipeRefreshLayout.OnRefreshListener refresher = (SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(refresh);
		refresher.onRefresh();
		waitFor("the first page again", () -> rows(list) == 30 && !refresh.isRefreshing());
		// pulled again, and the screen left before the list is shown
		refresher.onRefresh();
		drained();
		c.pause().stop().destroy();
		shadowOf(getMainLooper()).idle();
	}

	/** Opens a FilterBar tab's popup and waits for its first list. */
	public static ViewGroup openTab(ViewGroup bar, int tab, int options) throws InterruptedException {
		// The popup holds one ListView per level. The wait is for a single list with the given
		// number of options.
		bar.getChildAt(tab).performClick();
		final ViewGroup columns = (ViewGroup) popup().getContentView();
		waitFor("the tab's options", () -> columns.getChildCount() == 1 && ((ListView) columns.getChildAt(0)).getCount() == options);
		return columns;
	}

	@Test
	public void filters() throws Exception {
		ActivityController<MainActivity> c = beijing();
		final MainActivity a = c.get();
		final ViewGroup first = (ViewGroup) a.findViewById(R.id.filter_bar_root);
		waitFor("the filter bar", () -> first.getVisibility() == View.VISIBLE);
		assertEquals("区域", text(first.getChildAt(0), R.id.filter_name));
		// the districts come from the filter's selectDataUrl
		click((ListView) openTab(first, 0, 4).getChildAt(0), 1);
		assertFalse(popup().isShowing());
		// Option 1 of the district tab narrows the 45 ads to 15.
		waitFor("the district's list", () -> rows(list(a, R.id.list_item)) == 15);
		// back from an ad, the list and its bar keep the choice
		click(list(a, R.id.list_item), 0);
		waitFor("the ad", () -> shown(a) instanceof AdFragment);
		a.onBackPressed();
		shadowOf(getMainLooper()).idle();
		// Found again rather than reused from before the ad.
		final ViewGroup bar = (ViewGroup) a.findViewById(R.id.filter_bar_root);
		final ListView list = list(a, R.id.list_item);
		assertEquals(15, rows(list));
		assertEquals("朝阳", text(bar.getChildAt(0), R.id.filter_name));
		// two levels: 数码 has its children here, 家居生活 fetches them from its childrenUrl
		final ViewGroup kinds = openTab(bar, 1, 3);
		click((ListView) kinds.getChildAt(0), 1);
		// 数码's second level is shown at once, with no wait.
		assertEquals("手机", shownText((ListView) kinds.getChildAt(1), 1));
		click((ListView) kinds.getChildAt(0), 2);
		// 家居生活's second level comes from the server, so it is polled.
		waitFor("the fetched children", () -> kinds.getChildCount() == 2 && "家电".equals(shownText((ListView) kinds.getChildAt(1), 2)));
		click((ListView) kinds.getChildAt(1), 2);
		waitFor("the kind's list", () -> rows(list) == 3);
		assertEquals("家电", text(bar.getChildAt(1), R.id.filter_name));
		assertTrue(text(list.getAdapter().getView(2, null, list), R.id.item_title).startsWith("双门冰箱"));
		// an open range, sent as price[0] alone, keeps the other choices
		click((ListView) openTab(bar, 2, 4).getChildAt(0), 3);
		waitFor("the price range's list", () -> rows(list) == 2);
		assertEquals("1000元以上", text(bar.getChildAt(2), R.id.filter_name));
		assertEquals("2600元", text(list.getAdapter().getView(0, null, list), R.id.item_subtitle1));
		// turned, the screen keeps the list and the choices
		final MainActivity turned = c.recreate().get();
		waitFor("the turned screen's filter bar", () -> turned.findViewById(R.id.filter_bar_root).getVisibility() == View.VISIBLE);
		assertEquals(2, rows(list(turned, R.id.list_item)));
		assertEquals("家电", text(((ViewGroup) turned.findViewById(R.id.filter_bar_root)).getChildAt(1), R.id.filter_name));
	}

	@Test
	public void adDetailChatAndContacts() throws Exception {
		final MainActivity a = beijingList();
		click(list(a, R.id.list_item), 1);
		waitFor("the ad", () -> shown(a) instanceof AdFragment);
		shadowOf(getMainLooper()).idle();
		View ad = shown(a).getView();
		assertEquals("笔记本电脑转让（2）", text(ad, R.id.ad_title));
		// The ad starts on the first of its three pictures.
		assertEquals("1/3", text(ad, R.id.ad_image_index));
		assertEquals("笔记本电脑转让（2），海淀可面交，价格350元。", text(ad, R.id.ad_content).trim());
		assertTrue(ad.findViewById(R.id.ad_call).isEnabled());
		assertEquals("点击拨打13912345678", text(ad, R.id.ad_call));
		ad.findViewById(R.id.ad_chat).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(shown(a) instanceof ChatFragment);
		assertEquals("u1002", shown(a).getArguments().getString("data_user"));
		assertEquals("笔记本电脑转让（2）", ((Ad) shown(a).getArguments().getSerializable("sendAd")).getTitle());
		shadowOf(a).clickMenuItem(R.id.action_contacts);
		shadowOf(getMainLooper()).idle();
		assertTrue(shown(a) instanceof ChatFriendListFragment);
		// back to the list: an ad without phone or pictures
		a.onBackPressed();
		// The two backs go from contacts to chat, then to the ad.
		a.onBackPressed();
		shadowOf(getMainLooper()).idle();
		// back on the ad, its gallery shows its pictures again
		assertTrue(((ViewGroup) shown(a).getView().findViewById(R.id.ad_images)).getChildCount() > 0);
		// The third back reaches the list.
		a.onBackPressed();
		shadowOf(getMainLooper()).idle();
		click(list(a, R.id.list_item), 2);
		// The fragment is shown before its view exists, so both are awaited.
		waitFor("the ad without phone or pictures", () -> shown(a) instanceof AdFragment && shown(a).getView() != null);
		ad = shown(a).getView();
		assertFalse(ad.findViewById(R.id.ad_call).isEnabled());
		assertEquals("暂无联系方式", text(ad, R.id.ad_call));
		assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_empty).getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.ad_images).getVisibility());
		// one given no ad shows no toolbar
		a.show(AdFragment.newInstance(null, true), true);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, shown(a).getView().findViewById(R.id.ad_toolbar).getVisibility());
	}
}
