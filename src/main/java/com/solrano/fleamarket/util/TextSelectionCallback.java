/*
 * Action-mode callback for text selection that lets the mode start and strips the paste and cut
 * items each time the menu is prepared. Because onActionItemClicked returns false, the remaining
 * items keep their default handling.
 */
package com.solrano.fleamarket.util;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 帖子正文可选中复制, 但去掉粘贴和剪切
 */
@TargetApi(11)
class TextSelectionCallback implements ActionMode.Callback {

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		menu.removeItem(android.R.id.paste);
		menu.removeItem(android.R.id.cut);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}
}
