/*
 * Lists one user's red-packet bonuses of one kind, loads them from the server 20 at a time, and
 * lets unopened ones be opened one by one or all at once. Each server call goes through a
 * HongbaoOpreateTask whose callback updates datalist, which the BonusOpenAdapter displays, and
 * then calls the hosting BonusOpenAct to refresh or update its title count. read(true) reloads
 * from page 1 and read(false) appends the next page. isreading keeps scroll-triggered loads from
 * overlapping, and refreshData lets the host add or remove one bean and then reload.
 */
package com.evnolor.fleamarket.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.solrano.fleamarket.BonusOpenAct;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.BonusOpenAdapter;
import com.solrano.fleamarket.task.HongbaoOpreateTask;
import com.solrano.fleamarket.util.Msg;
import com.solrano.fleamarket.util.SystemUtil;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;
import com.solrano.sjgslib.bean.BonusBean;
import com.solrano.sjgslib.pagebean.BonusOnekeyOpenPageBean;
import com.solrano.sjgslib.pagebean.BonusOpenOperatePageBean;
import com.solrano.sjgslib.pagebean.BonusOpenPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * type selects the server query (NOT_OPEN or HAD_OPEN), and whether items are clickable and the
 * one-key button is shown.
 */
@SuppressLint("ValidFragment")
public class BonusFragment extends Fragment {
	
	private int type = 0;//(0 未开 1 已开)
	private ListView list;
	private BonusOpenAdapter adapter;
	/**
	 * Passed to the adapter at creation; read, refreshData and the scroll check all work on this
	 * list, and its size decides the next page number.
	 */
	private List<BonusBean> datalist = new ArrayList<BonusBean>();
	private BottomLinearLayout bottomview;
	private static final int PAGE_SIZE = 20;
	/**
	 * Set right after a list request starts and cleared in its callback; while true the scroll
	 * listener asks for no further page.
	 */
	private boolean isreading = false;
	private Button onekey;
	private String ua;
	private View onekeyLayout;
	private static final int MANAGER_REQUSET_CODE = 1;

	private int userid = 0;
	/**
	 * Once refreshData() sets this false it is never set back, so every later page-1 reload runs
	 * without the waiting dialog.
	 */
	private boolean showprogress = true;
	
	public BonusFragment(int type,int userid){
		this.type = type;
		this.userid = userid;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched once and passed to the open and one-key-open tasks.
		ua = SystemUtil.getUserAgent(this.getActivity());
	}
	
