/*
 * Shows the goods category picker. With a network it hides the error view, shows a progress toast
 * and starts SclubCateTask, whose result goes to CategoryLoadListener; without one it shows the
 * no-network error. A retry listener built with this activity is installed in initListeners.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.widget.ListView;

import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.task.SclubCateTask;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * 商品分类选择
 */
public class CategoryAct extends BaseActivity {
	ListView categoryList;


	@Override
	protected void initViews() {
		super.initViews();
		titleText.setText("选择类别");
		categoryList = (ListView)findViewById(R.id.flea_market_goods_classification_list);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		setListener(new CategoryRetryListener(this));
	}
	
	@Override
	protected void initData() {
		super.initData();
		if(!NetworkUtil.isNetworkAvailable(context)) {
			showErrorById(R.string.public_text_no_network);
		}
		else {
			loadCategories();
		}
	}

	void loadCategories() {
		hideErrorView();
		try {
			// If the progress toast cannot be shown, the error is logged and loading still starts.
			ToastUtil.showProgress(activity,"正在读取数据...");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		SclubCateTask task = new SclubCateTask(activity);
		task.setContext(context).setListener(new CategoryLoadListener(this));
		task.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_market_chose_type);
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}
	
}
