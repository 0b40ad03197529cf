package com.zenritro.statistics.core.task;

import com.zenritro.statistics.exception.StatisticsException;

/**
 * Main-thread callbacks: onStart first, then onSuccess, onError or onCancel.
 */
public abstract interface TaskListener<Result>
{
  /**
   * 任务开始
   */
  public abstract void onStart();

  /**
   * 任务执行出错
   * @param e 错误
   */
  public abstract void onError(StatisticsException e);

  /**
   * 任务执行成功
   * @param r 结果
   */
  public abstract void onSuccess(Result r);

  /**
   * 任务被取消
   */
  public abstract void onCancel();
}
