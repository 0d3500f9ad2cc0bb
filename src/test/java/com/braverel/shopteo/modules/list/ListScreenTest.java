/*
 * Robolectric tests drive the shopping list screen end to end, and its static helpers are shared
 * with ListRulesTest and reused across tests. A test saves a list with newList, then open starts
 * the home page, taps that list's row and starts FragmentListPage from the captured intent; pages
 * the list starts for a result are run by runStarted, which fills them in, submits and hands the
 * result back to the list page. Assertions read the saved rows back through stored rather than
 * trusting the screen, and idle advances the main looper so posted work and dialogs settle between
 * steps. setUp makes background tasks run inline and clears a preferences singleton so each test
 * sees its own application.
 */
package com.braverel.shopteo.modules.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.*;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.database.*;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.model.ItemTag;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.item.*;
import com.braverel.shopteo.modules.list.adding.*;
import com.braverel.shopteo.modules.list.category.CategoryFragment;
import com.braverel.shopteo.modules.masterList.*;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.modules.settings.list.ListSettingsPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /**
     * Two distinct root categories, at positions 1 and 2, split the test items into separate
     * header groups.
     */
    private final int catA = CategoryCache.getInstance().getRootCategoriesByPosition().get(1).getId();
    private final int catB = CategoryCache.getInstance().getRootCategoriesByPosition().get(2).getId();

    /** Background work runs inline; the ListPreferences singleton of an earlier test's app is dropped. */
    @Before
    public void setUp() throws Exception {
        // Running AsyncTask work on the calling thread makes each task's result present once idle
        // has drained the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // ListPreferences keeps a static instance tied to the application that created it;
        // clearing it reflectively makes the next access build one for this test's application,
        // and relies on the field being named "instance".
        Field instance = ListPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds an unsaved item with amount 1, unit "pcs", no note and price 0; later assertions read
     * the amount back with getLabelId, the category id with getId and the note with getCategory.
     */
    static ListEntity item(String name, int categoryId, boolean checked) {
        return new ListEntity(0, name, categoryId, "", 1, "pcs", 0f, checked);
    }

    /** Creates a shopping list with the given items through the app's own repository. */
    static int newList(String name, ListEntity... items) {
        // The list row is written by name first, then its items are replaced as a whole by the
        // given ones.
        DataRepository db = DataAccess.getInstance().getDataCache();
        int id = db.upsertByName(name, "", false);
        db.replaceBagItems(id, new ArrayList<>(Arrays.asList(items)));
        return id;
    }

    static ArrayList<ListEntity> stored(int listId) {
        // Reads the shopping list's saved items; templates are read elsewhere with the flag set to
        // true.
        return DataAccess.getInstance().getListsByKind(listId, false);
    }

    /**
     * Linear search by name that returns null when absent, which the tests use to prove an item
     * was deleted or moved away.
     */
    static ListEntity stored(int listId, String name) {
        for (ListEntity e : stored(listId)) {
            if (e.getDescription().equals(name)) {
                return e;
            }
        }
        return null;
    }

    static void idle() {
        // Runs tasks posted to the main looper, including those delayed up to 500 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the list as the home page's row tap does. */
    static FragmentListPage open(int listId) {
        return openController(listId).get();
    }

    static ActivityController<FragmentListPage> openController(int listId) {
        // Setting up the home page may start other activities; the empty loop drains them so the
        // next captured start is the one caused by the row tap.
        MasterListPage home = Robolectric.buildActivity(MasterListPage.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) { }
        ListView rows = home.findViewById(R.id.list_view);
        for (int i = 0; i < rows.getCount(); i++) {
            ListItem row = (ListItem) rows.getItemAtPosition(i);
            // Header rows report isSelected true, so only a real list row with the wanted id is
            // tapped.
            if (!row.isSelected() && row.getDescriptionId() == listId) {
                rows.performItemClick(null, i, 0);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentListPage.class.getName(), next.getComponent().getClassName());
        ActivityController<FragmentListPage> controller = Robolectric.buildActivity(FragmentListPage.class, next).setup();
        idle();
        return controller;
    }

    static Fragment shown(FragmentListPage page) {
        // Returns whichever fragment fills the container, either the plain list or the category
        // tabs.
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static ListView listView(FragmentListPage page) {
        return shown(page).getView().findViewById(R.id.list_view);
    }

    static String name(AdapterView<?> rows, int i) {
        return ((ListItem) rows.getItemAtPosition(i)).getDescription();
    }

    static int rowOf(AdapterView<?> rows, String name) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (name(rows, i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search in pre-order returning the first view that passes the test, cast
     * unchecked to the caller's type, or null.
     */
    static <V extends View> V find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return (V) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View text(View root, String prefix) {
        // Matches by prefix, so callers can add a separator to pin a whole name: "Party (2) ("
        // matches only the entry for the list named "Party (2)".
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix));
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void submit(Activity page) {
        shadowOf(page).clickMenuItem(R.id.menu_action_submit);
    }

    /** Clicks the entry with the given id in the popup menu shown last. */
    static void pickPopup(int id) {
        // The popup's items are read from the first ListView found inside the most recent popup
        // window's content.
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == id) {
                menu.performItemClick(null, i, 0);
                return;
            }
        }
        fail("no popup entry " + id);
    }

    static void addMenu(FragmentListPage page, int id) {
        shadowOf(page).clickMenuItem(R.id.menu_add);
        pickPopup(id);
    }

    /** Runs the page the list page started last (the action fills it in and submits); its result goes back. */
    static <T extends Activity> void runStarted(FragmentListPage page, Class<T> cls, Consumer<T> action) {
        // The page must have just started the expected class for a result; asserting the class
        // catches a different page being opened.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, started.intent);
        // Setting the calling activity before setup lets the child's setResult be recorded as a
        // result for this page.
        shadowOf(controller.get()).setCallingActivity(page.getComponentName());
        T child = controller.setup().get();
        action.accept(child);
        idle();
        // The action must make the child finish, by submitting or otherwise; its result code and
        // data are then delivered to the list page as if returning from it.
        assertTrue(child.isFinishing());
        shadowOf(page).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void longPress(ListView lv, String... names) {
        for (String name : names) {
            // Calls the long-click listener with a null view and the row found by name; the tests
            // rely on several presses building one selection for the contextual bar.
            lv.getOnItemLongClickListener().onItemLongClick(lv, null, rowOf(lv, name), 0);
        }
    }

    /** The contextual bar the list page shows. */
    static ActionMode bar(FragmentListPage page) throws Exception {
        // The bar lives in the shown fragment's private actionMode field, an ActionModeHelper,
        // read reflectively.
        Field helper = com.braverel.shopteo.modules.list.classes.BaseListFragment.class.getDeclaredField("actionMode");
        helper.setAccessible(true);
        return ((ActionModeHelper) helper.get(shown(page))).actionMode;
    }

    static void action(FragmentListPage page, int id) throws Exception {
        // Runs the bar's menu entry as if tapped, then lets the resulting dialog or page start
        // settle.
        bar(page).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static AlertDialog dialog(FragmentListPage page) {
        // Idling first lets the DialogFragment transaction commit so the tag lookup finds it.
        idle();
        return (AlertDialog) ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("open_dialog_tag")).getDialog();
    }

    static void confirm(FragmentListPage page, int editor, String text) {
        // An editor id of 0 means the dialog has no text to enter and is only confirmed.
        if (editor != 0) {
            ((EditText) dialog(page).findViewById(editor)).setText(text);
        }
        dialog(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Items under their category headers, checked ones in the trailing group; check one, all, none. */
    @Test
    public void showListAndCheckItems() {
        int id = newList("Weekend", item("Milk", catA, false), item("Butter", catA, false),
                item("Bread", catB, false), item("Apples", catA, true));
        FragmentListPage page = open(id);
        ListView lv = listView(page);

        // header A, Butter, Milk (alphabetical), header B, Bread, checked header, Apples
        assertEquals(7, lv.getCount());
        assertEquals(catA, ((ListItem) lv.getItemAtPosition(0)).getDescriptionId());
        assertEquals(catB, ((ListItem) lv.getItemAtPosition(3)).getDescriptionId());
        assertEquals(CategoryIcons.CHECKED_GROUP_ID, ((ListItem) lv.getItemAtPosition(5)).getDescriptionId());
        assertEquals("Butter Milk Bread Apples", name(lv, 1) + " " + name(lv, 2) + " " + name(lv, 4) + " " + name(lv, 6));

        // tap Milk's checkbox: saved and moved into the checked group
        lv.getAdapter().getView(rowOf(lv, "Milk"), null, lv).findViewById(R.id.list_checkbox).performClick();
        idle();
        assertTrue(stored(id, "Milk").isChecked());
        // After the check the rows become header A, Butter, header B, Bread, checked header,
        // Apples, Milk, so Milk sits past position 4.
        assertTrue(rowOf(lv, "Milk") > 4);

        shadowOf(page).clickMenuItem(R.id.menu_select_all);
        idle();
        for (ListEntity e : stored(id)) {
            // The item name is the failure message, naming whichever item kept the wrong state.
            assertTrue(e.getDescription(), e.isChecked());
        }
        shadowOf(page).clickMenuItem(R.id.menu_deselect_all);
        idle();
        for (ListEntity e : stored(id)) {
            assertFalse(e.getDescription(), e.isChecked());
        }
    }

    /** A header tap opens the category tabs, one tab per category of the list, on that header's tab. */
    @Test
    public void headerTapOpensCategoryTabs() {
        int id = newList("Tabs", item("Milk", catA, false), item("Bread", catB, false));
        FragmentListPage page = open(id);
        ListView lv = listView(page);
        // The header of Bread's category is the row just above Bread.
        lv.performItemClick(null, rowOf(lv, "Bread") - 1, 0);
        idle();

        CategoryFragment tabs = (CategoryFragment) shown(page);
        ViewPager pager = tabs.getView().findViewById(R.id.category_page_frag_container);
        // One tab per category present in the list: Milk's and Bread's.
        assertEquals(2, ((TabLayout) tabs.getView().findViewById(R.id.category_page_tab_layout)).getTabCount());
        assertEquals(CategoryCache.getInstance().findCategoryById(catB).getName(), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // B's tab lists only Bread.
        assertEquals(1, tabs.getAdapter().getArrayAdapter().getCount());

        // an item added on B's tab in category A: the tabs jump to A's tab, which then shows it
        String nameA = CategoryCache.getInstance().findCategoryById(catA).getName();
        addMenu(page, R.id.list_page_add_item_menu_single);
        runStarted(page, ItemEditPage.class, editor -> {
            type(editor, R.id.common_edit_page__name_editor, "Cheese");
            Spinner category = editor.findViewById(R.id.item_edit_category_spinner);
            for (int i = 0; i < category.getCount(); i++) {
                // Sets the matching index and otherwise re-sets the current one, so the spinner
                // ends on category A's name.
                category.setSelection(nameA.equals(category.getItemAtPosition(i)) ? i : category.getSelectedItemPosition());
            }
            submit(editor);
        });
        assertEquals(nameA, pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // A's tab now holds Milk and Cheese.
        assertEquals(2, tabs.getAdapter().getArrayAdapter().getCount());
    }

    /** The add menu adds one item through the item editor and one item per typed line. */
    @Test
    public void addItemsFromAddMenu() {
        int id = newList("Adding", item("Milk", catA, false));
        FragmentListPage page = open(id);

        addMenu(page, R.id.list_page_add_item_menu_single);
        runStarted(page, ItemEditPage.class, editor -> {
            type(editor, R.id.common_edit_page__name_editor, "Cheese");
            submit(editor);
        });
        assertNotNull(stored(id, "Cheese"));

        addMenu(page, R.id.list_page_add_item_menu_multiple);
        runStarted(page, ListMultiAddMultipleItemsPage.class, form -> {
            // Blank lines are skipped, " Flour " is trimmed and the repeated Eggs is added once,
            // so the list holds Milk, Cheese, Eggs and Flour, four items.
            type(form, R.id.list_add_multiple_names_editor, "Eggs\n\n Flour \nEggs");
            submit(form);
        });
        assertEquals(4, stored(id).size());
        assertNotNull(stored(id, "Eggs"));
        assertTrue(rowOf(listView(page), "Flour") > 0);
    }

    /** The catalog page sets counts and drops deselected items; templates merge, raising amounts only. */
    @Test
    public void addFromCatalogAndTemplates() {
        ArrayList<Product> catalog = DataAccess.getInstance().getAllItems();
        // The first three catalog products play three roles: kept untouched, deselected with
        // minus, and added with two plus taps.
        String kept = catalog.get(0).getName(), dropped = catalog.get(1).getName(), added = catalog.get(2).getName();
        int id = newList("Sources", item(kept, catA, false), item(dropped, catA, false), item("Plates", catB, false));
        // "Picnic" is saved with its own Plates and Cups, Cups at amount 4, for the template merge
        // below.
        DataAccess.getInstance().getDataCache().createListWithItems("Picnic",
                new ArrayList<>(Arrays.asList(item("Plates", catB, false), new ListEntity(0, "Cups", catB, "", 4, "pcs", 0f, false))));
        FragmentListPage page = open(id);

        addMenu(page, R.id.list_page_add_item_menu_from_catalog);
        runStarted(page, ListMultiAddItemsFromCatalogPage.class, form -> {
            ExpandableListView rows = form.findViewById(R.id.exp_list_view);
            // Each entry is a product name followed by the button to tap; the suffix is stripped
            // to match the child row, and a fresh child view is bound for every tap.
            for (String tap : new String[]{dropped + "-", added + "+", added + "+"}) {
                ExpandableListAdapter a = rows.getExpandableListAdapter();
                for (int g = 0; g < a.getGroupCount(); g++) {
                    for (int c = 0; c < a.getChildrenCount(g); c++) {
                        if (tap.substring(0, tap.length() - 1).equals(((ListItem) a.getChild(g, c)).getDescription())) {
                            a.getChildView(g, c, false, null, rows).findViewById(tap.endsWith("+")
                                    ? R.id.list_item_count_selector_plus : R.id.list_item_count_selector_minus).performClick();
                        }
                    }
                }
            }
            submit(form);
        });
        assertNotNull(stored(id, kept));
        assertEquals(null, stored(id, dropped));
        // Two plus taps give an amount of 2.
        assertEquals(2, stored(id, added).getLabelId());
        // Plates, added to the list directly, survives the catalog submit.
        assertNotNull(stored(id, "Plates"));

        addMenu(page, R.id.list_page_add_item_menu_from_template);
        runStarted(page, ListMultiAddItemsFromTemplatePage.class, form -> {
            ListView rows = form.findViewById(R.id.list_view);
            rows.getAdapter().getView(rowOf(rows, "Picnic"), null, rows).findViewById(R.id.list_checkbox).performClick();
            submit(form);
        });
        // The merge brings in Cups with the template's amount 4 and adds no duplicate Plates,
        // leaving kept, added, Plates and Cups.
        assertEquals(4, stored(id, "Cups").getLabelId());
        assertEquals(4, stored(id).size());
    }

    /** The quick-add bar adds typed names and catalog suggestions; the generator adds the catalog items of the checked tags. */
    @Test
    public void quickAddAndGenerator() throws Exception {
        int id = newList("Quick", item("Milk", catA, false));
        FragmentListPage page = open(id);

        AutoCompleteTextView name = page.findViewById(R.id.list_quick_adder_name_editor);
        name.setText("Cucumber");
        page.findViewById(R.id.list_quick_adder_submit_button).performClick();
        idle();
        assertNotNull(stored(id, "Cucumber"));
        assertTrue(rowOf(listView(page), "Cucumber") > 0);

        ArrayList<Product> catalog = DataAccess.getInstance().getAllItems();
        name.setText(catalog.get(3).getName());
        // A stand-alone ListView wraps the text field's suggestion adapter so the item-click
        // listener receives an AdapterView whose entry 0 is the first suggestion for the typed
        // catalog name.
        ListView suggestions = new ListView(page);
        suggestions.setAdapter(name.getAdapter());
        name.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        page.findViewById(R.id.list_quick_adder_submit_button).performClick();
        idle();
        // Picking the suggestion gives the stored item the catalog product's category.
        assertEquals(catalog.get(3).getCategoryId(), (int) stored(id, catalog.get(3).getName()).getId());

        // the seed links no generator item (type 0) to a tag: link three here (100 = man, 1 = always, 101 = woman)
        SQLiteDatabase db = new DatabaseHelper(page).getWritableDatabase();
        ArrayList<ItemTag> tags = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Looks up each product's row id among the type-0 items by name, so the three tags
            // attach to catalog products 4, 5 and 6 in turn.
            Cursor c = db.rawQuery("SELECT item_id FROM items WHERE type=0 AND item_name=?", new String[]{catalog.get(4 + i).getName()});
            c.moveToFirst();
            tags.add(new ItemTag(c.getInt(0), new int[]{100, 1, 101}[i]));
            c.close();
        }
        DatabaseHelper.insertItemTags(tags, db);
        addMenu(page, R.id.list_page_add_item_menu_generator);
        runStarted(page, ListGeneratorPage.class, form -> {
            form.findViewById(R.id.list_generator_checkbox_people_man).performClick();
            submit(form);
        });
        // Ticking man brings in the item tagged for men and the one tagged as always; the item
        // tagged for women stays out.
        assertNotNull(stored(id, catalog.get(4).getName()));
        assertNotNull(stored(id, catalog.get(5).getName()));
        assertEquals(null, stored(id, catalog.get(6).getName()));
    }

    /** A row tap edits the item; the contextual bar changes the amount of the selection and deletes it. */
    @Test
    public void editItems() throws Exception {
        int id = newList("Editing", item("Milk", catA, false), item("Bread", catB, false), item("Eggs", catA, false));
        FragmentListPage page = open(id);
        ListView lv = listView(page);

        // A plain row tap opens the item editor for that row.
        lv.performItemClick(null, rowOf(lv, "Milk"), 0);
        runStarted(page, ItemEditPage.class, editor -> {
            type(editor, R.id.common_edit_page__name_editor, "Oat milk");
            submit(editor);
        });
        assertNotNull(stored(id, "Oat milk"));
        assertEquals(null, stored(id, "Milk"));

        longPress(lv, "Bread", "Eggs");
        action(page, R.id.action_menu_edit);
        pickPopup(R.id.menu_change_amount);
        // The new amount applies only to the two selected rows; Oat milk keeps 1.
        confirm(page, R.id.item_count_selector_text, "3");
        assertEquals(3, stored(id, "Bread").getLabelId());
        assertEquals(3, stored(id, "Eggs").getLabelId());
        assertEquals(1, stored(id, "Oat milk").getLabelId());

        longPress(lv, "Bread");
        action(page, R.id.action_menu_delete);
        // Delete asks only for confirmation, with no editor to fill.
        confirm(page, 0, null);
        assertEquals(null, stored(id, "Bread"));
        assertEquals(2, stored(id).size());
    }

    /**
     * Sends one touch at the centre of a view through the given root, unlike the categories helper
     * this one does not idle, so callers idle themselves.
     */
    static void touch(View root, int action, View at) {
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + at.getWidth() / 2f, xy[1] + at.getHeight() / 2f, 0));
    }

    /** The contextual bar sets category, note and price of the selection; a drag on the handle reorders (manual sort). */
    @Test
    public void bulkEditAndDrag() throws Exception {
        int id = newList("Bulk", item("Milk", catA, false), item("Bread", catB, false), item("Eggs", catA, false));
        FragmentListPage page = open(id);
        ListView lv = listView(page);

        longPress(lv, "Milk", "Eggs");
        action(page, R.id.action_menu_edit);
        pickPopup(R.id.menu_change_category);
        runStarted(page, ItemChangeCategoryPage.class, form -> {
            // The category is chosen by clicking the first TextView in the categories list whose
            // text starts with B's name.
            text(form.findViewById(R.id.item_change_category_categories_list), CategoryCache.getInstance().findCategoryById(catB).getName()).performClick();
            submit(form);
        });
        assertEquals(catB, (int) stored(id, "Milk").getId());
        assertEquals(catB, (int) stored(id, "Eggs").getId());

        // Ending the bar clears the previous selection before a new one is built.
        bar(page).finish();
        longPress(lv, "Milk", "Eggs");
        action(page, R.id.action_menu_edit);
        pickPopup(R.id.menu_change_note);
        runStarted(page, ItemChangeNotePage.class, form -> {
            type(form, R.id.item_edit_note_editor, "low fat");
            submit(form);
        });
        assertEquals("low fat", stored(id, "Eggs").getCategory());

        bar(page).finish();
        longPress(lv, "Bread", "Eggs");
        action(page, R.id.action_menu_edit);
        pickPopup(R.id.menu_change_price);
        confirm(page, R.id.common_dialog_edit_item_price_editor, "2.5");
        assertEquals(2.5f, stored(id, "Bread").getPrice(), 0.001f);
        // Milk was not selected this time, so its price stays 0.
        assertEquals(0f, stored(id, "Milk").getPrice(), 0.001f);

        PreferenceManager.getDefaultSharedPreferences(page).edit().putString(AppSettings.sortingKey, "3").commit();
        // The page is reopened so the sort setting written above is read afresh.
        page = open(id);
        lv = listView(page);
        // Row 0 is a header, so row 1 is the first item and the one dragged.
        String first = name(lv, 1);
        View root = page.getWindow().getDecorView();
        touch(root, MotionEvent.ACTION_DOWN, lv.getChildAt(1).findViewById(R.id.list_item_drag_handler));
        touch(root, MotionEvent.ACTION_MOVE, lv.getChildAt(2));
        touch(root, MotionEvent.ACTION_UP, lv.getChildAt(2));
        idle();
        assertEquals(first, name(lv, 2));
        // The saved count() of the dragged item now exceeds that of the item that moved above it,
        // showing the manual order was stored.
        assertTrue(stored(id, first).count() > stored(id, name(lv, 1)).count());
        // A row dragged onto its category header stays below it.
        String top = name(lv, 1);
        touch(root, MotionEvent.ACTION_DOWN, lv.getChildAt(1).findViewById(R.id.list_item_drag_handler));
        touch(root, MotionEvent.ACTION_MOVE, lv.getChildAt(0));
        touch(root, MotionEvent.ACTION_UP, lv.getChildAt(0));
        assertEquals(top, name(lv, 1));
    }

    /** Picks the list named so in the lists tab of the copy / move dialog and confirms. */
    static void pickTarget(FragmentListPage page, String name) {
        ((TabHost) dialog(page).findViewById(R.id.common_dialog_tab_radio__tab_host)).setCurrentTab(1);
        // The lists tab shows each list's name followed by " (", which the prefix match appends.
        text(dialog(page).getWindow().getDecorView(), name + " (").performClick();
        confirm(page, 0, null);
    }

    /** The contextual bar copies and moves the selection to another list, saves it as a template and adds it to the catalog. */
    @Test
    public void moveCopyAndSaveSelection() throws Exception {
        int id = newList("Source", item("Milk", catA, false), item("Bread", catB, false),
                item("Eggs", catA, false), item("Saffron threads", catB, true));
        int target = newList("Target", item("Salt", catB, false));
        int party = newList("Party (2)", item("Salt", catB, false));
        FragmentListPage page = open(id);
        ListView lv = listView(page);

        longPress(lv, "Milk", "Bread");
        action(page, R.id.action_menu_copy_to);
        pickTarget(page, "Target");
        // Copying adds Milk and Bread to Target's Salt, giving three, and the source keeps all
        // four.
        assertEquals(3, stored(target).size());
        assertNotNull(stored(target, "Bread"));
        assertEquals(4, stored(id).size());

        // A target whose own name ends in a number in brackets is found by its whole name.
        longPress(lv, "Bread");
        action(page, R.id.action_menu_copy_to);
        pickTarget(page, "Party (2)");
        assertNotNull(stored(party, "Bread"));

        longPress(lv, "Eggs");
        action(page, R.id.action_menu_move_to);
        pickTarget(page, "Target");
        assertNotNull(stored(target, "Eggs"));
        assertEquals(null, stored(id, "Eggs"));
        // A move also removes the row from the open list.
        assertEquals(-1, rowOf(lv, "Eggs"));

        longPress(lv, "Milk", "Saffron threads");
        action(page, R.id.action_menu_create_template);
        confirm(page, R.id.common_dialog_save_list_dialog_editor, "From selection");
        ArrayList<ListEntity> copied = DataAccess.getInstance().getListsByKind(DataAccess.getInstance().getIdByName("From selection", true), true);
        // The template holds the two selected items, and the loop shows the checked Saffron
        // threads saved unchecked.
        assertEquals(2, copied.size());
        for (ListEntity e : copied) {
            assertFalse(e.isChecked());
        }

        longPress(lv, "Saffron threads");
        action(page, R.id.action_menu_add_to_catalog);
        confirm(page, 0, null);
        assertNotNull(DataAccess.getInstance().getItemByName("Saffron threads"));

        // The item editor's own menu moves one item.
        lv.performItemClick(null, rowOf(lv, "Milk"), 0);
        runStarted(page, ItemEditPage.class, editor -> {
            shadowOf(editor).clickMenuItem(R.id.item_page_menu_move_to);
            idle();
            AlertDialog d = (AlertDialog) ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("open_dialog_tag")).getDialog();
            ((TabHost) d.findViewById(R.id.common_dialog_tab_radio__tab_host)).setCurrentTab(1);
            text(d.getWindow().getDecorView(), "Target (").performClick();
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertNotNull(stored(target, "Milk"));
        assertEquals(null, stored(id, "Milk"));
    }

    /** The list toolbar: display settings, share, edit, copy as template, copy, clear. */
    @Test
    public void listToolbar() {
        int id = newList("Weekly", item("Milk", catA, false), item("Bread", catB, true));
        FragmentListPage page = open(id);
        ListView lv = listView(page);
        // Rows are header A, Milk, the checked-group header and the checked Bread.
        assertEquals(4, lv.getCount());

        // display settings: categories off, the list is shown flat
        shadowOf(page).clickMenuItem(R.id.menu_display_settings);
        runStarted(page, ListSettingsPage.class, settings -> {
            PreferenceFragment prefs = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.common_settings_pane);
            ((TwoStatePreference) prefs.findPreference(AppSettings.showCategoriesKey)).setChecked(false);
            // Finishing without a submit still returns to the list page, which redraws with
            // categories off: no headers, Milk then Bread.
            settings.finish();
        });
        assertEquals("Milk Bread", name(lv, 0) + " " + name(lv, 1));

        shadowOf(page).clickMenuItem(R.id.menu_share_list);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text marks unchecked items with "- " and checked ones with "+ ", one per
        // line.
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("- Milk\n+ Bread"));

        shadowOf(page).clickMenuItem(R.id.menu_edit);
        runStarted(page, AddShopListPage.class, editor -> {
            type(editor, R.id.common_edit_page__name_editor, "Weekly shop");
            submit(editor);
        });
        assertEquals("Weekly shop", DataAccess.getInstance().getNameById(id));

        shadowOf(page).clickMenuItem(R.id.menu_copy_as_template);
        confirm(page, R.id.common_dialog_item_name_editor, "Weekly template");
        // The template copies both items of the list.
        assertEquals(2, DataAccess.getInstance().getListsByKind(DataAccess.getInstance().getIdByName("Weekly template", true), true).size());

        shadowOf(page).clickMenuItem(R.id.menu_copy);
        confirm(page, R.id.common_dialog_item_name_editor, "Weekly copy");
        // Copying finishes the page and returns the new list's id in the "listId" extra.
        assertTrue(page.isFinishing());
        assertEquals(19, shadowOf(page).getResultCode());
        int copy = shadowOf(page).getResultIntent().getIntExtra("listId", -1);
        assertEquals(copy, DataAccess.getInstance().getIdByName("Weekly copy", false));
        assertEquals(2, stored(copy).size());

        // The earlier page has finished, so the list is opened again to clear it.
        page = open(id);
        shadowOf(page).clickMenuItem(R.id.menu_clear);
        confirm(page, 0, null);
        assertEquals(0, stored(id).size());
        // Clearing empties only this list; the copy keeps its two items.
        assertEquals(2, stored(copy).size());
    }

    /** Share: names that look like markup are shared as typed. */
    @Test
    public void shareKeepsMarkupLikeNames() {
        FragmentListPage page = open(newList("Markup", item("Salt <coarse> & pepper", catA, false)));
        shadowOf(page).clickMenuItem(R.id.menu_share_list);
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Salt <coarse> & pepper"));
    }

    /** With category sort the list opens on the tabs, which stay after the page is recreated; the list settings keep one pane. */
    @Test
    public void recreatedPagesKeepTheirView() {
        // The default view is saved as the enum ordinal in string form, so the list opens on the
        // category tabs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppSettings.defaultViewKey, String.valueOf(AppSettings.DefaultView.CATEGORY.ordinal())).commit();
        ActivityController<FragmentListPage> c = openController(newList("Recreate", item("Milk", catA, false), item("Bread", catB, false)));
        assertTrue(shown(c.get()) instanceof CategoryFragment);
        c.recreate();
        idle();
        assertTrue(shown(c.get()) instanceof CategoryFragment);

        shadowOf(c.get()).clickMenuItem(R.id.menu_display_settings);
        // The settings page is started from the captured intent; recreating it must leave one
        // fragment, not add a second pane.
        ActivityController<ListSettingsPage> settings = Robolectric.buildActivity(ListSettingsPage.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        settings.recreate();
        assertEquals(1, settings.get().getFragmentManager().getFragments().size());
    }

    /** Add from catalog: a list item stored with amount 0 is not counted until its plus is tapped. */
    @Test
    public void catalogCountsZeroAmountItemOnce() {
        String name = DataAccess.getInstance().getAllItems().get(0).getName();
        // The catalog product is saved in the list with amount 0.
        FragmentListPage page = open(newList("Zero", new ListEntity(0, name, catA, "", 0, "pcs", 0f, false)));
        addMenu(page, R.id.list_page_add_item_menu_from_catalog);
        runStarted(page, ListMultiAddItemsFromCatalogPage.class, form -> {
            ExpandableListView rows = form.findViewById(R.id.exp_list_view);
            com.braverel.shopteo.modules.catalog.CatalogAdapter a = (com.braverel.shopteo.modules.catalog.CatalogAdapter) rows.getExpandableListAdapter();
            // A zero amount counts as not selected when the catalog page opens.
            assertEquals(0, a.getTotalSelectedCount());
            for (int g = 0; g < a.getGroupCount(); g++) {
                for (int i = 0; i < a.getChildrenCount(g); i++) {
                    if (name.equals(((ListItem) a.getChild(g, i)).getDescription())) {
                        a.getChildView(g, i, false, null, rows).findViewById(R.id.list_item_count_selector_plus).performClick();
                    }
                }
            }
            // A single plus tap raises the selection count from 0 to 1, not 2.
            assertEquals(1, a.getTotalSelectedCount());
            submit(form);
        });
    }
}
