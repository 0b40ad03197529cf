/*
 * Full-screen viewer for the images attached to a topic. onCreate reads the attachment object and
 * the starting index from the intent, then shows the image at that index. The preview path is
 * loaded first, and the full-size path is loaded as well when a network is available; these loads
 * report to PreviewLoadCallback and FullImageCallback. showNext and showPrevious move position one
 * step, and isPositionValid keeps it inside the list. Bitmaps passed to showBitmap or
 * showNetworkBitmap that are narrower than 720 pixels are scaled up to 720 wide.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.common.net.NetworkUtil;
import com.solrano.common.view.ImageZoomView;
import com.solrano.fleamarket.bean.TopicAttachsInfo;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.view.ImageSwitcher;
import com.solrano.fleamarket.view.SwipeGestureDetector;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicExBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 查看帖子内容的图片
 * 
 */
public class ShowimgAct extends BaseActivity {
	private ExecutorService executor;
	// 获得上一个传过来的intent
	private Intent launchIntent;
	// 获取帖子信息
	private TopicAttachsInfo attachsInfo;
	// 当前位置
	private int position = 0;
	/**
	 * 存放帖子图片的集合
	 */
	private List<TopicExBean> images = null;

	final View.OnTouchListener touchListener = new ImageTouchListener(this);

	String title = "";

	private Bitmap currentBitmap;

	ImageSwitcher imageSwitcher;// 滑动切换图片

	/**
	 * 提示文字
	 */
	private TextView tipText;

	/**
	 * 滑动手势识别
	 */
	SwipeGestureDetector thumbnailHelper;

	/**
	 * 初始化滑动手势识别
	 */
	final void initThumbnails() {
		thumbnailHelper = new SwipeGestureDetector();
		// Swipes the detector recognizes go to ImageActionListener, which is given this activity.
		thumbnailHelper.setFlingThresholds(150, 200);
		thumbnailHelper.setSwipeListener(new ImageActionListener(this));
	}

	private void showCurrentImage() {
		// 查看显示的位置
		TopicExBean image = this.images.get(clampPosition());

		// 显示原始图片的位置
		String actpath = image.actpath;
		// 显示裁剪图片的位置
		String prepath = image.prevpath;
		// The preview is requested before the network check, so that request is made even offline;
		// the full-size image is requested only when a network is available.
		this.loadImage(prepath);
		boolean check = NetworkUtil.isNetworkAvailable(this.activity);
		if (check == false) {
			Toast.makeText(this.activity, "网络不给力！", 500).show();
		} else {
			// 显示高分辨率的路径
			Log.d("lx", "showimgact:" + actpath);
			this.imageLoader.loadImage(actpath, new FullImageCallback(this));
		}

	}

	/**
	 * 将当前位置限制在图片集合范围内
	 * 
	 * @return
	 */
	private int clampPosition() {
		// Clamps rather than failing: with 4 images, position 7 becomes 3 and -2 becomes 0, and
		// the stored position is updated too. onCreate returns before showing anything when the
		// list is empty, so index 0 exists.
		if (this.position >= this.images.size()) {
			this.position = this.images.size() - 1;
		}
		if (this.position < 0) {
			this.position = 0;
		}
		return this.position;
	}

	/**
	 * 判断是否在图片集合合法
	 *
	 * @return true or false
	 */
	private boolean isPositionValid() {
		// Out-of-range positions are pulled back to the nearest end and reported as invalid, so a
		// failed step leaves position on the last valid image; an in-range null entry is also
		// invalid. Example: with 3 images, showNext from 2 raises position to 3, and this resets
		// it to 2 and returns false.
		boolean valid = false;
		if (this.position < 0) {
			this.position = 0;
		} else if (this.position > this.images.size() - 1) {
			this.position = this.images.size() - 1;
		} else if (this.images.get(this.position) != null) {
			valid = true;
		}
		return valid;
	}

	public Bitmap scaleBitmap(Bitmap src, float sx, float sy) {
		Bitmap bitmap = null;
		try {
			int w = src.getWidth();
			int h = src.getHeight();
			Matrix matrix = new Matrix();
			// sx and sy are target sizes in pixels, so dividing by the source size gives the scale
			// factors; any exception leaves the result null, which both callers check.
			matrix.postScale(sx / w, sy / h);
			bitmap = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
		} catch (Exception e) {
		}
		return bitmap;

	}

	/**
	 * Both show methods scale bitmaps narrower than maxWidth up to it, keeping their aspect ratio.
	 */
	private int maxWidth = 720;
	private int maxHeight = 1280;

