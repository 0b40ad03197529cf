/*
 * Holds two fixed integer resource identifiers as public constants.
 */
package com.solrano.login;

/**
 * 用来定位动画资源
 */
final public class AnimResources
{
	static public final int linear_interpolator = 2130968601;
	static public final int rote = 2130968611;
}
