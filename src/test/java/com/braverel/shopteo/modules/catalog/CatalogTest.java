package com.braverel.shopteo.modules.catalog;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.masterList.MasterListPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /** Opens the page of the drawer entry navId from the launcher, as the drawer does. */
    public static <T extends Activity> ActivityController<T> openFromDrawer(int navId, Class<T> cls) {
        BaseDrawerActivity home = Robolectric.buildActivity(MasterListPage.class).setup().get();
        home.onNavigationItemSelected(new RoboMenuItem(navId));
        return Robolectric.buildActivity(cls, started(home, cls)).setup();
    }

    /** The last intent the activity started for the page class cls. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent next, found = null;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found = next;
        }
        assertNotNull("no " + cls.getSimpleName() + " started", found);
        return found;
    }

    public static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The dialog shown under the app's dialog tag. */
    public static AlertDialog dialog(AppCompatActivity activity) {
        idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("open_dialog_tag");
        assertNotNull("no dialog shown", f);
        return (AlertDialog) f.getDialog();
    }

    public static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static CatalogItem child(ExpandableListView list, int g, int c) {
        return (CatalogItem) list.getExpandableListAdapter().getChild(g, c);
    }

    private static void clickChild(ExpandableListView list, int g, int c) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        list.performItemClick(null, flat, 0);
    }

    /** Fills the catalog item form and submits it; returns the page's result. */
    private static Intent submitForm(ActivityController<CatalogAddItemPage> form, String name, String category, String note, String price) {
        CatalogAddItemPage page = form.get();
        if (name != null) ((EditText) page.findViewById(R.id.common_edit_page__name_editor)).setText(name);
        if (category != null) {
            Spinner spinner = page.findViewById(R.id.item_edit_category_spinner);
            for (int i = 0; i < spinner.getCount(); i++) {
                if (category.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
            }
        }
        if (note != null) ((EditText) page.findViewById(R.id.item_edit_note_editor)).setText(note);
        if (price != null) ((EditText) page.findViewById(R.id.item_edit_price_editor)).setText(price);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_submit));
        return shadowOf(page).getResultIntent();
    }

    private static String categoryOf(Product p) {
        return CategoryCache.getInstance().findCategoryById(p.getCategoryId()).getName();
    }

    /** J13: browse, search, expand / collapse, add, edit and delete, with the page stopped while the editor is open. */
    @Test
    public void catalogBrowseSearchAddEditDelete() {
        ActivityController<CatalogPage> ctl = openFromDrawer(R.id.main_nav_catalog, CatalogPage.class);
        CatalogPage page = ctl.get();
        idle();
        ExpandableListView list = page.findViewById(R.id.exp_list_view);
        int groups = list.getExpandableListAdapter().getGroupCount();
        assertTrue(groups > 1);
        assertTrue(list.isGroupExpanded(0));
        CatalogItem first = child(list, 0, 0);

        page.onOptionsItemSelected(new RoboMenuItem(R.id.list_page_menu_collapse_all));
        assertFalse(list.isGroupExpanded(0));
        page.onOptionsItemSelected(new RoboMenuItem(R.id.list_page_menu_expand_all));
        assertTrue(list.isGroupExpanded(groups - 1));

        // search
        page.searchView.setQuery(first.getDescription(), false);
        assertTrue(list.getExpandableListAdapter().getGroupCount() < groups);
        assertEquals(first.getDescription(), child(list, 0, 0).getDescription());
        page.searchView.setQuery("", false);
        assertEquals(groups, list.getExpandableListAdapter().getGroupCount());

        // add through the FAB
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        Intent addIntent = started(page, CatalogAddItemPage.class);
        ctl.pause().stop();
        ActivityController<CatalogAddItemPage> add = Robolectric.buildActivity(CatalogAddItemPage.class, addIntent).setup();
        String cat = categoryOf(DataAccess.getInstance().getItemByName(first.getDescription()));
        Intent result = submitForm(add, "Zebra cake", cat, "soft", "2.5");
        ctl.restart();
        shadowOf(page).receiveResult(addIntent, shadowOf(add.get()).getResultCode(), result);
        ctl.resume();
        idle();
        Product added = DataAccess.getInstance().getItemByName("Zebra cake");
        assertNotNull(added);
        assertEquals("soft", added.getNote());
        assertEquals(2.5f, added.getPrice(), 0.001);
        page.searchView.setQuery("Zebra cake", false);
        assertEquals("Zebra cake", child(list, 0, 0).getDescription());
        page.searchView.setQuery("", false);

        // edit by tapping the item
        clickChild(list, 0, 0);
        Intent editIntent = started(page, CatalogAddItemPage.class);
        ctl.pause().stop();
        ActivityController<CatalogAddItemPage> edit = Robolectric.buildActivity(CatalogAddItemPage.class, editIntent).setup();
        assertEquals(first.getDescription(), ((EditText) edit.get().findViewById(R.id.common_edit_page__name_editor)).getText().toString());
        result = submitForm(edit, first.getDescription() + " X", null, "edited", null);
        ctl.restart();
        shadowOf(page).receiveResult(editIntent, shadowOf(edit.get()).getResultCode(), result);
        ctl.resume();
        idle();
        assertNull(DataAccess.getInstance().getItemByName(first.getDescription()));
        Product edited = DataAccess.getInstance().getItemByName(first.getDescription() + " X");
        assertEquals("edited", edited.getNote());
        assertEquals(first.getDescription() + " X", child(list, 0, 0).getDescription());

        // delete from the edit page
        clickChild(list, 0, 0);
        Intent delIntent = started(page, CatalogAddItemPage.class);
        ctl.pause().stop();
        ActivityController<CatalogAddItemPage> del = Robolectric.buildActivity(CatalogAddItemPage.class, delIntent).setup();
        del.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_delete));
        ok(dialog(del.get()));
        assertEquals(2004, shadowOf(del.get()).getResultCode());
        ctl.restart();
        shadowOf(page).receiveResult(delIntent, 2004, shadowOf(del.get()).getResultIntent());
        ctl.resume();
        idle();
        assertNull(DataAccess.getInstance().getItemByName(first.getDescription() + " X"));
        assertNotEquals(first.getDescriptionId(), child(list, 0, 0).getDescriptionId());
    }
}
