/*
 * Shows one of two fixed lists from Constant, app or game entries, chosen by the int extra type,
 * and hands back and item clicks to separate listener classes. onCreate reads the extra before
 * calling initView, initData and initEvent. This lets initData pick the list and set it on the
 * list view that initView found.
 */
package com.solrano.sendtopic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.sendtopic.adapter.ArticleTypeAdapter;
import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.bean.Music;

import java.util.List;

/**
 * 应用型/游戏型，切换界面
 *
 */
public class ArticleTypeActivity extends BaseActivity {

	public static final int TYPE_GAME = Constant.article_type_id[0];
	public static final int TYPE_APP = Constant.article_type_id[1];

	/** 后退键 */
	private View backButton = null;
	private TextView titleText;
	ListView listView;

	/** 适配器 */
	ArticleTypeAdapter adapter;

	int type;
	
	/** 当前类型所对应的数据 */
	List<Music> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = "ArticleTypeActivity";
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.phone_ace_list_h31_h32);

		// A missing extra gives -1, which, like any value other than TYPE_APP, selects the game
		// list.
		type = getIntent().getIntExtra("type", -1);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		if (type == TYPE_APP) {
			list = Constant.appList;
		} else {
			list = Constant.gameList;
		}
		
		adapter = new ArticleTypeAdapter(this, list);
		listView.setAdapter(adapter);
		
	}

	@Override
	public void initEvent() {
		backButton.setOnClickListener(new ArticleTypeBackListener(this));

		listView.setOnItemClickListener(new ArticleTypeItemClickListener(this));
	}

	@Override
	public void initView() {
		titleText = (TextView) findViewById(IdIds.phone_act_head_title_text_id);
		titleText.setText(PostStringRes.title_switch_type);

		backButton = (ImageButton) findViewById(IdIds.phone_act_head_imbtn_back_id);
		listView = (ListView) findViewById(IdIds.phone_ace_list_h_public_id);
	}
}
