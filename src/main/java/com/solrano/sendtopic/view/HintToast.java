package com.solrano.sendtopic.view;

/**
 * 提示，见 ToastUtil.showToast。
 */
public class HintToast extends ToastUtil {
}
