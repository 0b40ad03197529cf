/*
 * Movement method that lets ClickableSpans inside a TextView react to touch. A press selects the
 * span under the finger and a release calls its onClick, while every other touch falls through to
 * the arrow-key movement handling of the base class. getInstance hands out one shared instance.
 */
package com.solrano.fleamarket.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableSpanMovementMethod extends ArrowKeyMovementMethod {
    
    private static ClickableSpanMovementMethod instance;
    
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static MovementMethod getInstance() {
        if(instance == null){
            instance = new ClickableSpanMovementMethod();
        }
        return instance;
    }
    
    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        int action = event.getAction();
        ClickableSpan[] link = null;
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
            int x = (int) event.getX();
            int y = (int) event.getY();
            
            // Converts view coordinates to text-layout coordinates by removing padding and adding
            // scroll. A touch at x 50 with 10 px of left padding and a scroll of 30 lands at
            // layout x 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            
            x += widget.getScrollX();
            y += widget.getScrollY();
            
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line,x);
            try{
            		link = buffer.getSpans(off,off, ClickableSpan.class);
            }catch(Exception e){
            		e.printStackTrace();
            }
            
            // Only the first span at that offset is used. Returning true consumes the event, so
            // the base class does not also move the cursor.
            if (link != null && link.length != 0){
                if (action == MotionEvent.ACTION_UP){
                    link[0].onClick(widget);
                }else if (action == MotionEvent.ACTION_DOWN){
                    Selection.setSelection(buffer,buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            }
        }
        boolean result =  super.onTouchEvent(widget, buffer, event);
        return result;
    }
}
