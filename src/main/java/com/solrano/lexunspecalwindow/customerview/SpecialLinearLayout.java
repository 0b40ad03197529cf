/*
 * Shows a full-size status view for a list: an offline prompt, a no-data prompt, or nothing when
 * data is present. statusType records which of these is current. It is read by
 * NetworkChangeReceiver, which the layout registers while offline so the offline prompt can change
 * once a network returns. Clicking anywhere on the layout calls the ReconnectAndRefreshListener.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.content.Context;
import android.content.IntentFilter;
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
import com.solrano.lexunspecalwindow.util.NetworkUtils;

/**
 * 封装状态数据显示时候的各种状态的显示效果封装类.
 */
public class SpecialLinearLayout extends LinearLayout implements View.OnClickListener{

	private Context context;
	
	private LinearLayout emptyView;
	// 空数据时候的提示语.
	TextView statusText;
	ImageView statusImage;
	// 网络变化时候需要使用的广播.
	private NetworkChangeReceiver networkReceiver;
	// 状态类型 1:断网 2：无数据 3：有数据 3种状态
	int statusType =1;
	// 重连监听
	ReconnectAndRefreshListener reconnectListener;

	public SpecialLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}
	/**
	 * 构造方法.
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public  SpecialLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);
	}
	/**
	 * 初始化视图数据.
	 * @param context
	 */
	private void initViews(Context context) {
		this.context = context;
		// 获取空布局数据对象.
		emptyView = (LinearLayout)LayoutInflater.from(context).inflate(Layouts.inlcude_list_empty_status, null,
				true);
		// 数据显示居中
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(params);
		// Added as the first child so that the findViewById lookups below can find its image and
		// text.
		this.addView(emptyView, 0);
		statusImage = (ImageView) findViewById(Ids.no_wlan_layout_img_tip_id);
		statusText = ((TextView) findViewById(Ids.no_wlan_layout_text_tip_id));
		this.setOnClickListener(this);
		// 设置断网的监听
		this.registerNetworkReceiver();
		
		try {
			// 网络异常的时候显示断网提示
			if (NetworkUtils.isNetworkAvailable(context)) {
				// If online at creation, the layout stays hidden until setDataStatus is called.
				this.setVisibility(View.GONE);
			} else {
				statusText.setText(Strings.solrano_text_notwork);
				this.setVisibility(View.VISIBLE);
			}
		} catch (Error | Exception e) {
		}
	}
	
	/**
	 * 注册网络状态改变的广播.
	 */
	public void registerNetworkReceiver() {
		try {
			boolean isConnected = NetworkUtils.isNetworkAvailable(context);
			// Registers only while offline and only once; a second call while a receiver is held
			// does nothing.
			if (!isConnected && this.networkReceiver == null) {
				IntentFilter localIntentFilter = new IntentFilter();
				localIntentFilter
						.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				// 设置优先级为int型最大值.
				localIntentFilter.setPriority(Integer.MAX_VALUE);
				// The receiver unregisters itself through unregisterNetworkReceiver once a network
				// is available.
				networkReceiver = new NetworkChangeReceiver(this, context);
				this.context.registerReceiver(networkReceiver,
						localIntentFilter);
			}
		} catch (Error | Exception e) {
		}
	}

	/**
	 * 取消注册网络状态改变的广播.
	 */
	public void unregisterNetworkReceiver() {
		try {
			// If unregisterReceiver throws, the exception is swallowed before the field is
			// cleared. The old receiver then stays referenced, and registerNetworkReceiver will
			// not create another.
			if (null != networkReceiver) {
				if(null != this.context){
					this.context.unregisterReceiver(networkReceiver);
				}
				// Cleared even when context is null, so a later register call can create a new
				// receiver.
				networkReceiver = null;
			}
		} catch (Error | Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks do nothing.
		if(null != reconnectListener){
			reconnectListener.onReconnectAndRefresh();
		}		
	}

	@Override
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	/**
	 * 设置是否显示数据.
	 * @param hasData 有数据时:true,无数据时:false
	 */
	public void setDataStatus(boolean hasData){
		// 显示无数据的提示.
		if(!hasData){
			// No data while online gives type 2 with the no-data image. No data while offline
			// gives type 1 with the offline image, which is the only state NetworkChangeReceiver
			// updates. This method does not register the receiver itself.
			if(NetworkUtils.isNetworkAvailable(context)){
				// 显示无数据的状态。
				statusImage.setImageResource(Drawables.leuxn_ico_no_data);
				statusText.setText(Strings.solrano_text_no_data);
				statusType = 2;
			} else {
				//断网图片与提示
				statusImage.setImageResource(Drawables.leuxn_ico_wifi_gray_new_ui);
				statusText.setText(Strings.solrano_text_notwork);
				statusType =1;
			}
			this.setVisibility(View.VISIBLE);
		} else {
			// Type 3 hides the whole layout.
			statusType =3;
			this.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置重连并刷新监听.
	 * @param listener
	 */
	public void setReconnectAndRefreshListenner(ReconnectAndRefreshListener listener){
		this.reconnectListener = listener;
	}

}
