package com.solrano.lexunlottery.task;

/**
 * 下拉刷新任务(LogLoadTask)的回调, 实现者只需覆盖用到的方法:<br>
 * onStart 开始前(界面线程); runInBackground 后台线程; 刷新完成后(界面线程)依次调用 onFinish 与 onConfirm;
 * 任务被取消时调用 onCancel。
 */
public interface TaskCallback2 {

	default void onStart() {
	}

	default void runInBackground() {
	}

	default void onFinish() {
	}

	default void onConfirm() {
	}

	default void onCancel() {
	}
}
