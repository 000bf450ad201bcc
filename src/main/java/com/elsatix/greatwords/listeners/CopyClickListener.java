/*
 * Callback the adapter calls with the row position when a copy button is tapped.
 */
package com.elsatix.greatwords.listeners;

import android.view.View;

public interface CopyClickListener {
    void onItemClick(int position, View v);
}
