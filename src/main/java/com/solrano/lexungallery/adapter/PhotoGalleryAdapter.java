/*
 * Backs a Gallery of images held as ItemInfo, where title is the image URL, id the expected file
 * size and type the last load-state code. getView calls loadItem, which inspects the local cache
 * file and either returns a status code or queues a download on a three-thread pool. Complete GIFs
 * and decoded bitmaps are shown in MyImageView, and other statuses as a loading animation or a
 * text message. GalleryHandler feeds results back through setItemState and refresh, and
 * preloadAround queues neighbouring items through ImageLoader. PhotoDetilActivity's static
 * loadedUrls and positionUrls are shared bookkeeping across all these paths.
 */
package com.solrano.lexungallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.DrawableIds;
import com.solrano.lexungallery.loader.BitmapDecoder;
import com.solrano.lexungallery.loader.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.solrano.lexungallery.bean.ImageItem;
import com.solrano.lexungallery.bean.ItemInfo;
import com.solrano.lexungallery.util.GifUtils;
import com.solrano.lexungallery.customerview.MyImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片详情适配器； 图片浏览器 图片预加载自己完成，不用下使用Ion框架预加载；
 */
public class PhotoGalleryAdapter extends BaseAdapter {
	public Context context;
	public List<ItemInfo> items;
	private int imageWidth;
	private int imageHeight;
	private LayoutInflater inflater;
	private PhotoDetilActivity activity;
	/**
	 * Overwritten on every getView call, so it holds the last position drawn, which may be a
	 * neighbour the Gallery builds rather than the selected item. GalleryHandler compares
	 * positions against it.
	 */
	public int currentPosition = 0;// 当前显示的位置
	/**
	 * Number of items behind the position that preloadAround queues; the count ahead comes from
	 * its parameter.
	 */
	private final int preloadCount = 2;
	/**
	 * Titles already handed to ImageDownloadThread. Entries are only added in this class, so each
	 * title is submitted at most once per adapter.
	 */
	private HashMap<String, String> pendingUrls;
	/**
	 * Keyed by title and filled by GalleryHandler. An entry here makes isImageCached accept the
	 * file whatever its length.
	 */
	HashMap<String, ItemInfo> loadedItems = new HashMap<>();// 这里用来判断下载完成的标志
	/** 线程池 */
	private ExecutorService executor;
	
	/**
	 * Passed to ImageLoader.load, so preload results come back through GalleryHandler into this
	 * adapter.
	 */
	GalleryHandler handler = new GalleryHandler(this);
 
