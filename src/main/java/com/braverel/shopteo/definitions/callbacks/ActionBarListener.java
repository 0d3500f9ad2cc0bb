/*
 * Notified when a BaseListFragment attaches or resumes, and when a refresh is requested.
 */
package com.braverel.shopteo.definitions.callbacks;

import com.braverel.shopteo.modules.list.BaseListFragment;

public interface ActionBarListener
{
	void onAttach(BaseListFragment listFragment);
	void onListResumed(BaseListFragment listFragment);

	void onRefresh();
}
