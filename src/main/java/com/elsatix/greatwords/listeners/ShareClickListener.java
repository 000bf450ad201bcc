/*
 * Callback the adapter calls with the row position when a share button is tapped.
 */
package com.elsatix.greatwords.listeners;

import android.view.View;

public interface ShareClickListener {
    void onItemClick(int position, View v);
}
