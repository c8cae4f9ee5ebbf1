/*
 * Shows a paged, pull-to-refresh list of items for one data item, with a filter bar above it. The
 * Item passed to newInstance supplies the data source URL, the filter URL and the default filter
 * selection. getListParams merges the current selection over those defaults and adds city,
 * location and channel values to build each request. Three background tasks keep a reference to
 * the fragment and write its fields on the UI thread: RefreshListTask replaces the list with the
 * first page, LoadMoreTask appends the next page, and GetFilterDataTask loads the filter
 * definitions and shows the bar. The list, defaults, selection and filters are saved as JSON and
 * restored in onCreate, so a recreated view can skip the network. Item clicks are passed to the
 * host activity through OnFragmentInteractionListener.
 */
package com.jalsaria.yc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsaria.network.api.ApiParams;
import com.jalsaria.sdk.Api;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.FilterData;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.sdk.data.ItemList;
import com.jalsaria.tracking.TrackConfig.TrackMobile.Key;
import com.jalsaria.tracking.TrackConfig.TrackMobile.PV;
import com.jalsaria.tracking.Tracker;
import com.jalsaria.yc.base.BaseFragment;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.qmtes.R;
import com.jalsaria.yc.widget.FilterBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hosting activity must implement OnFragmentInteractionListener; onAttach enforces this by
 * casting and failing with a ClassCastException.
 */
public class ListFragment extends BaseFragment {
    public static final String TAG = ListFragment.class.getSimpleName();

    /**
     * Arguments key for the serialized Item given to newInstance.
     */
    private static final String ARG_ITEM = "data_item";
    /**
     * Saved-state key for the JSON item list; restoreState checks for it before reading the other
     * saved keys.
     */
    private static final String ARG_LIST = "item_list";
    /**
     * Set from the arguments in onCreate; the tasks read its data source and filter URLs.
     */
    Item mDataItem;
    /**
     * Null until the first page arrives or a saved list is restored. A refresh swaps in a new
     * list, and a load-more appends to this same instance, which the adapter wraps.
     */
    List<Item> mItemList;

    /**
     * Page size. A page with fewer than 30 items is taken as the last one and ends paging.
     */
    private static final int SIZE = 30;

    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView mListView;
    ProgressBar mProgressBar;
    FilterBar mFilterBar;

    /**
     * Adapter position of the last visible row, updated on every scroll; it can point at the
     * footer spinner.
     */
    int mVisibleLastIndex;

    ItemAdapter mItemAdapter;

    /**
     * False until a refresh returns a full page, and cleared while a page load runs.
     */
    boolean mHasMore;

    /**
     * Defaults taken from the data item. Entries in the current selection override these by key
     * when requests are built.
     */
    private Map<String, FilterData.SelectData> defaultParams = null;
    /**
     * Starts as the same map as the defaults, then is replaced by the filter bar's selection
     * whenever a filter changes.
     */
    Map<String, FilterData.SelectData> curFilterSelection = null;
    /**
     * Filter definitions; null until GetFilterDataTask succeeds or a saved copy is restored.
     */
    List<FilterData> mFilterData = null;

    /**
     * Any filter extra whose string value equals one of these keys is replaced by the matching
     * city, location, distance or channel value in getListParams.
     */
    public static final String GENERIC_LIST_PARAM_CITY_ENGLISHNAME = "PARAM_CITY_ENGLISHNAME";
    public static final String GENERIC_LIST_PARAM_CITY_ID = "PARAM_CITY_ID";
    public static final String GENERIC_LIST_PARAM_LAT = "PARAM_LAT";
    public static final String GENERIC_LIST_PARAM_LNG = "PARAM_LNG";
    public static final String GENERIC_LIST_PARAM_DISTANCE = "PARAM_DISTANCE";
    public static final String GENERIC_LIST_PARAM_CHANNCEL = "PARAM_CHANNEL";
    public static final String GENERIC_LIST_PARAM_HISTORY_CATEGORY = "PARAM_HISTORY_CATEGORY";

