/*
 * Loads and tracks the images of one list row: urls[i] is shown in imgviews[i], and the bitmap
 * delivered for it is kept in bitmaps[i]. Chained setters configure the row, then startLoadOneItem
 * asks the shared ImageLoader for each url. Each callback checks that urls still holds the same
 * url at its index before touching the view, so a row rebound to other urls ignores late results.
 * clearInitialBitmap resets views whose tag no longer matches their url, and clearItemAllRes
 * recycles the bitmaps and drops the urls.
 */
package com.solrano.fleamarket.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.ZoomImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.ExecutorService;

public class HomeListItemBean {
	private ExecutorService pool;
	Activity act;
	public int position;

	int maxItemImgWidth;
	int maxItemImgHeight;
	
	/**
	 * Entries past imgviews.length are skipped, because startLoadOneItem catches the index error
	 * separately for each url.
	 */
	private String[] urls;
	private ImageView[] imgviews;
	Bitmap[] bitmaps;
	
	
	public HomeListItemBean(Activity act){
		this.act = act;
	}
	
	
	public HomeListItemBean setUrls(String[] urls){
		this.urls = urls;
		return this;
	}
	
	public HomeListItemBean setImgviews(ImageView[] imgviews){
		this.imgviews = imgviews;
		if(this.imgviews != null && imgviews.length > 0){
			// Allocated afresh on each call, so earlier bitmaps are no longer tracked here; a null
			// or empty array keeps the previous slots.
			bitmaps = new Bitmap[imgviews.length];
		}
		
		return this;
	}
	
	public HomeListItemBean setItemMaxSize(int[] itemMaxImgSize){
		// Only a two-element {width, height} array is taken; while either value is 0, loaded
		// images are shown without resizing or tagging.
		if(itemMaxImgSize != null && itemMaxImgSize.length == 2){
			maxItemImgWidth = itemMaxImgSize[0];
			maxItemImgHeight = itemMaxImgSize[1];
		}
		
		return this;
	}
	
	
	public HomeListItemBean setPosition(int position){
		this.position = position;
		return this;
	}
	
	public HomeListItemBean setPool(ExecutorService pool){
		this.pool = pool;
		return this;
	}
	
