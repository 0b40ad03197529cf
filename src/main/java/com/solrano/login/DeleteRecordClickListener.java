/*
 * Deletes one login-history row on click: it removes the row from the adapter list, hides the
 * history controls when no rows remain, refreshes the list and queues the removed record for
 * deletion.
 */
package com.solrano.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.common.util.DebugLog;
import com.solrano.loginlib.bean.LoginRecordBean;

class DeleteRecordClickListener implements OnClickListener {

	final LoginHistoryAdapter adapter;
	private final LoginRecordBean bean;
	private final int position;
	
	DeleteRecordClickListener(LoginHistoryAdapter adapter, LoginRecordBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}
	
	public void onClick(View v) {
		 DebugLog.log("imgbtn.setOnClickListe.delete.." + bean.userid);

		 // Uses the position captured when the row was bound; the refresh below rebinds the rows,
		 // giving later rows their shifted positions.
		 LoginRecordBean disposed = adapter.records.remove(position);
		 
		if (adapter.records.size() <= 0) {
			adapter.activity.showLogButton.setVisibility(View.GONE);
			adapter.activity.oldUserLayout.setVisibility(View.GONE);
		} 
		adapter.notifyDataSetChanged();
		 
		 adapter.activity.handler.obtainMessage(2, disposed).sendToTarget();
	}
	
}
