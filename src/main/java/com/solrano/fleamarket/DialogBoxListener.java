/*
 * Callbacks that DialogBox fires when its OK or cancel button is clicked.
 */
package com.solrano.fleamarket;

public interface DialogBoxListener {

    void onConfirm();

    void onCancel();

}
