package com.solrano.fleamarket.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.solrano.common.ui.LayoutParamsHelper;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.view.ClickableSpanMovementMethod;
import com.solrano.sendtopic.view.MyImageView;
import com.solrano.fleamarket.view.TView;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Turns a post's content parts into views added to container. Consecutive text, link and face
 * parts share one TextView. Images and amr voice parts end that run and get their own views, so
 * the part order is kept.
 */
public class RichContentBuilder {
    public static View buildContent(ExecutorService executor, Context context,
                                    String title, List<PartContentBean> contentlist, ViewGroup container) {
        return buildContent(executor, context, title, contentlist, container,
                0, null);
    }

    public static View buildContent(ExecutorService executor, Context context,
                                    String title, List<PartContentBean> contentlist, ViewGroup container, int source, CompletionCallback callback) {
        return buildContent(executor, context, title, contentlist, container,
                source, callback, null);
    }

    public static View buildContent(ExecutorService executor, Context context,
                                    String title, List<PartContentBean> contentlist, ViewGroup container, int source, CompletionCallback callback, List<TopicExBean> resCollections) {
        // Empty content or a null container returns a new empty View, not the container.
        if (contentlist == null || contentlist.isEmpty()) {
            return new View(context);
        }

        if (container == null) {
            return new View(context);
        }


        int partSize = contentlist.size();
        TextView textView = null;
        SpannableStringBuilder spannableString = null;
        SpanLoadCallback setter = null;
        SpannableStringBuilder spanStr = null;

        boolean hasTitle = !TextUtils.isEmpty(title);

        // Non-image attachments are listed before the content, each as a link line such as
        // "[格式:zip / 大小:...]" pointing at actpath.
        if (resCollections != null && resCollections.size() > 0) {
            int len = resCollections.size();
            for (int i = 0; i < len; i++) {
                TopicExBean topic = resCollections.get(i);
                if (!CommonUtils.isImageFile(topic.exfiletype)) {

                    if (spannableString == null) {
                        spannableString = new SpannableStringBuilder();
                        textView = createTextView(context, spannableString,
                                hasTitle, source);
                        setter = createTextListener(textView, spannableString);
                    }
                    String fileName;
                    // An attachment without a title is named by its exid.
                    if (TextUtils.isEmpty(topic.title))
                        fileName = topic.exid + "";
                    else
                        fileName = topic.title;
                    Log.i("cj", "资源附件:  " + topic.exfiletype
                            + "---textListener:" + setter);
                    SpanHelper
                            .appendLinkSpan(
                                    spannableString,
                                    "[格式:"
                                            + topic.exfiletype
                                            + " / 大小:"
                                            + CommonUtils
                                            .formatFileSize(topic.filesize)
                                            + "]\n", topic.actpath,
                                    8, setter, fileName);
                }
            }
        }

        for (int i = 0; i < partSize; i++) {
            PartContentBean part = contentlist.get(i);
            // part.msg is overwritten in place with plain text, so the caller's list is modified.
            part.msg = htmlToText(part.msg);
            LayoutInflater inflater;
            switch (part.parttype) {
                case 1:
                    if (spannableString == null) {
                        spannableString = new SpannableStringBuilder();
                        textView = createTextView(context, spannableString,
                                hasTitle, source);
                        setter = createTextListener(textView, spannableString);
                    }
                    // Plain text is appended to the current run, and a TextView is started if none
                    // is open.
                    spanStr = spannableString;
                    spanStr.append(part.msg);
                    break;
                case 2:
                    // Only urls ending in amr get a voice player view.
                    if (part.url.endsWith("amr")) {
                        // Flushes the pending text run first, so text after the voice part starts
                        // a new TextView below it.
                        if (spannableString != null) {
                            textView.setText(spannableString);
                            spannableString = null;
                            container.addView(textView, LayoutParamsHelper.create(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                        }
                        inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View recordView = inflater.inflate(
                                R.layout.include_record_showview, null);
                        ImageView ivPlay = (ImageView) recordView
                                .findViewById(R.id.id_iv_play);
                        String uri = part.url;
                        container.addView(recordView, LayoutParamsHelper.create(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
                        recordView.setOnClickListener(new AudioPlayClickListener(
                                context, ivPlay, uri));
                        break;
                    }
                    // voice parts that are not amr fall through and are shown as links
                case 6:
                // Types 6 and 7, and non-amr type 2, become link spans, with parttype passed
                // through.
                case 7:
                    if (spannableString == null) {
                        spannableString = new SpannableStringBuilder();
                        textView = createTextView(context, spannableString,
                                hasTitle, source);
                        setter = createTextListener(textView, spannableString);
                    }
                    spanStr = spannableString;
                    SpanHelper.appendLink(spanStr, part.msg, part.url,
                            part.parttype, setter);
                    break;
                case 3:
                    // Images end the current text run, so later text appears below the image.
                    if (spannableString != null) {
                        textView.setText(spannableString);
                        spannableString = null;
                        container.addView(textView, LayoutParamsHelper.create(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT));
                    }
                    // The placeholder image shows until ImageLoadListener replaces it, and
                    // callback is passed on to that listener.
                    MyImageView img = new MyImageView(context);
                    img.setImageResource(R.drawable.default_show_pic);
                    img.setScaleType(ScaleType.FIT_CENTER);
                    container.addView(img, LayoutParamsHelper.create(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    String localUrl = part.img;
                    Log.v("test", "uri:" + localUrl);
                    ImageLoader.getInstance().loadImage(
                            part.img,
                            ImageOptions.getSizedOptions(R.drawable.default_show_pic),
                            new ImageLoadListener(img, localUrl, callback));
                    break;
                case 5:
                    // Only names starting with BQ10 are shown, and other face parts are dropped.
                    // "BQ10_3.gif" maps to the asset "face/bq10_3.png".
                    String faceName = part.img;
                    if (!TextUtils.isEmpty(faceName)
                            && faceName.startsWith("BQ10")) {
                        String faceFileName = faceName
                                .replace("BQ10", "bq10");
                        faceFileName = faceFileName.replace(".gif", ".png");
                        if (!faceFileName.contains(".png")) {
                            faceFileName += ".png";
                        }

                        Bitmap bitmap = null;
                        if (faceBitmapCache.containsKey(faceFileName)) {
                            bitmap = faceBitmapCache.get(faceFileName);
                        }
                        // A missing or recycled cached bitmap is reloaded from assets. A failed
                        // load caches null and is retried on the next use.
                        if (bitmap == null || bitmap.isRecycled()) {
                            bitmap = CommonUtils.loadAssetBitmap(context,
                                    "face/" + faceFileName);
                            faceBitmapCache.put(faceFileName, bitmap);
                        }

                        if (spannableString == null) {
                            spannableString = new SpannableStringBuilder();
                            textView = createTextView(context, spannableString,
                                    hasTitle, source);
                            setter = new SpannableTextSetter(textView,
                                    spannableString);
                        }
                        SpanHelper.appendBitmap(spannableString, bitmap,
                                setter);
                    }
                    break;
                default:
                    break;
            }
        }

        // Adds the last open text run, if any.
        if (spannableString != null && textView != null) {
            textView.setText(spannableString);
            container.addView(textView, LayoutParamsHelper.create(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
        // When there is content, the container itself is returned with the new views added.
        return container;
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    private static TextView createTextView(Context context,
                                           Spanned spannableString, boolean hasTitle, int source) {
        // Creates a TextView for one run of text, links and faces.
        TextView textView = new TView(context);
        textView.setTextSize(FontUtil.getFontSize(context));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Selection with a custom action mode needs API 11. On those versions,
        // ClickableSpanMovementMethod replaces LinkMovementMethod.
        if (Build.VERSION.SDK_INT >= 11) {
            textView.setTextIsSelectable(true);
            Log.v("tv", "" + Build.VERSION.SDK_INT);
            TextSelectionCallback callBack = new TextSelectionCallback();
            textView.setCustomSelectionActionModeCallback(callBack);
            textView.setMovementMethod(ClickableSpanMovementMethod
                    .getInstance());
        }
        textView.setTextColor(0xff41474f);

        // Source 2 adds 5dp of horizontal padding.
        if (source == 2) {
            int value = (int) CommonUtils.dipToPx(context, 5.0F);
            textView.setPadding(value, 0, value, 0);
        }
        // Adds 5px of extra spacing plus a 1.2 line-height multiplier.
        textView.setLineSpacing(5, 1.2f);
        return textView;
    }

    private static SpanLoadCallback createTextListener(TextView textView,
                                                       Spanned spannableString) {
        return new SpannedTextSetter(textView, spannableString);
    }

    /**
     * Strips HTML to plain text. Null or empty input gives "".
     */
    public static String htmlToText(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // Newlines become <br/> first, because Html.fromHtml turns raw newlines into spaces.
        // "a\nb" comes back as "a\nb".
        Spanned spanStr = Html.fromHtml(content.replace("\n", "<br/>"));

        return spanStr.toString();
    }

    /**
     * Shared by all calls and keyed by asset file name. Nothing in this class clears it.
     */
    public static Map<String, Bitmap> faceBitmapCache = null;

    static {
        faceBitmapCache = new HashMap<String, Bitmap>();
    }
}
