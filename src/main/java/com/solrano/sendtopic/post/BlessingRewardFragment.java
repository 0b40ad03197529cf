/*
 * Controller for blessing posts with two numbers: the total reward from scoreEdit, stored as
 * score, and the per-reply reward from rewardEdit, stored as rlyscore. loadData starts a
 * BlessingInfoLoader whose result arrives through handler3 into info. validate checks that both
 * values are positive, that the total stays within info.maxcent, that the per-reply value stays
 * within calcRewardLimit(rank), and that it does not exceed the total. initViews also sizes the
 * content editor from the screen height.
 */
package com.solrano.sendtopic.post;

import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.sjgslib.bean.MyInfoBean;

/** 祝福类型的帖子 控制器 */
public class BlessingRewardFragment extends CompositeFragment {

	TextView availableText;
	TextView tipsText;
	EditText scoreEdit;
	EditText rewardEdit;

	LinearLayout inputLayout;

	MyInfoBean info;

	/**
	 * Created at field initialisation, on the looper of the thread that constructs the fragment.
	 */
	Handler handler3 = new BlessingInfoHandler(this);

	@Override
	public void initViews() {
		super.initViews();
		rewardEdit = (EditText) rootView.findViewById(IdIds.ace_post_edit_add_point_id);
		scoreEdit = (EditText) rootView
				.findViewById(IdIds.ace_post_edit_add_point_id_all);
		availableText = (TextView) rootView
				.findViewById(IdIds.ace_pose_text_have_point_id);
		tipsText = (TextView) rootView.findViewById(IdIds.ace_pose_text_tips_score);
		inputLayout = (LinearLayout) rootView
				.findViewById(IdIds.id_hideinput_layout);
		Display dm = activity.getWindowManager().getDefaultDisplay();
		int screenHeight = dm.getHeight();
		// The height is in pixels: the screen height minus 235dp. For a 1920 px screen where
		// dip2px gives 705 px, the editor gets 1215 px.
		int height = (screenHeight - ActivityUtils.dip2px(
				activity, 235.0F));
		contentEdit.setHeight(height);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.ace_post_blessing_g10, container,
				false);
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
		// With postType 6 both fields are prefilled from the article's existing values.
		if (postType == 6) {
			scoreEdit.setText(article.topicBean.score + "");
			rewardEdit.setText(article.topicBean.rlyscore + "");
		}
		new Thread(new BlessingInfoLoader(this)).start();
	}

	@Override
	public boolean validate(boolean isAlert) {
		super.validate(isAlert);

		// Stays 0 when the total fails to parse, so with alerts on the second block then rejects
		// with the must-be-positive toast.
		int maxScore = 0;
		boolean result = true;
		try {
			maxScore = Integer.parseInt(scoreEdit.getText().toString().trim());
			// Stored before any range check, so a rejected total still remains in the article.
			article.topicBean.score = maxScore;
		} catch (Exception e) {
			e.printStackTrace();
			if (isAlert) {
				ToastUtil.showToast(activity, "请输入正确的分数");
			}
			article.topicBean.score = 0;
			result = false;
		}

		// 回复得分不能大于等级上限，而且不能大于总赏分
		try {
			int score = Integer.parseInt(rewardEdit.getText().toString().trim());
			// Also stored before the checks. An early return false leaves the rejected reply score
			// in the article.
			article.topicBean.rlyscore = score;
			if (isAlert) {
				if (maxScore <= 0 || score <= 0) {
					ToastUtil.showToast(activity, "回复得分和总赏分必须都大于0");
					return false;
				} else if (info != null) {
					if (maxScore > info.maxcent) {
						ToastUtil.showToast(activity, "总赏分不能大于：" + info.maxcent
								+ "分");
						return false;
					} else {
						// For example, rank 4 allows at most 8 per reply, so 10 is rejected.
						int canNum = calcRewardLimit(info.rank);
						if (score > canNum) {
							ToastUtil.showToast(activity, "回复得分不能大于"
									+ canNum + "分");
							return false;
						}
					}
				}

				// For example, total 5 with reply 6 is rejected even when both are within the
				// level limits.
				if (score > maxScore) {
					ToastUtil.showToast(activity, "回复得分不能大于总赏分");
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (isAlert) {
				ToastUtil.showToast(activity, "请输入正确的分数");
			}
			article.topicBean.rlyscore = 0;
			result = false;
		}

		// Both blocks run, so a parse failure in either field zeroes that field in the article and
		// yields false.
		return result;
	}

	/** 回复得分上限：等级的两倍，最少为2 */
	public int calcRewardLimit(int rank) {
		// Ranks of 0 or below, and doubles that overflow to a negative value, fall back to 2; rank
		// 5 gives 10.
		int v = rank * 2;

		return v > 0 ? v : 2;

	}

	@Override
	public void onDestroy() {
		// With info cleared, a later validate skips the level-based limits.
		info = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
