/*
 * Robolectric tests for the catalog module: opening the catalog page from the master list's
 * drawer, then browsing, searching, expanding, adding, editing, deleting, bulk editing, syncing
 * with shopping lists, honouring the sync settings and rejecting bad input in the item form. The
 * helpers stand in for the device's activity stack. An opened page is captured from the intent the
 * catalog page recorded, the catalog page is stopped while that page is used, and the result is
 * then delivered between onStart and onResume. The DataAccess, CategoryCache and SettingsManager
 * singletons hold data that outlives each test's application, so tests restore or avoid seeded
 * state where it matters. idle() pumps the main looper so that posted work finishes before the
 * assertions run.
 */
package com.braverel.shopteo.modules.catalog;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.braverel.shopteo.App;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.database.DatabaseHelper;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.item.ItemChangeCategoryPage;
import com.braverel.shopteo.modules.item.ItemChangeNotePage;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.ListManager;
import com.braverel.shopteo.modules.masterList.AddShopListPage;
import com.braverel.shopteo.modules.masterList.MasterListPage;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.modules.settings.main.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs on Robolectric's simulated Android with a fixed screen configuration of 411dp by
 * 891dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CatalogTest {

    /** Opens the page of drawer entry navId from the launcher. */
    public static <T extends Activity> ActivityController<T> openFromDrawer(int navId, Class<T> cls) {
        // The master list page is fully set up (created, started, resumed) so that it can act as
        // the drawer host.
        BaseDrawerActivity home = Robolectric.buildActivity(MasterListPage.class).setup().get();
        // Under Robolectric, selecting the drawer entry only records the intent the host starts,
        // and the target page is not launched.
        home.onNavigationItemSelected(new RoboMenuItem(navId));
        // The target page is built from the recorded intent, so any extras the drawer put on it
        // reach the page.
        return Robolectric.buildActivity(cls, started(home, cls)).setup();
    }

    /** The last intent started for page cls. */
    public static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the queue, so after this loop no earlier intent of this
        // activity is left for a later call to see.
        Intent next, found = null;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            // Only the last intent whose component matches cls is kept; for a queue of [other,
            // cls, other], the middle one is returned and all three are consumed.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found = next;
        }
        // With no match, the test fails and the missing class name is the message.
        assertNotNull(cls.getName(), found);
        return found;
    }

    /**
     * Ten rounds of idling, each followed by a 20 ms sleep (about 200 ms in all), give work
     * running on other threads time to post back to the main looper.
     */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // A final idle runs anything that was posted during the last sleep.
        ShadowLooper.idleMainLooper();
    }

    /** The dialog shown under the app's dialog tag. */
    public static AlertDialog dialog(AppCompatActivity activity) {
        // Idling first lets the dialog fragment's show transaction commit before the fragment is
        // looked up.
        idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("open_dialog_tag");
        assertNotNull("no dialog shown", f);
        // The cast assumes that every dialog shown under this tag is an AlertDialog; any other
        // kind fails with ClassCastException.
        return (AlertDialog) f.getDialog();
    }

    public static void ok(AlertDialog dialog) {
        // Clicking the positive button follows the same path as a tap, and the idle afterwards
        // lets the work it triggers finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static CatalogItem child(ExpandableListView list, int g, int c) {
        // The catalog adapter's children are CatalogItem rows, so this cast holds for any valid
        // group and child index.
        return (CatalogItem) list.getExpandableListAdapter().getChild(g, c);
    }

    private static void clickChild(ExpandableListView list, int g, int c) {
        // The flat position counts group headers and the children of expanded groups, so child 0
        // of an expanded group 0 is at flat position 1.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        // performItemClick on an ExpandableListView is routed to its child-click handling, just as
        // a tap on that row would be.
        list.performItemClick(null, flat, 0);
    }

    /** As on a device: the catalog page is stopped while the page it opened is shown. */
    private static <T extends Activity> T away(ActivityController<CatalogPage> ctl, Class<T> cls) {
        // The intent must be captured before pausing, because away and back rely on this same
        // intent object.
        Intent intent = started(ctl.get(), cls);
        // Pausing and then stopping the catalog page means the reload on return goes through
        // onRestart and onStart, as on a device.
        ctl.pause().stop();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Back from that page: onRestart and onStart, then the result, then onResume. */
    private static void back(ActivityController<CatalogPage> ctl, Activity from) {
        // Idling here lets the closing page's submit work finish before the catalog page comes
        // back.
        idle();
        // restart drives onRestart and then onStart.
        ctl.restart();
        // The opened page's own intent lets Robolectric match the pending request, and the page's
        // result code and data are delivered through onActivityResult.
        shadowOf(ctl.get()).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Resuming after the result is delivered keeps the device order, in which onActivityResult
        // runs before onResume.
        ctl.resume();
        idle();
    }

    /** Fills the catalog item form (null leaves a field) and submits it. */
    private static void submitForm(CatalogAddItemPage page, String name, String category, String note, String price) {
        if (name != null) ((EditText) page.findViewById(R.id.common_edit_page__name_editor)).setText(name);
        // The spinner is searched by each entry's toString; if no entry matches, the selection
        // stays as it was, and if several match, the last one wins.
        if (category != null) {
            Spinner spinner = page.findViewById(R.id.item_edit_category_spinner);
            for (int i = 0; i < spinner.getCount(); i++) {
                if (category.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
            }
        }
        if (note != null) ((EditText) page.findViewById(R.id.item_edit_note_editor)).setText(note);
        if (price != null) ((EditText) page.findViewById(R.id.item_edit_price_editor)).setText(price);
        // Submitting goes through the page's menu handler, the same path the toolbar's submit
        // action takes.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_submit));
    }

    private static String categoryOf(Product p) {
        // The product's category id is turned into a name through the shared cache; an id the
        // cache does not know would throw NullPointerException here.
        return CategoryCache.getInstance().findCategoryById(p.getCategoryId()).getName();
    }

    /** A product whose category is hidden in the stored data is left out of the catalog, which still opens. */
    @Test
    public void catalogLeavesOutProductsOfHiddenCategory() {
        // The first product of the seeded data supplies the category to hide.
        Product product = DataAccess.getInstance().getAllItems().get(0);
        String hidden = categoryOf(product);
        // The app's database is opened directly, so the hide flag is written without going through
        // any app logic.
        android.database.sqlite.SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("UPDATE categories SET hide=1 WHERE cat_id=?", new Object[]{product.getCategoryId()});
        // The cache is refreshed before the page opens, otherwise the page would still see the
        // category as visible.
        CategoryCache.getInstance().refresh();
        try {
            CatalogPage page = openFromDrawer(R.id.main_nav_catalog, CatalogPage.class).get();
            idle();
            ExpandableListView list = page.findViewById(R.id.exp_list_view);
            // At least one group must remain, which shows that the page still opens and lists the
            // other categories.
            assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                // Every remaining group is checked, so the hidden category's name appears in none
                // of them.
                assertNotEquals(hidden, ((CatalogGroup) list.getExpandableListAdapter().getGroup(g)).getDescription());
            }
        } finally {
            // The category cache outlives the test's app: it is left as the seed has it.
            db.execSQL("UPDATE categories SET hide=0 WHERE cat_id=?", new Object[]{product.getCategoryId()});
            // Refreshing after the restore leaves the shared cache consistent for the tests that
            // follow.
            CategoryCache.getInstance().refresh();
        }
    }

    /** Browse, search, expand / collapse, add, edit and delete, with the page stopped while the editor is open. */
    @Test
    public void catalogBrowseSearchAddEditDelete() {
        ActivityController<CatalogPage> ctl = openFromDrawer(R.id.main_nav_catalog, CatalogPage.class);
        CatalogPage page = ctl.get();
        idle();
        ExpandableListView list = page.findViewById(R.id.exp_list_view);
        int groups = list.getExpandableListAdapter().getGroupCount();
        // At least two groups are needed so that the last group differs from the first and a
        // search can reduce the group count.
        assertTrue(groups > 1);
        // The page starts with its groups expanded.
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
        // An empty query brings back the full set of groups.
        page.searchView.setQuery("", false);
        assertEquals(groups, list.getExpandableListAdapter().getGroupCount());

        // add through the FAB
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        CatalogAddItemPage add = away(ctl, CatalogAddItemPage.class);
        // The new item takes the first item's category, so it goes into an existing group.
        String cat = categoryOf(DataAccess.getInstance().getItemByName(first.getDescription()));
        // The price text "2.5" is saved as 2.5f and is then compared with a tolerance of 0.001.
        submitForm(add, "Zebra cake", cat, "soft", "2.5");
        back(ctl, add);
        Product added = DataAccess.getInstance().getItemByName("Zebra cake");
        assertEquals("soft", added.getNote());
        assertEquals(2.5f, added.getPrice(), 0.001);
        page.searchView.setQuery("Zebra cake", false);
        assertEquals("Zebra cake", child(list, 0, 0).getDescription());
        page.searchView.setQuery("", false);

        // edit by tapping the item
        clickChild(list, 0, 0);
        CatalogAddItemPage edit = away(ctl, CatalogAddItemPage.class);
        assertEquals(first.getDescription(), ((EditText) edit.findViewById(R.id.common_edit_page__name_editor)).getText().toString());
        // Only the name and note are changed; the null arguments leave the category and price as
        // they were.
        submitForm(edit, first.getDescription() + " X", null, "edited", null);
        back(ctl, edit);
        // Because the old name is gone, the edit renamed the product rather than adding a copy.
        assertNull(DataAccess.getInstance().getItemByName(first.getDescription()));
        assertEquals("edited", DataAccess.getInstance().getItemByName(first.getDescription() + " X").getNote());
        // The list is reloaded on return and shows the renamed item in the same position.
        assertEquals(first.getDescription() + " X", child(list, 0, 0).getDescription());

        // delete from the edit page
        clickChild(list, 0, 0);
        CatalogAddItemPage del = away(ctl, CatalogAddItemPage.class);
        // The delete action asks for confirmation, and ok confirms it.
        del.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_delete));
        ok(dialog(del));
        back(ctl, del);
        assertNull(DataAccess.getInstance().getItemByName(first.getDescription() + " X"));
        // The ids are compared, so a different product now takes the first position.
        assertNotEquals(first.getDescriptionId(), child(list, 0, 0).getDescriptionId());
    }

    /**
     * A depth-first search returns the first AdapterView in the view tree, or null when there is
     * none; it is used to reach the popup's list.
     */
    private static AdapterView<?> findList(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Long-presses row 1, taps row 2, picks entry index of the bulk edit popup. */
    private static void selectTwoAndEdit(CatalogPage page, ExpandableListView list, int index) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // The long-click listener is called directly to start selection mode with the first child.
        list.getOnItemLongClickListener().onItemLongClick(list, null, flat, 0);
        // Once selection mode is on, a plain tap adds the second child to the selection.
        clickChild(list, 0, 1);
        idle();
        assertEquals(2, ((CatalogAdapter) list.getExpandableListAdapter()).getCheckedCount());
        page.findViewById(R.id.action_menu_edit).performClick();
        idle();
        // The popup is the latest one recorded by the application shadow, and index chooses an
        // entry of its list.
        AdapterView<?> menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        menu.performItemClick(null, index, 0);
        idle();
    }

    /** Multi-select, then change price, note and category of the selection, then delete selected. */
    @Test
    public void catalogMultiEditAndDeleteSelected() {
        ActivityController<CatalogPage> ctl = openFromDrawer(R.id.main_nav_catalog, CatalogPage.class);
        CatalogPage page = ctl.get();
        idle();
        ExpandableListView list = page.findViewById(R.id.exp_list_view);
        // The two names are captured before any edit, because the category change below moves both
        // items out of group 0.
        String a = child(list, 0, 0).getDescription(), b = child(list, 0, 1).getDescription();

        // Entry 2 opens a price dialog on the catalog page itself.
        selectTwoAndEdit(page, list, 2);
        AlertDialog price = dialog(page);
        ((EditText) price.findViewById(R.id.common_dialog_edit_item_price_editor)).setText("3.75");
        ok(price);
        // The dialog's price is applied to both selected products.
        assertEquals(3.75f, DataAccess.getInstance().getItemByName(a).getPrice(), 0.001);
        assertEquals(3.75f, DataAccess.getInstance().getItemByName(b).getPrice(), 0.001);

        // Entry 1 opens the separate note page, so the away/back lifecycle is used.
        selectTwoAndEdit(page, list, 1);
        ItemChangeNotePage note = away(ctl, ItemChangeNotePage.class);
        ((EditText) note.findViewById(R.id.item_edit_note_editor)).setText("bulk note");
        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_submit));
        back(ctl, note);
        assertEquals("bulk note", DataAccess.getInstance().getItemByName(a).getNote());
        assertEquals("bulk note", DataAccess.getInstance().getItemByName(b).getNote());

        // Entry 0 opens the category page.
        selectTwoAndEdit(page, list, 0);
        ItemChangeCategoryPage cat = away(ctl, ItemChangeCategoryPage.class);
        // The name of the second group is used as the target, so it differs from the category of
        // both items in group 0.
        String target = ((CatalogGroup) list.getExpandableListAdapter().getGroup(1)).getDescription();
        ViewGroup radios = cat.findViewById(R.id.item_change_category_categories_list);
        // The radio button whose text matches the target is clicked.
        for (int i = 0; i < radios.getChildCount(); i++) {
            if (((RadioButton) radios.getChildAt(i)).getText().toString().equals(target)) radios.getChildAt(i).performClick();
        }
        cat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_submit));
        back(ctl, cat);
        assertEquals(target, categoryOf(DataAccess.getInstance().getItemByName(a)));
        assertEquals(target, categoryOf(DataAccess.getInstance().getItemByName(b)));
        // Searching for a shows it under the target group, which confirms that the list was
        // regrouped.
        page.searchView.setQuery(a, false);
        assertEquals(target, ((CatalogGroup) list.getExpandableListAdapter().getGroup(0)).getDescription());
        page.searchView.setQuery("", false);

        // delete selected
        String c = child(list, 0, 0).getDescription(), d = child(list, 0, 1).getDescription();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // This repeats the selection steps of selectTwoAndEdit but takes the delete action instead
        // of the edit popup.
        list.getOnItemLongClickListener().onItemLongClick(list, null, flat, 0);
        clickChild(list, 0, 1);
        idle();
        page.findViewById(R.id.action_menu_delete).performClick();
        ok(dialog(page));
        assertNull(DataAccess.getInstance().getItemByName(c));
        assertNull(DataAccess.getInstance().getItemByName(d));
        // The first row now shows a different item.
        assertNotEquals(c, child(list, 0, 0).getDescription());
    }

    private static int newList(String name, String... items) {
        // upsertByName gives the id of the list with this name, so a second call with the same
        // name refers to the same list.
        int id = DataAccess.getInstance().getDataCache().upsertByName(name, "", false);
        // The items come in groups of four strings (name, category, note, price); for example
        // ("Trip", "Tea", cat, "n", "4") adds one item. A count that is not a multiple of four
        // throws ArrayIndexOutOfBoundsException, and a price that does not parse throws
        // NumberFormatException.
        for (int i = 0; i < items.length; i += 4) {
            // Items are added with the flag false, unlike the calls in syncSettingsOnAndOff that
            // pass true and expect an automatic catalog add.
            ListManager.addItem(id, shopping(items[i], items[i + 1], items[i + 2], Float.parseFloat(items[i + 3])), false);
        }
        return id;
    }

    private static ShoppingItem shopping(String name, String category, String note, float price) {
        ShoppingItem item = new ShoppingItem(name, category);
        item.setNote(note);
        item.setPrice(price);
        return item;
    }

    private static ListEntity listItem(int listId, String name) {
        // The first entry of the list whose description matches is returned, or null when there is
        // none.
        for (ListEntity e : DataAccess.getInstance().getListsByKind(listId, false)) {
            if (e.getDescription().equals(name)) return e;
        }
        return null;
    }

    /** Picks a sync direction and confirms the next dialog. */
    private static void sync(CatalogPage page, int direction) {
        // The sync menu opens a dialog that offers the directions.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.list_page_menu_synchronization));
        AlertDialog choice = dialog(page);
        // Index 0 sends all lists to the catalog and index 1 sends the catalog to all lists, as
        // the test below uses them.
        choice.getListView().performItemClick(null, direction, 0);
        ok(choice);
        // A second dialog follows the choice and is confirmed as well.
        ok(dialog(page));
    }

    /** From the catalog page, all lists to the catalog (new names only), then the catalog to all lists. */
    @Test
    public void catalogSyncWithLists() {
        Product known = DataAccess.getInstance().getAllItems().get(0);
        String cat = categoryOf(known);
        // "Trip" holds one name the catalog does not have and one it already has, with a different
        // note and price.
        int listId = newList("Trip", "Brand new thing", cat, "from list", "4", known.getName(), cat, "list note", "9");
        ActivityController<CatalogPage> ctl = openFromDrawer(R.id.main_nav_catalog, CatalogPage.class);
        CatalogPage page = ctl.get();
        idle();
        ExpandableListView list = page.findViewById(R.id.exp_list_view);

        sync(page, 0);
        Product added = DataAccess.getInstance().getItemByName("Brand new thing");
        assertNotNull(added);
        assertEquals("from list", added.getNote());
        assertEquals(4f, added.getPrice(), 0.001);
        // The existing product's note is unchanged, because this direction only adds new names.
        assertEquals(known.getNote(), DataAccess.getInstance().getItemByName(known.getName()).getNote());
        page.searchView.setQuery("Brand new thing", false);
        assertEquals("Brand new thing", child(list, 0, 0).getDescription());

        sync(page, 1);
        // The list entry's getCategory value is compared with the catalog note, as these tests do
        // throughout.
        assertEquals(known.getNote(), listItem(listId, known.getName()).getCategory());
        assertEquals(known.getPrice(), listItem(listId, known.getName()).getPrice(), 0.001);

        // from the list's edit page: this list to the catalog, replacing existing values
        ListManager.createListItem(listId, listItem(listId, known.getName()), shopping(known.getName(), cat, "list again", 5), false);
        Navigator.getInstance().openEditShopList(page, listId);
        // The edit page is built from the intent the Navigator recorded on the catalog page.
        AddShopListPage edit = Robolectric.buildActivity(AddShopListPage.class, started(page, AddShopListPage.class)).setup().get();
        edit.findViewById(R.id.add_travel_page__synch_with_catalog).performClick();
        AlertDialog choice = dialog(edit);
        // Index 0 chooses syncing this list to the catalog.
        choice.getListView().performItemClick(null, 0, 0);
        ok(choice);
        AlertDialog replace = dialog(edit);
        ((CheckBox) replace.findViewById(R.id.dialog_add_to_catalog_checkbox)).setChecked(true);
        ok(replace);
        assertEquals("list again", DataAccess.getInstance().getItemByName(known.getName()).getNote());
        assertEquals(5f, DataAccess.getInstance().getItemByName(known.getName()).getPrice(), 0.001);
        // The edit page's result code is checked as 21 once the sync is done.
        assertEquals(21, shadowOf(edit).getResultCode());
    }

    /** Automatic sync on list add / edit and on catalog edit follows each setting, on and off. */
    @Test
    public void syncSettingsOnAndOff() throws Exception {
        // the preferences the app reads (its SettingsManager singleton outlives a test's application)
        java.lang.reflect.Field field = SettingsManager.class.getDeclaredField("prefs");
        // The field is private, so reflection is used to reach the same SharedPreferences object
        // the app reads.
        field.setAccessible(true);
        SharedPreferences prefs = (SharedPreferences) field.get(App.getSettingsManager());
        String cat = categoryOf(DataAccess.getInstance().getAllItems().get(0));
        // Both lists hold an item named "Shared", so edits in one list can reach the other.
        int list = newList("Week", "Shared", cat, "old", "1");
        int other = newList("Other", "Shared", cat, "old", "1");

        ListManager.addItem(list, shopping("Auto one", cat, "n", 1), true);      // auto add is on by default
        assertNotNull(DataAccess.getInstance().getItemByName("Auto one"));
        // commit writes synchronously, so the very next call sees the changed setting.
        prefs.edit().putBoolean(AppSettings.synchListToCatalogAutoAddKey, false).commit();
        ListManager.addItem(list, shopping("Auto two", cat, "n", 1), true);
        // With automatic add off, a list item with a new name is not added to the catalog.
        assertNull(DataAccess.getInstance().getItemByName("Auto two"));

        // list -> catalog fields: off by default, then price only
        ListManager.createListItem(list, listItem(list, "Auto one"), shopping("Auto one", cat, "n2", 7), true);
        // The price stays 1 because syncing list prices to the catalog is off by default.
        assertEquals(1f, DataAccess.getInstance().getItemByName("Auto one").getPrice(), 0.001);
        prefs.edit().putBoolean(AppSettings.synchListToCatalogPriceKey, true).commit();
        ListManager.createListItem(list, listItem(list, "Auto one"), shopping("Auto one", cat, "n3", 8), true);
        assertEquals(8f, DataAccess.getInstance().getItemByName("Auto one").getPrice(), 0.001);
        // Only price syncing is on, so the catalog note stays at its first value "n".
        assertEquals("n", DataAccess.getInstance().getItemByName("Auto one").getNote());

        // list -> other lists
        ListManager.createListItem(list, listItem(list, "Shared"), shopping("Shared", cat, "mine", 1), true);
        // The other list keeps "old" while list-to-list note sync is off.
        assertEquals("old", listItem(other, "Shared").getCategory());
        prefs.edit().putBoolean(AppSettings.synchListToListNoteKey, true).commit();
        ListManager.createListItem(list, listItem(list, "Shared"), shopping("Shared", cat, "ours", 1), true);
        // With the setting on, the note reaches the "Shared" entry of the other list.
        assertEquals("ours", listItem(other, "Shared").getCategory());

        // catalog -> lists on a catalog edit
        Product p = DataAccess.getInstance().getItemByName("Auto one");
        CatalogDraft draft = new CatalogDraft("Auto one", cat);
        draft.setNote("catalog note");
        draft.setPrice(8);
        // The catalog edit passes true, the same flag the list calls use to trigger automatic
        // sync.
        CatalogManager.getInstance().updateItem(p.getId(), draft, true, null);
        // The list entry keeps the note "n3" while catalog-to-list note sync is off.
        assertEquals("n3", listItem(list, "Auto one").getCategory());
        prefs.edit().putBoolean(AppSettings.synchCatalogToListNoteKey, true).commit();
        draft.setNote("catalog note 2");
        CatalogManager.getInstance().updateItem(p.getId(), draft, true, null);
        // With the setting on, the catalog note is written to the list entry.
        assertEquals("catalog note 2", listItem(list, "Auto one").getCategory());
    }

    /** CatalogItemValidator: add refuses an empty name, a taken name, a bad price; edit refuses another's name, keeps its own; unchanged just closes. */
    @Test
    public void catalogItemValidatorRejections() {
        ActivityController<CatalogPage> ctl = openFromDrawer(R.id.main_nav_catalog, CatalogPage.class);
        CatalogPage page = ctl.get();
        idle();
        ExpandableListView list = page.findViewById(R.id.exp_list_view);
        String first = child(list, 0, 0).getDescription(), second = child(list, 0, 1).getDescription();

        page.findViewById(R.id.common_add_new_item_fab).performClick();
        CatalogAddItemPage add = away(ctl, CatalogAddItemPage.class);
        // Each row gives a name, a price (null keeps the field) and the expected toast: a blank
        // name, the name of an existing product, and a price written with a comma.
        String[][] rejected = {{" ", null, ActionMessages.itemNameRequiredInfo}, {first, null, ActionMessages.duplicateItemInfo},
                {"Fresh name", "2,5", ActionMessages.incorrectPriceFormatInfo}};
        for (String[] r : rejected) {
            // The same add page is reused for all three attempts, so each attempt overwrites the
            // fields of the one before.
            submitForm(add, r[0], null, null, r[1]);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
            // A rejected submit leaves the page open.
            assertFalse(add.isFinishing());
        }
        // The add page is left without any accepted submit before the test returns to the catalog.
        back(ctl, add);

        clickChild(list, 0, 0);
        CatalogAddItemPage same = away(ctl, CatalogAddItemPage.class);
        // Submitting with nothing changed closes the editor and returns RESULT_CANCELED.
        submitForm(same, null, null, null, null);
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());
        back(ctl, same);

        clickChild(list, 0, 0);
        CatalogAddItemPage edit = away(ctl, CatalogAddItemPage.class);
        // Renaming to another product's name is refused with the duplicate message.
        submitForm(edit, second, null, null, null);
        assertEquals(ActionMessages.duplicateItemInfo, ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Keeping the item's own name is accepted, and the changed note makes this a real edit.
        submitForm(edit, first, null, "new note", null);
        assertTrue(edit.isFinishing());
        // The accepted edit closes the page with result code 2001.
        assertEquals(2001, shadowOf(edit).getResultCode());
    }
}
