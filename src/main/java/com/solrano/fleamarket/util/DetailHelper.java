/*
 * Builds a post's body as child views of a parent ViewGroup, working from a list of content parts.
 * Runs of text, links, non-image attachment links and faces collect into one
 * SpannableStringBuilder, which a TextView displays. An amr voice clip or an image first flushes
 * that builder into the parent, then adds its own view, and any later text starts a new TextView.
 * Images load through ImageLoader and call the CreateContentViewOver listener after each load
 * completes. Face bitmaps read from assets are kept in the shared static FaceCache.
 */
package com.solrano.fleamarket.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.ActionMode.Callback;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.solrano.common.utils.ViewHelper;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.TextStyleUtil.OnTextStyleChangeListener;
import com.solrano.fleamarket.view.MyImageView;
import com.solrano.fleamarket.view.MyMovementMethod;
import com.solrano.fleamarket.view.TView;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DetailHelper {

	public interface CreateContentViewOver {
		void onOver();
	}

	/**
	 * Shared by every call and keyed by the normalised face file name. A cached bitmap that has
	 * been recycled is loaded again and replaces the old entry.
	 */
	public static Map<String, Bitmap> FaceCache = null;
	static{
		FaceCache = new HashMap<String, Bitmap>();
	}

	public static View createContentView(ExecutorService pool, Context context,
			String light, List<PartContentBean> contentlist, ViewGroup parentView) {
		// Delegates with text-size type 0, no completion listener and no attachment list.
		return createContentView(pool, context, light, contentlist, parentView, 0,
				null, null);
	}

	public static View createContentView(ExecutorService pool, Context context,
			String light, List<PartContentBean> contentlist, ViewGroup parentView,
			int textsize_typeid, CreateContentViewOver listener) {
		// Same as the full overload, but without an attachment list.
		return createContentView(pool, context, light, contentlist, parentView, textsize_typeid,
				listener, null);
	}

    /**
     * Font size comes from SetUp.getFontSize. On API 11 and later the text becomes selectable,
     * paste and cut are removed from the selection menu, and MyMovementMethod replaces
     * LinkMovementMethod. Otherwise the LinkMovementMethod set first stays in place.
     */
    @SuppressLint("NewApi")
	@TargetApi(11)
	private static TextView createTv(Context context,Spanned sb,boolean islight,int textsize_typeid) {
		TextView tv = new TView(context);
		tv.setTextSize(SetUp.getFontSize(context));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
        if(Build.VERSION.SDK_INT >= 11) {
            tv.setTextIsSelectable(true);
			Log.v("tv",Build.VERSION.SDK_INT+"");
			tv.setCustomSelectionActionModeCallback(new Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode,	Menu menu) {
					// Removing paste and cut leaves only actions that make sense for read-only
					// text that can be selected.
					menu.removeItem(android.R.id.paste);
					menu.removeItem(android.R.id.cut);
					return true;
				}
				@Override
				public void onDestroyActionMode(ActionMode mode) {}
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return true;
				}
				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}
			});
			tv.setMovementMethod(MyMovementMethod.getInstance());
        }
		tv.setTextColor(0xff41474f);
		// Text-size type 2 adds horizontal padding of 5 units, converted by
		// SystemUtil.getDimension; other types get no padding.
		if(textsize_typeid == 2) {
			int padding = (int) SystemUtil.getDimension(context, 5);
			tv.setPadding(padding, 0, padding, 0);
		}
		// Adds 5 pixels of extra spacing and multiplies the line height by 1.2.
		tv.setLineSpacing(5, 1.2f);
		return tv;
    }

	public static View createContentView(ExecutorService pool, Context context,
			String light, List<PartContentBean> contentlist, ViewGroup parentView,
			int textsize_typeid, CreateContentViewOver listener, List<TopicExBean> ex) {

		View result = parentView;
		// A null or empty list yields a blank View, and nothing is added to parentView.
		if(contentlist==null||contentlist.isEmpty()){
			return new View(context);
		}
		if (parentView != null) {
			int len = contentlist.size();

			SpannableStringBuilder sb = null;
			TextView tv = null;
			OnTextStyleChangeListener textListener = null;
			PartContentBean ctb;
			
			final boolean islight = !TextUtils.isEmpty(light);
			
			// 非图片附件以链接形式列出
			boolean isExistExList = ex != null && ex.size() > 0;
			// Attachment links are appended before any content part, into the same builder that
			// the first text parts then extend.
			if(isExistExList)
			{
				for(int u = 0; u < ex.size(); u++)
				{
					TopicExBean mo = ex.get(u); 
					// Image attachments are skipped here, so only other file types become link
					// lines.
					if(!SystemUtil.isImageExt(mo.exfiletype))
					{
						if(sb == null)
						{
							sb = new SpannableStringBuilder();
							tv = createTv(context,sb,islight,textsize_typeid);
							textListener = createTextListener(tv, sb);
						}
						// When the title is empty, the attachment id is used as the link text.
						String title = TextUtils.isEmpty(mo.title) ? mo.exid+"" : mo.title;
						Log.i("cj", "资源附件:  "+mo.exfiletype+"---textListener:"+textListener);
						// Each line shows the file type and formatted size, and links to actpath
						// with link type 8.
						TextStyleUtil.appendLinked(sb, "[格式:"+mo.exfiletype+" / 大小:"+SystemUtil.FormatFilesize(mo.filesize)+"]\n", mo.actpath, 8, textListener,title);
					}
				}
			}
			
			for (int i = 0; i < len; i++) {
				ctb = contentlist.get(i);
				// msg is overwritten in place with its HTML-rendered plain text, so the caller's
				// list items are modified.
				ctb.msg = showHtml(ctb.msg);
				switch (ctb.parttype) {
				case 1:// 文本
						if(sb == null)
						{
							sb = new SpannableStringBuilder();
							tv = createTv(context,sb,islight,textsize_typeid);
							textListener = createTextListener(tv, sb);
						}
						sb.append(ctb.msg);
					break;
				case 2:// 录音，非amr的按链接处理
					// Only urls ending in "amr" get a voice view. Any other recording skips this
					// block, falls through into the link case below and is appended as a link
					// whose type is 2.
					if(ctb.url.endsWith("amr"))
					{
						// Pending text is flushed first so that the voice view appears after it,
						// keeping the parts in order.
						if(sb != null) 
						{ 
							tv.setText(sb); 
							parentView.addView(tv, ViewHelper.getLLParam(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
							sb = null; 
						}
	
						LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
						View record_showvoice = mInflater.inflate(R.layout.include_record_showview, null);
					
						final ImageView id_iv_play = (ImageView) record_showvoice.findViewById(R.id.id_iv_play);
						final String url = ctb.url;
						
						parentView.addView(record_showvoice, ViewHelper.getLLParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						record_showvoice.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								SystemUtil.setAudioVolume(context);
								// Stops any clip already playing before starting this one; the
								// shared player manager also receives this click's completion
								// listener.
								SolranoMediaPlayerManager.getInstance().stop();
								id_iv_play.setImageBitmap(null);
								// The play icon's background must be an AnimationDrawable;
								// clearing the foreground bitmap lets the animation show.
								final AnimationDrawable anim = (AnimationDrawable)id_iv_play.getBackground();
								anim.start();
								
								SolranoMediaPlayerManager.getInstance().setOnCompletionListener(new OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										// When playback completes, the animation stops and a fixed
										// voice frame is shown instead.
										anim.stop();
										id_iv_play.setImageResource(R.drawable.flea_market_ico_voice_frame3);
									}
								});
								SolranoMediaPlayerManager.getInstance().play(url);
								Log.v("amr", "开始播放录音："+url);
							}
						});
						break;
					}
				case 6:// 超链接
				case 7:// 超链接
					if(sb == null)
					{
						sb = new SpannableStringBuilder();
						tv = createTv(context,sb,islight,textsize_typeid);
						textListener = createTextListener(tv, sb);
					}
					// The part's type (6, 7, or 2 for a non-amr recording) is passed as the link
					// type.
					TextStyleUtil.appendLinked(sb, ctb.msg, ctb.url, ctb.parttype,
							textListener);
					break;
				case 3:// 图片
					// Flushes pending text so the image is placed after it.
					if(sb != null)
					{
						tv.setText(sb);
						parentView.addView(tv, ViewHelper.getLLParam(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						sb = null;
					}

					// 将ImageView加上
					final MyImageView iv = new MyImageView(context);
					// The placeholder is added at once so the layout order holds while the real
					// bitmap loads later.
					iv.setImageResource(R.drawable.default_show_pic);
					iv.setScaleType(ScaleType.FIT_CENTER);
					parentView.addView(iv, ViewHelper.getLLParam(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

					final String uuu = ctb.img;
					Log.v("test","uri:"+uuu);
					ImageLoader.getInstance().loadImage(ctb.img, ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// The bitmap is set only when it is non-null and not recycled. The
							// listener still fires after every completed load, once per image,
							// whether or not the bitmap was set.
							if(loadedImage != null && !loadedImage.isRecycled()) {
								iv.setImageBitmap(loadedImage);
								Log.v("test", "uri:"+uuu+"   - bitmap: is  set");
							}

							if (listener != null) {
								listener.onOver();
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
					break;
				case 5:// 表情
					String facename = ctb.img;
					// Only names starting with BQ10 produce an icon, and other face parts add
					// nothing. Example: "BQ10x.gif" becomes "bq10x.png", and "BQ10x" gets the
					// suffix added and also becomes "bq10x.png".
					if (!TextUtils.isEmpty(facename)&&facename.startsWith("BQ10")) {
						facename = facename.replace("BQ10", "bq10")
								.replace(".gif", ".png");
						if(!facename.contains(".png"))
						{
							facename += ".png";//后缀
						}
						Bitmap emotion = null;
						if (FaceCache.containsKey(facename)) {
							emotion = FaceCache.get(facename);
						}
						// A missing or recycled bitmap is loaded from assets/face and cached. If
						// that load returns null, null is cached, so the next lookup tries the
						// assets again.
						if (emotion == null || emotion.isRecycled()) {
							emotion = SystemUtil.getImageFromAssetsFile(context,
									"face/"+facename);
							FaceCache.put(facename, emotion);
						}
	
						if(sb == null)
						{
							sb = new SpannableStringBuilder();
							tv = createTv(context,sb,islight,textsize_typeid);
							textListener = createTextListener(tv, sb);
						}
						TextStyleUtil.appendIcon(sb, emotion, textListener);
					}
					break;
				}
			}
			// Flushes the last run of text, which no image or voice part followed.
			if(sb != null && tv != null) { 
				tv.setText(sb); 
				parentView.addView(tv, ViewHelper.getLLParam(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
			} 
			result = parentView;
		} else {
			// With a null parentView the parts are not processed and a blank View is returned.
			result = new View(context);
		}
		return result;
	}

	public static String showHtml(String msg) {
		String result = "";
		if (TextUtils.isEmpty(msg))
			return result;
		// Newlines become <br/> so that Html.fromHtml keeps the line breaks; toString then drops
		// all spans and keeps only plain text. Null or empty input gives an empty string.
		result = Html.fromHtml(msg.replace("\n", "<br/>")).toString();
		return result;
	}

	/**
	 * When TextStyleUtil signals a style change, the builder is set on the TextView again so that
	 * later changes to the spanned text become visible.
	 */
	private static OnTextStyleChangeListener createTextListener(final TextView tv,final Spanned s) {
		return new OnTextStyleChangeListener() {
			@Override
			public void onStyleChange() {
				tv.setText(s);
			}
		};
	}
}
