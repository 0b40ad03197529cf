/*
 * Shows the draw outcome after the wheel stops. Gift types below 8 get a receive dialog whose
 * button claims the award through ReceiveClickListener. Other types get a closed-style dialog with
 * name and remark and no listener. With no award, the buttons are re-enabled.
 */
package com.solrano.lexunlottery;

class ShowResultRunnable implements Runnable{

	final StopSpinRunnable stopRunnable;
	
	ShowResultRunnable(StopSpinRunnable stopRunnable) {
		super();
		this.stopRunnable = stopRunnable;
	}

	@Override
	public void run() {
		if(stopRunnable.activity.awardBean != null){
			if(stopRunnable.activity.awardBean.gifttype < 8){
				ReceiveClickListener receiveClick = new ReceiveClickListener(ShowResultRunnable.this);
				stopRunnable.activity.showTipsDialog(
						stopRunnable.activity.getString(LotteryStrings.lottery_text_receive),
						stopRunnable.activity.awardBean.giftname,
						LotteryDrawables.click_btn_receive_green,
						receiveClick);
			}else{
				stopRunnable.activity.showTipsDialog(
						stopRunnable.activity.getString(LotteryStrings.lottery_text_closed)
						,stopRunnable.activity.awardBean.giftname+"\n"+stopRunnable.activity.awardBean.remark
						, LotteryDrawables.click_btn_closed_pink
						,null);
			}
		}else{
			stopRunnable.activity.setButtonsEnabled(true);
		}
	}

}
