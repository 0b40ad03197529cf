/*
 * Shows a full-size no-data prompt for a list, without any network listening. initViews inflates
 * the status view, fills it with the no-data image and text, and hides the layout. Callers show or
 * hide it by changing visibility, and a click on the layout calls the ReconnectListener.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.lexunspecalwindow.Drawables;
import com.solrano.lexunspecalwindow.Ids;
import com.solrano.lexunspecalwindow.Layouts;
import com.solrano.lexunspecalwindow.Strings;

/**
 * 封装状态数据显示时候的各种状态的显示效果封装类,该类不会进行断网的监听.
 */
public class SpecialLinearLayoutNoBrocast extends LinearLayout implements
		View.OnClickListener {

	private Context context;

	private LinearLayout emptyView;
	// 空数据时候的提示语.
	private TextView statusText;
	private ImageView statusImage;
	// 重连监听
	private ReconnectListener reconnectListener;

	public SpecialLinearLayoutNoBrocast(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	/**
	 * 构造方法.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SpecialLinearLayoutNoBrocast(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);
	}

	/**
	 * 初始化视图数据.
	 * 
	 * @param context
	 */
	private void initViews(Context context) {
		// Every step runs inside one try. A failure part way through leaves the remaining steps
		// undone, including registering the click handler and hiding the layout.
		try{
			this.context = context;
			// 获取空布局数据对象.
			emptyView = (LinearLayout) LayoutInflater.from(context).inflate(
					Layouts.inlcude_list_empty_status, null, true);
			// 数据显示居中
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setLayoutParams(params);
			// Added before the lookups, which search this layout's children for the image and text
			// ids.
			this.addView(emptyView, 0);
			statusImage = (ImageView) findViewById(Ids.no_wlan_layout_img_tip_id);
			statusText = ((TextView) findViewById(Ids.no_wlan_layout_text_tip_id));
			
			// 默认为无数据
			this.statusImage.setImageResource(Drawables.leuxn_ico_no_data);
			this.statusText.setText(Strings.solrano_text_no_data);
			
			this.setOnClickListener(this);
			this.setVisibility(View.GONE);
		}catch(Error | Exception e){
			
		}
	}


	@Override
	public void onClick(View v) {
		// Without a listener, a click has no effect.
		if (null != reconnectListener) {
			reconnectListener.onReconnect();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}


	/**
	 * 设置重连并刷新监听.
	 * 
	 * @param listener
	 */
	public void setReconnectAndRefreshListenner(
			ReconnectListener listener) {
		// Stores the ReconnectListener called on click; null turns the callbacks off.
		this.reconnectListener = listener;
	}

}
