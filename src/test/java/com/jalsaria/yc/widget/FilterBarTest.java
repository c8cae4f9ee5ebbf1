/*
 * Tests FilterBar two ways: inside MainActivity against the stub server that StubServerRunner
 * provides, and built alone from JSON filter definitions. label reads the filter_name text of the
 * bar child at a tab index. choices turns a JSON map of filter name to SelectData into the
 * argument that updateAllFilterLabel takes, so each step checks the labels after loading or
 * choosing.
 */
package com.jalsaria.yc.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsaria.sdk.Api;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.FilterData;
import com.jalsaria.sdk.data.FilterData.SelectData;
import com.jalsaria.yc.activity.MainActivity;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.qmtes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServerRunner;

import static com.jalsaria.sdk.Rig.waitFor;
import static com.jalsaria.yc.activity.MainActivityTest.click;
import static com.jalsaria.yc.activity.MainActivityTest.list;
import static com.jalsaria.yc.activity.MainActivityTest.openTab;
import static com.jalsaria.yc.activity.MainActivityTest.rows;
import static com.jalsaria.yc.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(StubServerRunner.class)
public class FilterBarTest {

	/**
	 * Tab indexes are child indexes, hidden children included.
	 */
	static String label(ViewGroup bar, int tab) {
		return text(bar.getChildAt(tab), R.id.filter_name);
	}

	/** A list with defaults (房屋出租: rent=zhengzu) shows the default's label, and "any" clears it. */
	@Test
	public void defaultShownAndCleared() throws Exception {
		YCApplication app = YCApplication.getInstance();
		app.setCity(new City("北京", "beijing", "1"));
		// City and redirect are set before the activity is built, so it opens on root item 1 of
		// that city's list.
		app.setRedirect(Api.getRootItems(app, "beijing", false, 0, 0).getResult().getItems().get(1));
		final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup bar = (ViewGroup) a.findViewById(R.id.filter_bar_root);
		// Waits until the bar shows and 8 rows are loaded with the default applied; clearing the
		// default brings 12.
		waitFor("the bar and the list", () -> bar.getVisibility() == View.VISIBLE && rows(list(a, R.id.list_item)) == 8);
		assertEquals("整租", label(bar, 1));
		assertEquals("区域", label(bar, 0));
		click((ListView) openTab(bar, 1, 3).getChildAt(0), 0);
		waitFor("the list without the default", () -> rows(list(a, R.id.list_item)) == 12);
		assertEquals("不限", label(bar, 1));
	}

	/** Tab labels: filter names for shown filters only; a choice's label, or the label of its option when it has none. */
	@Test
	public void labels() {
		Gson gson = new Gson();
		List<FilterData> filters = gson.fromJson("[{name:'area',displayName:'区域'},"
				+ "{name:'kind',displayName:'类别',displayOnList:true,selectData:[{label:'不限',unSelectItem:true},"
				+ "{label:'数码',value:'shuma',children:[{label:'全部数码',value:'shuma'},{label:'手机',value:'shouji'}]}]},"
				+ "{name:'price',displayName:'价格',displayOnList:true,selectData:[{label:'100元以下',values:['0','100']}]}]",
				new TypeToken<List<FilterData>>() {}.getType());
		FilterBar bar = new FilterBar(RuntimeEnvironment.getApplication(), null);
		bar.loadFilterSelectBar(filters);
		// area has no displayOnList, so kind takes tab 0 and price takes tab 1, leaving child 2
		// hidden.
		assertEquals("类别", label(bar, 0));
		assertEquals("价格", label(bar, 1));
		assertEquals(View.GONE, bar.getChildAt(2).getVisibility());
		// kind's choice has only the value shouji, so its label comes from the matching child
		// option, 手机. price's choice is the unselect item, so its tab shows the filter name.
		bar.updateAllFilterLabel(choices("{kind:{value:'shouji'},price:{label:'不限',unSelectItem:true}}"));
		assertEquals("手机", label(bar, 0));
		assertEquals("价格", label(bar, 1));
		// A choice's own label wins even when its value matches no option; price matches its
		// option by values, giving 100元以下.
		bar.updateAllFilterLabel(choices("{kind:{label:'任意',value:'x'},price:{values:['0','100']}}"));
		assertEquals("任意", label(bar, 0));
		assertEquals("100元以下", label(bar, 1));
		// A value matching no option leaves the price tab's label as it was.
		bar.updateAllFilterLabel(choices("{price:{value:'none'}}"));
		assertEquals("100元以下", label(bar, 1));
		// Passing the filter list resets every label to its filter name.
		bar.updateAllFilterLabel(filters);
		assertEquals("类别", label(bar, 0));
		// loaded again with one shown filter, the second tab goes
		bar.loadFilterSelectBar(filters.subList(0, 2));
		assertEquals(View.GONE, bar.getChildAt(1).getVisibility());
	}

	/**
	 * Gson reads leniently here, so unquoted keys and single-quoted strings are accepted.
	 */
	static Map<String, SelectData> choices(String json) {
		return new Gson().fromJson(json, new TypeToken<Map<String, SelectData>>() {}.getType());
	}
}
