/*
 * Plain holder pairing a Bitmap with an int state and position.
 */
package com.solrano.lexungallery.bean;

import android.graphics.Bitmap;

public class ImageItem {
    
    public  int state = 0;
    
    public  Bitmap bitmap;
    
    public int position;//定位
}
