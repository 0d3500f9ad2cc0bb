/*
 * Tests of backup export, import, send and delete on the local and Drive backup pages, driven by
 * real clicks through their dialogs. AsyncTasks are made to run on the calling thread, so each
 * click followed by idle finishes its work before the next step. state takes a text snapshot of
 * the database; a round trip passes when the snapshot after import equals the one taken before
 * export. writeZip builds backup files by hand to test old formats and broken backups.
 */
package com.braverel.shopteo.modules.backup;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.database.DataRepository;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.modules.backup.model.BackupGdPage;
import com.braverel.shopteo.modules.backup.model.BackupManager;
import com.braverel.shopteo.modules.backup.model.BackupPage;
import com.braverel.shopteo.modules.list.ListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * This manager only supplies the backup folder and file paths the checks look at.
     */
    private final BackupManager local = new BackupManager(BackupManager.StorageKind.EXTERNAL, BackupManager.BackupLocation.LOCAL);

    @Before
    public void setUp() {
        // AsyncTask work runs right away on the calling thread, so a task started by a click is
        // done by the time the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The device state a backup needs: a mounted card and the storage permission.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage permission is granted so export and import reach the card.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers ----

    /** A list with a custom category, quoted text and a checked item. */
    private static void seed() {
        // The comma and quotes in the category name and in a note put the CSV quoting through
        // export and import.
        Category snacks = CategoryCache.getInstance().addCategory("Snacks, \"salty\"");
        DataRepository db = DataAccess.getInstance().getDataCache();
        int id = db.upsertByName("Weekend", "", false);
        // Both items sit in the new category; the last argument differs, making the second one the
        // checked item.
        db.replaceBagItems(id, new ArrayList<>(Arrays.asList(
                new ListEntity(0, "Chips", snacks.getId(), "big, \"crunchy\"", 3, "bags", 2.5f, false),
                new ListEntity(0, "Milk", snacks.getId(), "", 1, "l", 0.99f, true))));
    }

    /** Lists, list items, categories and the catalog size, as the database holds them. */
    private static String state() {
        DataAccess db = DataAccess.getInstance();
        StringBuilder s = new StringBuilder();
        // Each archived list adds "name/type;".
        for (Plan p : db.getArchivedLists()) s.append(p.getName()).append('/').append(p.getType()).append(';');
        for (ListItem i : db.getAllListItems()) {
            // Amount and unit are joined with no separator, so 2 and "pcs" show as "2pcs".
            s.append(i.getListId()).append(',').append(i.getName()).append(',').append(i.getNote()).append(',').append(i.getAmount())
                    .append(i.getUnit()).append(',').append(i.getPrice()).append(',').append(i.getChecked()).append(';');
        }
        // Each category adds its name followed by its hidden flag.
        for (Category c : db.getAllCategories()) s.append(c.getName()).append(c.getHidden()).append(';');
        // The catalog is counted, not listed; for the old-format backup the whole snapshot is "Old
        // list/list;1,Tea,green,2pcs,2.5,0;Old cat0;1".
        return s.append(db.getAllItems().size()).toString();
    }

    /** Changes the database so an import has something to undo. */
    private static void changeData() {
        DataRepository db = DataAccess.getInstance().getDataCache();
        // Empties Weekend, adds a Party list and a Tools category, so lists, items and categories
        // all differ from the snapshot.
        db.replaceBagItems(DataAccess.getInstance().getIdByName("Weekend", false), new ArrayList<ListEntity>());
        db.upsertByName("Party", "", false);
        CategoryCache.getInstance().addCategory("Tools");
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static android.app.Dialog top(AppCompatActivity page) {
        List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
        // Walking backwards finds the most recently added dialog first, so a confirm shown over a
        // list dialog is the one returned.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment && ((DialogFragment) fragments.get(i)).getDialog().isShowing()) {
                return ((DialogFragment) fragments.get(i)).getDialog();
            }
        }
        // Fails the test when no dialog fragment is showing.
        throw new AssertionError("no dialog shown");
    }

    private static void positive(AppCompatActivity page) {
        ((android.support.v7.app.AlertDialog) top(page)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static ListView rows(AppCompatActivity page) {
        ListView list = ((android.support.v7.app.AlertDialog) top(page)).getListView();
        // populateItems makes the list build its row views, so getChildAt returns real rows.
        shadowOf(list).populateItems();
        return list;
    }

    /** Taps a row of the shown choice dialog, then its positive button. */
    private static void pick(AppCompatActivity page, int row) {
        ListView list = rows(page);
        // The row is tapped with its view, position and id, as a real tap would pass them.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        positive(page);
    }

    private static void click(AppCompatActivity page, int buttonId) {
        page.findViewById(buttonId).performClick();
        idle();
    }

    /** Import button, the newest backup in the list, then "yes" in the confirm dialog. */
    private static void importNewest(AppCompatActivity page, int buttonId) {
        click(page, buttonId);
        // Row 0 is the newest backup, since the list shows newest first.
        pick(page, 0);
        // The second positive answers the confirm dialog that follows the choice.
        positive(page);
    }

    private static String alert() {
        // Result messages show in a platform AlertDialog, unlike the support dialogs that top
        // finds.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private List<String> backups() {
        // list gives null when the folder does not exist yet, which counts as no backups.
        String[] names = new File(local.backupDirectory()).list();
        List<String> list = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        // Names hold the timestamp, so sorting by name puts the oldest first.
        Collections.sort(list);
        return list;
    }

    /** Writes a backup zip of name/content pairs into the backup folder. */
    private String writeZip(String name, String... files) throws Exception {
        // The folder may not exist before the first zip.
        new File(local.backupDirectory()).mkdirs();
        String path = local.backupPath(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path))) {
            // files alternates entry name and content, so callers pass an even count.
            for (int i = 0; i < files.length; i += 2) {
                zip.putNextEntry(new ZipEntry(files[i]));
                zip.write(files[i + 1].getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        return path;
    }

    // ---- local backups ----

    // Export writes a zip of the five tables and info.json; after the data changes, import
    // of that zip (list dialog, then confirm) brings the exported data back.
    @Test
    public void exportThenImportRestoresTheData() throws Exception {
        seed();
        String exported = state();
        BackupPage page = Robolectric.buildActivity(BackupPage.class).setup().get();

        // Export asks for a confirmation before it writes.
        click(page, R.id.backup_page_btn_export);
        positive(page);
        assertTrue(alert().startsWith(page.getString(R.string.ACTION_INFO_EXPORT_SUCCESS)));
        // The success message ends with the folder the zip went to.
        assertTrue(alert().endsWith(local.backupDirectory()));
        List<String> files = backups();
        assertEquals(1, files.size());
        // The name is the prefix, eight date digits, a dash, six time digits and ".zip".
        assertTrue(files.get(0).matches("shopteo-backup-\\d{8}-\\d{6}\\.zip"));
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(local.backupPath(files.get(0)))) {
            // Only the last path segment is kept, so the check holds whether or not entries sit in
            // a folder inside the zip.
            for (ZipEntry e : Collections.list(zip.entries())) entries.add(new File(e.getName()).getName());
        }
        Collections.sort(entries);
        // Five CSV tables plus info.json make six entries.
        assertEquals(Arrays.asList("categories.csv", "info.json", "items.csv", "list_items.csv", "lists.csv", "settings.csv"), entries);

        changeData();
        // Makes sure the changes show in the snapshot, so the final equality proves the import
        // undid them.
        assertNotEquals(exported, state());
        importNewest(page, R.id.backup_page_btn_import);
        assertEquals(page.getString(R.string.ACTION_INFO_IMPORT_SUCCESS), ShadowToast.getTextOfLatestToast());
        assertEquals(exported, state());
    }

    // Backups are listed newest first and only the five newest are kept after an export;
    // send shares the chosen zip; delete removes the chosen ones; without a card nothing runs.
    @Test
    public void listSendDeleteAndCardCheck() throws Exception {
        // Five older backups, one per day from day 1 to day 5, each holding only an info.json.
        for (int day = 1; day <= 5; day++) {
            writeZip("shopteo-backup-2019010" + day + "-100000.zip", "info.json", "{}");
        }
        BackupPage page = Robolectric.buildActivity(BackupPage.class).setup().get();
        click(page, R.id.backup_page_btn_export);
        // The new export makes six; the oldest, day 1, is removed, so the sorted list starts with
        // day 2.
        positive(page);
        List<String> files = backups();
        assertEquals(5, files.size());
        assertEquals("shopteo-backup-20190102-100000.zip", files.get(0));
        // The fresh export has the latest timestamp and sorts last.
        String newest = files.get(4);

        click(page, R.id.backup_page_btn_send);
        ListView list = rows(page);
        assertEquals(5, list.getCount());
        // Rows show the time from each name, newest first: row 0 is the fresh export, row 1 is day
        // 5 and row 4 is day 2.
        assertEquals("05 Jan 2019 10:00:00", list.getItemAtPosition(1).toString());
        assertEquals("02 Jan 2019 10:00:00", list.getItemAtPosition(4).toString());
        // Row 0, the fresh export, is the zip that gets shared.
        pick(page, 0);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        // The zip goes out as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(new File(local.backupPath(newest))), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(page, R.id.backup_page_btn_delete);
        assertEquals(5, rows(page).getCount());
        ListView choices = rows(page);
        // The delete dialog takes several choices: rows 0 and 4 are checked, the fresh export and
        // the day-2 zip.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        choices.performItemClick(choices.getChildAt(4), 4, 0);
        positive(page);
        // The first positive ends the choice and the second confirms the deletion, leaving days 3
        // to 5.
        positive(page);
        assertEquals(Arrays.asList("shopteo-backup-20190103-100000.zip", "shopteo-backup-20190104-100000.zip",
                "shopteo-backup-20190105-100000.zip"), backups());

        // With the card removed, export shows the not-mounted alert and writes nothing, so three
        // backups remain.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(page, R.id.backup_page_btn_export);
        assertEquals(page.getString(R.string.ACTION_INFO_EXPORT_SD_CARD_IS_NOT_MOUNTED), alert());
        assertEquals(3, backups().size());
    }

    // A format 6-8 backup (appCode 7: categories without the hide column) is imported; broken
    // backups (unknown version, a missing file, a bad row) are refused and leave the data as it is.
    @Test
    public void importOfOldFormatAndBrokenBackups() throws Exception {
        // Every zip in this test has this name, so each writeZip replaces the previous one.
        String name = "shopteo-backup-20200101-100000.zip";
        String lists = "id,name,type,dateStart,added\n\"1\",\"Old list\",\"list\",\"\",\"0\"\n";
        String items = "id,name,categoryId,added,note,price,amountFactor,type\n\"1\",\"Tea\",\"1\",\"0\",\"\",\"2.50\",\"1\",\"1\"\n";
        String listItems = "id,listId,name,categoryId,note,checked,amount,amountUnit,price,type,order\n"
                + "\"1\",\"1\",\"Tea\",\"1\",\"green\",\"0\",\"2\",\"pcs\",\"2.50\",\"bag\",\"0\"\n";
        String settings = "name,value\n";
        // appCode 7 marks the old format, whose categories.csv has no hide column.
        writeZip(name, "info.json", "{\"appVersion\":\"1.0.5\",\"appCode\":7,\"dbVersion\":2,\"date\":\"01 Jan 2020 10:00:00\"}",
                "categories.csv", "id,name,added,order\n\"1\",\"Old cat\",\"0\",\"5\"\n",
                "lists.csv", lists, "items.csv", items, "list_items.csv", listItems, "settings.csv", settings);
        BackupPage page = Robolectric.buildActivity(BackupPage.class).setup().get();
        importNewest(page, R.id.backup_page_btn_import);
        assertEquals(page.getString(R.string.ACTION_INFO_IMPORT_SUCCESS), ShadowToast.getTextOfLatestToast());
        // The imported data replaces what was there; the trace of this string is given in state.
        assertEquals("Old list/list;1,Tea,green,2pcs,2.5,0;Old cat0;1", state());
        String imported = state();

        String v9Categories = "id,name,added,order,hide\n\"1\",\"New cat\",\"0\",\"1\",\"0\"\n";
        String fail = page.getString(R.string.ACTION_INFO_IMPORT_FAIL);
        // appCode 11 is refused with the not-supported message.
        writeZip(name, "info.json", "{\"appVersion\":\"2.0\",\"appCode\":11,\"dbVersion\":4,\"date\":\"01 Jan 2020 10:00:00\"}",
                "categories.csv", v9Categories, "lists.csv", lists, "items.csv", items, "list_items.csv", listItems, "settings.csv", settings);
        importNewest(page, R.id.backup_page_btn_import);
        assertEquals(fail + "\n" + page.getString(R.string.ACTION_INFO_IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED), alert());

        String info = "{\"appVersion\":\"1.1.3\",\"appCode\":10,\"dbVersion\":3,\"date\":\"01 Jan 2020 10:00:00\"}";
        // settings.csv is left out, which gives the validation error.
        writeZip(name, "info.json", info, "categories.csv", v9Categories, "lists.csv", lists, "items.csv", items, "list_items.csv", listItems);
        importNewest(page, R.id.backup_page_btn_import);
        assertEquals(fail + "\n" + page.getString(R.string.ACTION_INFO_IMPORT_BACKUP_VALIDATION_ERROR), alert());

        // An amount of "two" is not a number, so the row fails and only the plain fail message
        // shows.
        writeZip(name, "info.json", info, "categories.csv", v9Categories, "lists.csv", lists, "items.csv", items,
                "list_items.csv", listItems.replace("\"2\",\"pcs\"", "\"two\",\"pcs\""), "settings.csv", settings);
        importNewest(page, R.id.backup_page_btn_import);
        assertEquals(fail, alert());
        // None of the three refused imports changed the data from the first import.
        assertEquals(imported, state());
    }

    // ---- Drive backups ----

    // The Drive page exports a backup zip to the Drive folder (keeping the five newest),
    // imports it back after the data changed, and deletes it.
    @Test
    public void driveExportImportDelete() throws Exception {
        seed();
        String exported = state();
        BackupGdPage page = Robolectric.buildActivity(BackupGdPage.class).setup().get();
        File drive = new File(page.getFilesDir(), "drive");
        drive.mkdirs();
        for (int day = 1; day <= 5; day++) {
            // Five old backups, old1 to old5, titled by day so old1 is the oldest.
            new File(drive, "old" + day).createNewFile();
            try (FileOutputStream meta = new FileOutputStream(new File(drive, "old" + day + ".meta"))) {
                meta.write(("title=shopteo-backup-2019010" + day + "-100000.zip\nmimeType=application/zip\n").getBytes("UTF-8"));
            }
        }

        click(page, R.id.backup_page_btn_gd_export);
        positive(page);
        assertEquals(page.getString(R.string.ACTION_INFO_EXPORT_SUCCESS), ShadowToast.getTextOfLatestToast());
        // Ten entries are five backups with their .meta files: the export added one and old1 was
        // removed.
        assertEquals(10, drive.list().length);
        assertTrue(!new File(drive, "old1").exists() && new File(drive, "old2").exists());

        changeData();
        // Row 0 is the fresh export, so importing it brings back the exported snapshot.
        importNewest(page, R.id.backup_page_btn_gd_import);
        assertEquals(page.getString(R.string.ACTION_INFO_IMPORT_SUCCESS), ShadowToast.getTextOfLatestToast());
        assertEquals(exported, state());

        click(page, R.id.backup_page_btn_delete);
        // Deleting row 0, the fresh export, leaves old2 to old5 and their .meta files.
        pick(page, 0);
        positive(page);
        List<String> left = new ArrayList<>(Arrays.asList(drive.list()));
        Collections.sort(left);
        assertEquals(Arrays.asList("old2", "old2.meta", "old3", "old3.meta", "old4", "old4.meta", "old5", "old5.meta"), left);
    }
}
