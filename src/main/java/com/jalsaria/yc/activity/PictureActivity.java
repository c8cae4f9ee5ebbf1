/*
 * Takes everything from the launching intent: the adapter closes over the extra's list and creates
 * an ImageFragment for a position only when the pager asks for that page, passing true as its
 * second argument.
 */
package com.jalsaria.yc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalsaria.yc.base.BaseActivity;
import com.jalsaria.yc.fragment.ImageFragment;
import com.jalsaria.yc.qmtes.R;

import java.util.ArrayList;

/**
 * Pages through the "picture_list" pictures at full size, starting at "picture_index".
 */
public class PictureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		final ArrayList<String> pictures = getIntent().getStringArrayListExtra("picture_list");
		ViewPager pager = (ViewPager) findViewById(R.id.picture_pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int i) {
				return ImageFragment.newInstance(pictures.get(i), true);
			}

			@Override
			public int getCount() {
				// A missing list gives zero pages, so getItem is never reached while the list is
				// null.
				return pictures == null ? 0 : pictures.size();
			}
		});
		// Without a "picture_index" extra the pager opens on page 0.
		pager.setCurrentItem(getIntent().getIntExtra("picture_index", 0));
	}
}
