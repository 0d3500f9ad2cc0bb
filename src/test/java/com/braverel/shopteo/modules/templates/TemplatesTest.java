/*
 * Robolectric tests of the templates screen: each test starts TemplatesPage holding the seeded
 * template, drives it through its add button, row context menus and dialogs, and checks both the
 * ListView rows and the stored data through the DataAccess singleton. Robolectric records started
 * activities without launching them, so the tests take the next started intent and build
 * AddTemplatePage from it themselves. Helpers shared with HomePageTest create lists and items,
 * answer dialogs and read row text. After data changes made away from the page, a test calls
 * restart before reading rows again.
 */
package com.braverel.shopteo.modules.templates;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Defaults;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.list.FragmentListPage;
import com.braverel.shopteo.modules.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static com.braverel.shopteo.modules.masterList.HomePageTest.addItem;
import static com.braverel.shopteo.modules.masterList.HomePageTest.answerNameDialog;
import static com.braverel.shopteo.modules.masterList.HomePageTest.chooseFromRowMenu;
import static com.braverel.shopteo.modules.masterList.HomePageTest.newList;
import static com.braverel.shopteo.modules.masterList.HomePageTest.pickSortOrder;
import static com.braverel.shopteo.modules.masterList.HomePageTest.shownDialog;
import static com.braverel.shopteo.modules.masterList.HomePageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Templates: add, edit, delete, copy, copy as list, sort, item counts. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Kept so restart can drive the same activity through its lifecycle again.
     */
    private ActivityController<TemplatesPage> controller;
    private TemplatesPage page;
    private ListView lv;

    @Before
    public void setUp() {
        // Runs each AsyncTask's background work inline on the calling thread, so data loads have
        // run before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start, resume and visible, so the list is
        // laid out before any test begins.
        controller = Robolectric.buildActivity(TemplatesPage.class).setup();
        page = controller.get();
        lv = page.findViewById(R.id.list_view);
    }

    private void restart() {
        // The assertions after each call expect rows that reflect changes made elsewhere, so they
        // depend on the page reloading somewhere in this pause-to-resume cycle.
        controller.pause().stop().restart().resume();
    }

    private static int templateId(String name) {
        // true selects templates; the copy-as-list test passes false to look up a list of the same
        // kind of name.
        return DataAccess.getInstance().getIdByName(name, true);
    }

    @Test
    public void addEditAndDeleteTemplate() {
        // The seeded template is shown with its item count.
        int essentials = templateId(Defaults.Essentials.essentialsName);
        // The template's item count, e.g. N items here must show as the text "N" in the row's
        // count view.
        int seeded = DataAccess.getInstance().getListsByKind(essentials, true).size();
        assertTrue(seeded > 0);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(Defaults.Essentials.essentialsName, text(lv, 0, R.id.list_item_label));
        assertEquals(Integer.toString(seeded), text(lv, 0, R.id.list_item_count));

        // Add: the FAB opens the add page; the new template opens at once.
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        // Pops the intent the add button started; the page under test is then built from it by
        // hand.
        Intent add = shadowOf(page).getNextStartedActivity();
        AddTemplatePage addPage = Robolectric.buildActivity(AddTemplatePage.class, add).setup().get();
        ((EditText) addPage.findViewById(R.id.common_edit_page__name_editor)).setText("Picnic");
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertTrue(addPage.isFinishing());
        int picnic = templateId("Picnic");
        assertTrue(picnic > 0);
        // A successful add also starts the list page on the new template, passing its id as
        // listId.
        Intent opened = shadowOf(addPage).getNextStartedActivity();
        assertEquals(FragmentListPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(picnic, opened.getIntExtra("listId", -1));
        restart();
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Picnic", text(lv, 1, R.id.list_item_label));
        // A new template has no items, so its count is "0".
        assertEquals("0", text(lv, 1, R.id.list_item_count));

        // Edit from the context menu: renamed, result 15.
        chooseFromRowMenu(lv, 1, R.id.context_menu_edit);
        Intent edit = shadowOf(page).getNextStartedActivity();
        ActivityController<AddTemplatePage> editController = Robolectric.buildActivity(AddTemplatePage.class, edit);
        // Set before setup() so a caller is already in place while the edit page is created.
        shadowOf(editController.get()).setCallingActivity(new ComponentName(page, TemplatesPage.class));
        AddTemplatePage editPage = editController.setup().get();
        EditText name = editPage.findViewById(R.id.common_edit_page__name_editor);
        assertEquals("Picnic", name.getText().toString());
        name.setText("Beach");
        shadowOf(editPage).clickMenuItem(R.id.menu_action_submit);
        assertEquals(15, shadowOf(editPage).getResultCode());
        assertEquals("Beach", DataAccess.getInstance().getNameById(picnic));
        restart();
        // Renamed to "Beach", the row moves from index 1 to 0 under the default alphabetical
        // order.
        assertEquals("Beach", text(lv, 0, R.id.list_item_label));
        // Tapping it opens the template's items.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals(picnic, shadowOf(page).getNextStartedActivity().getIntExtra("listId", -1));

        // Delete after confirming, with its items.
        addItem(picnic, "Towel", 1, 0f, false);
        chooseFromRowMenu(lv, 0, R.id.context_menu_delete);
        shownDialog(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog's button run before the list and data are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, lv.getAdapter().getCount());
        assertNull(DataAccess.getInstance().getListById(picnic));
        assertTrue(DataAccess.getInstance().getListsByKind(picnic, true).isEmpty());
    }

    @Test
    public void templateNameIsRequiredAndUniqueAmongTemplates() {
        newList("Weekly", null, false);
        page.findViewById(R.id.common_add_new_item_fab).performClick();
        AddTemplatePage addPage = Robolectric.buildActivity(AddTemplatePage.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText name = addPage.findViewById(R.id.common_edit_page__name_editor);

        // The name is still empty here, which gives the "required" message.
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertEquals(ActionMessages.templateNameRequiredInfo, ShadowToast.getTextOfLatestToast());
        // Upper-casing the seeded name still counts as a duplicate, so the check ignores case; the
        // page stays open.
        name.setText(Defaults.Essentials.essentialsName.toUpperCase());
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertEquals(ActionMessages.duplicateTemplateInfo, ShadowToast.getTextOfLatestToast());
        assertFalse(addPage.isFinishing());
        // A list's name is free for a template.
        name.setText("Weekly");
        shadowOf(addPage).clickMenuItem(R.id.menu_action_submit);
        assertTrue(addPage.isFinishing());
        assertTrue(templateId("Weekly") > 0);
    }

    @Test
    public void copyAndCopyAsListCarryTheItems() {
        int essentials = templateId(Defaults.Essentials.essentialsName);
        int seeded = DataAccess.getInstance().getListsByKind(essentials, true).size();

        chooseFromRowMenu(lv, 0, R.id.context_menu_copy);
        answerNameDialog(page, "My essentials");
        int copy = templateId("My essentials");
        // A copy carries every item: with N seeded items the copy also has N and its row shows
        // "N".
        assertEquals(seeded, DataAccess.getInstance().getListsByKind(copy, true).size());
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(Integer.toString(seeded), text(lv, 1, R.id.list_item_count));

        chooseFromRowMenu(lv, 0, R.id.context_menu_copy_as_list);
        answerNameDialog(page, "Shopping");
        int list = DataAccess.getInstance().getIdByName("Shopping", false);
        assertTrue(list > 0);
        // Copy as list makes a list, not a template, with the same item count.
        assertEquals(seeded, DataAccess.getInstance().getListsByKind(list, false).size());
        assertEquals(page.getString(R.string.ACTION_INFO_COPY_AS_LIST_SUCCES), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortAlphabeticallyOrNewestFirst() {
        // true adds these as templates, so the page shows three rows after restart.
        newList("Zebra", null, true);
        newList("Aardvark", null, true);
        restart();
        // Default: alphabetical.
        assertEquals("Aardvark", text(lv, 0, R.id.list_item_label));
        assertEquals("Zebra", text(lv, 2, R.id.list_item_label));
        // By date added the newest comes first: Aardvark was added last, then Zebra, and the
        // seeded template is oldest.
        pickSortOrder(page, AppSettings.TemplateSortMode.BY_DATE_ADD.ordinal());
        assertEquals("Aardvark", text(lv, 0, R.id.list_item_label));
        assertEquals("Zebra", text(lv, 1, R.id.list_item_label));
        assertEquals(Defaults.Essentials.essentialsName, text(lv, 2, R.id.list_item_label));
    }
}
