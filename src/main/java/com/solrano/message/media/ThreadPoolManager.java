/*
 * Provides one lazily created, process-wide executor with 5 core threads. Because its queue is
 * unbounded, tasks wait once all core threads are busy, so the pool never grows toward poolSize*4.
 * The discard policy drops only tasks that the executor rejects, such as those submitted after
 * shutdown.
 */
package com.solrano.message.media;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    /** 单例 */
    private static ThreadPoolManager instance;
    private static int poolSize = 5; // 默认值5

    /**
     * 获取ThreadPoolManager对象
     * 
     * @return ThreadPoolManager对象
     */
    public static synchronized ThreadPoolManager getInstance() {
        // Synchronization keeps concurrent first calls from creating two pools.
        if (instance == null)
            instance = new ThreadPoolManager(poolSize);
        return instance;
    }

    /** 建造固定大小的线程池 */
    public static ExecutorService createExecutor(int poolSize) {
        // Idle threads above the core count would end at once because keep-alive is zero.
        return new ThreadPoolExecutor(poolSize, poolSize * 4, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
    }

    /** 固定大小的线程池 */
    private ExecutorService executor;

    public ExecutorService getExecutor() {
        return executor;
    }

    private ThreadPoolManager(int poolSize) {
        this.executor = createExecutor(poolSize);
    }
}
