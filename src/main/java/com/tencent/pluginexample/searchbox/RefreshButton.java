/*
 * A RelativeLayout that becomes a refresh button only once a non-null listener is set. Either
 * setter builds two centered children: an image and an indeterminate ProgressBar that starts
 * hidden. startAnimation and stopRefreshAnimation swap which of the two is visible, and clicks are
 * ignored while the image is hidden. The first setter clears existing children, draws the refresh
 * image and listens on the whole layout. The second sizes the image from its arguments, listens on
 * the image only, and starts the animation itself when the listener returns true. The children
 * must exist before any method that uses them is called.
 */
package com.tencent.pluginexample.searchbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.pluginexample.R;

/**
 * 标题栏刷新按钮自定义控件，用来快速创建重置按钮
 * 使用以下资源：
 *
 * 1. navigationbar_button_refresh @ 获取刷新按钮资源
 * 2. navigationbar_progressbar_drawable @ 获取进度条动画资源
 */
@SuppressLint("NewApi")
public class RefreshButton extends RelativeLayout{
	/**
	 * The returned value is used only by setRefreshCommonButtonOnClickListener, where true starts
	 * the animation; the other setter ignores it.
	 */
	public static interface CRefreshButtonOnClickListener{
		/**
		 * 表示开始模拟点击
		 */
		public abstract boolean onRefreshButtonClick(View v);
	}

	/**
	 * Both children are created only by one of the setters with a non-null listener, so they stay
	 * null until then.
	 */
	private ImageView mCenterImageView= null;
	private ProgressBar mProgressBar= null;

	private CRefreshButtonOnClickListener mRefreshListener= null;

	public RefreshButton(Context context) {
		super(context);
	}

	public RefreshButton(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	/*
	 * 绘制刷新按钮的回调函数，只实现的模拟点击的刷新回调函数
	 */
	public void setRefreshButtonOnClickListener(CRefreshButtonOnClickListener listener){
		mRefreshListener= listener;
		// A null listener keeps the current children but clears the field, which turns clicks,
		// startAnimation and stopRefreshAnimation into no-ops.
		if(mRefreshListener != null){
			/* 步骤1：清除所有的子控件*/
			removeAllViews();
			/* 步骤2：创建中央picture控件及相应的参数设置*/
			mCenterImageView= new ImageView(getContext());
			mCenterImageView.setImageResource(R.drawable.navigationbar_button_refresh);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			mCenterImageView.setLayoutParams(lp);
			addView(mCenterImageView,lp);
			
			// The click is taken on the whole layout and never starts the animation here. It is
			// skipped while the image is INVISIBLE, which is the case during an animation.
			setOnClickListener(new OnClickListener(){
	            public void onClick(View v){
	            	if(mCenterImageView.getVisibility() != View.INVISIBLE
	            			&& mRefreshListener!= null){
	            		mRefreshListener.onRefreshButtonClick(RefreshButton.this);
	            	}
	            }
	        });
			
			/* 步骤3：创建中央的progressbar控件及相应的参数设置*/
			mProgressBar = new ProgressBar(getContext());
			// For a 50px bar height, 50 * 0.4 = 20.0, so the progress bar is 20x20. The cast
			// truncates, so 47px gives 18.8, which becomes 18.
			float height = getContext().getResources().getDimension(R.dimen.common_navigationbar_height);
			//进度条边长取标题栏高度的0.4倍
			int LayoutH = (int)(height*0.4);
			int LayoutW = LayoutH;
			
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutW, LayoutH);
			lp1.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			mProgressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.navigationbar_progressbar_drawable));
			
			mProgressBar.setLayoutParams(lp1);
			addView(mProgressBar,lp1);
			// Stays hidden until startAnimation shows it in place of the image.
			mProgressBar.setVisibility(INVISIBLE);
			requestLayout();
		}
	}


	
	/**
	 * Children are appended without first removing existing ones, and no image resource is set
	 * here; setImageDrawable supplies the picture.
	 */
	public void setRefreshCommonButtonOnClickListener(CRefreshButtonOnClickListener listener, int LayoutW, int LayoutH){
		mRefreshListener= listener;
		if(mRefreshListener != null){
			mCenterImageView= new ImageView(getContext());
			// The tag carries this layout, so the click handler passes the RefreshButton, not the
			// ImageView, to the listener.
			mCenterImageView.setTag(this);
			mCenterImageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	            	if(mCenterImageView.getVisibility() != View.INVISIBLE
	            			&& mRefreshListener!= null){
	            		if (mRefreshListener.onRefreshButtonClick((View)v.getTag())) {
	            			startAnimation();
	            		}
	            	}
				}
			});
			
			RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(LayoutW, LayoutH);
			lpImg.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			
			mCenterImageView.setLayoutParams(lpImg);
			addView(mCenterImageView);
			
			mProgressBar = new ProgressBar(getContext());
			
			// The bar is a square whose side is the smaller of the two sizes: 60x40 gives 40x40.
			LayoutW = LayoutH > LayoutW ? LayoutW : LayoutH;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutW, LayoutW);

			lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			mProgressBar.setLayoutParams(lp);
			addView(mProgressBar);
			mProgressBar.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * 开始动画
	 */
	public void startAnimation() {
		// The guard keeps both children from being touched before a setter has created them.
		if (mRefreshListener != null) {
			mCenterImageView.setVisibility(INVISIBLE);
			mProgressBar.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 停止动画
	 */
	public void stopRefreshAnimation() {
		if (mRefreshListener != null) {
			mCenterImageView.setVisibility(VISIBLE);
			mProgressBar.setVisibility(INVISIBLE);
		}
	}


	@SuppressWarnings("deprecation")
	public void setImageDrawable(Drawable drawable){
		// From API 16 the non-deprecated setBackground is used, and setBackgroundDrawable on older
		// versions; both put the drawable behind the image.
		if(JarEnv.sOsVersionInt>=Build.VERSION_CODES.JELLY_BEAN){
        	mCenterImageView.setBackground(drawable);
        } else {
        	mCenterImageView.setBackgroundDrawable(drawable);
        }
        // Clearing the foreground image leaves only the background drawable visible.
        mCenterImageView.setImageDrawable(null);
	}
	
	/**
	 * Once the listener is null, startAnimation and stopRefreshAnimation do nothing.
	 */
	public void onDestroy(){
		mCenterImageView= null;
		mProgressBar= null;
		mRefreshListener= null;
	}

}
