/*
 * Carries one page's usage record: the app and device fields, the class and page identity, and the
 * click count and use time summed per page. StatisticsDao fills the class, page and counter fields
 * from table rows and reads them back when writing. The device and version fields have setters but
 * no getters, so in the code shown they only surface through toString.
 */
package com.zenritro.statistics.bean;

public class StatisticsCommitBean {
	private String softId;
	private int clicks;
	/**
	 * Use time is a long so totals summed over many reports stay in the same type as the table's
	 * usetime column.
	 */
	private long usetime;

	private String classId;
	private String className;
	private String pageId;
	private String pageName;

	private String imei;
	private String versionName;
	private String versionCode;

	/**
	 * Used by StatisticsDao when rebuilding beans from the table, with every field set afterwards
	 * through setters.
	 */
	public StatisticsCommitBean() {
		super();
	}

	/**
	 * Sets only the page identity; clicks and use time start at 0 until set.
	 */
	public StatisticsCommitBean(String classId, String className,
			String pageId, String pageName) {
		this.classId = classId;
		this.className = className;
		this.pageId = pageId;
		this.pageName = pageName;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public void setUsetime(long usetime) {
		this.usetime = usetime;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public long getUsetime() {
		return usetime;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getClassId() {
		return classId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	@Override
	public String toString() {
		return "StatisticsCommitBean [softid=" + softId + ", clicks=" + clicks
				+ ", usetime=" + usetime + ", classid=" + classId
				+ ", classname=" + className + ", pageid=" + pageId
				+ ", pagename=" + pageName + ", imei=" + imei
				+ ", versionName=" + versionName + ", versionCode="
				+ versionCode + "]";
	}
}
