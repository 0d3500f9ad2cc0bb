/*
 * Menu button callback of a row that receives the position, the row View and the ListItem at that position.
 */
package com.braverel.shopteo.definitions.callbacks;

import android.view.View;

public interface ItemListener
{
	void onMenuButtonClick(int position, View view, ListItem item);
}
