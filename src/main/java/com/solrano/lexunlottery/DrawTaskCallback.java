/*
 * Background and result callbacks for one draw. runInBackground clears the previous award and asks
 * AwardApi for a draw. On success it stores the award and lowers the remaining count. On failure
 * it sends message 10, carrying the server text, to the activity handler. onResult uses the stored
 * award to aim the wheel at its seqno and to refresh the button count.
 */
package com.solrano.lexunlottery;

import android.text.TextUtils;
import android.util.Log;

import com.solrano.clientaward.api.AwardApi;
import com.solrano.clientaward.jsonbean.AwardJsonBean;
import com.solrano.lexunlottery.task.TaskCallback;

class DrawTaskCallback implements TaskCallback{
	
	final DrawClickListener clickListener;

	DrawTaskCallback(DrawClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onPrepare() {
		
	}

	@Override
	public void onResult(Object data) {
		try{
			if(clickListener.activity.awardBean != null){
				Log.v(clickListener.activity.tag, "设置后台取到的抽奖结果："+clickListener.activity.awardBean.seqno);
				// Two circles, then a stop at the award's seqno. When the draw failed, awardBean
				// is null and nothing is set here.
				clickListener.activity.lotteryTask.setCircleCount(2);
				clickListener.activity.lotteryTask.setStopPlace(clickListener.activity.awardBean.seqno);
				clickListener.activity.lotteryTask.setStopRoter(false);
				// This shows the count already lowered in runInBackground; for example, 3 chances
				// before the draw display as 2.
				clickListener.activity.updateStartButtonText(clickListener.activity.activityBean.count);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void runInBackground() {
		// Clearing this first means a failed draw leaves no earlier award for onResult or
		// ShowResultRunnable to act on.
		clickListener.activity.awardBean = null;
		AwardJsonBean result = AwardApi.drawAward(clickListener.activity.activityId,"");
		Log.v(clickListener.activity.tag,"result:"+result.result+"msg:"+result.msg+result.award);
		// A result code of 1 counts as success, the same check LoadActivityTask uses.
		if(result != null && result.award != null && result.result == 1){
			clickListener.activity.awardBean = result.award;
			clickListener.activity.activityBean.count--;
			Log.v(clickListener.activity.tag,"seqno:"+clickListener.activity.awardBean.seqno);
		}else{
			if(result != null && !TextUtils.isEmpty(result.msg)){
				String msg = result.msg;
			}
			clickListener.activity.handler.obtainMessage(10, result.msg).sendToTarget();
		}
	}

}
