/*
 * Callback for a tap on a whole row, given the adapter position and the view.
 */
package com.elsatix.greatwords.listeners;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View v);
}
