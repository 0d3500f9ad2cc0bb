/*
 * Pager adapter that shows one list page per category of a list, with the categories read from the
 * category cache. fragments is kept the same length as categories, holding each page once getItem
 * or instantiateItem has produced it and null before that. refresh reloads the categories, shifts
 * the null slots to match the change, moves the item ids past all earlier ones and makes the pager
 * recreate every page. Callers reach pages through getFragmentAt, which builds a missing page on
 * demand.
 */
package com.braverel.shopteo.modules.list.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.callbacks.NamedPage;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.modules.list.ActivityResultHandler;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Category> categories = null;
    private AppCompatActivity activity;
    /**
     * Slot i holds the page for categories.get(i), or null if that page has not been produced yet.
     */
    private ArrayList<NamedPage> fragments;
    private String listType;
    private int listId = 0;
    /**
     * Added to each position to form the item id; it only grows.
     */
    private long idOffset = 0;
    private String pageTitle;

    public CategoryPagerAdapter(AppCompatActivity activity, FragmentManager fm, int listId, String listType, String pageTitle) {
        super(fm);
        this.activity = activity;
        this.listId = listId;
        this.listType = listType;
        this.pageTitle = pageTitle;
        categories = loadCategories();
        fragments = new ArrayList<>(categories.size());

        for (int i = 0; i < categories.size(); i++) {
            fragments.add(null);
        }
    }

    private ArrayList<Category> loadCategories() {
        ArrayList<Category> result = CategoryCache.getInstance().findCategories(listId, listType);

        // An empty result still gives one page, the default category, so getCount is never 0.
        if (result.isEmpty()) {
            result.add(CategoryCache.getInstance().findDefaultCategory());
        }

        return result;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new page and replaces that slot in fragments, so the slot always
        // holds the newest page for the position.
        ActivityResultHandler listPage = new ActivityResultHandler();

        Bundle args = new Bundle();
        args.putInt("listId", listId);
        args.putInt("categoryId", getCategoryIdAt(position));
        args.putString("categoryName", getCategoryNameAt(position));
        args.putString("pageTitle", pageTitle);

        listPage.setArguments(args);

        fragments.set(position, (NamedPage) listPage);

        return listPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages restored by the fragment manager skip getItem, so the cache is filled here as well.
        Object result = super.instantiateItem(container, position);
        fragments.set(position, (NamedPage) result);

        return result;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCategoryNameAt(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of
        // matching old pages to new positions.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments with this id. A new offset therefore makes the
        // pager create fresh pages instead of reattaching ones kept under old ids.
        return idOffset + position;
    }

    public void offsetItemIds(int offset) {
        // Called after categories is reloaded, so getCount is the new size. The new size plus the
        // size change is at least the old size, so new ids never reuse old ones: offset 0 with 4
        // pages shrinking to 3 gives offset 4 and ids 4..6, past the old 0..3.
        idOffset += getCount() + offset;
    }

    public Fragment getFragmentAt(int position) {
        NamedPage result = fragments.get(position);

        // A missing page is built by getItem, which also stores it in the slot.
        if (result == null) {
            result = (NamedPage) getItem(position);
        }

        return (Fragment) result;
    }

    public View createTabView(int position) {
        View result = LayoutInflater.from(activity).inflate(R.layout.category_page_tab, null);
        TextView label = (TextView) result.findViewById(R.id.category_page_tab_name);
        label.setText(getPageTitle(position));

        return result;
    }

    private int getCategoryIdAt(int position) {
        return categories.get(position).getId();
    }

    private String getCategoryNameAt(int position) {
        return categories.get(position).getName();
    }

    public int findPositionOfCategory(int categoryId) {
        int result = 0;

        for (int i = 0; i < categories.size(); i++) {
            // Returns 0 when no category has the id, so callers land on the first page.
            if (categories.get(i).getId() == categoryId) {
                result = i;
                break;
            }
        }

        return result;
    }

    public int refresh() {
        final int noDestination = -1;
        ArrayList<Category> oldCategories = categories;
        categories = loadCategories();
        int sizeDiff = categories.size() - oldCategories.size();
        offsetItemIds(Math.abs(sizeDiff));

        // Growth inserts null slots at the first index where the lists differ: old [A, B] and new
        // [A, X, B] put a null at index 1, keeping B's page aligned with B. The index is the same
        // on each pass, because it compares the category lists, not the slots.
        if (sizeDiff > 0) {
            for (int i = 0; i < sizeDiff; i++) {
                int index = findFirstChange(oldCategories);
                fragments.add(index, null);
            }
        } else if (sizeDiff < 0) {
            // Shrinking removes the slot at the first difference, or the last slot when only the
            // tail was lost. For example, old [A, B, C] and new [A, C] remove slot 1, and old [A,
            // B] and new [A] remove slot 1.
            int absSizeDiff = Math.abs(sizeDiff);
            for (int i = 0; i < absSizeDiff; i++) {
                int index = findLastChange(oldCategories);
                fragments.remove(index);
            }
        }

        notifyDataSetChanged();

        // No destination page is chosen here, so -1 is always returned.
        return noDestination;
    }

    // First index where the current and the old category lists differ, else the last index
    private int findFirstChange(ArrayList<Category> oldCategories) {
        int result = categories.size() - 1;

        for (int i = 0; i < categories.size(); i++) {
            if (i >= oldCategories.size() || !categories.get(i).equals(oldCategories.get(i))) {
                result = i;
                break;
            }
        }

        return result;
    }

    // First index where the lists differ; the list size when nothing differs
    private int findLastChange(ArrayList<Category> oldCategories) {
        int result = categories.size();

        for (int i = 0; i < categories.size(); i++) {
            if (i >= oldCategories.size() || !categories.get(i).equals(oldCategories.get(i))) {
                result = i;
                break;
            }
        }

        return result;
    }

    public void sortAndGroupPages() {
        // Only pages produced so far are re-sorted. Each must be a DataProvider, and pages without
        // a data source are skipped.
        for (NamedPage page : fragments) {
            if (page != null) {
                ItemDataSource sortController = ((DataProvider) page).getAdapter();

                if (sortController != null) {
                    sortController.refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
                }
            }
        }
    }

}
