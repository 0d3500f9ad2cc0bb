/*
 * Checks the list's display rules and the item validator without starting an activity. A ListPage
 * is built directly over a list saved through ListScreenTest.newList, with its preferences in a
 * private SharedPreferences file, and shown writes the sorting, grouping and category settings
 * before asking the page to resort and regroup and reading its rows back. The validator test runs
 * ListItemValidator against new items and against edit pairs of an original and a changed item.
 */
package com.braverel.shopteo.modules.list;

import android.content.SharedPreferences;

import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braverel.shopteo.modules.list.ListScreenTest.item;
import static com.braverel.shopteo.modules.list.ListScreenTest.newList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    /** Rows as the list shows them under the given settings: "#" for a header, else the name. */
    static String shown(ListPage page, SharedPreferences prefs, boolean categories, int sorting, int grouping) {
        prefs.edit().putBoolean(AppSettings.showCategoriesKey, categories)
                .putString(AppSettings.sortingKey, "" + sorting).putString(AppSettings.groupingKey, "" + grouping).commit();
        page.refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
        StringBuilder rows = new StringBuilder();
        for (ListItem row : page.getDisplayItems()) {
            rows.append(row.isSelected() ? "#" : row.getDescription()).append(' ');
        }
        return rows.toString().trim();
    }

    /** Sorting (alphabetical 0, none 2) and grouping (none 0, top 1, bottom 2, separate 3, hide 4), with and without categories. */
    @Test
    public void sortingAndGroupingFollowSettings() {
        // Root categories at positions 1 and 2 supply two distinct categories, so the items split
        // into two header groups.
        int a = CategoryCache.getInstance().getRootCategoriesByPosition().get(1).getId();
        int b = CategoryCache.getInstance().getRootCategoriesByPosition().get(2).getId();
        // Category a holds Milk (unchecked) and Bread (checked); category b holds Apples (checked)
        // and Cheese (unchecked).
        int id = newList("Rules", item("Milk", a, false), item("Apples", b, true), item("Bread", a, true), item("Cheese", b, false));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rules", 0);
        ListPage page = new ListPage(RuntimeEnvironment.getApplication(), new ListPreferences(prefs),
                ListFactory.loadList(id), null, new ListManager(id), null, "Rules");

        // Alphabetical sort with no grouping orders all four by name whatever their checked state.
        assertEquals("Apples Bread Cheese Milk", shown(page, prefs, false, 0, 0));
        // With no sorting and grouping 1, the checked Apples and Bread come first and each part
        // keeps insertion order.
        assertEquals("Apples Bread Milk Cheese", shown(page, prefs, false, 2, 1));
        assertEquals("Milk Cheese Apples Bread", shown(page, prefs, false, 2, 2));
        // Grouping 4 drops the checked Apples and Bread, leaving the unchecked items sorted by
        // name.
        assertEquals("Cheese Milk", shown(page, prefs, false, 0, 4));
        // Under each category header unchecked items come before checked ones, so Milk precedes
        // Bread despite the alphabetical sort.
        assertEquals("# Milk Bread # Cheese Apples", shown(page, prefs, true, 0, 2));
        // Grouping 3 keeps unchecked items under their category headers and gathers the checked
        // Apples and Bread under one extra header, sorted by name.
        assertEquals("# Milk # Cheese # Apples Bread", shown(page, prefs, true, 0, 3));
    }

    /** The item validator rejects a missing name, a missing category and a name already in the list. */
    @Test
    public void itemValidatorRejections() {
        String cat = CategoryCache.getInstance().getRootCategoriesByPosition().get(1).getName();
        // The list already holds Milk, which the duplicate check below relies on.
        int id = newList("Valid", item("Milk", 1, false));
        ListItemValidator validator = new ListItemValidator(id);

        assertFalse(validator.matches(new ShoppingItem("", cat)));
        // A refusal leaves a non-empty label describing why.
        assertFalse(validator.getLabel().isEmpty());
        assertFalse(validator.matches(new ShoppingItem("Tea", "")));
        assertFalse(validator.matches(new ShoppingItem("Milk", cat)));
        assertTrue(validator.matches(new ShoppingItem("Tea", cat)));

        // editing: unchanged is not saved; renaming onto an existing name is rejected
        ShoppingItem tea = new ShoppingItem("Tea", cat);
        // An edit pair with no change is refused and leaves the validator disabled.
        assertFalse(validator.matchesPair(tea, new ShoppingItem("Tea", cat)));
        assertFalse(validator.isEnabled());
        // Renaming onto Milk, already in the list, is refused even though Tea itself is valid.
        assertFalse(validator.matchesPair(tea, new ShoppingItem("Milk", cat)));
        assertTrue(validator.matchesPair(tea, new ShoppingItem("Green tea", cat)));
    }
}
