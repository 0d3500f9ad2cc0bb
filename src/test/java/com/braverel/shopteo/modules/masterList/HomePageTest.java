/*
 * Robolectric tests of the home page (MasterListPage) and the pages it opens: each test seeds
 * lists and items straight through the data cache, opens the page, drives it through views, menus,
 * dialogs and shadows, then checks rows, started intents, result codes, toasts and the stored
 * data. The public static helpers build data, read row text, pick context-menu entries and answer
 * the page's dialog fragment. openHome stores its controller in the shared field, and restartHome
 * reuses it, so restartHome must come after openHome in a test. Rows are read through the adapter,
 * while menu taps need laid-out child views.
 */
package com.braverel.shopteo.modules.masterList;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.TravelIntents;
import com.braverel.shopteo.modules.list.FragmentListPage;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lists on the home page; add / edit / delete a list; copy / copy as template / share. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Controller of the latest home page built by openHome; it stays null until then, and
     * restartHome cycles it.
     */
    private ActivityController<MasterListPage> home;

    /**
     * Runs before each test, so every test starts with inline background work and no active list.
     */
    @Before
    public void setUp() {
        // Background tasks run at once on the calling thread; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The Navigator singleton outlives a test; a fresh start on an empty database has no active list.
        Navigator.getInstance().setActiveListId(0);
    }

    // ---- helpers ----

    public static int newList(String name, String date, boolean template) {
        // Returns the id that the tests then use as the list id; dates use the day-month-year
        // dashed form, a null date leaves the list without one, and the flag selects the template
        // kind, as the later lookups with true show.
        return DataAccess.getInstance().getDataCache().upsertByName(name, date, template);
    }

    /**
     * Gives the item the default category, so a test needs no category of its own.
     */
    public static void addItem(int listId, String name, int amount, float price, boolean done) {
        int categoryId = CategoryCache.getInstance().findDefaultCategory().getId();
        ArrayList<ListEntity> items = new ArrayList<>();
        // Each call passes a one-item list, yet the tests count two items after two calls on one
        // list, so they rely on each call adding to that list's items.
        items.add(new ListEntity(0, name, categoryId, "", amount, "", price, done));
        DataAccess.getInstance().getDataCache().replaceBagItems(listId, items);
    }

    private MasterListPage openHome() {
        // setup() takes the page through create, start and resume, so its list is loaded and laid
        // out before any assertion.
        home = Robolectric.buildActivity(MasterListPage.class).setup();
        return home.get();
    }

    /**
     * Asks the adapter for a fresh row (null convertView), so the row at any position can be read
     * whether or not it is on screen.
     */
    public static String text(ListView lv, int position, int viewId) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** Taps the row's menu dots, then the entry itemId of the context menu that opens. */
    public static void chooseFromRowMenu(ListView lv, int position, int itemId) {
        // Lets pending layout finish first, since the row tap below needs child views that exist.
        ShadowLooper.idleMainLooper();
        // Converts the adapter position to a child index by subtracting the first visible
        // position; for example, position 3 with first visible 1 is child 2.
        lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(R.id.list_item_menu_dots).performClick();
        ShadowLooper.idleMainLooper();
        // The row menu shows as a framework AlertDialog, not the support one, so its entries form
        // a ListView of MenuItems.
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Only an entry whose id matches is clicked; an unknown id clicks nothing and the
            // caller's later assertions fail.
            if (((MenuItem) entries.getAdapter().getItem(i)).getItemId() == itemId) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static AlertDialog shownDialog(AppCompatActivity page) {
        ShadowLooper.idleMainLooper();
        // The page shows its dialogs as a fragment under this tag; with none shown, the fragment
        // is null and getDialog throws a NullPointerException.
        DialogFragment fragment = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("open_dialog_tag");
        return (AlertDialog) fragment.getDialog();
    }

    /** Types a name into the shown copy / name dialog and presses its positive button. */
    public static void answerNameDialog(AppCompatActivity page, String name) {
        AlertDialog dialog = shownDialog(page);
        ((EditText) dialog.findViewById(R.id.common_dialog_item_name_editor)).setText(name);
        // Positive is the confirming button; idling afterwards lets its result reach the page
        // before the caller checks anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void pickSortOrder(AppCompatActivity page, int index) {
        // The index passed is an enum ordinal, so the dialog's entries are expected in the same
        // order as the sort modes.
        shadowOf(page).clickMenuItem(R.id.menu_sorting_type);
        ListView choices = shownDialog(page).getListView();
        // The arguments are the view, the position and the row id, with the index used for both of
        // the last two.
        choices.performItemClick(choices.getAdapter().getView(index, null, choices), index, index);
        ShadowLooper.idleMainLooper();
    }

    private void restartHome() {
        // Takes the page through pause, stop, restart and resume, as when returning from another
        // page, so it reloads its lists; home must already be set by openHome.
        home.pause().stop().restart().resume();
    }

    // ---- lists on the home page ----

    @Test
    public void homeShowsListsSortsThemAndOpensOne() {
        newList("Basics", null, false);
        // The worked row below: Cake 2 × 1.5 = 3 plus Juice 1 × 3 = 3 gives 6.00, and one of the
        // two items is done, hence 1/2.
        int party = newList("Party", "01-05-2030", false);
        addItem(party, "Cake", 2, 1.5f, true);
        addItem(party, "Juice", 1, 3f, false);

        MasterListPage page = openHome();
        ListView lv = page.findViewById(R.id.list_view);

        // Default order: newest first; each row shows name, date, done/all and total price.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Party", text(lv, 0, R.id.list_item_label));
        // The stored dashed date is shown with dots.
        assertEquals("01.05.2030", text(lv, 0, R.id.list_item_date));
        assertEquals("1/2", text(lv, 0, R.id.list_item_progress_text));
        assertEquals("6.00 " + FeatureFlags.currencySymbol, text(lv, 0, R.id.list_item_price));
        assertEquals("Basics", text(lv, 1, R.id.list_item_label));
        // A list without a date shows the lack-of-date string instead.
        assertEquals(page.getString(R.string.common_info_lack_of_date), text(lv, 1, R.id.list_item_date));

        // Orders picked in the sort dialog.
        pickSortOrder(page, AppSettings.TravelSortMode.ALPHABETICAL.ordinal());
        // Alphabetical order: B comes before P.
        assertEquals("Basics", text(lv, 0, R.id.list_item_label));
        pickSortOrder(page, AppSettings.TravelSortMode.BY_DATE_ADD.ordinal());
        // Party was added after Basics, so the by-date-added order leads with it again.
        assertEquals("Party", text(lv, 0, R.id.list_item_label));

        // Tapping a row opens that list.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FragmentListPage.class.getName(), opened.getComponent().getClassName());
        // The started list page receives the list id as the listId extra.
        assertEquals(party, opened.getIntExtra("listId", -1));
    }

    @Test
    public void sortByDatePutsPastListsUnderHeaderThatOpensNothing() {
        newList("Camp", "01-01-2001", false);
        newList("Basics", null, false);
        newList("Party", "01-05-2030", false);
        // The sort mode is stored as the ordinal in string form and written before the page opens,
        // so the page reads it at creation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppSettings.travelsSortingKey, Integer.toString(AppSettings.TravelSortMode.BY_DATE_TRAVEL.ordinal())).commit();

        MasterListPage page = openHome();
        ListView lv = page.findViewById(R.id.list_view);

        // Three lists plus one header row make four adapter entries: the future-dated Party and
        // the undated Basics above the past header, and the 2001 list Camp below it.
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Party", text(lv, 0, R.id.list_item_label));
        assertEquals("Basics", text(lv, 1, R.id.list_item_label));
        assertEquals(page.getString(R.string.travels_page_header_past), text(lv, 2, R.id.list_item_label));
        assertEquals("Camp", text(lv, 3, R.id.list_item_label));

        // Tapping the header row (position 2, id 0) must start no activity.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 0);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    // ---- add / edit / delete a list ----

    @Test
    public void addRenameAndDeleteList() {
        MasterListPage page = openHome();
        ListView lv = page.findViewById(R.id.list_view);

        // Add: the FAB opens the add page; the saved list opens at once.
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        // The add page is built from the intent the FAB started.
        AddShopListPage addPage = Robolectric.buildActivity(AddShopListPage.class, add).setup().get();
        ((EditText) addPage.findViewById(R.id.common_edit_page__name_editor)).setText("Weekend");
        ((EditText) addPage.findViewById(R.id.add_travel_page__tavel_date_start_editor)).setText("12-06-2031");
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertTrue(addPage.isFinishing());
        // getIdByName returns -1 for an unknown name, so a positive id shows the list was stored.
        int id = DataAccess.getInstance().getIdByName("Weekend", false);
        assertTrue(id > 0);
        assertEquals("12-06-2031", DataAccess.getInstance().getListById(id).getDateStart());
        // After saving, the add page starts the list page for the new id itself.
        assertEquals(id, shadowOf(addPage).getNextStartedActivity().getIntExtra("listId", -1));
        // The home page shows the new list only after it reloads on return.
        restartHome();
        assertEquals("Weekend", text(lv, 0, R.id.list_item_label));

        // Edit from the row's context menu: new name and date, result 15 back to the home page.
        chooseFromRowMenu(lv, 0, R.id.context_menu_edit);
        Intent edit = shadowOf(page).getNextStartedActivity();
        ActivityController<AddShopListPage> editController = Robolectric.buildActivity(AddShopListPage.class, edit);
        AddShopListPage editPage = editController.get();
        // The caller is set before setup(), so the edit page has a calling activity from creation
        // on.
        shadowOf(editPage).setCallingActivity(new ComponentName(page, MasterListPage.class));
        editController.setup();
        EditText name = editPage.findViewById(R.id.common_edit_page__name_editor);
        assertEquals("Weekend", name.getText().toString());
        name.setText("Long weekend");
        // The date comes from the picker that the date field opens, starting on the saved date.
        editPage.findViewById(R.id.add_travel_page__tavel_date_start_editor).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on day 12 of the saved 12-06-2031.
        assertEquals(12, picker.getDatePicker().getDayOfMonth());
        // DatePicker months count from 0, so 5 is June, which gives 13-06-2031 below.
        picker.updateDate(2031, 5, 13);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(editPage).clickMenuItem(R.id.menu_action_submit);
        // Result code 15 marks a saved edit.
        assertEquals(15, shadowOf(editPage).getResultCode());
        assertEquals("Long weekend", DataAccess.getInstance().getNameById(id));
        assertEquals("13-06-2031", DataAccess.getInstance().getListById(id).getDateStart());
        assertEquals("Long weekend", TravelIntents.readTravel(shadowOf(editPage).getResultIntent()).getName());
        // Delivers the edit result to the home page as the reply to the edit intent it started.
        shadowOf(page).receiveResult(edit, 15, shadowOf(editPage).getResultIntent());
        restartHome();
        assertEquals("Long weekend", text(lv, 0, R.id.list_item_label));
        assertEquals("13.06.2031", text(lv, 0, R.id.list_item_date));

        // Delete with its items, after confirming.
        addItem(id, "Tent", 1, 0f, false);
        chooseFromRowMenu(lv, 0, R.id.context_menu_delete);
        shownDialog(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, lv.getAdapter().getCount());
        assertNull(DataAccess.getInstance().getListById(id));
        // An empty item lookup for the old id shows the items went with the list.
        assertTrue(DataAccess.getInstance().getListsByKind(id, false).isEmpty());
    }

    @Test
    public void listNameIsRequiredAndUniqueAndDateMustParse() {
        newList("Weekend", null, false);
        MasterListPage page = openHome();
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        AddShopListPage addPage = Robolectric.buildActivity(AddShopListPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText name = addPage.findViewById(R.id.common_edit_page__name_editor);
        EditText date = addPage.findViewById(R.id.add_travel_page__tavel_date_start_editor);

        // An empty name is refused first.
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertEquals(ActionMessages.travelNameRequiredInfo, ShadowToast.getTextOfLatestToast());
        // Differs from the stored Weekend only in case, yet is refused, so the duplicate check
        // ignores case.
        name.setText("weekend");
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertEquals(ActionMessages.duplicateTravelInfo, ShadowToast.getTextOfLatestToast());
        name.setText("Holiday");
        // A date that does not parse is refused after the name checks pass.
        date.setText("soon");
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertEquals(ActionMessages.incorrectDateFormatInfo, ShadowToast.getTextOfLatestToast());
        assertFalse(addPage.isFinishing());
        // After three refusals the page is still open and nothing was stored.
        assertEquals(-1, DataAccess.getInstance().getIdByName("Holiday", false));

        // Editing: keeping the own name passes; an unchanged form closes without saving.
        ListView lv = page.findViewById(R.id.list_view);
        // Weekend is the only list, so it is row 0.
        chooseFromRowMenu(lv, 0, R.id.context_menu_edit);
        AddShopListPage editPage = Robolectric.buildActivity(AddShopListPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(editPage).clickMenuItem(R.id.menu_action_submit);
        assertTrue(editPage.isFinishing());
        // 0 is RESULT_CANCELED: the unchanged form returned no result.
        assertEquals(0, shadowOf(editPage).getResultCode());
    }

    @Test
    public void editPageClearsItemsOrDeletesList() {
        int id = newList("Weekend", null, false);
        addItem(id, "Tent", 1, 0f, false);
        MasterListPage page = openHome();
        ListView lv = page.findViewById(R.id.list_view);

        // Add mode hides the buttons.
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        AddShopListPage addPage = Robolectric.buildActivity(AddShopListPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The clear and delete buttons are hidden here and shown in edit mode.
        assertEquals(View.GONE, addPage.findViewById(R.id.add_travel_page__clear_list).getVisibility());
        assertEquals(View.GONE, addPage.findViewById(R.id.add_travel_page__delete_list).getVisibility());

        chooseFromRowMenu(lv, 0, R.id.context_menu_edit);
        Intent edit = shadowOf(page).getNextStartedActivity();
        AddShopListPage editPage = Robolectric.buildActivity(AddShopListPage.class, edit).setup().get();
        editPage.findViewById(R.id.add_travel_page__clear_list).performClick();
        shownDialog(editPage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Result 22 follows the confirmed clear; the items go but the list and its name stay.
        assertEquals(22, shadowOf(editPage).getResultCode());
        assertTrue(DataAccess.getInstance().getListsByKind(id, false).isEmpty());
        assertEquals("Weekend", DataAccess.getInstance().getNameById(id));

        // A second page is built from the same edit intent, so it edits the same list id.
        editPage = Robolectric.buildActivity(AddShopListPage.class, edit).setup().get();
        editPage.findViewById(R.id.add_travel_page__delete_list).performClick();
        shownDialog(editPage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Result 17 follows the confirmed delete, and the page closes.
        assertEquals(17, shadowOf(editPage).getResultCode());
        assertTrue(editPage.isFinishing());
        assertNull(DataAccess.getInstance().getListById(id));
    }

    // ---- copy / copy as template / share ----

    @Test
    public void copyCopyAsTemplateAndShareList() {
        int party = newList("Party", "01-05-2030", false);
        addItem(party, "Cake", 2, 1.5f, true);
        addItem(party, "Juice", 1, 3f, false);
        MasterListPage page = openHome();
        ListView lv = page.findViewById(R.id.list_view);

        // Copy: a new list with the same items, shown on the page; a taken name is refused.
        chooseFromRowMenu(lv, 0, R.id.context_menu_copy);
        // Refused because it matches Party apart from case; the dialog stays shown, so the next
        // answer can use it.
        answerNameDialog(page, "party");
        assertEquals(ActionMessages.duplicateTravelInfo, ShadowToast.getTextOfLatestToast());
        answerNameDialog(page, "Party 2");
        int copy = DataAccess.getInstance().getIdByName("Party 2", false);
        // Both items were copied to the new list.
        assertEquals(2, DataAccess.getInstance().getListsByKind(copy, false).size());
        assertEquals(2, lv.getAdapter().getCount());
        // Under the default newest-first order the copy leads, so the original moves to row 1.
        assertEquals("Party 2", text(lv, 0, R.id.list_item_label));

        // Copy as template: a template with the same items.
        chooseFromRowMenu(lv, 1, R.id.context_menu_copy_as_template);
        answerNameDialog(page, "Party template");
        // The true flag looks the name up among templates.
        int template = DataAccess.getInstance().getIdByName("Party template", true);
        assertTrue(template > 0);
        assertEquals(2, DataAccess.getInstance().getListsByKind(template, true).size());
        assertEquals(page.getString(R.string.ACTION_INFO_COPY_AS_TEMPLATE_SUCCES), ShadowToast.getTextOfLatestToast());

        // Share: a text send intent through the chooser.
        chooseFromRowMenu(lv, 1, R.id.context_menu_share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("List: Party", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body itself is the failure message, so a failure shows what was sent.
        assertTrue(body, body.contains("Cake") && body.contains("Juice"));
    }

    @Test
    public void listToolbarCopiesAsTemplateSharesAndCopies() {
        int party = newList("Party", null, false);
        addItem(party, "Cake", 2, 1.5f, true);
        addItem(party, "Juice", 1, 3f, false);
        MasterListPage page = openHome();
        ListView lv = page.findViewById(R.id.list_view);
        // Clicks the laid-out first child, the only list.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The list page is built from the intent the home page started.
        AppCompatActivity listPage = Robolectric.buildActivity(FragmentListPage.class, opened).setup().get();

        shadowOf(listPage).clickMenuItem(R.id.menu_copy_as_template);
        answerNameDialog(listPage, "Party template");
        int template = DataAccess.getInstance().getIdByName("Party template", true);
        assertEquals(2, DataAccess.getInstance().getListsByKind(template, true).size());

        shadowOf(listPage).clickMenuItem(R.id.menu_share_list);
        // The share menu starts a chooser; its wrapped send intent carries the text.
        Intent send = shadowOf(listPage).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Juice"));

        // Copy: a list of the same kind; the page closes with the new id as its result.
        shadowOf(listPage).clickMenuItem(R.id.menu_copy);
        answerNameDialog(listPage, "Party 2");
        int copy = DataAccess.getInstance().getIdByName("Party 2", false);
        assertEquals(2, DataAccess.getInstance().getListsByKind(copy, false).size());
        // The copy's id goes back to the caller as the listId extra, and the page finishes.
        assertEquals(copy, shadowOf(listPage).getResultIntent().getIntExtra("listId", -1));
        assertTrue(listPage.isFinishing());
        // The home page gets that result and opens the copy.
        shadowOf(page).receiveResult(opened, shadowOf(listPage).getResultCode(), shadowOf(listPage).getResultIntent());
        // The home page answers by opening the copy.
        assertEquals(copy, shadowOf(page).getNextStartedActivity().getIntExtra("listId", -1));
    }
}
