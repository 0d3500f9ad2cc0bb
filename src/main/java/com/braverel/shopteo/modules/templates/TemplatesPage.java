/*
 * Screen listing templates, built on BaseShopListPage, which calls these hooks for layout, menus,
 * clicks and sorting. syncNavigationState creates the TemplateRepository once, passing this page
 * as its item listener, and returns that same instance afterwards. Tapping a row opens that
 * template's list. Editing opens the edit page with the row position and the template id, and
 * adding opens the add page. The sort dialog re-sorts the repository whenever its setting changes.
 */
package com.braverel.shopteo.modules.templates;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.BaseShopListPage;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.modules.settings.templates.TemplatesSortingSettingsPage;
import com.braverel.shopteo.utils.ListViewHelper;

/**
 * Page holding list with Template entries.
 * Allow to add/edit/delete selected item
 */
public class TemplatesPage extends BaseShopListPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getDefaultItemId() {
        return R.id.main_nav_templates;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.templates_page_title);
    }

    @Override
    protected int setupTitleView() {
        return R.layout.templates_page;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.templates_page_menu;
    }

    @Override
    protected ListView setupDrawer() {
        ListView list = ListViewHelper.findListViewWithEmpty(this, true);
        // Sets the empty view's text so that an empty repository shows the templates hint instead
        // of a blank list.
        list.setEmptyView(ListViewHelper.setEmptyViewText(this, getString(R.string.list_view_templates_empty_info_editable_text)));
        return list;
    }

    @Override
    public ItemDataSource syncNavigationState() {
        if (dataSource == null) {
            // Lazy creation keeps one repository per page; later calls return the same instance.
            dataSource = new TemplateRepository(app, this);
        }
        return dataSource;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list_context_menu_for_templates, menu);
    }

    @Override
    protected void onItemClicked(int position) {
        // Reads dataSource directly, so it relies on syncNavigationState having created it before
        // a row is clicked.
        int listId = dataSource.getItem(position).getDescriptionId();

        Navigator.getInstance().openFragmentList(this, listId);
    }

    @Override
    protected void onAddItemRequested() {
        Navigator.getInstance().openAddTemplate(this);
    }

    @Override
    protected void editItem(int position) {
        // Get item at index
        int listId = syncNavigationState().getItem(position).getDescriptionId();

        Navigator.getInstance().openEditTemplateAt(this, position, listId);
    }

    @Override
    protected void showSortingDialog() {
        TemplatesSortingSettingsPage settingsPage = new TemplatesSortingSettingsPage();
        settingsPage.setChangeListener(new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                // sort() reads the key from preferences again, so the choice just made takes
                // effect at once.
                dataSource.sort();
            }
        });

        DialogHelper.getInstance().showDialog(settingsPage, this);
    }

}
