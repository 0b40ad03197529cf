/*
 * Reward screen for ask posts. It inflates its layout, binds the score field and two text views,
 * and loadData starts an AskInfoLoader thread whose result reaches handler2 and is stored in info.
 * validate parses the typed score and writes it to the article only after it passes the checks.
 * The upper limit uses info.maxcent and applies only once that info has arrived.
 */
package com.solrano.sendtopic.post;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.sjgslib.bean.MyInfoBean;

public class AskRewardFragment extends CompositeFragment {

	TextView havePointsText;
	TextView tipsText;
	EditText scoreEdit;

	MyInfoBean info;

	/**
	 * Built during field initialisation, so it uses the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler2 = new AskInfoHandler(this);

	@Override
	public void initViews() {
		super.initViews();
		scoreEdit = (EditText) rootView.findViewById(IdIds.ace_post_edit_point_id);
		havePointsText = (TextView) rootView
				.findViewById(IdIds.ace_pose_text_have_point_id);
		tipsText = (TextView) rootView.findViewById(IdIds.ace_pose_text_tips_score);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.ace_post_ask_g9, container, false);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void hidePicLayout() {
		keyboardBtn.setVisibility(View.GONE);
		hideLayout(0);
	}

	@Override
	public void loadData() {
		super.loadData();

		// With postType 6 the field is prefilled from the article's existing score before the user
		// edits it.
		if (postType == 6) {
			scoreEdit.setText(article.topicBean.score + "");
		}
		// The loader runs on a new thread each time loadData is called, and its result arrives
		// later through handler2.
		new Thread(new AskInfoLoader(this)).start();
	}

	@Override
	public boolean validate(boolean isAlert) {
		// The base result is ignored; only the checks below decide the return value.
		super.validate(isAlert);

		try {

			// Empty, non-numeric or out-of-int-range input throws here and goes to the catch,
			// which zeroes the article score.
			int score = Integer.parseInt(scoreEdit.getText().toString().trim());
			System.out.println(score);
			// With isAlert false no range check runs, so any parsed integer, even 0 or negative,
			// is stored.
			if (isAlert) {
				if (score <= 0) {
					ToastUtil.showToast(activity, "奖励分数必须大于0");
					return false;
				} else if (info != null && score > info.maxcent) {
					ToastUtil.showToast(activity, "奖励分数不能超过：" + info.maxcent
							+ "分");
					return false;
				}
			}

			article.topicBean.score = score;
		} catch (Exception e) {
			e.printStackTrace();
			if (isAlert) {
				ToastUtil.showToast(activity, "请输入正确的奖励分数");
			}
			article.topicBean.score = 0;
			return false;
		}

		return true;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

}
