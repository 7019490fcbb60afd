/*
 * Callback for a banner tap; it receives the picture's index in the url list.
 */
package com.fenrobex.user.common.view.flashview.listener;

/**
 * Told which banner picture was tapped.
 */
public interface FlashViewListener {
    void onClick(int position);
}
