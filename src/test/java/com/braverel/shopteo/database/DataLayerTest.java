/*
 * Tests of the database layer through the DataAccess singleton, which reads, and the
 * DataRepository it hands out from getDataCache, which writes. The first test checks what the
 * first start seeds, the second writes a list and items through DataRepository and reads each
 * field back through DataAccess, and the third checks the seeded catalog against ItemCatalog's
 * categories.
 */
package com.braverel.shopteo.database;

import android.content.Context;

import com.braverel.shopteo.R;
import com.braverel.shopteo.catalog.items.DefaultShoppingItems;
import com.braverel.shopteo.catalog.items.DraftItem;
import com.braverel.shopteo.catalog.items.ItemCatalog;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.ListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The Robolectric application gives the string resources that the seeded names are compared
     * with.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataAccess access = DataAccess.getInstance();
    private final DataRepository repository = DataAccess.getInstance().getDataCache();

    // First start: schema created, 27 categories in id order with their names, the Essentials
    // template with its 4 items, the catalog and the active-list setting.
    @Test
    public void firstStartCreatesAndSeeds() {
        ArrayList<Category> categories = access.getAllCategories();
        assertEquals(27, categories.size());
        // Names are keyed by category id, so the check does not rest on the order getAllCategories
        // returns.
        Map<Integer, String> names = new HashMap<>();
        for (Category category : categories) {
            names.put(category.getId(), category.getName());
        }
        // Id 0 is the empty category and id 26 the last, so the ids run from 0 to 26.
        assertEquals(context.getString(R.string.category_item__empty), names.get(0));
        assertEquals(context.getString(R.string.category_item__bread), names.get(1));
        assertEquals(context.getString(R.string.category_item__miscellaneous), names.get(26));

        Plan essentials = access.getListById(1);
        assertEquals(context.getString(R.string.template_item__essentials), essentials.getName());
        assertEquals("template", essentials.getType());
        // The second argument is true here for a template and false in the next test for a plain
        // list.
        ArrayList<ListEntity> items = access.getListsByKind(1, true);
        assertEquals(4, items.size());
        ArrayList<String> itemNames = new ArrayList<>();
        for (ListEntity item : items) {
            itemNames.add(item.getDescription());
        }
        assertTrue(itemNames.contains(context.getString(R.string.list_item__bread)));
        assertTrue(itemNames.contains(context.getString(R.string.list_item__meats)));

        assertEquals(881, access.getAllItems().size());
        // The active-list setting is stored as text, and "0" is the value AppStartTest sets for no
        // active list.
        assertEquals("0", access.getSettingValue(PrefKeys.ACTIVE_TRAVEL_ID_KEY));
    }

    // A list and its items saved through DataRepository read back through DataAccess with every
    // field; a template made with items reads back as a template.
    @Test
    public void savedListAndItemsReadBack() {
        // upsertByName returns the new list's id; the date text is stored and read back unchanged.
        int listId = repository.upsertByName("Weekend", "01-02-2025", false);
        assertEquals("Weekend", access.getListById(listId).getName());
        assertEquals("list", access.getListById(listId).getType());
        assertEquals("01-02-2025", access.getListById(listId).getDateStart());

        ArrayList<ListEntity> entries = new ArrayList<>();
        // The assertions below show where each constructor value comes back: 2 from getId, "low
        // fat" from getCategory, 3 from getLabelId, "l" from getLabel and 2.5 from getPrice.
        entries.add(new ListEntity(0, "Milk", 2, "low fat", 3, "l", 2.5f, false));
        repository.replaceBagItems(listId, entries);
        ShoppingItem draft = new ShoppingItem("Rye bread", context.getString(R.string.category_item__bread));
        // addItemFromDraft adds the draft to the list and returns a non-null result.
        assertNotNull(repository.addItemFromDraft(listId, draft));

        ArrayList<ListEntity> read = access.getListsByKind(listId, false);
        // The replaced items come first and the draft item after them.
        assertEquals(2, read.size());
        ListEntity milk = read.get(0);
        assertEquals("Milk", milk.getDescription());
        assertEquals(Integer.valueOf(2), milk.getId());
        assertEquals("low fat", milk.getCategory());
        assertEquals(3, milk.getLabelId());
        assertEquals("l", milk.getLabel());
        assertEquals(2.5f, milk.getPrice(), 0.001f);
        assertEquals("Rye bread", read.get(1).getDescription());
        assertEquals(Integer.valueOf(1), read.get(1).getId());

        // The same single-entry list builds a template, which reads back with one item.
        int templateId = repository.createListWithItems("Party", entries);
        assertEquals("template", access.getListById(templateId).getType());
        assertEquals(1, access.getListsByKind(templateId, true).size());
    }

    // The default catalog holds every ItemCatalog item under the category ItemCatalog sets, and
    // the lookup by name finds it there.
    @Test
    public void catalogLookupGivesItemCatalogCategory() {
        Map<String, Integer> stored = new HashMap<>();
        for (Product product : access.getAllItems()) {
            stored.put(product.getName(), product.getCategoryId());
        }
        ArrayList<DraftItem> defaults = DefaultShoppingItems.createItems();
        assertEquals(881, defaults.size());
        for (DraftItem item : defaults) {
            // The item name is the assertion message, so a failure names the item.
            assertEquals(item.getName(), Integer.valueOf(item.getCategoryId()), stored.get(item.getName()));
        }
        String yoghurt = context.getString(R.string.list_item__yoghurt);
        // The category stored for yoghurt must equal the one ItemCatalog gives it.
        assertEquals(ItemCatalog.createItem(R.string.list_item__yoghurt, null).getCategoryId(),
                access.getItemByName(yoghurt).getCategoryId());
        assertEquals(2, access.getItemByName(yoghurt).getCategoryId());
    }
}