	// onCreateView中将在fragement中显示的layout打开，并初始化内容
	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.newyear_activity_bonus_list, null);
		
		onekeyLayout = content.findViewById(R.id.one_key_open_layout);
		onekey = (Button) content.findViewById(R.id.newyear_activity_btn_id);
		list = (ListView) content.findViewById(R.id.bonus_list);
		list.setDivider(null);
		adapter = new BonusOpenAdapter(this.getActivity(), datalist);
		adapter.setBonusType(type);
		bottomview = setBottomView(list);
		// Only the unopened list opens a bonus on click; the clicked view's tag must hold its
		// BonusBean, and a view without one is ignored.
		if(type == 0){
			adapter.setListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BonusBean bean = (BonusBean) v.getTag();
					if(bean != null){
						openBonus(bean);
					}
				}
			});
		}
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                	// When the footer was added it is the last item, so this fires once the footer
                	// scrolls into view. A size that is an exact multiple of PAGE_SIZE means
                	// another page may exist: with 40 items page 3 is requested, while with 45
                	// items the last page was short and nothing more is asked for. An empty list
                	// also passes the check.
                	if (view.getLastVisiblePosition() == (view.getCount() - 1)  
                		    && !isreading && (datalist.size() % PAGE_SIZE == 0)) {
                		read(false);
                		 }
                	break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		onekey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onekeyOpen();
			}
		});
		if(type == 0) onekeyLayout.setVisibility(View.VISIBLE);
		// First load from page 1, with the waiting dialog unless showprogress was cleared.
		read(true);
	 
	    return content;
	}
	
	public int getnum(){
		return datalist.size();
	} 
	
	public int getType(){
		return type;
	}

	
	private void onekeyOpen(){
		if(datalist == null || datalist.size() == 0) {
			Msg.show(getActivity(), "没有未打开红包");
			return;
		}
		HongbaoOpreateTask<BonusOnekeyOpenPageBean> ho = new HongbaoOpreateTask<BonusOnekeyOpenPageBean>(getActivity());
		ho.setOpreateType(HongbaoOpreateTask.OpreateType.ONEKEY_OPEN);
		ho.setContext(getActivity());
		ho.setUserid(userid);
		ho.setUa(ua);
		ho.setListener(new HongbaoOpreateTask.CallbackListener<BonusOnekeyOpenPageBean>() {
			@Override
			public void onOver(BonusOnekeyOpenPageBean result) {
				Msg.hideDialog();
				// Success needs errortype 0 and at least one packet opened; a reply with opencount
				// 0 falls to the else branch and shows the server's msg.
				if(result != null && result.errortype == 0 && result.opencount > 0){
					// An exception from the cast to BonusOpenAct is swallowed, so under another
					// host both the refresh and the count message are skipped.
					try{
						BonusOpenAct act = (BonusOpenAct) getActivity();
						if(act != null){
							act.refreshFragment();
						}
						Msg.show(getActivity(), "总共打开"+result.opencount+"红包");
					}catch(Exception e){}
				}else{
					String s = result == null ? "操作失败" : result.msg;
					Msg.show(getActivity(), s);
				}
			}
		});
		ho.exec();
		Msg.showdialog(getActivity(), "waiting...");
	}
	
	private void openBonus(final BonusBean bean){
		HongbaoOpreateTask<BonusOpenPageBean> ho = new HongbaoOpreateTask<BonusOpenPageBean>(getActivity());
		ho.setOpreateType(HongbaoOpreateTask.OpreateType.OPEN);
		ho.setContext(getActivity());
		// The bonus's rid and opuserid are passed through as the request's rid and given user id.
		ho.setRid(bean.rid);
		ho.setGivenuserid(bean.opuserid);
		ho.setUserid(userid);
		ho.setUa(ua);
		ho.setListener(new HongbaoOpreateTask.CallbackListener<BonusOpenPageBean>() {
			@Override
			public void onOver(BonusOpenPageBean result) {
				Msg.hideDialog();
				if(result != null){
					Msg.show(getActivity(), result.msg);
					// On success the same bean object is marked open and filled in place with the
					// gift's count, name and type id, then handed to the host.
					if(result.errortype == 0){
						bean.isopen = 1;
						bean.nums = result.giftnum;
						bean.goodname = result.giftname;
						bean.goodid = result.gifttypeid;
						try{
							BonusOpenAct act = (BonusOpenAct) getActivity();
							if(act != null){
								act.refreshFragment(bean);
							}
						}catch(Exception e){}
					}
				}else{
					Msg.show(getActivity(), "请求出错");
				}
			}
		});
		ho.exec();
		Msg.showdialog(getActivity(), "waiting...");
	}

	// 读取红包列表
	private void read(final boolean isRefresh) {
		HongbaoOpreateTask<BonusOpenOperatePageBean> gt = new HongbaoOpreateTask<BonusOpenOperatePageBean>(getActivity());
		gt.setContext(getActivity());
		// On a refresh the page is always 1; otherwise it is ceil(size / 20) + 1, so 20 items give
		// page 2 and 40 give page 3.
		int page = isRefresh ? 1 : (int)(Math.ceil(datalist.size() * 1.0 / PAGE_SIZE) + 1);
		gt.setPage(page);
		gt.setPagesize(PAGE_SIZE);
		HongbaoOpreateTask.OpreateType op = type == 0 ? HongbaoOpreateTask.OpreateType.NOT_OPEN : HongbaoOpreateTask.OpreateType.HAD_OPEN;
		gt.setOpreateType(op);
		gt.setListener(new HongbaoOpreateTask.CallbackListener<BonusOpenOperatePageBean>() {
			@Override
			public void onOver(BonusOpenOperatePageBean result) {
				Msg.hideDialog();
				// The list is cleared only when the refresh reply arrives, so old items stay
				// visible while it loads; a null reply on refresh leaves the list empty.
				if(isRefresh)datalist.clear();
				if(result != null) {
					if(result.mylistgift != null) {
						datalist.addAll(result.mylistgift);
					}
					try{
						BonusOpenAct act = (BonusOpenAct) getActivity();
						// The host's title count uses the server total, with negative totals shown
						// as 0.
						if(act != null)act.setTitleNum(type,result.total > 0 ? result.total : 0);
					}catch(Exception e){e.printStackTrace();}
				}
				adapter.notifyDataSetChanged();
				isreading = false;
				// Only a load-more hides the footer here; a refresh hid it before its request.
				if(!isRefresh) SystemUtil.hideListViewBottom(list, bottomview);
 			}
		});
		gt.exec();
		isreading = true;
		if (isRefresh){
			SystemUtil.hideListViewBottom(list, bottomview);
			if(showprogress) Msg.showdialog(getActivity(), "waiting...");
		}else{
			SystemUtil.showListViewBottom(list, bottomview);
		}
	}
	
	/**
	 * The unopened list drops the bean and the opened list adds it, so the change shows at once;
	 * both then reload page 1, whose reply replaces the list when it arrives.
	 */
	public void refreshData(BonusBean bean){
		if(type == 0){
			datalist.remove(bean);
		}else{
			datalist.add(bean);
		}
		adapter.notifyDataSetChanged();
		read(true);
	}
	
	public void refreshData(){
		showprogress = false;
		read(true);
	}
	
	
	// 设置显示在listview底部的布局
	public BottomLinearLayout setBottomView(ListView listview) {
		// Returns null when listview is null or when inflating or adding fails, since the
		// exception is swallowed; no footer is then attached.
		BottomLinearLayout bottomview = null;
		if (listview != null) {
			try {
				bottomview = (BottomLinearLayout) ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(com.solrano.sendtopic.R.layout.flea_market_loading, null);
				bottomview.showLoading(null);
				listview.addFooterView(bottomview);
			} catch (Exception e) {
			}
		}
		return bottomview;
	}
	
}
