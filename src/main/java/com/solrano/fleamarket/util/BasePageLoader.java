package com.solrano.fleamarket.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.BaseActivity;
import com.solrano.fleamarket.R;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base for paged list loaders. It holds the worker pool, the loading views and the owning
 * activity. The lifecycle hooks are empty for subclasses to override.
 */
public class BasePageLoader {

    protected boolean loading = false;
    public boolean stopped = false;

    protected ExecutorService executor;

    protected View loadingView;
    protected TextView messageView;
    protected BaseActivity activity = null;
    protected Context context = null;

    /**
     * This leaves activity and context null. showLoadingById then fails, and addLoadingFooter
     * returns null.
     */
    public BasePageLoader() {

    }

    public BasePageLoader(BaseActivity activity) {
        this.activity = activity;
        context = activity;
    }

    public BottomLinearLayout addLoadingFooter(ListView listView) {
        if (listView == null) {
            return null;
        }
        BottomLinearLayout loadingItem = null;
        // Any inflate, cast or add failure is swallowed, so callers must handle a null footer.
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadingItem = (BottomLinearLayout) inflater.inflate(
                    R.layout.flea_market_loading, null);
            loadingItem.showLoading(null);
            listView.addFooterView(loadingItem);
        } catch (Exception ex) {
        }
        return loadingItem;
    }

    public void initThreadPool() {
        newThreadPool(3);
    }

    protected void newThreadPool(int threadCount) {
        // The queue is unbounded, so tasks are queued rather than rejected while the pool runs.
        // initThreadPool uses three threads.
        executor = new ThreadPoolExecutor(threadCount, threadCount, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    protected void showLoadingText(String text) {
        // Does nothing until a subclass sets both loadingView and messageView.
        if (loadingView != null && messageView != null) {
            loadingView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        }
    }

    protected void onPrepare() {
    }

    protected void showLoadingById(int id) {
        showLoadingText(activity.getString(id));
    }

    public void onRefresh() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
