/*
 * A final class with only a public empty constructor and no members.
 */
package com.solrano.share;

public final class ShareResourceStub {
	public ShareResourceStub() {
	}
}
