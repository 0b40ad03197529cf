/*
 * Appends the expression span for the tapped face grid position to the end of the post body, not
 * at the cursor. The position follows the list order built in initFaceGrid.
 */
package com.solrano.sendtopic.post;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.sendtopic.util.ExpressionUtil;

class FaceItemClickListener implements AdapterView.OnItemClickListener {

	final CompositeFragment owner;
	
	FaceItemClickListener(CompositeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        System.out.println("face   pos:  "+position);
        SpannableString sp = ExpressionUtil.getFaceSpan(owner.activity, position);
        owner.contentEdit.append(sp);
        System.out.println(owner.contentEdit.getText().toString());

	}

}