	/***
	 * 回收itemBitmaps
	 */
	private void recycleItemBitmap(){
		if(bitmaps != null && bitmaps.length > 0){
			for(int i=0;i< bitmaps.length;i++){
				try{
					// The view is cleared before recycle so it never draws a recycled bitmap; each
					// slot has its own try, so one failure does not stop the rest.
					if(bitmaps[i] != null && !bitmaps[i].isRecycled()){
						imgviews[i].setImageBitmap(null);
						bitmaps[i].recycle();
						bitmaps[i] = null;
						System.out.println("--回收图片--pos-"+position);
					}
				}catch(Exception e){
					e.printStackTrace();
				}catch(Error e){
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/***
	 * 启动一行的加载
	 */
	public void startLoadOneItem(){
		try{
			if(urls != null && urls.length > 0){
				Log.i("startLoadOneImg", urls.length+"----urls.length");
				for(int i=0;i< urls.length;i++){
					try{
						Log.i("startLoadOneImg", urls[i]);
						startLoadOneImg(imgviews[i],urls[i],position,i);
					}catch(Exception e){e.printStackTrace();}
				}
			}
		}catch(Exception e){e.printStackTrace();}catch(Error e){e.printStackTrace();}
	}
	
	
	
	
	/***
	 * 清除初始加载的 bitmap
	 * @return 当前对象
	 */
	public HomeListItemBean clearInitialBitmap(){
		try{
			for(int i=0;i<imgviews.length;i++){
				ImageView imgView = imgviews[i];
				// Null views and views without a tag are left as they are; the load callback sets
				// a tag only after a resized load and clears it on failure.
				if(imgView == null || imgView.getTag() == null){
					
				}else{
					// The view is kept when its tag equals the url now at the same index and its
					// bitmap is still live, as when a row is rebound to the same urls.
					if(urls != null && i<=urls.length-1 && 
							imgView.getTag().toString().equals(urls[i]) && bitmaps[i] != null && !bitmaps[i].isRecycled()){
						// 图片仍在使用，无需重置
					}else{//需要重置
						if(bitmaps != null && bitmaps[i] != null && !bitmaps[i].isRecycled()){
							try{
								imgView.setImageBitmap(null);
								bitmaps[i].recycle();
								bitmaps[i] = null;
								System.out.println("--回收图片--pos-"+position);
							}catch(Exception e){
								e.printStackTrace();
							}catch(Error e){
								e.printStackTrace();
							}
						}
						
						// Cleared even if recycling above threw, so the slot is released either
						// way.
						bitmaps[i] = null;
						//处理默认图片的背景
						imgView.setBackgroundColor(act.getResources().getColor(R.color.ace_default_pic_bg_color));
						imgView.setImageResource(R.drawable.default_show_pic);
						// Only the width goes back to the maximum; any height set by an earlier
						// resized load stays.
						imgView.getLayoutParams().width = maxItemImgWidth;
					}
				}              
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return this;
	}
	
	
	/***
	 * 清除Item所有的资源
	 */
	public void clearItemAllRes(){
		// imgviews and the bitmaps array stay set; only the urls and the position are reset.
		recycleItemBitmap();
		this.urls = null;
		this.position = 0;
	}
	
	
	/***
	 * 启动一张图片的加载
	 * @param imageView 显示图片的控件
	 * @param url 图片地址
	 * @param position 行位置
	 * @param imgPos 图片在行内的位置
	 */
	private void startLoadOneImg(final ImageView imageView,final String url,final int position,final int imgPos){
		try{
			if(imageView != null && !TextUtils.isEmpty(url)){
				ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						try{
						System.out.println("000  CIM.ImageManageListener   onCompleted : bitmap is null? "+bitmap);
						// The captured url is compared with the current urls[imgPos]; after
						// clearItemAllRes (urls null) or a rebind to another url, the result is
						// dropped.
						if(urls == null || imgPos >= urls.length || !url.equals(urls[imgPos])){
							return;//该控件已用于其他图片
						}
						// A null result clears the tag and empties the slot, so clearInitialBitmap
						// later skips this view.
						if(bitmap == null){//加载图片bitmap为空
							imageView.setTag(null);
							if(bitmaps != null && imgPos<bitmaps.length){
								bitmaps[imgPos] = bitmap;
								System.out.println("---重置bitmaps--position-"+position+"-imgPos-"+imgPos+"--url"+url);
							}
						}else{
							
						
							if(!bitmap.isRecycled()){
								if(bitmaps != null && imgPos<bitmaps.length){
									bitmaps[imgPos] = bitmap;
									System.out.println("---重置bitmaps--position-"+position+"-imgPos-"+imgPos+"--url"+url);
								}
								
								// Unless both maxima are positive, the bitmap goes into the view
								// at its existing layout size and no tag is written.
								if(maxItemImgWidth > 0 && maxItemImgHeight>0){
									ZoomImageInfo size = ZoomImageUtil.computeZoomInfo(bitmap, maxItemImgWidth, maxItemImgHeight);
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size.width,size.height);
									lp.gravity = Gravity.CENTER_HORIZONTAL;
									imageView.setLayoutParams(lp);
									imageView.setScaleType(size.scale);
									imageView.setTag(url);
								}
								
								imageView.setImageBitmap(bitmap);
								imageView.setBackgroundColor(act.getResources().getColor(android.R.color.transparent));
							}else{
								// A bitmap that is already recycled is treated like a failed load.
								imageView.setTag(null);
								if(bitmaps != null && imgPos<bitmaps.length){
									bitmaps[imgPos] = null;
									System.out.println("---重置bitmaps--position-"+position+"-imgPos-"+imgPos+"--url"+url);
								}
								
							}}
						}catch(Exception e){e.printStackTrace();}catch(Error e){e.printStackTrace();}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
				System.out.println("---开启线程加载---position-"+position+"---imgpos--"+imgPos);
			}else{
				Log.i("startLoadOneImg", "is  null  retun");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
}
