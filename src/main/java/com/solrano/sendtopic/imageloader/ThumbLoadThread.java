/*
 * Thread that serves one image request for ImageLoader. It waits while the loader is locked, loads
 * a bitmap for its row from a local path or a downloaded copy, and sends the bitmap to its
 * UpdateHandler. The loader's lock, allowLoad, allowAll and limit fields decide whether and when
 * it loads, as they do for LoadTask.
 */
package com.solrano.sendtopic.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.solrano.sendtopic.util.StorageUtils;

import java.io.File;

public class ThumbLoadThread extends Thread  {
	final ImageLoader loader;
	public String activityKey;
	ImageView imageView;
	/** Inbound messages handler */
	final Handler handler = new UpdateHandler(this);
	public Integer height;
	public ImageCallback callback;
	/** URL of the image being loaded */
	public String url;
	public Integer width;
	public boolean fromNetwork;
	public Integer position;

	public ThumbLoadThread(ImageLoader loader,ImageView imageView,int position,String activityKey, String imageUrl,
			ImageCallback callback, int width, int height,boolean fromNetwork) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.url = imageUrl;
		this.width = width;
		this.position = position;
		this.height = height;
		this.fromNetwork = fromNetwork;
		this.activityKey = activityKey;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		synchronized (loader.lock) {
			if (!loader.allowLoad) {
				try {
					loader.lock.wait();

				} catch (InterruptedException e) {
				}
			}

		}
		// allowLoad is checked again after the wait. The row must also lie within
		// limitStart..limitEnd unless allowAll is set.
		if(loader.allowLoad&&(loader.allowAll||(position <= loader.limitEnd && position >= loader.limitStart))){
			Log.w("loadthread:", "load image   mImageUrl....."+url);
			Bitmap bitmap = null;
				if(fromNetwork){//如果是网络图片，先从urltopath中取，若没有，创建再下载保存
					 String mImagePath = (String) loader.urlToPath.get(url);
					if(!TextUtils.isEmpty(mImagePath) && StorageUtils.isValidPath(mImagePath)){
						bitmap = loader.getBitmap(activityKey, mImagePath,width,height);
					}else{
						// The file name joins the current milliseconds with this thread's id, so
						// two downloads do not share a file. The URL is mapped to the path only
						// after a successful download.
						String imgPath = StorageUtils.getCacheRoot() + "examplesoft/fleamarket/httpimg"
								+ File.separator + System.currentTimeMillis() + "_" + getId() + ".png";
						Log.e("loadthread:", "load http image saveUrl....."+imgPath);
						bitmap = loader.downloadBitmap(activityKey, url,width,height,imgPath);
						if (bitmap != null) {
							loader.urlToPath.put(url, imgPath);
						}
					}
				}else{//非网络图片
					bitmap = loader.getBitmap(activityKey, url,width,height);
				}

			// Nothing is sent when no bitmap was produced.
			if (bitmap != null) {
				Message message = new Message();
				message.obj = bitmap;
				handler.sendMessage(message);
			}
		}
	}

}
