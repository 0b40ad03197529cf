package com.solrano.sjgslib.pagebean;

/**
 * Carries only the inherited errortype and msg, declaring no fields of its own.
 */
public class TopicBlackuserPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

}
