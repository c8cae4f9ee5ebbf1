/*
 * Shows one ad, passed in as a serializable argument, with its title, a swipeable image gallery
 * with an "n/total" counter, HTML content, a call button and an optional chat link. onCreate reads
 * the arguments and onCreateView builds every widget from them. The gallery's page listener keeps
 * imageSelected current, and the tap detector reads it to open PictureActivity at the image being
 * shown. The hosting activity must implement OnFragmentInteractionListener: onAttach casts it, the
 * chat link hands the ad to it, and onDetach drops it. Each onResume logs a page view through the
 * tracker.
 */
package com.jalsaria.yc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.tracking.TrackConfig;
import com.jalsaria.tracking.Tracker;
import com.jalsaria.yc.activity.PictureActivity;
import com.jalsaria.yc.base.BaseFragment;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.qmtes.R;

import java.util.ArrayList;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AdFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AdFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class AdFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate, so the two must use the same
     * constants.
     */
    private static final String ARG_AD = "data_ad";
    private static final String ARG_CHATABLE = "data_chatable";

    public static final String TAG = AdFragment.class.getSimpleName();

    Ad mAdData;
    private boolean mChatable;

    /**
     * Zero-based index of the gallery page on screen. It starts at 0, so the counter first reads
     * "1/n". It is updated in onPageSelected and passed as the start index to PictureActivity.
     */
    int imageSelected = 0;

    /**
     * Host activity set in onAttach and cleared in onDetach. The chat click calls through it.
     */
    OnFragmentInteractionListener mListener;

    public AdFragment() {
    }

    /**
     * @return A new instance of fragment AdFragment.
     */
    public static AdFragment newInstance(Ad ad, boolean chatable) {
        AdFragment fragment = new AdFragment();
        // The ad and the flag go into the arguments Bundle rather than fields so the system can
        // rebuild the fragment with them, which requires Ad to be Serializable.
        Bundle args = new Bundle();
        args.putSerializable(ARG_AD, ad);
        args.putBoolean(ARG_CHATABLE, chatable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no ad was passed, mAdData stays null; onCreateView then hides the toolbar, and
            // onResume logs an empty ad id.
            mAdData = (Ad) getArguments().getSerializable(ARG_AD);
            // The chat link is shown when the flag is missing from the arguments.
            mChatable = getArguments().getBoolean(ARG_CHATABLE, true);
        }
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("详情");
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ad, container, false);
        TextView title = (TextView) view.findViewById(R.id.ad_title);
        final ViewPager imageGallery = (ViewPager) view.findViewById(R.id.ad_images);
        final TextView galleryCounter = (TextView) view.findViewById(R.id.ad_image_index);
        ImageView emptyView = (ImageView) view.findViewById(R.id.ad_empty);
        TextView content = (TextView) view.findViewById(R.id.ad_content);
        Button phone = (Button) view.findViewById(R.id.ad_call);
        TextView chat = (TextView) view.findViewById(R.id.ad_chat);
        if (mAdData != null) {
            title.setText(mAdData.getTitle());
            if (mAdData.getImages() != null && mAdData.getImages().size() > 0) {
                emptyView.setVisibility(View.GONE);
                galleryCounter.setVisibility(View.VISIBLE);
                // The counter is one-based: with 3 images and imageSelected 0 it reads "1/3".
                galleryCounter.setText((imageSelected + 1) + "/" + mAdData.getImages().size());
                imageGallery.setVisibility(View.VISIBLE);
                // The adapter is given this fragment's child manager, so the image pages are owned
                // by this fragment and come back with its view.
                imageGallery.setAdapter(new ImageAdapter(getChildFragmentManager(), mAdData.getImages()));

                // A confirmed single tap is told apart from a swipe, so paging through images does
                // not open the full-screen viewer.
                final GestureDetectorCompat tapGestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        Intent intent = new Intent(getActivity(), PictureActivity.class);
                        intent.putStringArrayListExtra("picture_list", mAdData.getImages());
                        // The viewer opens at the page currently shown, e.g. index 2 after swiping
                        // to the third image.
                        intent.putExtra("picture_index", imageSelected);
                        getActivity().startActivity(intent);
                        return false;
                    }
                });

                imageGallery.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Events go to the detector, but false is returned so the ViewPager still
                        // gets them and can scroll.
                        tapGestureDetector.onTouchEvent(event);
                        return false;
                    }
                });

                imageGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        imageSelected = position;
                        // For example, selecting position 2 of 5 images sets the text to "3/5".
                        galleryCounter.setText((imageSelected + 1) + "/" + mAdData.getImages().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                // With a null or empty image list, the placeholder image replaces both the gallery
                // and the counter.
                imageGallery.setVisibility(View.GONE);
                galleryCounter.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mAdData.getContent())) {
                content.setVisibility(View.VISIBLE);
                // The content is parsed as HTML, so its tags are rendered rather than shown as
                // text.
                content.setText(Html.fromHtml(mAdData.getContent()));
            } else {
                content.setVisibility(View.GONE);
            }
            // This toolbar holds the call button and the chat link. It is shown only when there is
            // an ad.
            view.findViewById(R.id.ad_toolbar).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mAdData.getPhone())) {
                phone.setEnabled(true);
                phone.setText("点击拨打" + mAdData.getPhone());
                phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty string is sent when no city is known yet, as in onResume.
                        mAdData.call(getActivity(), YCApplication.getInstance().getCity() != null ? YCApplication.getInstance().getCity().getEnglishName() : "");
                    }
                });
            } else {
                // Without a phone number the button stays visible but disabled, with a placeholder
                // label.
                phone.setEnabled(false);
                phone.setText("暂无联系方式");
            }
            if (mChatable) {
                chat.setVisibility(View.VISIBLE);
                chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad is handed to the host activity, which decides how to start the
                        // chat.
                        mListener.onChatButtonClicked(mAdData);
                    }
                });
            } else {
                chat.setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.ad_toolbar).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page view each time the fragment resumes. City, GPS and ad id fall back to empty
        // strings when unknown, and the coordinates are formatted as "(lat,lng)".
        Tracker.getInstance(getActivity()).pv(TrackConfig.TrackMobile.PV.VIEWAD)
                .append(TrackConfig.TrackMobile.Key.CITY, YCApplication.getInstance().getCity() != null ? YCApplication.getInstance().getCity().getEnglishName() : "")
                .append(TrackConfig.TrackMobile.Key.GPS_GEO, YCApplication.getInstance().getLocation() != null ? "(" + YCApplication.getInstance().getLocation().getLatitude() + "," + YCApplication.getInstance().getLocation().getLongitude() + ")" : "")
                .append(TrackConfig.TrackMobile.Key.ADID, mAdData != null ? mAdData.getId() : "")
                .log(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast runs at attach time, so a host without the interface fails at once rather
            // than on the first chat tap.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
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
        /**
         * Called with the shown ad when the chat link is tapped.
         */
        void onChatButtonClicked(Ad ad);
    }

    /**
     * Pager adapter that creates one ImageFragment per image URL, not full size, so each page is
     * center-cropped. As a state pager adapter it can drop off-screen page fragments and keep only
     * their saved state.
     */
    static class ImageAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> mImages;

        public ImageAdapter(FragmentManager fm, ArrayList images) {
            super(fm);
            mImages = images;
        }

        @Override
        public Fragment getItem(int i) {
            return ImageFragment.newInstance(mImages.get(i), false);
        }

        @Override
        public int getCount() {
            // A null list gives an empty gallery instead of an exception.
            return mImages == null ? 0 : mImages.size();
        }
    }

    class ViewHolder {
        ImageView thumbnail;
    }
}