	@Override
	protected void initViews() {
		super.initViews();
		// launchIntent is set in onCreate before this runs; without it position stays 0 and no
		// attachments are read.
		if (this.launchIntent != null) {// 获得初始的图片信息
			this.attachsInfo = (TopicAttachsInfo) this.launchIntent
					.getSerializableExtra("obj");
			this.position = this.launchIntent.getIntExtra("pos", 0);
			Log.v("lx", "初始pos="+position);
		}
		tipText = (TextView) this.findViewById(R.id.tishi_tent);

		imageSwitcher = (ImageSwitcher) this.findViewById(R.id.id_switcher23);
		imageSwitcher.setBackgroundColor(Color.BLACK);

		// 设置ImageSwitch有对应的出现的元素
		imageSwitcher.setFactory(new ImageViewFactory(this));

		// This pool is shut down in onDestroy through CommonUtils.shutdownExecutor.
		this.executor = Executors.newFixedThreadPool(3);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	/**
	 * 展示本地缓存的图片
	 *
	 * @param bitmap
	 */
	public final void showBitmap(Bitmap bitmap) {
		this.currentBitmap = bitmap;
		if (this.currentBitmap != null) {

			ImageZoomView img2 = (ImageZoomView) this.imageSwitcher
					.getCurrentView();
			int w1 = this.currentBitmap.getWidth();
			int h1 = this.currentBitmap.getHeight();
			float scale = 1.0f;
			// Example: a 360x480 bitmap gets scale 2.0 and is shown at 720x960, while a 1080-wide
			// bitmap keeps scale 1.
			if (this.maxWidth > w1) {
				scale = (float) (maxWidth / (1.0 * w1));
			}
			Bitmap scaleBitmap = this.scaleBitmap(this.currentBitmap, w1
							* scale, h1 * scale);
			if (null != scaleBitmap) {
				img2.setImageBitmap(scaleBitmap);
			}
			img2.setAdjustViewBounds(true);
			// 设置标题
			if (this.title == null || this.title.equals("")) {
				// An empty or null title falls back to a placeholder before it is shown.
				this.title = "图...";
			}
			this.tipText.setText(title);

		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();

	}

	public void showNetworkBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				currentBitmap = bitmap;
				int w1 = currentBitmap.getWidth();
				int h1 = currentBitmap.getHeight();
				float scale = 1f;
				if (this.maxWidth > w1) {
					scale = (float) (maxWidth / (1.0 * w1));
				} else {
					scale = 1f;
				}
				Bitmap scaleBitmap = this.scaleBitmap(this.currentBitmap, w1
						* scale, h1 * scale);
				if (null != scaleBitmap) {
					// Unlike showBitmap, this goes through the switcher instead of writing into
					// the current view, and the tip text is set to a loading message.
					this.imageSwitcher.setImage(scaleBitmap);
				}
				((ImageZoomView) this.imageSwitcher.getCurrentView()).setAdjustViewBounds(true);
				this.tipText.setText("网络图片载入中...");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void initData() {
		super.initData();

	}

	/**
	 * 载入所需要的图片
	 * 
	 * @param imagepath
	 */
	public void loadImage(String imagepath) {
		Log.d("lx", "showimgact:" + imagepath);
		this.imageLoader.loadImage(imagepath, new PreviewLoadCallback(this));

	}

	/**
	 * 下一张
	 */
	protected void showNext() {
		// The animations are set before the bounds check, so they are in place whether or not the
		// step succeeds.
		this.setNextAnimation();
		position++;

		Log.d("lx", "postion:" + position + " total:" + images.size());
		if (!this.isPositionValid()) {
			Toast.makeText(this.activity, "已经是最后一张", 500).show();
		} else {

			String currpath = this.images.get(position).actpath;
			this.showCurrentImage();
		}
	}

	/**
	 * 上一张
	 */
	protected void showPrevious() {

		this.setPreviousAnimation();
		position--;
		if (!this.isPositionValid()) {
			Toast.makeText(this.activity, "已经是第一张", 500).show();
		} else {
			Log.d("lx", "postion:" + position + " total:" + images.size());
			String currpath = this.images.get(position).actpath;
			this.showCurrentImage();// 显示当前图片
		}
	}

	protected void setPreviousAnimation() {
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
	}

	protected void setNextAnimation() {
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_in_right));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_out_left));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image);
		exitOnBack = false;
		// Must be set before initViews, which reads the attachment object and the start index from
		// it.
		this.launchIntent = this.getIntent();
		this.initViews();

		// 如果没有图片信息，则返回
		if (this.attachsInfo == null) {
			// Missing attachments or an empty list end setup after a toast, so showCurrentImage
			// never runs without an image.
			ToastUtil.showToast(this.activity, "读取数据错误");
			return;
		}

		this.images = this.attachsInfo.getList();
		if (this.images == null || this.images.size() == 0) {
			ToastUtil.showToast(this.activity, "读取数据错误");
			return;
		}

		this.initListeners();
		this.initData();
		this.showCurrentImage();

	}

	@Override
	public void onDestroy() {
		CommonUtils.shutdownExecutor(this.executor);
		super.onDestroy();
	}

}
