package com.braverel.shopteo.modules.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ListView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.database.DataRepository;
import com.braverel.shopteo.database.DatabaseHelper;
import com.braverel.shopteo.model.ItemTag;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.item.ItemEditPage;
import com.braverel.shopteo.modules.list.adding.ListGeneratorPage;
import com.braverel.shopteo.modules.list.adding.ListMultiAddItemsFromCatalogPage;
import com.braverel.shopteo.modules.list.adding.ListMultiAddItemsFromTemplatePage;
import com.braverel.shopteo.modules.list.adding.ListMultiAddMultipleItemsPage;
import com.braverel.shopteo.modules.list.category.CategoryFragment;
import com.braverel.shopteo.modules.masterList.AddShopListPage;
import com.braverel.shopteo.modules.masterList.MasterListPage;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.modules.settings.list.ListSettingsPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    private int catA, catB;

    @Before
    public void setUp() {
        catA = CategoryCache.getInstance().getRootCategoriesByPosition().get(1).getId();
        catB = CategoryCache.getInstance().getRootCategoriesByPosition().get(2).getId();
    }

    static ListEntity item(String name, int categoryId, boolean checked) {
        return new ListEntity(0, name, categoryId, "", 1, "pcs", 0f, checked);
    }

    /** Creates a shopping list with the given items through the app's own repository. */
    static int newList(String name, ListEntity... items) {
        DataRepository db = DataAccess.getInstance().getDataCache();
        int id = db.upsertByName(name, "", false);
        db.replaceBagItems(id, new ArrayList<>(Arrays.asList(items)));
        return id;
    }

    static ArrayList<ListEntity> stored(int listId) {
        return DataAccess.getInstance().getListsByKind(listId, false);
    }

    static ListEntity stored(int listId, String name) {
        for (ListEntity e : stored(listId)) {
            if (e.getDescription().equals(name)) {
                return e;
            }
        }
        return null;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the list as the home page's row tap does. */
    static FragmentListPage open(int listId) {
        MasterListPage home = Robolectric.buildActivity(MasterListPage.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) { }
        ListView rows = home.findViewById(R.id.list_view);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ListItem row = (ListItem) rows.getAdapter().getItem(i);
            if (!row.isSelected() && row.getDescriptionId() == listId) {
                rows.performItemClick(null, i, 0);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentListPage.class.getName(), next.getComponent().getClassName());
        FragmentListPage page = Robolectric.buildActivity(FragmentListPage.class, next).setup().get();
        idle();
        return page;
    }

    static ActivityResultHandler fragment(FragmentListPage page) {
        Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (ActivityResultHandler) f;
    }

    static ListView listView(FragmentListPage page) {
        return fragment(page).getView().findViewById(R.id.list_view);
    }

    static int rowOf(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((ListItem) lv.getAdapter().getItem(i)).getDescription().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** J7: items under their category headers, checked ones in the trailing group; check one, all, none. */
    @Test
    public void showListAndCheckItems() {
        int id = newList("Weekend", item("Milk", catA, false), item("Butter", catA, false),
                item("Bread", catB, false), item("Apples", catA, true));
        FragmentListPage page = open(id);
        ListView lv = listView(page);

        // header A, Butter, Milk (alphabetical), header B, Bread, checked header, Apples
        assertEquals(7, lv.getAdapter().getCount());
        ListItem first = (ListItem) lv.getAdapter().getItem(0);
        assertTrue(first.isSelected());
        assertEquals(catA, first.getDescriptionId());
        assertEquals(1, rowOf(lv, "Butter"));
        assertEquals(2, rowOf(lv, "Milk"));
        assertEquals(catB, ((ListItem) lv.getAdapter().getItem(3)).getDescriptionId());
        assertEquals(CategoryIcons.DEFAULT_UNIT_ID, ((ListItem) lv.getAdapter().getItem(5)).getDescriptionId());
        assertEquals(6, rowOf(lv, "Apples"));

        // tap Milk's checkbox: saved and moved into the checked group
        int milk = rowOf(lv, "Milk");
        View row = lv.getAdapter().getView(milk, null, lv);
        row.findViewById(R.id.list_checkbox).performClick();
        idle();
        assertTrue(stored(id, "Milk").isChecked());
        assertTrue(rowOf(lv, "Milk") > 4);

        // check all, then none
        shadowOf(page).clickMenuItem(R.id.menu_select_all);
        idle();
        for (ListEntity e : stored(id)) {
            assertTrue(e.getDescription(), e.isChecked());
        }
        shadowOf(page).clickMenuItem(R.id.menu_deselect_all);
        idle();
        for (ListEntity e : stored(id)) {
            assertFalse(e.getDescription(), e.isChecked());
        }
        assertNotNull(page);
    }

    /** J8: a header tap opens the category tabs, one tab per category of the list, on that header's tab. */
    @Test
    public void headerTapOpensCategoryTabs() {
        int id = newList("Tabs", item("Milk", catA, false), item("Bread", catB, false));
        FragmentListPage page = open(id);
        ListView lv = listView(page);
        int header = rowOf(lv, "Bread") - 1;
        lv.performItemClick(null, header, 0);
        idle();

        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof CategoryFragment);
        TabLayout tabs = shown.getView().findViewById(R.id.category_page_tab_layout);
        ViewPager pager = shown.getView().findViewById(R.id.category_page_frag_container);
        assertEquals(2, tabs.getTabCount());
        assertEquals(CategoryCache.getInstance().findCategoryById(catB).getName(),
                pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        android.widget.ArrayAdapter tabRows = ((CategoryFragment) shown).getAdapter().getArrayAdapter();
        assertEquals(1, tabRows.getCount());
        assertEquals("Bread", ((ListItem) tabRows.getItem(0)).getDescription());
    }

    /** Clicks the entry with the given id in the popup menu shown last. */
    static void pickPopup(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = findList(window.getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) {
                menu.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no popup entry " + id);
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the page the list page started last; the given action fills it in and submits; its result goes back. */
    static <T extends Activity> T runStarted(FragmentListPage page, Class<T> cls, java.util.function.Consumer<T> action) {
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, started.intent);
        shadowOf(controller.get()).setCallingActivity(page.getComponentName());
        T child = controller.setup().get();
        action.accept(child);
        idle();
        assertTrue(child.isFinishing());
        shadowOf(page).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return child;
    }

    /** J9: the add menu adds one item through the item editor and one item per typed line. */
    @Test
    public void addItemsFromAddMenu() {
        int id = newList("Adding", item("Milk", catA, false));
        FragmentListPage page = open(id);
        String catName = CategoryCache.getInstance().findCategoryById(catB).getName();

        shadowOf(page).clickMenuItem(R.id.menu_add);
        pickPopup(R.id.list_page_add_item_menu_single);
        runStarted(page, ItemEditPage.class, editor -> {
            ((EditText) editor.findViewById(R.id.common_edit_page__name_editor)).setText("Cheese");
            shadowOf(editor).clickMenuItem(R.id.menu_action_submit);
        });
        assertNotNull(stored(id, "Cheese"));

        shadowOf(page).clickMenuItem(R.id.menu_add);
        pickPopup(R.id.list_page_add_item_menu_multiple);
        runStarted(page, ListMultiAddMultipleItemsPage.class, form -> {
            ((EditText) form.findViewById(R.id.list_add_multiple_names_editor)).setText("Eggs\n\n Flour \nEggs");
            shadowOf(form).clickMenuItem(R.id.menu_action_submit);
        });
        assertEquals(4, stored(id).size());
        assertNotNull(stored(id, "Eggs"));
        assertNotNull(stored(id, "Flour"));
        assertTrue(rowOf(listView(page), "Flour") > 0);
    }

    static void longPress(ListView lv, String name) {
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, rowOf(lv, name), 0);
    }

    /** Clicks an entry of the contextual bar shown by the list page. */
    static void action(FragmentListPage page, int id) throws Exception {
        Field helper = com.braverel.shopteo.modules.list.classes.BaseListFragment.class.getDeclaredField("actionMode");
        helper.setAccessible(true);
        ActionMode mode = ((ActionModeHelper) helper.get(fragment(page))).actionMode;
        assertNotNull("contextual bar shown", mode);
        mode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static AlertDialog dialog(FragmentListPage page) {
        idle();
        return (AlertDialog) ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("open_dialog_tag")).getDialog();
    }

    static void confirm(FragmentListPage page) {
        dialog(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** J10: a row tap edits the item; the contextual bar changes the amount of the selection and deletes it. */
    @Test
    public void editItems() throws Exception {
        int id = newList("Editing", item("Milk", catA, false), item("Bread", catB, false), item("Eggs", catA, false));
        FragmentListPage page = open(id);
        ListView lv = listView(page);

        lv.performItemClick(null, rowOf(lv, "Milk"), 0);
        runStarted(page, ItemEditPage.class, editor -> {
            ((EditText) editor.findViewById(R.id.common_edit_page__name_editor)).setText("Oat milk");
            shadowOf(editor).clickMenuItem(R.id.menu_action_submit);
        });
        assertNotNull(stored(id, "Oat milk"));
        assertEquals(null, stored(id, "Milk"));

        longPress(lv, "Bread");
        longPress(lv, "Eggs");
        action(page, R.id.action_menu_edit);
        pickPopup(R.id.menu_change_amount);
        ((EditText) dialog(page).findViewById(R.id.item_count_selector_text)).setText("3");
        confirm(page);
        assertEquals(3, stored(id, "Bread").getLabelId());
        assertEquals(3, stored(id, "Eggs").getLabelId());
        assertEquals(1, stored(id, "Oat milk").getLabelId());

        longPress(lv, "Bread");
        action(page, R.id.action_menu_delete);
        confirm(page);
        assertEquals(null, stored(id, "Bread"));
        assertEquals(2, stored(id).size());
    }

    static View findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the list named so in the lists tab of the copy / move dialog and confirms. */
    static void pickTarget(FragmentListPage page, String name) {
        AlertDialog dialog = dialog(page);
        ((TabHost) dialog.findViewById(R.id.common_dialog_tab_radio__tab_host)).setCurrentTab(1);
        findText(dialog.getWindow().getDecorView(), name + " (").performClick();
        confirm(page);
    }

    /** J11: the contextual bar copies and moves the selection to another list, saves it as a template and adds it to the catalog. */
    @Test
    public void moveCopyAndSaveSelection() throws Exception {
        int id = newList("Source", item("Milk", catA, false), item("Bread", catB, false),
                item("Eggs", catA, false), item("Saffron threads", catB, true));
        int target = newList("Target", item("Salt", catB, false));
        FragmentListPage page = open(id);
        ListView lv = listView(page);

        longPress(lv, "Milk");
        longPress(lv, "Bread");
        action(page, R.id.action_menu_copy_to);
        pickTarget(page, "Target");
        assertEquals(3, stored(target).size());
        assertNotNull(stored(target, "Bread"));
        assertEquals(4, stored(id).size());

        longPress(lv, "Eggs");
        action(page, R.id.action_menu_move_to);
        pickTarget(page, "Target");
        assertNotNull(stored(target, "Eggs"));
        assertEquals(null, stored(id, "Eggs"));
        assertEquals(-1, rowOf(lv, "Eggs"));

        longPress(lv, "Milk");
        longPress(lv, "Saffron threads");
        action(page, R.id.action_menu_create_template);
        ((EditText) dialog(page).findViewById(R.id.common_dialog_save_list_dialog_editor)).setText("From selection");
        confirm(page);
        int template = DataAccess.getInstance().getIdByName("From selection", true);
        assertTrue(template > 0);
        ArrayList<ListEntity> copied = DataAccess.getInstance().getListsByKind(template, true);
        assertEquals(2, copied.size());
        for (ListEntity e : copied) {
            assertFalse(e.isChecked());
        }

        longPress(lv, "Saffron threads");
        action(page, R.id.action_menu_add_to_catalog);
        confirm(page);
        assertNotNull(DataAccess.getInstance().getItemByName("Saffron threads"));
    }

    /** J12: the list toolbar: display settings, share, edit, copy as template, copy, clear. */
    @Test
    public void listToolbar() {
        int id = newList("Weekly", item("Milk", catA, false), item("Bread", catB, true));
        FragmentListPage page = open(id);
        ListView lv = listView(page);
        assertTrue(((ListItem) lv.getAdapter().getItem(0)).isSelected());

        // display settings: categories off, the list is shown flat
        shadowOf(page).clickMenuItem(R.id.menu_display_settings);
        runStarted(page, ListSettingsPage.class, settings -> {
            PreferenceFragment prefs = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.common_settings_pane);
            ((TwoStatePreference) prefs.findPreference(AppSettings.showCategoriesKey)).setChecked(false);
            settings.finish();
        });
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Milk", ((ListItem) lv.getAdapter().getItem(0)).getDescription());

        shadowOf(page).clickMenuItem(R.id.menu_share_list);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("- Milk\n+ Bread"));

        shadowOf(page).clickMenuItem(R.id.menu_edit);
        runStarted(page, AddShopListPage.class, editor -> {
            ((EditText) editor.findViewById(R.id.common_edit_page__name_editor)).setText("Weekly shop");
            shadowOf(editor).clickMenuItem(R.id.menu_action_submit);
        });
        assertEquals("Weekly shop", DataAccess.getInstance().getNameById(id));

        shadowOf(page).clickMenuItem(R.id.menu_copy_as_template);
        ((EditText) dialog(page).findViewById(R.id.common_dialog_item_name_editor)).setText("Weekly template");
        confirm(page);
        int template = DataAccess.getInstance().getIdByName("Weekly template", true);
        assertEquals(2, DataAccess.getInstance().getListsByKind(template, true).size());

        shadowOf(page).clickMenuItem(R.id.menu_copy);
        ((EditText) dialog(page).findViewById(R.id.common_dialog_item_name_editor)).setText("Weekly copy");
        confirm(page);
        assertTrue(page.isFinishing());
        assertEquals(19, shadowOf(page).getResultCode());
        int copy = shadowOf(page).getResultIntent().getIntExtra("listId", -1);
        assertEquals(copy, DataAccess.getInstance().getIdByName("Weekly copy", false));
        assertEquals(2, stored(copy).size());

        page = open(id);
        shadowOf(page).clickMenuItem(R.id.menu_clear);
        confirm(page);
        assertEquals(0, stored(id).size());
        assertEquals(2, stored(copy).size());
    }

    static View catalogRow(ExpandableListView rows, String name) {
        ExpandableListAdapter a = rows.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (((ListItem) a.getChild(g, c)).getDescription().equals(name)) {
                    return a.getChildView(g, c, false, null, rows);
                }
            }
        }
        throw new AssertionError(name);
    }

    /** J9 sources: the catalog page sets counts and drops deselected items; templates merge, raising amounts only. */
    @Test
    public void addFromCatalogAndTemplates() {
        ArrayList<Product> catalog = DataAccess.getInstance().getAllItems();
        String kept = catalog.get(0).getName(), dropped = catalog.get(1).getName(), added = catalog.get(2).getName();
        int id = newList("Sources", item(kept, catA, false), item(dropped, catA, false), item("Plates", catB, false));
        DataAccess.getInstance().getDataCache().createListWithItems("Picnic",
                new ArrayList<>(Arrays.asList(item("Plates", catB, false), new ListEntity(0, "Cups", catB, "", 4, "pcs", 0f, false))));
        FragmentListPage page = open(id);

        shadowOf(page).clickMenuItem(R.id.menu_add);
        pickPopup(R.id.list_page_add_item_menu_from_catalog);
        runStarted(page, ListMultiAddItemsFromCatalogPage.class, form -> {
            ExpandableListView rows = form.findViewById(R.id.exp_list_view);
            catalogRow(rows, dropped).findViewById(R.id.list_item_count_selector_minus).performClick();
            catalogRow(rows, added).findViewById(R.id.list_item_count_selector_plus).performClick();
            catalogRow(rows, added).findViewById(R.id.list_item_count_selector_plus).performClick();
            shadowOf(form).clickMenuItem(R.id.menu_action_submit);
        });
        assertNotNull(stored(id, kept));
        assertEquals(null, stored(id, dropped));
        assertEquals(2, stored(id, added).getLabelId());
        assertNotNull(stored(id, "Plates"));

        shadowOf(page).clickMenuItem(R.id.menu_add);
        pickPopup(R.id.list_page_add_item_menu_from_template);
        runStarted(page, ListMultiAddItemsFromTemplatePage.class, form -> {
            ListView rows = form.findViewById(R.id.list_view);
            rows.getAdapter().getView(rowOf(rows, "Picnic"), null, rows).findViewById(R.id.list_checkbox).performClick();
            shadowOf(form).clickMenuItem(R.id.menu_action_submit);
        });
        assertEquals(4, stored(id, "Cups").getLabelId());
        assertEquals(4, stored(id).size());
    }

    /** J9 sources: the quick-add bar adds typed names and catalog suggestions; the generator adds the catalog items of the checked tags. */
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

        Product product = DataAccess.getInstance().getAllItems().get(3);
        name.setText(product.getName());
        ListView suggestions = new ListView(page);
        suggestions.setAdapter(name.getAdapter());
        assertTrue(suggestions.getCount() > 0);
        name.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        page.findViewById(R.id.list_quick_adder_submit_button).performClick();
        idle();
        assertEquals(product.getCategoryId(), (int) stored(id, product.getName()).getId());

        // the seed links no generator item (type 0) to a tag: link three here (100 = man, 1 = always, 101 = woman)
        ArrayList<Product> catalog = DataAccess.getInstance().getAllItems();
        SQLiteDatabase db = new DatabaseHelper(page).getWritableDatabase();
        ArrayList<ItemTag> tags = new ArrayList<>();
        int[] tagIds = {100, 1, 101};
        for (int i = 0; i < 3; i++) {
            Cursor c = db.rawQuery("SELECT item_id FROM items WHERE type=0 AND item_name=?", new String[]{catalog.get(4 + i).getName()});
            c.moveToFirst();
            tags.add(new ItemTag(c.getInt(0), tagIds[i]));
            c.close();
        }
        DatabaseHelper.insertItemTags(tags, db);
        shadowOf(page).clickMenuItem(R.id.menu_add);
        pickPopup(R.id.list_page_add_item_menu_generator);
        runStarted(page, ListGeneratorPage.class, form -> {
            form.findViewById(R.id.list_generator_checkbox_people_man).performClick();
            shadowOf(form).clickMenuItem(R.id.menu_action_submit);
        });
        assertNotNull(stored(id, catalog.get(4).getName()));
        assertNotNull(stored(id, catalog.get(5).getName()));
        assertEquals(null, stored(id, catalog.get(6).getName()));
    }
}
