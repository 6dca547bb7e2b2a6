/*
 * Checks RefreshButton in both of its set-ups, reading child 0 as the image and child 1 as the
 * spinner, so every check here rests on that child order. The first test uses the plain listener
 * with the default size and taps the button itself. The second uses the common-button listener
 * with explicit sizes and taps the image.
 */
package com.tencent.pluginexample.searchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.tencent.pluginexample.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RefreshButton: its two set-ups, its spinner, its taps. */
@RunWith(RobolectricTestRunner.class)
public class RefreshButtonTest {
	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Counts listener calls. It must stay at 1 after the tap made while the spinner shows, so taps
	 * during the animation are not passed on.
	 */
	private int mTaps = 0;

	@Test
	public void refreshButtonReportsTapsExceptWhileSpinning() {
		RefreshButton button = new RefreshButton(mContext);
		button.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
			public boolean onRefreshButtonClick(View v) {
				mTaps++;
				return true;
			}
		});
		View image = button.getChildAt(0);
		View spinner = button.getChildAt(1);
		// The default spinner side is 40 percent of the navigation bar height, truncated to int. A
		// 48 px bar gives (int) 19.2 = 19.
		assertEquals((int) (mContext.getResources().getDimension(R.dimen.common_navigationbar_height) * 0.4), spinner.getLayoutParams().width);
		button.performClick();
		assertEquals(1, mTaps);
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		button.startAnimation();
		assertEquals(View.INVISIBLE, image.getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		button.performClick();
		assertEquals(1, mTaps);
		button.stopRefreshAnimation();
		assertEquals(View.VISIBLE, image.getVisibility());

		ColorDrawable red = new ColorDrawable(Color.RED);
		button.setImageDrawable(red);
		assertEquals(red, image.getBackground());
		// setImageDrawable puts the drawable in the image's background, not its src, so
		// getDrawable stays null.
		assertNull(((android.widget.ImageView) image).getDrawable());
		button.onDestroy();
		button.startAnimation();
		// After onDestroy, startAnimation no longer hides the image.
		assertEquals(View.VISIBLE, image.getVisibility());
	}

	@Test
	public void commonButtonSpinsWhenItsListenerSaysSo() {
		RefreshButton button = new RefreshButton(mContext);
		final boolean[] answer = { false };
		button.setRefreshCommonButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
			public boolean onRefreshButtonClick(View v) {
				// The listener receives the RefreshButton, not the tapped image. Only the second
				// click, with the flag set, makes the spinner show.
				return answer[0] && v instanceof RefreshButton;
			}
		}, 60, 40);
		View image = button.getChildAt(0);
		View spinner = button.getChildAt(1);
		assertEquals(60, image.getLayoutParams().width);
		assertEquals(40, spinner.getLayoutParams().width);
		assertEquals(40, spinner.getLayoutParams().height);
		image.performClick();
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		answer[0] = true;
		image.performClick();
		assertEquals(View.VISIBLE, spinner.getVisibility());
	}
}
