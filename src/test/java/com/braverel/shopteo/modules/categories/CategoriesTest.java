/*
 * Robolectric tests drive the categories screen opened from the navigation drawer, acting through
 * its add button, context menu entries and dialogs, then checking both the adapter's rows and the
 * CategoryCache and DataAccess records behind them. Each action helper opens a dialog, fetches it
 * with CatalogTest.dialog, fills an editor or spinner and confirms with ok, while idle lets queued
 * main-looper work finish before anything is asserted. The first test is one sequence whose later
 * steps rely on earlier ones, such as the "Garden tools" category created by a rename serving as a
 * later delete's replacement.
 */
package com.braverel.shopteo.modules.categories;

import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.list.classes.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.braverel.shopteo.modules.catalog.CatalogTest.dialog;
import static com.braverel.shopteo.modules.catalog.CatalogTest.idle;
import static com.braverel.shopteo.modules.catalog.CatalogTest.ok;
import static com.braverel.shopteo.modules.catalog.CatalogTest.openFromDrawer;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Returns the descriptions in adapter order; callers compare by position and find context-menu
     * positions with indexOf, so a name not shown yields -1.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ListItem) list.getAdapter().getItem(i)).getDescription());
        }
        return names;
    }

    /**
     * Lets a test call onContextItemSelected directly with a chosen adapter position instead of
     * long-pressing a row; the info carries a null target view and id 0, so only the position
     * holds a real value.
     */
    private static MenuItem contextItem(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
    }

    /** Types a name into the dialog's editor and presses OK. */
    private static AlertDialog type(CategoriesPage page, int editorId, String name) {
        // The dialog must already be open; the returned dialog lets callers check whether OK was
        // refused and the dialog stayed up.
        AlertDialog dialog = dialog(page);
        ((EditText) dialog.findViewById(editorId)).setText(name);
        ok(dialog);
        return dialog;
    }

    private static void add(CategoriesPage page, String name) {
        // The floating add button opens the add dialog, whose editor id differs from the edit
        // dialog's.
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        type(page, R.id.common_dialog_item_name_editor, name);
    }

    private static void delete(CategoriesPage page, ListView list, String name, String replacement) {
        // The row position comes from the displayed names, so the category must be visible for the
        // delete entry to target it.
        page.onContextItemSelected(contextItem(R.id.context_menu_delete, rows(list).indexOf(name)));
        AlertDialog dialog = dialog(page);
        Spinner spinner = dialog.findViewById(R.id.item_edit_category_spinner);
        // Selects the replacement by its shown text; if no entry matches, the spinner keeps its
        // default selection.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (replacement.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        }
        ok(dialog);
    }

    /**
     * The event is placed at the target's centre in screen coordinates and sent through the root
     * view, so the list's own touch handling sees it as a real touch; idling after each step lets
     * the list relayout between down, move and up.
     */
    private static void touch(ListView list, int action, View target) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0);
        list.getRootView().dispatchTouchEvent(e);
        idle();
    }

    /**
     * Reads the catalog product's current category, which reassignments on rename and delete
     * change.
     */
    private static int categoryOfItem(String name) {
        return DataAccess.getInstance().getItemByName(name).getCategoryId();
    }

    /** Add, rename, reorder by drag, delete a built-in and an added category with a replacement. */
    @Test
    public void categoriesAddRenameReorderDelete() {
        CategoriesPage page = openFromDrawer(R.id.main_nav_categories, CategoriesPage.class).get();
        idle();
        ListView list = page.findViewById(R.id.list_view);
        int count = list.getAdapter().getCount();
        // At least three rows are needed because the drag below moves row 0 onto row 2.
        assertTrue(count > 2);

        add(page, "Garden");
        assertEquals(count + 1, list.getAdapter().getCount());
        // An added flag of 1 distinguishes this user-created category from the built-ins handled
        // later, which are hidden rather than removed.
        assertEquals(1, CategoryCache.getInstance().findCategoryByName("Garden").getAdded());

        page.onContextItemSelected(contextItem(R.id.context_menu_edit, rows(list).indexOf("Garden")));
        type(page, R.id.common_dialog_edit_item_name_editor, "Garden tools");
        assertTrue(rows(list).contains("Garden tools"));
        assertFalse(rows(list).contains("Garden"));
        // Renaming an added category changes it in place, so the old name no longer resolves at
        // all.
        assertNull(CategoryCache.getInstance().findCategoryByName("Garden"));

        // rename a built-in: a new category takes its place and items, the old one is hidden
        Product item = DataAccess.getInstance().getAllItems().get(0), renamed = null;
        // Picks the first product whose category differs from the first product's, so the built-in
        // renamed here is not the one deleted further down.
        for (Product p : DataAccess.getInstance().getAllItems()) {
            if (renamed == null && p.getCategoryId() != item.getCategoryId()) renamed = p;
        }
        Category old = CategoryCache.getInstance().findCategoryById(renamed.getCategoryId());
        int at = rows(list).indexOf(old.getName());
        page.onContextItemSelected(contextItem(R.id.context_menu_edit, at));
        type(page, R.id.common_dialog_edit_item_name_editor, "Renamed");
        // The new category takes the renamed row's position.
        assertEquals("Renamed", rows(list).get(at));
        assertEquals(CategoryCache.getInstance().findCategoryByName("Renamed").getId(), categoryOfItem(renamed.getName()));
        assertEquals(1, CategoryCache.getInstance().findCategoryByName(old.getName()).getHidden());

        // drag the first row's handle down over the third row
        List<String> before = rows(list);
        // Scrolling to the top makes getChildAt indices line up with adapter positions 0 to 2.
        list.setSelection(0);
        idle();
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(0).findViewById(R.id.list_item_drag_handler));
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(2));
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(2));
        // Moving row 0 to position 2 shifts the former row 1 up to position 0.
        assertEquals(before.get(0), rows(list).get(2));
        assertEquals(before.get(1), rows(list).get(0));
        // The cache's root order follows the displayed order, showing the drag was saved and not
        // only drawn.
        List<Category> saved = CategoryCache.getInstance().getRootCategoriesWithoutDefault();
        assertEquals(before.get(0), saved.get(2).getName());
        assertEquals(before.get(1), saved.get(0).getName());

        // delete a built-in category: its items move to the replacement, it is hidden
        Category builtIn = CategoryCache.getInstance().findCategoryById(item.getCategoryId());
        // This built-in is the first product's category, kept distinct from the renamed one by the
        // choice above.
        delete(page, list, builtIn.getName(), "Garden tools");
        assertFalse(rows(list).contains(builtIn.getName()));
        // The replacement's id is read after the delete, once the item reassignment has happened.
        int tools = CategoryCache.getInstance().findCategoryByName("Garden tools").getId();
        assertEquals(tools, categoryOfItem(item.getName()));
        assertEquals(1, CategoryCache.getInstance().findCategoryByName(builtIn.getName()).getHidden());

        // delete the added one: it is gone, its items go to the replacement
        String other = rows(list).get(0);
        // The first product now sits in "Garden tools", so deleting it must move that product on
        // to the chosen replacement.
        delete(page, list, "Garden tools", other);
        assertNull(CategoryCache.getInstance().findCategoryByName("Garden tools"));
        assertEquals(CategoryCache.getInstance().findCategoryByName(other).getId(), categoryOfItem(item.getName()));
    }

    /** CategoryNameValidator: empty and visible names refused on add and rename; a hidden built-in's name brings it back. */
    @Test
    public void categoryNameValidatorRejections() {
        CategoriesPage page = openFromDrawer(R.id.main_nav_categories, CategoriesPage.class).get();
        idle();
        ListView list = page.findViewById(R.id.list_view);
        String first = rows(list).get(0), second = rows(list).get(1);
        int count = list.getAdapter().getCount();

        // Each pair holds the typed name and the toast text expected for it: an empty name, then
        // the first row's existing name.
        String[][] refused = {{"", ActionMessages.itemNameRequiredInfo}, {first, ActionMessages.duplicateItemInfo}};
        for (String[] r : refused) {
            page.findViewById(R.id.common_add_new_item_fab).performClick();
            // A refused name leaves the dialog open, so it is cancelled before the next round
            // opens a fresh one.
            AlertDialog dialog = type(page, R.id.common_dialog_item_name_editor, r[0]);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            dialog.cancel();
        }
        // Neither refused add changed the list.
        assertEquals(count, list.getAdapter().getCount());

        // Renaming row 1 to row 0's name must be refused the same way as a duplicate add.
        page.onContextItemSelected(contextItem(R.id.context_menu_edit, 1));
        assertTrue(type(page, R.id.common_dialog_edit_item_name_editor, first).isShowing());
        assertEquals(ActionMessages.duplicateItemInfo, ShadowToast.getTextOfLatestToast());
        assertEquals(second, rows(list).get(1));

        // a deleted built-in is hidden; adding its name brings it back
        Category builtIn = CategoryCache.getInstance().findCategoryByName(first);
        delete(page, list, first, second);
        assertFalse(rows(list).contains(first));
        add(page, first);
        assertTrue(rows(list).contains(first));
        Category back = CategoryCache.getInstance().findCategoryByName(first);
        // The same id shows the hidden record was unhidden rather than a new category being
        // created.
        assertEquals(builtIn.getId(), back.getId());
        assertEquals(0, back.getHidden());
    }
}
