/*
 * Loads the lottery activity and builds the wheel. doInBackground fetches the activity and stores
 * it on CircleActivity. When the activity has an image path, it also decodes the wheel bitmap at
 * 290 dip square, and it keeps any non-empty server message as the error text. onPostExecute then
 * enables or disables drawing from the result and the remaining count. It swaps any existing
 * LotteryWheelView for a new one sized to the screen and the sector count. If no bitmap is
 * present, it finishes the activity instead. The AsyncTask result is always null; data passes
 * through fields.
 */
package com.solrano.lexunlottery;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrano.clientaward.api.AwardApi;
import com.solrano.clientaward.jsonbean.AwardActivityJsonBean;
import com.solrano.common.config.AppConfig;
import com.solrano.lexunlottery.ui.ToastUtil;
import com.solrano.lexunlottery.widget.LotteryWheelView;
import com.solrano.lexunlottery.util.BitmapLoader;
import com.solrano.lexunlottery.util.DisplayUtil;

class LoadActivityTask extends AsyncTask<Void,Void,String[]>{

	/**
	 * This default is shown unless the server returned a non-empty msg, which replaces it.
	 */
	String errorMessage = "获取抽奖信息失败，请重试";
	
	/**
	 * Set on the background thread and read in onPostExecute. It stays null if the request threw.
	 */
	AwardActivityJsonBean result = null;
	
	final CircleActivity activity;

	LoadActivityTask(CircleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(String[] result) {
		showResult(result);
		super.onPostExecute(result);
	}

	protected void showResult(String[] result){
		int childCount;
		// Drawing is enabled only on success with at least one chance left. With a count of 0, the
		// wheel is still built but has 0 sectors, so DrawClickListener refuses taps.
		if(this.result != null && this.result.result == 1 && activity.activityBean != null && activity.activityBean.count > 0){
			activity.setButtonsEnabled(true);
			activity.updateStartButtonText(activity.activityBean.count);
			activity.sectorCount = activity.activityBean.giftcount;
			Log.v(activity.tag,"--giftcount:"+activity.activityBean.giftcount
					+ "----count:"+activity.activityBean.count
					+ "  path:" + activity.activityBean.imgpath
					+"--name:"+activity.activityBean.acname
					+"--remark:"+activity.activityBean.remark);
		}else{
			activity.setButtonsEnabled(false);
			activity.updateStartButtonText(0);
			activity.sectorCount = 0;
			// The error toast appears only when handleResultCode returns false for this result.
			if(!activity.handleResultCode(this.result)){
				ToastUtil.show(activity.context.getApplicationContext(), errorMessage);
			}
		}
		// With no bitmap the wheel cannot be drawn, so the screen shows the error and closes.
		if(activity.cachedBitmap != null){
			RelativeLayout lotteryLyaout = (RelativeLayout) activity.findViewById(LotteryIds.id_lottery_ly);
			childCount = lotteryLyaout.getChildCount();
			if(childCount>0){
				// Any earlier wheel is removed first, so a repeated load does not stack a second
				// wheel in the layout.
				for(int i=0;i<childCount;i++){
					if(lotteryLyaout.getChildAt(i) instanceof LotteryWheelView){
						lotteryLyaout.removeViewAt(i);
					}
				}
			}
			activity.lotteryTask = new LotteryWheelView(activity.context,activity.screenWidth,activity.sectorCount);
			activity.lotteryTask.setAinmListerner(activity);
			// Inserting at child index 2 keeps the children after it drawn above the wheel.
			lotteryLyaout.addView(activity.lotteryTask, 2	, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			activity.lotteryTask.setImage(activity.cachedBitmap);
			// This lets DrawClickListener start draws once sectorCount is positive.
			activity.spinning = true;
		}else{
			ToastUtil.show(activity.context, errorMessage);
			activity.finish();
		}
		// The loading indicator is hidden on every path, including after finish.
		activity.hideLoading();
	}
	
	protected String[] loadInfo(Void... arg0) {
		try{
			Log.v(activity.tag," UserBean.lxt :"+AppConfig.lxt+"--id:"+AppConfig.userId);
			result = AwardApi.getActivity(activity.activityId);
			Log.v(activity.tag,"result:"+result.result+"msg:"+result.msg);
			if(result != null && result.activity != null){
				activity.activityBean = result.activity;
				if(!TextUtils.isEmpty(activity.activityBean.imgpath)){
					Log.v(activity.tag,"path:" + activity.activityBean.imgpath);
					// Both target dimensions are 290 dip converted to pixels for this screen.
					activity.cachedBitmap = BitmapLoader.loadBitmap(activity.activityBean.imgpath, DisplayUtil.dipToPx(activity.context, 290.0F), DisplayUtil.dipToPx(activity.context, 290.0F));
					Log.v(activity.tag,"path:" + activity.activityBean.imgpath);
				}
			}
			if(result != null && !TextUtils.isEmpty(result.msg)){
				errorMessage = result.msg;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The return value is unused; onPostExecute reads the fields instead.
		return null;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return loadInfo(params);
	}
}
