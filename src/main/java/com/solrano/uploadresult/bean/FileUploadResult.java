/*
 * Declares no fields of its own; everything it carries comes from ResultBean.
 */
package com.solrano.uploadresult.bean;

import com.solrano.base.bean.ResultBean;

/**
 * 文件上传结果: result 为 1 表示服务器已收到全部文件
 */
public class FileUploadResult extends ResultBean {

	private static final long serialVersionUID = 1L;
}
