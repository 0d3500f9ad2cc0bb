/*
 * Shows the overview of all lists and routes the user from it. onCreate sets up billing, then
 * either opens the active list, when the start-page setting asks for it and that list exists, or
 * runs the rating prompt. A MasterListPresenter, created lazily by syncNavigationState, is the
 * data source behind item clicks, edits and sorting. Clicks on separator entries are ignored, and
 * choosing a list opens it by its description id. onDestroy disposes billing before the base
 * teardown.
 */
package com.braverel.shopteo.modules.masterList;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.BillingManager;
import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.classes.BaseShopListPage;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.modules.AppRater;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.modules.settings.travels.TravelsSortingSettingsPage;
import com.braverel.shopteo.utils.ListViewHelper;

public class MasterListPage extends BaseShopListPage {

    // implementation code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Billing is set up before the base onCreate and disposed before the base onDestroy, so
        // the two calls bracket the page's lifetime.
        BillingManager.getInstance().setup(this);

        super.onCreate(savedInstanceState);

        // The rating prompt runs only when this page stays open.
        if(!openActiveListIfAny()) {
            AppRater.rateIfDue(this);
        }
    }

    /**
     * When the start page is set to the active list, opens that list if it is available.
     * @return true if the list was opened
     */
    private boolean openActiveListIfAny() {
        String startPage = App.getSettingsManager().loadCurrentPage();
        // The setting is stored as text, so the enum ordinal is turned into a string before
        // comparing; an ordinal of 1 would have to match "1".
        boolean activeStartPage = startPage.equals(Integer.toString(AppSettings.StartPage.ACTIVE_LIST.ordinal()));
        if(activeStartPage) {
            int listId = Navigator.getInstance().getActiveListId();
            // The active list opens only when it exists; otherwise this page stays open.
            if(DataAccess.getInstance().listExists(listId)) {
                Navigator.getInstance().openActiveBag(this, listId, true);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        BillingManager.getInstance().dispose();

        super.onDestroy();
    }

    @Override
    protected int getDefaultItemId() {
        return R.id.main_nav_travels;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.travels_page_title);
    }

    @Override
    protected int setupTitleView() {
        return R.layout.travels_page;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.master_list_page_menu;
    }

    @Override
    protected ListView setupDrawer() {
        ListView lv = ListViewHelper.findListViewWithEmpty(this, true);
        String emptyViewText = getString(R.string.list_view_master_empty_info_editable_text);
        lv.setEmptyView(ListViewHelper.setEmptyViewText(this, emptyViewText));
        return lv;
    }

    @Override
    public ItemDataSource syncNavigationState() {
        // The presenter is created once and reused, so later calls return the same instance.
        if(dataSource == null) {
            dataSource = new MasterListPresenter(app, this);
        }
        return dataSource;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.list_context_menu_for_lists, menu);
    }

    @Override
    protected void onItemClicked(int position) {
        // Entries whose isSelected is true are separators and are not opened.
        boolean isSeparator = syncNavigationState().getItemAt(position).isSelected();
        if(!isSeparator) {
			// The description id serves as the list id; the syncNavigationState call above has
			// already created dataSource.
			int plannum = dataSource.getItem(position).getDescriptionId();
            Navigator.getInstance().openFragmentList(this, plannum);
        }
    }

    @Override
    protected void onAddItemRequested() {
        Navigator.getInstance().openAddShopList(this);
    }

    @Override
    protected void editItem(int position) {
        int listId = syncNavigationState().getItem(position).getDescriptionId();
        // The edit page receives both the row position and the list id.
        Navigator.getInstance().openEditShopListAt(this, position, listId);
    }

    @Override
    protected void showSortingDialog() {
        TravelsSortingSettingsPage confirm = new TravelsSortingSettingsPage();
        confirm.setChangeListener(new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                // Any change in the sorting settings re-sorts the presenter's data.
                dataSource.sort();
            }
        });
        DialogHelper.getInstance().showDialog(confirm, this);
    }

}
