/*
 * Response page that returns a signature string, which is empty by default.
 */
package com.solrano.message.friendlib.pagebean;

public class EditSignNamePageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public String signname = "";
}
