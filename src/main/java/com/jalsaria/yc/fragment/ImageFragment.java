/*
 * Shows one image, loaded with Picasso from a URI argument, with a loading drawable while it loads
 * and an error drawable if loading fails. When the full-size flag is false the image is
 * center-cropped, as for gallery pages. When it is true the layout's own scale type stays. A null
 * or empty URI leaves the image view as the layout defines it. The action bar is not touched.
 */
package com.jalsaria.yc.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsaria.yc.base.BaseFragment;
import com.jalsaria.yc.qmtes.R;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link ImageFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class ImageFragment extends BaseFragment {
    private static final String ARG_URI = "image_uri";
    private static final String ARG_FULL = "image_full";

    private String mImageUri;
    private boolean mIsFullSize;

    public ImageFragment() {
    }

    /**
     * @return A new instance of fragment ImageFragment.
     */
    public static ImageFragment newInstance(String imageUri, boolean isFullSize) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URI, imageUri);
        args.putBoolean(ARG_FULL, isFullSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImageUri = getArguments().getString(ARG_URI);
            // Defaults to false when absent, so an image from missing arguments is cropped.
            mIsFullSize = getArguments().getBoolean(ARG_FULL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        // The load is skipped for a null or empty URI, leaving the layout's default image.
        if (!TextUtils.isEmpty(mImageUri)) {
            ImageView image = (ImageView) view.findViewById(R.id.image_view);
            if (!mIsFullSize) {
                // Center crop fills the view and trims the edges, which suits pager pages.
                // Full-size images keep the scale type set in the layout.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The placeholder shows until the load finishes, and the error drawable replaces it if
            // the load fails.
            Picasso.with(getActivity())
                    .load(mImageUri)
                    .placeholder(R.drawable.vad_image_loading)
                    .error(R.drawable.vad_image_none)
                    .into(image);
        }
        return view;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {

    }

    @Override
    protected String getPageName() {
        return ImageFragment.class.getSimpleName();
    }
}
