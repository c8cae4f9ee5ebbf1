/*
 * Lists the cities passed in as a serializable argument and reports the tapped city to the host
 * activity. onCreate reads the list and a has-parent flag. onCreateView binds the list to
 * CityAdapter, whose rows show the name and an arrow when the city holds child cities.
 * setActionBar shows the up button only when the has-parent flag is set. The host must implement
 * OnFragmentInteractionListener; onAttach casts it and onDetach clears it.
 */
package com.jalsaria.yc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaria.sdk.data.City;
import com.jalsaria.yc.base.BaseFragment;
import com.jalsaria.yc.qmtes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CityFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CityFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class CityFragment extends BaseFragment {

    private static final String ARG_LIST = "city_list";
    private static final String ARG_BACK = "has_parent";

    public static final String TAG = CityFragment.class.getSimpleName();

    private ListView mListView;
    CityAdapter mCityAdapter;

    /**
     * City list read from the arguments. It backs the adapter directly.
     */
    private ArrayList<City> mCities;
    /**
     * True when there is a level above this list to go back to.
     */
    private boolean mHasParent;

    OnFragmentInteractionListener mListener;

    public CityFragment() {
    }

    /**
     * @return A new instance of fragment CityFragment.
     */
    public static CityFragment newInstance(ArrayList<City> cities, boolean hasParent) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LIST, cities);
        args.putBoolean(ARG_BACK, hasParent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked, so the caller must pass a list holding only City objects.
            mCities = (ArrayList<City>) getArguments().getSerializable(ARG_LIST);
            // Defaults to false, which hides the up button.
            mHasParent = getArguments().getBoolean(ARG_BACK, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_province, container, false);
        mListView = (ListView) view.findViewById(R.id.list_province);
        // A new adapter over the same list is built each time the view is recreated.
        mCityAdapter = new CityAdapter(getActivity(), mCities);
        mListView.setAdapter(mCityAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight to the City at that index in the adapter, which
                // is passed to the host activity.
                mListener.onCityClicked(mCityAdapter.getItem(position));
            }
        });

        return view;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        // Both the home button and the up arrow follow the flag, so they are either enabled
        // together or disabled together.
        if (mHasParent) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time if the host lacks the interface, rather than on the
            // first row click.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onCityClicked(City city);
    }

    /**
     * Row adapter over the city list that reuses recycled row views through a ViewHolder stored in
     * each view's tag.
     */
    static class CityAdapter extends ArrayAdapter<City> {
        LayoutInflater mLayoutInflater;
        CityAdapter(Context context, List<City> cities) {
            super(context, R.layout.item_list_simple, cities);
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // findViewById runs only when a row is first inflated. Recycled rows get their views
            // back from the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_list_simple, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.city = (TextView) convertView.findViewById(R.id.item_simple_title);
                holder.next = (ImageView) convertView.findViewById(R.id.item_simple_next);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            City city = getItem(position);
            holder.city.setText(city.getName());
            // The arrow shows only for a city with a non-empty child list. Both branches set
            // visibility, because a recycled row keeps whatever state its last city left.
            if (city.getCities() != null && city.getCities().size() > 0) {
                holder.next.setVisibility(View.VISIBLE);
            } else {
                holder.next.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the two child views of a row so binding does not look them up again.
     */
    static class ViewHolder {
        TextView city;
        ImageView next;
    }
}
