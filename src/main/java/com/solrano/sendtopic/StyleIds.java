package com.solrano.sendtopic;

/**
 * Mirrors R.style values. Each name must match a style resource.
 */
public final class StyleIds {
	public static final int popwin_anim_style = R.style.popwin_anim_style;
}
