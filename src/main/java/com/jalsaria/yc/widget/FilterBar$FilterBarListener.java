package com.jalsaria.yc.widget;

import com.jalsaria.sdk.data.FilterData$SelectData;

import java.util.Map;

/**
 * Notified with the full map of selections keyed by filter name.
 */
public interface FilterBar$FilterBarListener {
    void onFilterChanged(Map<String, FilterData$SelectData> map);
}