	public PhotoGalleryAdapter(PhotoDetilActivity context, Context ctx) {
		this.activity = context;
		items = new ArrayList<ItemInfo>();
		inflater = LayoutInflater.from(context);
		// Images are requested in a square box as wide as the screen, e.g. 720x720 on a
		// 720-pixel-wide screen.
		imageWidth = PhotoDetilActivity.screenWidth;
		imageHeight = imageWidth;
		pendingUrls = new HashMap<String, String>();
		int processorNum = 3;
		// Because the queue is unbounded, tasks are rejected only after shutdown, and
		// DiscardOldestPolicy then drops them silently instead of throwing.
		executor = new ThreadPoolExecutor(processorNum, processorNum, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
		this.context = ctx;
		startTime = System.currentTimeMillis();
	}

	/**
	 * Set at construction. isImageCached counts any file last modified before this time as
	 * complete.
	 */
	private long startTime;

	/**
	 * Returns true only when the file exists and the title is in loadedItems, or its length equals
	 * fileSize, or it predates startTime. For example, a 40,000-byte file expected at 120,000
	 * bytes, written after startTime and not yet reported, gives false. Empty names give false,
	 * and exceptions from file access are logged and treated as false.
	 */
	private boolean isImageCached(String masterUrl, String progressUrl,
			long fileSize) {
		try {
			if (TextUtils.isEmpty(masterUrl) || TextUtils.isEmpty(progressUrl)) {
				return false;
			}
			File file = new File(progressUrl);

			if (file.exists()) {
				if (loadedItems.containsKey(masterUrl)
						|| file.length() == fileSize
						|| (file.lastModified() < startTime)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 返回的position：0 加载完成，1 加载中，2 已被删除，3 加载失败，4 地址无效，5 资源不存在，6 网络异常
	 */
	public ImageItem loadItem(int position, long fileSize, String title,
			int w, int h, int type) {
		ImageItem ii = new ImageItem();
		// ImageItem.position holds the status code from the Javadoc, not a list index. It starts
		// at 1 (loading) and is overwritten below.
		ii.position = 1;
		ii.bitmap = null;
		if (title == null || title.length() <= 0) {// 路径为空
			ii.position = 4;
			return ii;
		}
		String strLocalPath = ImageLoader.getLocalPath(title);
		// type is the code last stored by setItemState. -1 and -2 map to 5 and 6. Anything below
		// -2, or a missing local path, maps to 3. Zero or more goes on to the file checks.
		if (strLocalPath == null || strLocalPath.length() <= 0 || type < -2) {
			ii.position = 3;
			return ii;
		} else if (type == -1) {// 图片资源不存在
			ii.position = 5;
			return ii;
		} else if (type == -2) {// 网络异常
			ii.position = 6;
			return ii;
		}

		Bitmap bitmap = null;

		if (!GifUtils.isGif(strLocalPath)) {// 图片
			// Non-GIF files are decoded right away; a null result is classified by the file checks
			// below.
			bitmap = BitmapDecoder.decode(title, strLocalPath, fileSize, w, h);
			ii.bitmap = bitmap;
			ii.state = 0;
		} else {// 动态图
			ii.state = 1;
			File f = new File(strLocalPath);
			// A GIF is never decoded here. A complete file returns 0 with state 1, so getView
			// shows it from disk. A partial file returns 1. A missing file falls through to the
			// download branch with bitmap still null.
			if (f.exists()
					&& isImageCached(title, strLocalPath, fileSize)) {
				Log.d("lx", "图片加载完成");
				ii.position = 0;
				// Each title is kept once in loadedUrls and moved to the front when seen again.
				if (!PhotoDetilActivity.loadedUrls.contains(title)) {
					PhotoDetilActivity.loadedUrls.addFirst(title);
				} else {
					PhotoDetilActivity.loadedUrls.remove(title);
					PhotoDetilActivity.loadedUrls.addFirst(title);
				}
				// Records which title occupies this position; getView removes the entry when the
				// item cannot be shown.
				PhotoDetilActivity.positionUrls.put(position, title);
				return ii;
			} else if (f.exists()) {
				ii.position = 1;
				return ii;
			}
		}

		Log.d("lx", "aaaaaaaaaaaaaa");

		File f = new File(strLocalPath);
		// Existing files that decode to nothing count as deleted (2) under 2048 bytes and as still
		// loading (1) otherwise. E.g. a 900-byte file gives 2, and a 50 KB file gives 1.
		if (f.exists() && bitmap == null && f.length() < 2048) {// 图片已经被删除
			Log.d("lx", "图片已经被删除");
			ii.position = 2;
		} else if (f.exists() && bitmap == null) {// 正在加载中
			Log.d("lx", "图片正在加载中");
			ii.position = 1;
		} else if (f.exists() && bitmap != null) {
			// A fileSize of 0 means there is no expected size, so any decodable file counts as
			// complete; otherwise isImageCached decides.
			if (fileSize == 0 || isImageCached(title, strLocalPath, fileSize)) {
				Log.d("lx", "图片加载完成");
				ii.position = 0;
				if (!PhotoDetilActivity.loadedUrls.contains(title)) {
					PhotoDetilActivity.loadedUrls.addFirst(title);
				}
				PhotoDetilActivity.positionUrls.put(position, title);
			} else {
				// Only logs progress in whole KB by integer division. E.g. 51,200 of 204,800 bytes
				// prints 50 and 200.
				if (fileSize > 0 && f.length() <= fileSize) {
					System.out.println("--------图片当前大小-" + f.length() / 1024
							+ "kb--图片在服务器上的大小--" + fileSize / 1024 + "kb");
				}
				Log.d("lx", "图片正在加载中");
				ii.position = 1;
			}
		} else if (!f.exists() && bitmap == null && type >= 0) {// 文件从来没有被下载过
																// 开始下载
			if (pendingUrls.containsKey(title)) {// url已经在下载中
				ii.position = 1;
			} else {
				Log.d("lx", "文件没有被下载过url" + title + "..................................................................");
				// The title is marked before submitting, so the next getView for it returns
				// loading instead of queueing another download. ii.position keeps its initial 1
				// here.
				pendingUrls.put(title, title);
				ImageDownloadThread r = new ImageDownloadThread(
						this, title, fileSize, position, w, h);
				r.setDaemon(true);
				// Nothing is submitted once the pool has been shut down.
				if (executor != null && !executor.isShutdown()) {
					executor.submit(r);
				}
			}
		} else if (!f.exists() && bitmap == null) {// 正在下载中
			Log.d("lx", "图片正在加载中");
			ii.position = 3;
		} else if (!f.exists() && bitmap != null) {// 默认加载完成
			ii.position = 0;
		}
		return ii;
	}

	/**
	 * Called by GalleryHandler after each state change; rebuilding the visible views runs loadItem
	 * again for them.
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	/**
	 * Queues ImageLoader loads for up to preloadCount (2) items before the position and count
	 * items after it, stopping at the list ends and skipping titles already in loadedUrls. E.g.
	 * position 5 of 8 items with count 6 queues 3, 4, 6 and 7. Each queued title goes into
	 * positionUrls and to the front of loadedUrls before its load finishes, so later calls do not
	 * queue it again.
	 */
	public void preloadAround(int position, int count) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		for (int i = 1; i <= preloadCount; i++) {
			if (position - i < 0) {
				break;
			}
			int p = position - i;
			if (p >= 0) {
				String url = items.get(p).title;
				if (!PhotoDetilActivity.loadedUrls.contains(url)) {
					ImageLoader.getInstance(activity).load(
							url, imageWidth, imageHeight,
							executor, handler, p, items.get(p).id);
					PhotoDetilActivity.positionUrls.put(p, url);
					Log.d("lx1", "开始预加载-第-" + p + "个" + url);
					if (!PhotoDetilActivity.loadedUrls.contains(url)) {
						PhotoDetilActivity.loadedUrls.addFirst(url);
					} else {
						PhotoDetilActivity.loadedUrls.remove(url);
						PhotoDetilActivity.loadedUrls.addFirst(url);
					}
				}
			}
		}

		for (int i = 1; i <= count; i++) {
			if (position + i >= items.size()) {
				break;
			}
			int p = position + i;
			if (p >= 0) {
				String url = items.get(p).title;
				if (!PhotoDetilActivity.loadedUrls.contains(url)) {
					ImageLoader.getInstance(activity).load(
							url, imageWidth, imageHeight,
							executor, handler, p, items.get(p).id);
					PhotoDetilActivity.positionUrls.put(p, url);
					if (!PhotoDetilActivity.loadedUrls.contains(url)) {
						PhotoDetilActivity.loadedUrls.addFirst(url);
					} else {
						PhotoDetilActivity.loadedUrls.remove(url);
						PhotoDetilActivity.loadedUrls.addFirst(url);
					}
					Log.d("lx2", "开始预加载-第-" + p + "个" + url);
				}
			}
		}
	}

	/**
	 * Null or empty input leaves the current list in place. Otherwise the contents are replaced
	 * inside the same list object, which GalleryHandler reads directly.
	 */
	public void setItems(List<ItemInfo> infos) {
		if (items == null || infos == null || infos.size() <= 0) {
			return;
		}
		items.clear();
		items.addAll(infos);
		notifyDataSetChanged();
	}

	/**
	 * 销毁资源
	 */
	public void shutdownExecutor() {
		try {
			Log.d("lx", "关闭所有线程detailgallery！");
			if (executor != null) {
				// shutdown refuses new tasks; shutdownNow then drops queued tasks and interrupts
				// running workers, so pending preloads and downloads are abandoned.
				executor.shutdown();
				executor.shutdownNow();
			}
		} catch (Exception e) {
			Log.d("lx", e.toString());
		}
	}

	/**
	 * position must be a valid index, or List.get throws; GalleryHandler's catch absorbs that. The
	 * stored value becomes the type that getView hands to loadItem.
	 */
	public void setItemState(int position, int state) {
		items.get(position).type = state;
	}

	@Override
	public int getCount() {
		if (items != null && items.size() > 0) {
			return items.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > 0) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new view on every call, without reusing convertView. loadItem's status picks the
	 * layout: a GIF (0 with state 1), a decoded bitmap (0), a loading animation (1), or a centred
	 * message with the default image for 2 to 6. Returns null for an empty list or a null item.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentPosition = position;
		View view = null;
		if (items == null || items.size() <= 0||items.get(position)==null) {
			return null;
		}
		final String url = items.get(position).title;
		final String url_ = items.get(position).url;
		// ItemInfo.id serves as the expected file size in bytes.
		final int fileSize = items.get(position).id;
		final int type = items.get(position).type;

		ImageItem ii = loadItem(position, fileSize, url, imageWidth,
				imageHeight, type);
		// The description changes only for the Gallery's selected item, or on every call when the
		// parent is not a Gallery, so views built for neighbours do not overwrite it.
		if (activity.descriptionText != null && (!(parent instanceof Gallery)
				|| ((Gallery) parent).getSelectedItemPosition() == position)) {
			activity.descriptionText.setText(url_);
		}

		LinearLayout ll = new LinearLayout(activity);
		ll.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ll.setGravity(Gravity.CENTER);
		Bitmap bitmap = ii.bitmap;

		if (ii.position == 0 && ii.state == 1) {

			MyImageView iv = new MyImageView(activity);
			ll.addView(iv);
			try {

				String strLocalPath = ImageLoader.getLocalPath(url);
				ImageSize is = BitmapDecoder.readSize(strLocalPath);
				int w_ = imageWidth;
				int h_ = imageHeight;

				if (is != null && is.getWidth() > 0 && is.getHeight() > 0) {
					// The GIF's stored size and a square bound of imageWidth go to
					// GifUtils.fitSize; if the size cannot be read, the full square is used.
					int[] wh = GifUtils.fitSize(is.getWidth(),is.getHeight(),imageWidth,imageWidth);
					 w_ = wh[0];
					 h_ = wh[1];
				}
				System.out.println("---gif:w="+w_+"---h="+h_);
 
				File fl = new File(strLocalPath);
				 
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + fl.getAbsolutePath(), iv, new com.nostra13.universalimageloader.core.assist.ImageSize(w_, h_));
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			view = ll;
		} else if (bitmap != null && ii.position == 0) {
	 
				MyImageView iv = new MyImageView(activity);
				view = iv;
				try {
					iv.setLayoutParams(new Gallery.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					iv.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			 

		} else {
			// An item that cannot be shown loses its positionUrls and loadedUrls entries, so
			// preloadAround may queue it again.
			PhotoDetilActivity.positionUrls.remove(Integer.valueOf(position));
			PhotoDetilActivity.loadedUrls.remove(url);
			Log.d("lx", "null position:" + position + " url=" + url);
			try {
				if (ii.position == 1) {
					try {
						MyImageView iv = new MyImageView(activity);
						iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						ll.addView(iv);
						iv.setBackgroundResource(DrawableIds.gallery_loading_animation_bg);
						// The cast requires a frame animation; a ClassCastException is caught
						// below and leaves the container empty.
						AnimationDrawable frameAnim = (AnimationDrawable) iv.getBackground();
						frameAnim.start();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				} else {
					TextView tv = new TextView(activity);
					tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					if (ii.position == 2) {
						tv.setText("图片已经被删除！");
					} else if (ii.position == 3) {
						tv.setText("图片加载失败！");
					} else if (ii.position == 4) {
						tv.setText("图片地址无效！");
					} else if (ii.position == 5) {
						tv.setText("图片资源不存在");
					} else if (ii.position == 6) {
						tv.setText("网络异常");
					}
					tv.setTextColor(activity.getResources().getColor(android.R.color.white));
					// Size 12 is in scaled pixels, the default unit of setTextSize, while the 10
					// passed to setCompoundDrawablePadding is raw pixels.
					tv.setTextSize(12);
					try {
						tv.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.gallery_default_img_bg, 0, 0);
						tv.setCompoundDrawablePadding(10);// 设置文字与图片间的间隔

						ll.addView(tv);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			view = ll;
		}
		return view;
	}
}
