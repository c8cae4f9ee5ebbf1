package unnamed;

import android.view.View;

import com.jalsaria.sdk.data.FilterData;
import com.jalsaria.sdk.data.SelectionItem;
import com.jalsaria.yc.widget.FilterBar;
import com.jalsaria.yc.widget.PopupListView;

import java.util.HashMap;
import java.util.Map;

/**
 * A FilterBar tab click: opens the tab's filter options; the choice is stored in the bar's select
 * params under the filter's name, shown on the tab, and passed to the bar's listener.
 */
public final class FilterItemClickListener implements View.OnClickListener {

    final FilterBar bar;

    public FilterItemClickListener(FilterBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(final View tab) {
        // The tab's tag must hold its FilterData.
        final FilterData filterData = (FilterData) tab.getTag();
        bar.startSelect(tab.getContext(), filterData, tab, new PopupListView.onItemSelectListener() {
            @Override
            public void onItemSelect(SelectionItem<?> item) {
                // Every option offered must be a FilterBar.ValuePairSelector, or this cast throws.
                FilterData.SelectData data = ((FilterBar.ValuePairSelector) item).getSelectData();
                Map<String, FilterData.SelectData> params = FilterBar.accessSelectParams(bar);
                // The map of choices is created on the first choice.
                if (params == null) {
                    params = FilterBar.setSelectParams(bar, new HashMap<String, FilterData.SelectData>());
                }
                // Entries are keyed by filter name, so a new choice on the same filter replaces
                // the earlier one.
                params.put(filterData.getName(), data);
                bar.updateFilterSelectLable(tab, data);
                if (FilterBar.accessListener(bar) != null) {
                    // The listener gets every choice made so far, not just this one.
                    FilterBar.accessListener(bar).onFilterChanged(params);
                }
            }
        });
    }
}
