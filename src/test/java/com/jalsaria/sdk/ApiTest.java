/*
 * Calls each Api method against the stub server and checks values the server derives from its
 * data. The first test covers the city list, config, root items, paged and filtered item lists, an
 * ad, filters and a located address. The second shows how paging arguments are clamped and which
 * parameters win. The third checks that an answer fetched with useCache is written to the
 * network_cache preferences and still served from there after the server stops and Api.init runs
 * again.
 */
package com.jalsaria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalsaria.network.api.ApiParams;
import com.jalsaria.sdk.data.Ad;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.FilterData;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.sdk.data.ItemList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRunner;

@RunWith(StubServerRunner.class)
public class ApiTest {

	final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Puts ';' after each first title, e.g. "A;B;", so startsWith and endsWith anchor on whole
	 * titles.
	 */
	static String titles(List<Item> items) {
		StringBuilder b = new StringBuilder();
		for (Item i : items) b.append(i.getTitles().get(0)).append(';');
		return b.toString();
	}

	@Test
	public void eachCallReturnsWhatTheServerComputedFromItsData() {
		// The false here and in most calls below leaves the cache out, so the server answers each
		// time.
		ArrayList<City> cities = Api.getCityAll(ctx, false, 0, 0).getResult();
		assertEquals("北京", cities.get(0).getName());
		// Index 2 is a province; its city list has shenzhen second.
		City province = cities.get(2);
		assertEquals("广东", province.getName());
		assertEquals("shenzhen", province.getCities().get(1).getEnglishName());

		com.jalsaria.sdk.data.Config.Download download = Api.getConfig(ctx, false, 0, 0).getResult().getDownloadOther();
		assertTrue(download.isEnable());
		// The download URL carries the stub's own host.
		assertEquals("http://" + System.getProperty("jalsaria.host") + "/download/helper.apk", download.getUrl());

		List<Item> root = Api.getRootItems(ctx, "beijing", false, 0, 0).getResult().getItems();
		assertEquals(2, root.size());
		assertEquals("zhengzu", root.get(1).getDefaults().get("rent").getValue());
		// The first root item's list URL feeds the paging checks, and its filterUrl feeds
		// getFilters.
		String list = root.get(0).getDataSourceUrl();

		// 45 second-hand ads in Beijing: a full first page, the rest from 30
		List<Item> first = Api.getItemList(ctx, list, false, 0, 30, 0, 0).getResult().getItems();
		List<Item> rest = Api.getItemList(ctx, list, false, 30, 30, 0, 0).getResult().getItems();
		// 45 ads split as 30 + 15; titles carry their position, so (31) opens the second page and
		// (45) closes it.
		assertEquals(30, first.size());
		assertEquals(15, rest.size());
		assertTrue(titles(first).startsWith("九成新手机（1）;笔记本电脑转让（2）;"));
		assertTrue(titles(rest).startsWith("九成新手机（31）;"));
		assertTrue(titles(rest).endsWith("平板电脑（45）;"));

		// a filter parameter narrows the list: every fifth ad is a phone
		ApiParams filter = new ApiParams();
		filter.addParam("kind", "shouji");
		ItemList phones = Api.getItemList(ctx, list, filter, false, 0, 30, 0, 0).getResult();
		// Phones are ads 1, 6, ..., 41, that is (41 - 1) / 5 + 1 = 9; the split count confirms
		// that all nine titles are phones.
		assertEquals(9, phones.getItems().size());
		assertEquals(9, titles(phones.getItems()).split("九成新手机").length - 1);

		// rest.get(1) is ad 30 + 1 + 1 = 32; ad 31 is a phone, so 32 is a laptop.
		Ad ad = Api.getAd(ctx, rest.get(1).getDataSourceUrl()).getResult();
		assertEquals("beijing-ershou-32", ad.getId());
		assertEquals("笔记本电脑转让（32）", ad.getTitle());
		assertEquals("15066668888", ad.getPhone());
		assertEquals("u1002", ad.getUserId());
		assertTrue(ad.getImages().get(0).startsWith("http://" + System.getProperty("jalsaria.host") + "/picture/"));

		// The first filter, area, lists its options at a selectDataUrl; the second carries its
		// options inline.
		List<FilterData> filters = Api.getFilters(ctx, root.get(0).getFilterUrl(), false, 0, 0).getResult();
		assertEquals("area", filters.get(0).getName());
		assertNotNull(filters.get(0).getSelectDataUrl());
		assertEquals("数码", filters.get(1).getSelectData().get(1).getLabel());

		// Coordinates 31.2, 121.5 resolve to Shanghai.
		JsonObject located = Api.getLocatedInfo(ctx, 31.2, 121.5).getResult();
		assertEquals("上海", located.getAsJsonObject("addressComponent").get("city").getAsString());
	}

	@Test
	public void pagingParametersAreClampedBeforeTheyAreSent() {
		String list = "http://www.jalsaria.com/list/beijing/ershou";
		// from -5 and size 0 go out as from 0, size 30
		List<Item> clamped = Api.getItemList(ctx, list, false, -5, 0, 0, 0).getResult().getItems();
		assertEquals(30, clamped.size());
		assertTrue(titles(clamped).startsWith("九成新手机（1）;"));
		// a size asked for is kept; the body parameters come after paging and may replace it
		assertEquals(5, Api.getItemList(ctx, list, false, 40, 10, 0, 0).getResult().getItems().size());
		ApiParams body = new ApiParams();
		body.addParam("size", 4);
		// The body's size 4 replaces the paging size 30.
		assertEquals(4, Api.getItemList(ctx, list, body, false, 0, 30, 0, 0).getResult().getItems().size());
		// the query of the uri is sent along
		assertEquals(9, Api.getItemList(ctx, list + "?kind=shouji", false, 0, 30, 0, 0).getResult().getItems().size());
	}

	@Test
	public void cachedAnswerIsKeptAndOutlivesTheServer() throws Exception {
		String list = "http://www.jalsaria.com/list/shanghai/ershou";
		// useCache is true here; Shanghai has 8 ads.
		assertEquals(8, Api.getItemList(ctx, list, true, 0, 30, 31.0, 121.0).getResult().getItems().size());
		// Storage is written in the background, so the test waits for a key holding this path and
		// its query before stopping the server; otherwise the reload after init would find
		// nothing.
		Rig.waitFor("answer written to storage", () -> ctx.getSharedPreferences("network_cache", 0).getAll().toString().contains("/list/shanghai/ershou?"));
		StubServerRunner.server.stop();
		try {
			// a new start reads the cache back from storage
			Api.init(ctx, "key", "secret", ctx.getPackageName());
			assertEquals(8, Api.getItemList(ctx, list, true, 0, 30, 31.0, 121.0).getResult().getItems().size());
			// other parameters are another request, and without useCache the server is asked
			assertNull(Api.getItemList(ctx, list, true, 1, 30, 31.0, 121.0));
			assertNull(Api.getItemList(ctx, list, false, 0, 30, 31.0, 121.0));
		} finally {
			StubServerRunner.restart();
		}
	}
}