    /**
     * The item travels in the arguments bundle, so a fragment the system recreates still finds it
     * in onCreate.
     */
    public static ListFragment newInstance(Item dataItem) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, dataItem);
        fragment.setArguments(args);
        return fragment;
    }

    public ListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataItem = (Item) getArguments().getSerializable(ARG_ITEM);
            // The selection and the defaults share one map reference until the filter bar supplies
            // a new selection.
            defaultParams = mDataItem.getDefaults();
            curFilterSelection = defaultParams;
        }
        // Runs after the arguments are read, so saved maps replace the defaults taken from the
        // item.
        restoreState(savedInstanceState);
    }

    @Override
    protected void setActionBar(ActionBar bar) {
        bar.setDisplayHomeAsUpEnabled(false);
        if (YCApplication.getInstance().isWeiZhan()) {
            bar.setHomeButtonEnabled(false);
            bar.setTitle(getActivity().getResources().getString(R.string.app_name));
        } else {
            bar.setHomeButtonEnabled(true);
            if (YCApplication.getInstance().getCity() != null) {
                bar.setTitle(YCApplication.getInstance().getCity().getName() + " > ");
            }
        }

    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved for an empty or missing list, so a recreated fragment fetches again.
        // The TypeToken lets Gson keep the generic element types.
        if (mItemList != null && mItemList.size() > 0) {
            Gson gson = new Gson();
            String itemsJson = gson.toJson(mItemList, new TypeToken<List<Item>>() {
            }.getType());
            outState.putString(ARG_LIST, itemsJson);

            String defaultParamsJson = gson.toJson(defaultParams, new TypeToken<Map<String, FilterData.SelectData>>() {
            }.getType());
            outState.putString("defaultParams", defaultParamsJson);

            String curFilterJson = gson.toJson(curFilterSelection, new TypeToken<Map<String, FilterData.SelectData>>() {
            }.getType());
            outState.putString("curFilter", curFilterJson);

            String filterDataJson = gson.toJson(mFilterData, new TypeToken<List<FilterData>>() {
            }.getType());
            outState.putString("filterData", filterDataJson);
        }
        super.onSaveInstanceState(outState);
    }

    /** Called from onCreate, so that onCreateView finds the saved list, filters and selection. */
    void restoreState(Bundle savedInstanceState) {
        // A state saved without a list holds none of the keys and leaves the fields as set in
        // onCreate. A malformed string is logged and leaves the fields as parsed so far.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_LIST)) {
            try {
                Gson gson = new Gson();
                // The TypeToken makes Gson build Item elements rather than generic maps.
                mItemList = gson.fromJson(savedInstanceState.getString(ARG_LIST), new TypeToken<List<Item>>() {
                }.getType());
                defaultParams = gson.fromJson(savedInstanceState.getString("defaultParams"), new TypeToken<Map<String, FilterData.SelectData>>() {
                }.getType());
                curFilterSelection = gson.fromJson(savedInstanceState.getString("curFilter"), new TypeToken<Map<String, FilterData.SelectData>>() {
                }.getType());
                mFilterData = gson.fromJson(savedInstanceState.getString("filterData"), new TypeToken<List<FilterData>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.list_refresh);
        mListView = (ListView) view.findViewById(R.id.list_item);

        // The footer spinner is created in code and added before any adapter is set. It stays
        // hidden except while LoadMoreTask runs.
        mProgressBar = new ProgressBar(getActivity());
        mListView.addFooterView(mProgressBar);
        mFilterBar = (FilterBar) view.findViewById(R.id.filter_bar_root);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh request is made with the cache turned off.
                new RefreshListTask(ListFragment.this, false).execute(getListParams(YCApplication.getInstance().getLocation()));
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Triggers a page load once scrolling stops within about three rows of the end,
                // and only while the last page was full and no page load runs. For example, with
                // 30 items and row 28 as the last visible index, 30 < 31 holds and the next page
                // is requested.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mItemList.size() < mVisibleLastIndex + 3 /* three items left */
                        && mHasMore) {
                    new LoadMoreTask(ListFragment.this).execute(getListParams(YCApplication.getInstance().getLocation()));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with firstVisibleItem 20 and 10 rows visible, the last index is 29.
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View clickedView, final int position, final long id) {
                // Clicks are ignored until an adapter exists, and on the footer spinner.
                if (mItemAdapter != null && position < mItemAdapter.getCount())
                    mListener.onItemClicked(mItemAdapter.getItem(position).getDataSourceUrl());
            }
        });

        // A restored list is shown at once without a request; otherwise the first page is fetched
        // with the cache allowed.
        if (mItemList != null) {
            mItemAdapter = new ItemAdapter(this, getActivity(), mItemList);
            mListView.setAdapter(mItemAdapter);
        } else {
            new RefreshListTask(ListFragment.this, true).execute(getListParams(YCApplication.getInstance().getLocation()));
        }
        mProgressBar.setVisibility(View.GONE);

        // Restored filter definitions rebuild the bar directly; otherwise they are fetched.
        if (mFilterData != null) {
            showFilterBar(mFilterBar, mFilterData);
        } else {
            new GetFilterDataTask(this).execute(mDataItem.getFilterUrl());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page view is logged on each resume, with the city's English name and "(lat,lng)", or
        // empty strings when either is unknown.
        Tracker.getInstance(getActivity()).pv(PV.LISTING)
                .append(Key.CITY, YCApplication.getInstance().getCity() != null ? YCApplication.getInstance().getCity().getEnglishName() : "")
                .append(Key.GPS_GEO, YCApplication.getInstance().getLocation() != null ? "(" + YCApplication.getInstance().getLocation().getLatitude() + "," + YCApplication.getInstance().getLocation().getLongitude() + ")" : "")
                .log(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the cast fails, it is rethrown with a message naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    /**
     * Labels are first drawn from the filter definitions, then overwritten by the current
     * selection (the defaults at first), which a new bar also takes on. The bar is hidden when
     * there are no filters.
     */
    final void showFilterBar(final FilterBar bar, List<FilterData> filters) {
        bar.loadFilterSelectBar(filters);
        bar.updateAllFilterLabel(filters);
        if (curFilterSelection != null) {
            bar.setDefaultParams(curFilterSelection);
            bar.updateAllFilterLabel(curFilterSelection);
        }
        bar.setListener(new FilterBar.FilterBarListener() {
            @Override
            public void onFilterChanged(Map<String, FilterData.SelectData> params) {
                // The selection is read back from the bar rather than taken from the callback's
                // map; the refresh then allows the cache.
                curFilterSelection = bar.getSelectParams();
                new RefreshListTask(ListFragment.this, true).execute(getListParams(YCApplication.getInstance().getLocation()));
            }
        });
        // A null or empty filter list hides the bar.
        if (filters != null && filters.size() != 0) {
            bar.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request from the merged defaults and selection. Each entry sends one value, or
     * else an indexed list, plus its string extras. For example, an entry "sort" with no name, an
     * empty value and values [a, b] adds sort[0]=a and sort[1]=b. An extra whose value is
     * "PARAM_LAT" sends the current latitude.
     */
    final ApiParams getListParams(Location location) {
        ApiParams params = new ApiParams();
        Map<String, String> predefineParams = getPreDefineParams(location);
        Map<String, FilterData.SelectData> map = mergeDefaultParamAndFilter();
        for (String key : map.keySet()) {
            // Entries with a null value contribute nothing.
            if (map.get(key) == null) continue;
            FilterData.SelectData data = map.get(key);
            // The request key is the entry's name when it has one, else the map key.
            String selectKey = key;
            if (!TextUtils.isEmpty(data.getName())) {
                selectKey = data.getName();
            }

            // A non-empty single value wins, and the values list is then ignored.
            if (!TextUtils.isEmpty(data.getValue())) {
                params.addParam(selectKey, data.getValue());
            } else if (data.getValues() != null) {
                for (int i = 0; i < data.getValues().size(); i++) {
                    String value = data.getValues().get(i);
                    params.addParam(selectKey + "[" + i + "]", value);
                }
            }

            if (data.getExtra() != null) {
                for (String extraKey : data.getExtra().keySet()) {
                    Object extraValue = data.getExtra().get(extraKey);
                    // Extras that are not strings are skipped.
                    if (extraValue instanceof String) {
                        // An extra value matching a predefined key is swapped for that key's
                        // value; any other string is sent as written.
                        if (predefineParams != null && predefineParams.containsKey(extraValue)) {
                            params.addParam(extraKey, predefineParams.get(extraValue));
                        } else {
                            params.addParam(extraKey, (String) extraValue);
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * The location argument overrides the latitude and longitude that getHomeListParams took from
     * the application. A null location sets both to empty strings, so extras that refer to them
     * send empty values.
     */
    private Map<String, String> getPreDefineParams(Location location) {
        Map<String, String> params = getHomeListParams();
        // replace lat/lng location with current location.
        if (location != null) {
            params.put(GENERIC_LIST_PARAM_LAT, String.valueOf(location.getLatitude()));
            params.put(GENERIC_LIST_PARAM_LNG, String.valueOf(location.getLongitude()));
        } else {
            params.put(GENERIC_LIST_PARAM_LAT, "");
            params.put(GENERIC_LIST_PARAM_LNG, "");
        }
        return params;
    }

    /**
     * With no city known yet, its name and id are empty strings. The search radius is fixed at
     * "3000".
     */
    private Map<String, String> getHomeListParams() {
        // Returns a new map on each call, so the caller may add to it freely.
        Map<String, String> params = new HashMap<String, String>();
        City city = YCApplication.getInstance().getCity();
        params.put(GENERIC_LIST_PARAM_CITY_ENGLISHNAME, city != null ? city.getEnglishName() : "");
        params.put(GENERIC_LIST_PARAM_CITY_ID, city != null ? city.getId() : "");
        //fill GPS information
        Location location = YCApplication.getInstance().getLocation();
        if (location != null) {
            params.put(GENERIC_LIST_PARAM_LAT, String.valueOf(location.getLatitude()));
            params.put(GENERIC_LIST_PARAM_LNG, String.valueOf(location.getLongitude()));
        }
        params.put(GENERIC_LIST_PARAM_DISTANCE, "3000");
        // The channel may be null when the manifest lookup throws.
        params.put(GENERIC_LIST_PARAM_CHANNCEL, getChannelString(getActivity()));

        return params;
    }

    private String getChannelString(Context context) {
        String channelId = null;
        try {
            ApplicationInfo app = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // String.valueOf on a missing metadata key gives the text "null", not a null
            // reference.
            channelId = String.valueOf(bundle.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }

    /**
     * Builds a new map each time: defaults first, then the selection, so a selection entry
     * replaces the default with the same key. Neither source map is changed.
     */
    private Map<String, FilterData.SelectData> mergeDefaultParamAndFilter() {
        Map<String, FilterData.SelectData> params = new HashMap<String, FilterData.SelectData>();
        if (defaultParams != null) {
            params.putAll(defaultParams);
        }
        if (curFilterSelection != null) {
            params.putAll(curFilterSelection);
        }
        return params;
    }

    OnFragmentInteractionListener mListener;

    /**
     * Implemented by the host activity, which receives the data source URL of the tapped item.
     */
    public interface OnFragmentInteractionListener {
        public void onItemClicked(String listUrl);
    }

    /**
     * Loads the filter definitions, reading the filter URL from the fragment's data item, and
     * shows the bar when they arrive.
     */
    static class GetFilterDataTask extends AsyncTask<String, Void, List<FilterData>> {

        private final ListFragment fragment;

        GetFilterDataTask(ListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<FilterData> doInBackground(String... args) {
            ApiResult<List<FilterData>> result = Api.getFilters(fragment.getActivity(), fragment.mDataItem.getFilterUrl(), true, 0, 0);
            return result != null && result.getResult() != null ? result.getResult() : null;
        }

        @Override
        protected void onPostExecute(List<FilterData> result) {
            // Results are dropped if the fragment has left its activity or the request failed; the
            // bar keeps its prior state.
            if (fragment.getActivity() == null || result == null)
                return;
            fragment.mFilterData = result;
            fragment.showFilterBar(fragment.mFilterBar, fragment.mFilterData);
        }
    }

    /**
     * Fetches the first page and replaces the list and adapter. It also decides whether paging may
     * continue.
     */
    static class RefreshListTask extends AsyncTask<ApiParams, Void, List<Item>> {

        private final ListFragment fragment;

        boolean mUseCache = true;

        RefreshListTask(ListFragment fragment, boolean useCache) {
            this.fragment = fragment;
            mUseCache = useCache;
        }

        @Override
        protected void onPreExecute() {
            // Hides the footer spinner and shows the pull-to-refresh indicator for the whole
            // request.
            fragment.mProgressBar.setVisibility(View.GONE);
            fragment.mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected List<Item> doInBackground(ApiParams... params) {
            // Requests offset 0 with SIZE items.
            ApiResult<ItemList> result = Api.getItemList(fragment.getActivity(), fragment.mDataItem.getDataSourceUrl(), params[0], mUseCache, 0, SIZE, 0, 0);
            return result != null && result.getResult() != null ? result.getResult().getItems() : null;
        }

        @Override
        protected void onPostExecute(List<Item> result) {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
            // A list arriving after the fragment has left its activity is dropped.
            if(result != null && fragment.getActivity() != null) {
                fragment.mItemList = result;
                fragment.mItemAdapter = new ItemAdapter(fragment, fragment.getActivity(), fragment.mItemList);
                fragment.mListView.setAdapter(fragment.mItemAdapter);
            }
            // Updated even when the result is dropped; a failed refresh turns paging off until a
            // later refresh fills a page.
            fragment.mHasMore = result != null && result.size() >= SIZE;
        }
    }

    /**
     * Fetches the page that follows the current list and appends it, showing the footer spinner
     * meanwhile.
     */
    static class LoadMoreTask extends AsyncTask<ApiParams, Void, List<Item>> {

        private final ListFragment fragment;

        LoadMoreTask(ListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            fragment.mProgressBar.setVisibility(View.VISIBLE);
            // No further page is asked for until this one is back.
            fragment.mHasMore = false;
        }

        @Override
        protected List<Item> doInBackground(ApiParams... params) {
            // The offset is the current list size; for example, with 30 items loaded, the request
            // starts at 30. The cache is never used here.
            ApiResult<ItemList> result = Api.getItemList(fragment.getActivity(), fragment.mDataItem.getDataSourceUrl(), params[0], false, fragment.mItemList.size(), SIZE, 0, 0);
            return result != null && result.getResult() != null ? result.getResult().getItems() : null;
        }

        @Override
        protected void onPostExecute(List<Item> result) {
            fragment.mProgressBar.setVisibility(View.GONE);
            if (result != null) {
                // Appends to the list the adapter wraps, so notifying it is enough to show the new
                // rows.
                fragment.mItemList.addAll(result);
                fragment.mItemAdapter.notifyDataSetChanged();
            }
            // A failed load also ends paging, so scrolling will not retry until a refresh.
            fragment.mHasMore = result != null && result.size() >= SIZE;
        }
    }

    /**
     * Caches one row's child views, kept in the row's tag.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView subTitle1;
        TextView subTitle2;
        LinearLayout tagList;
    }

    /**
     * Binds items to rows of the complex item layout; the fragment is kept to give Picasso its
     * activity context.
     */
    static class ItemAdapter extends ArrayAdapter<Item> {
        private final ListFragment fragment;
        private LayoutInflater mLayoutInflater;

        ItemAdapter(ListFragment fragment, Context context, List<Item> data) {
            super(context, R.layout.item_list_complex, data);
            this.fragment = fragment;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                view = mLayoutInflater.inflate(R.layout.item_list_complex, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_image);
                holder.title = (TextView) view.findViewById(R.id.item_title);
                holder.subTitle1 = (TextView) view.findViewById(R.id.item_subtitle1);
                holder.subTitle2 = (TextView) view.findViewById(R.id.item_subtitle2);
                holder.tagList = (LinearLayout) view.findViewById(R.id.item_tags);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final Item item = getItem(position);

            // The first image is loaded at 192x192, centre-cropped, with loading and failure
            // drawables; an item without images gets the "none" drawable at the same size.
            if (item.getImages() != null && item.getImages().size() > 0) {
                Picasso.with(fragment.getActivity())
                        .load(item.getImages().get(0))
                        .placeholder(R.drawable.icon_image_loading)
                        .error(R.drawable.icon_image_failed)
                        .resize(192, 192)
                        .centerCrop()
                        .into(holder.image);
            } else {
                Picasso.with(fragment.getActivity())
                        .load(R.drawable.icon_image_none)
                        .resize(192, 192)
                        .centerCrop()
                        .into(holder.image);
            }

            // Titles are rendered as HTML. The first is always shown, while the second and third
            // appear only when present and are hidden otherwise, so a recycled row does not keep
            // old subtitles.
            holder.title.setText(Html.fromHtml(item.getTitles().get(0)));
            if (item.getTitles().size() > 1) {
                holder.subTitle1.setVisibility(View.VISIBLE);
                holder.subTitle1.setText(Html.fromHtml(item.getTitles().get(1)));
            } else {
                holder.subTitle1.setVisibility(View.GONE);
            }

            if (item.getTitles().size() > 2) {
                holder.subTitle2.setVisibility(View.VISIBLE);
                holder.subTitle2.setText(Html.fromHtml(item.getTitles().get(2)));
            } else {
                holder.subTitle2.setVisibility(View.GONE);
            }

            // Rebuilds the tag views for this row.
            addTags(holder.tagList, item.getTags());
            return view;
        }
    }

    /**
     * Does nothing without a container. A recycled row's old tags are removed first. Each tag
     * becomes a single-line TextView with 2dp padding and a 10dp left margin. An empty or null tag
     * list hides the container.
     */
    static void addTags(LinearLayout tagList, List<Item.Tag> tagDatas) {
        if (tagList == null) return;
        tagList.removeAllViews();

        if (tagDatas != null && tagDatas.size() != 0) {
            tagList.setVisibility(View.VISIBLE);
            for (Item.Tag data : tagDatas) {
                TextView tag = new TextView(tagList.getContext());
                tag.setSingleLine();
                int padding = dip2px(tagList.getContext(), 2);
                tag.setPadding(padding, padding, padding, padding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = dip2px(tagList.getContext(), 10);
                tag.setLayoutParams(params);
                tag.setText(data.getText());
                try {
                    // Long.decode accepts forms like "0xFFFF0000"; decoding as a long lets opaque
                    // ARGB values above Integer.MAX_VALUE parse, and intValue keeps the low 32
                    // bits (here -65536, opaque red). A malformed color keeps the default.
                    tag.setTextColor(Long.decode(data.getColor()).intValue());
                } catch (NumberFormatException e) {
                }
                try {
                    tag.setBackgroundColor(Long.decode(data.getBgColor()).intValue());
                } catch (NumberFormatException e) {
                }
                tagList.addView(tag);
            }
        } else {
            tagList.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels, rounded to nearest; for example, 2dp at density 1.75 gives 3.5 + 0.5
     * = 4.0, so 4 pixels.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
