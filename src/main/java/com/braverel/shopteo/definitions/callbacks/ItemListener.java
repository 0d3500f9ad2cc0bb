/*
 * Click callback that receives the position, the clicked View and the ListItem at that position.
 */
package com.braverel.shopteo.definitions.callbacks;

import android.view.View;

public interface ItemListener
{
	void onItemClick2(int position, View view, ListItem item);
}
