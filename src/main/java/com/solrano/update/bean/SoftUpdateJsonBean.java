/*
 * Carries one update answer: offered version code, force level, download URL and expected MD5
 * checksum.
 */
package com.solrano.update.bean;

import com.solrano.common.json.bean.BaseJsonBean;

public class SoftUpdateJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;

	public int newversion;
	public int force;
	public String downurl = "";
	public String md5 = "";
}
