/*
 * Goes from the Beijing list into an ad, pages the ad's gallery to its second picture and taps it.
 * The test then checks that the intent for PictureActivity carries a three-item picture list and
 * index 1. PictureActivity is then started with that same intent, and its pager must open on page
 * 1 of 3. That page must be an ImageFragment whose image is fitted to the centre and finally shows
 * a bitmap.
 */
package com.jalsaria.yc.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.yc.fragment.ImageFragment;
import com.jalsaria.yc.qmtes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.StubServerRunner;

import static android.os.Looper.getMainLooper;
import static com.jalsaria.sdk.Rig.waitFor;
import static com.jalsaria.yc.activity.MainActivityTest.beijingList;
import static com.jalsaria.yc.activity.MainActivityTest.click;
import static com.jalsaria.yc.activity.MainActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class PictureActivityTest {

	/** A tap on the ad's gallery opens the pictures at the one shown. */
	@Test
	public void galleryTapOpensThatPicture() throws Exception {
		final MainActivity a = beijingList();
		click(list(a, R.id.list_item), 1);
		waitFor("the ad's gallery", () -> a.findViewById(R.id.ad_images) != null);
		ViewPager gallery = (ViewPager) a.findViewById(R.id.ad_images);
		// Paging without smooth scrolling changes the page at once, so the label already reads
		// "2/3" (1-based, of three).
		gallery.setCurrentItem(1, false);
		assertEquals("2/3", ((TextView) a.findViewById(R.id.ad_image_index)).getText().toString());
		// A down and an up at the same point 50 ms apart make a tap, not a swipe, so the pager
		// does not move.
		long t = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		// Moving the main looper's clock forward lets delayed messages posted by the tap run
		// before the started intent is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getStringArrayListExtra("picture_list").size());
		// The default of -1 tells a missing extra apart from a real index 0.
		assertEquals(1, intent.getIntExtra("picture_index", -1));

		final PictureActivity p = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) p.findViewById(R.id.picture_pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		// Gets the fragment for page 1, whose view the test then reads.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
		assertTrue(page instanceof ImageFragment);
		final ImageView image = (ImageView) page.getView().findViewById(R.id.image_view);
		assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
		// The picture loads in the background, so the test polls until a bitmap is set.
		waitFor("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
	}
}
