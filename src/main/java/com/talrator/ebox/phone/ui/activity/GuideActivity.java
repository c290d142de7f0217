/*
 * Shows a guide as four full-screen image pages in a view pager. Only the last page shows a
 * button, which opens LoginActivity and finishes the guide. The adapter inflates each page when
 * the pager asks for it and removes it when the pager destroys it.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.util.ActivityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

	@Bind(R.id.view_pager)
	ViewPager _viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ButterKnife.bind(this);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		_viewPager.setAdapter(adapter);
	}

	/**
	 * The page view itself is the key object returned by instantiateItem, which is why
	 * isViewFromObject compares by identity and destroyItem casts the object back to a View.
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		private final int[] guideImages = new int[]{
				R.drawable.img_guid_0,
				R.drawable.img_guid_1,
				R.drawable.img_guid_2,
				R.drawable.img_guid_3
		};
		private Activity activity;

		GuidePagerAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			View pageView = inflater.inflate(R.layout.item_guide, container, false);

			ImageView imgBg = (ImageView) pageView.findViewById(R.id.img_guide_bg);
			imgBg.setBackgroundResource(guideImages[position]);

			ImageView imgBegin = (ImageView) pageView.findViewById(R.id.img_begin);
			// Only position 3, the last of the four images, shows the begin button. The listener
			// is set on every page, but a GONE view cannot be clicked.
			imgBegin.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);

			imgBegin.setOnClickListener(v -> goToLogin());

			container.addView(pageView);
			return pageView;
		}

		private void goToLogin() {
			// Finishing the guide after starting login keeps it off the back stack.
			ActivityUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
		}
	}
}
