/*
 * Callback the adapter calls with the row position when a favourite button is tapped.
 */
package com.elsatix.greatwords.listeners;

import android.view.View;

public interface FavClickListener {
    void onItemClick(int position, View v);
}
