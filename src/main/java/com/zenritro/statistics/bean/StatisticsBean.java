/*
 * Pairs one statistic row's commit data with its state flag; StatisticsDao builds these from the
 * table and writes state 0 on reset or 1 after merging totals.
 */
package com.zenritro.statistics.bean;

public class StatisticsBean {
	private StatisticsCommitBean commitBean;
	private int state;

	public StatisticsCommitBean getCommitBean() {
		return commitBean;
	}

	public void setCommitBean(StatisticsCommitBean commitBean) {
		this.commitBean = commitBean;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
	
	@Override
	public String toString() {
		return "StatisticsBean [commitBean=" + commitBean + ", state=" + state
				+ "]";
	}
}
