package com.jalsaria.yc.fragment;

import android.location.Location;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.FilterData.SelectData;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.yc.base.YCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServerRunner;

import static org.junit.Assert.assertEquals;

@RunWith(StubServerRunner.class)
public class ListFragmentTest {

	/**
	 * The list request's parameters: the filter's choices over the defaults, a choice's name over
	 * its key, values indexed, extras naming a live value replaced by it, other string extras as
	 * they are, null choices and non-string extras left out.
	 */
	@Test
	public void listParams() {
		// PARAM_CITY_ENGLISHNAME resolves to this city's "beijing", so the city must be set before
		// the request is built.
		YCApplication.getInstance().setCity(new City("北京", "beijing", "1"));
		Gson gson = new Gson();
		ListFragment f = ListFragment.newInstance(gson.fromJson("{defaults:{rent:{value:'zhengzu'},price:{values:['0','2000']},"
				+ "near:{name:'distance',value:'1',extra:{lat:'PARAM_LAT',city:'PARAM_CITY_ENGLISHNAME',src:'app',n:3}}}}", Item.class));
		f.onCreate(null);
		f.curFilterSelection = gson.fromJson("{rent:{value:'hezu'},kind:{values:['shuma','diannao']},area:null}",
				new TypeToken<Map<String, SelectData>>() {}.getType());
		Location here = new Location("network");
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		Map<String, String> expected = new HashMap<String, String>();
		// rent takes the choice hezu over the default zhengzu. The near default gives its name
		// distance, lat from the location, city from the set city and src as given. n:3, a number,
		// is absent.
		String[] pairs = {"rent", "hezu", "price[0]", "0", "price[1]", "2000", "kind[0]", "shuma", "kind[1]", "diannao",
				"distance", "1", "lat", "39.9", "city", "beijing", "src", "app"};
		for (int i = 0; i < pairs.length; i += 2) expected.put(pairs[i], pairs[i + 1]);
		// Maps are compared, so the order of the parameters is not checked.
		assertEquals(expected, f.getListParams(here).getParams());
		// without a location its placeholders give ""
		assertEquals("", f.getListParams(null).getParams().get("lat"));
	}

	/** With no city yet its placeholder gives "", and a state saved before the list loaded keeps the defaults. */
	@Test
	public void listParamsWithoutCityOrList() {
		ListFragment f = ListFragment.newInstance(new Gson().fromJson("{defaults:{rent:{value:'zhengzu',extra:{city:'PARAM_CITY_ENGLISHNAME'}}}}", Item.class));
		// A non-null Bundle takes the restored-state path.
		f.onCreate(new Bundle());
		Map<String, String> params = f.getListParams(null).getParams();
		assertEquals("zhengzu", params.get("rent"));
		assertEquals("", params.get("city"));
	}
}
