/*
 * Shows one user's posts, replies or favorites in a pull-to-refresh list. The userid, ismyself and
 * index intent extras choose the user, the title wording and the list. onCreate binds the views,
 * creates a 3-thread pool, then reads the extras. Each onResume calls startLoading, but the
 * TopicListLoader is built and its first page requested only on the first resume, while the loader
 * field is still null. The pool is handed to that loader and is shut down in onDestroy.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.adapter.TopicListLoader;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyListAct extends BaseActivity implements View.OnClickListener {
    boolean isMyself;
    ListView listView;
    TopicListLoader loader;
    PullToRefreshListView pullRefreshList;
    protected ExecutorService executor = null;
    final String TAG = "MyListAct";
    private int userId = 0;
    int index = 0;
    private boolean loadStarted = false;
    View footerView = null;

    /**
     * The null check on loader makes later resumes only re-show the lists, so paging state and the
     * footer survive pausing.
     */
    private void startLoading(int index) {
        if (this.loader == null) {
            if (this.isMyself) {
            }
            if (!this.loadStarted) {
                this.loadStarted = true;
            }
            // Any old footer is removed before a new one is added, so the list never carries two
            // loading footers.
            CommonUtils.removeFooterView(this.listView, this.footerView);
            this.footerView = createFooter(this.listView);
            this.loader = new TopicListLoader(this.context, this.activity, this.pullRefreshList, this.listView, this.footerView, this.executor);
            // The user id and the chosen list index are passed here. The same index value also
            // selects the title in initData.
            this.loader.setQuery(0.0d, 0.0d, 0, this.userId, index);
            this.loader.setErrorListener(new MyListErrorCallback(this));
            this.loader.setCallback(new MyListCallback(this));
            this.loader.loadNextPage();
        }
        this.listView.setVisibility(View.VISIBLE);
        this.pullRefreshList.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when list is null or when inflating or casting throws. If showLoading or
     * addFooterView throws instead, the inflated but possibly unattached view is returned.
     */
    protected BottomLinearLayout createFooter(ListView list) {
        if (list == null) {
            return null;
        }
        BottomLinearLayout bottomView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bottomView = (BottomLinearLayout) inflater.inflate(R.layout.flea_market_loading, null);
            bottomView.showLoading(null);
            list.addFooterView(bottomView);
        } catch (Exception e) {
        }
        return bottomView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.pullRefreshList = (PullToRefreshListView) findViewById(R.id.phone_mine_collect_list_id);
        this.listView = (ListView) this.pullRefreshList.getRefreshableView();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    protected void createExecutor(int count) {
        // A fixed pool of count threads with an unbounded queue. DiscardOldestPolicy only matters
        // once the pool is shut down, and tasks submitted then are dropped silently instead of
        // throwing.
        this.executor = new ThreadPoolExecutor(count, count, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing userid extra means the current logged-in user.
        this.userId = intent.getIntExtra("userid", AppConfig.userId);
        this.isMyself = intent.getBooleanExtra("ismyself", false);
        this.index = intent.getIntExtra("index", 0);
        Log.v("MyListAct", "userid:" + this.userId + "   ismyself:" + this.isMyself + "  index:" + this.index);
        String nick = this.isMyself ? "我的" : "她的";
        // Index 0 gives the posts title and 1 the replies title. Any other value, such as the 3
        // that MyselfAct sends for favorites, gives the favorites title.
        String title = this.index == 0 ? String.valueOf(nick) + "发帖" : this.index == 1 ? String.valueOf(nick) + "回帖" : String.valueOf(nick) + "收藏";
        if (!TextUtils.isEmpty(title)) {
            this.titleText.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_ace_new_list);
        this.exitOnBack = false;
        initViews();
        // The pool must exist before onResume runs startLoading, because the loader receives this
        // executor.
        createExecutor(3);
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // shutdown lets already queued page loads finish but accepts no new ones.
        if (this.executor != null) {
            this.executor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLoading(this.index);
    }
}
