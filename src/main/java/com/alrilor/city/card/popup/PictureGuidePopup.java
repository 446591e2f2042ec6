/*
 * Builds and shows a full-screen, focusable popup in which the user swipes through three guide
 * pictures above a row of dot indicators. createPopup must run before showPopup, because it
 * creates the PopupWindow that showPopup displays. initPages fills the shared images list and
 * points array. ImagePagerAdapter serves pages from that list, and PageChangeListener moves the
 * highlighted dot and closes the window when the user drags again on the last page.
 */
package com.alrilor.city.card.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alrilor.city.card.R;

import java.util.ArrayList;
import java.util.List;

public class PictureGuidePopup {

	private PopupWindow popupWindow = null;
	/**
	 * Pages appear in array order, so picture03 is shown first. There is one page and one dot per
	 * entry.
	 */
	private int[] pictureIds = { R.drawable.picture03, R.drawable.picture02,
			R.drawable.picture01 };
	private LayoutInflater inflater = null;
	private ViewPager viewPager = null;
	private ViewGroup pointContainer = null;
	private List<ImageView> images = null;
	private ImageView[] points = null;

	public void createPopup(Context context) {
		inflater = LayoutInflater.from(context);
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.window, null,
				true);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pointContainer = (ViewGroup) view.findViewById(R.id.viewGroup);
		// Must run before setAdapter, because the adapter's getCount reads the images list.
		initPages(context);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setAdapter(new ImagePagerAdapter());
		// The window fills the screen. true makes it focusable.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
	}

	public void showPopup(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	// 初始化界面
	private void initPages(Context context) {
		images = new ArrayList<ImageView>();
		for (int i = 0; i < pictureIds.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			imageView.setImageResource(pictureIds[i]);
			images.add(imageView);
		}
		// Sized to the image count, so dot i pairs with page i.
		points = new ImageView[images.size()];
		for (int i = 0; i < pictureIds.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Sets 10 pixels of space on each side of every dot.
			params.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(params);
			points[i] = imageView;
			// Dot 0 starts highlighted because the pager opens on page 0 and onPageSelected has
			// not run yet.
			if (i == 0) {
				points[i].setBackgroundResource(R.drawable.point_select);
			} else {
				points[i].setBackgroundResource(R.drawable.point_normal);
			}
			pointContainer.addView(points[i]);
		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page's ImageView
			// itself as its key.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view. The ImageView stays in images and is added again when the page
		 * comes back.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(images.get(position));
			return images.get(position);
		}

		@Override
		public void startUpdate(View view) {
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public void restoreState(Parcelable recyclerArrays, ClassLoader classloader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores what it receives, so page state is not
			// kept across restores.
			return null;
		}

	}

	// 页面改变事件
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		int lastPosition = -1;
		// 当前页面是否翻过
		boolean settled = true;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			lastPosition = position;
			for (int i = 0; i < points.length; i++) {
				// Each pass re-marks the chosen dot and resets the current one if it differs, so
				// exactly one dot ends up selected.
				points[position].setBackgroundResource(R.drawable.point_select);
				if (position != i) {
					points[i].setBackgroundResource(R.drawable.point_normal);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Trace: a swipe to a new page goes dragging (settled set true), then settling
			// (false), then idle (the else branch sets it back to true), so arriving on the last
			// page does not close the window. A later drag on the last page that reaches idle with
			// no settling phase finds settled true and dismisses the window.
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				settled = false;
			} else {
				if (state == ViewPager.SCROLL_STATE_IDLE && settled) {
					// lastPosition stays -1 until onPageSelected records a page, so a swipe on the first
					// page never closes the window.
					if (lastPosition == points.length - 1
							&& popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				} else {
					settled = true;
				}
			}
		}

	}

	public interface PopupCallback {
		void onDismiss();
	}
}
