/*
 * Builds shopping-list DraftItem objects from Android string resource ids. createItem reads the
 * localized name, keeps a note only when the app language is "pl", and uses one large switch on
 * the resource id to give the item a fixed category id with zero amount and price. getItem wraps
 * createItem: the first time it sees a resource id it gives that id the next sequential code,
 * stores the code in a shared static map, and copies the code into the item's id. getCategory
 * reads that map back and returns -1 for an id that getItem has never seen. The map and the
 * counter are static and shared by all callers, so the codes depend on the order in which ids are
 * first requested.
 */
package com.braverel.shopteo.catalog.items;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the class is used without an instance, and every caller in the
 * process shares one map and one counter. Nothing in the class saves them, so each time the class
 * is loaded again the map starts empty and codes start again from 1.
 */
public class ItemCatalog {

    /**
     * Maps a string resource id to the sequential code that getItem gave it, not to the category
     * id set in createItem. Each key gets its value once, in getItem, and keeps it afterwards. The
     * field is public and mutable, so code outside this class can also add or remove entries.
     */
    public static Map<Integer, Integer> categoryByResId = new HashMap<>();
    /**
     * Holds the last code handed out; 0 means none yet. getItem pre-increments it before storing,
     * so the first code is 1 and the codes run 1, 2, 3 in the order resource ids are first
     * requested.
     */
    private static int nextCode = 0;

    /**
     * Returns the code stored by getItem for this resource id, not the category id that createItem
     * sets on the item. For example, if R.string.list_item__milk was the first id passed to
     * getItem, this returns 1 even though the milk item has category 2. An int argument is
     * autoboxed to an Integer key.
     */
    public static int getCategory(Integer resId) {
        // HashMap.get returns null both for an id that getItem has never seen and for a null
        // argument. A null argument does not throw, because HashMap accepts null keys.
        Integer categoryId = categoryByResId.get(resId);
        // Any id without a stored code gives -1. Stored codes start at 1, so -1 cannot be mistaken
        // for a real code.
        return categoryId != null ? categoryId : -1;
    }

    // The first request for a resource assigns it the next sequential id.
    public static DraftItem getItem(int itemId) {
        // Passes a null note, so items from getItem never carry a note whatever the language. Each
        // call builds a new DraftItem, so repeated calls with the same id return separate objects
        // that share the same id.
        DraftItem item = createItem(itemId, null);

        // The int itemId is autoboxed to Integer for both the lookup and the put. Once an id has a
        // code, later calls skip this block and leave nextCode unchanged. The result depends on
        // call order: requesting milk and then bread gives milk 1 and bread 2, and the reverse
        // order gives bread 1 and milk 2.
        if (categoryByResId.get(itemId) == null) {
            // The code is stored here and the item's id is then read back from the map, so the
            // map entry and the item's id always match. For example, with nextCode at 4, the map
            // gets 5 and the item gets id 5.
            categoryByResId.put(itemId, ++nextCode);
        }
        // Runs on every call, including repeats. Worked trace: the first
        // getItem(R.string.list_item__milk) with nextCode at 0 stores 1 and sets id 1. A second
        // call finds 1 already stored, so nextCode stays 0 and the new item also gets id 1.
        item.setId(categoryByResId.get(itemId));

        // The returned item also carries whatever createItem set: the localized name, the category
        // id from the switch, and amount 0 with price 0.0f when the id is one of the listed cases.
        return item;
    }

    /**
     * Builds a fresh DraftItem for one string resource id without touching categoryByResId or
     * nextCode. Calling it directly therefore gives an item whose id is not set here, unlike
     * getItem. itemId must be a valid string resource of the app, and note may be null.
     */
    public static DraftItem createItem(int itemId, String note) {
        // Resources.getString throws Resources.NotFoundException for an id that is not a string
        // resource, so an invalid id fails here, before the switch runs. The name is resolved with
        // the app context's current configuration, so it is in the locale active at the time of
        // the call.
        DraftItem item = new DraftItem(App.getAppContext().getString(itemId));

        // The language is read on every call but only matters when a note is supplied.
        String language = App.getLanguage();

        // Because of the short-circuit &&, language.equals runs only when note is non-null. So
        // getLanguage may return null for calls without a note, but a null language with a
        // non-null note throws NullPointerException. For any language other than "pl", the note is
        // dropped without notice and the item keeps the note the constructor gave it.
        if (note != null && language.equals("pl"))
            item.setNote(note);

        // Every case label must be a compile-time constant. R.string fields are such constants in
        // an Android application module, which lets this switch compile. The Java compiler rejects
        // two labels with the same value, so each resource id can appear here at most once. Case
        // order is alphabetical by resource name and has no effect on the result, because each
        // case ends with break.
        switch (itemId) {

            // Category 19 is also set by the cases for air_freshener, aluminum_foil, bags,
            // baking_paper, breakfast_bags, broom, candles, cutlery, descaling, dishcloth, dishes,
            // dishwasher, extension_cord, foil, food_containers, garbage_bags, hangers, jug,
            // light_bulbs, mop, napkins, pan, rubber_gloves, scrubbing_brush, toothpicks,
            // vacuum_bags and water_filter. To move one of these items to another category, change
            // only that case's setCategoryId argument.
            case R.string.list_item__adhesive_tape:
                item.setCategoryId(19);
                // Each case in this switch sets amount 0 and price 0.0f; only the category id
                // differs between cases. So every listed item starts with zero quantity and zero
                // price, and a default quantity or price for a single item would be set here in
                // its case.
                item.setAmount(0);
                // 0.0f is a float literal, which matches a float parameter of setPrice; a plain
                // 0.0 would be a double.
                item.setPrice(0.0f);
                // Without this break, control would fall through into the aftershave case, which
                // would overwrite the category with 17 and stop at that case's break. Adhesive
                // tape would then end up in category 17 instead of 19. Every case relies on its
                // own break in the same way.
                break;
            // Category 17 is also set by the cases for anti_wrinkle_cream, balm,
            // blades_for_razors, body_cream, body_lotion, comb, concealer, conditioner, eyeliner,
            // face_cream, hand_cream, lipstick, mascara, micellar_fluid, mirror, the nail_ labels,
            // perfume, powder, shaving_cream, sunscreen_cream, the_razor, toilet_water and every
            // hair_ label except hair_dryer.
            case R.string.list_item__aftershave:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__air_freshener:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 15 is also set by the cases for beer, champagne, cigarettes, gin, rum,
            // spirit_alcohol, vodka, whiskey, wine and each label ending in _wine, such as
            // dry_wine, red_wine, rosé_wine, semi_dry_wine, semi_sweet_wine, sparkling_wine,
            // sweet_wine and white_wine.
            case R.string.list_item__alcohol:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 10 is also set by the cases for basil, bay_leaves, black_pepper,
            // bouillon_cube, cinnamon, curry, ketchup, mayonnaise, mustard, oregano, pepper,
            // pesto, salt, soy_sauce, the spice_ labels, spices, thyme, turmeric, vanilla_cane,
            // the vinegars (apple_vinegar, balsamic_vinegar, vinegar, wine_vinegar) and the sauces
            // such as bolonese_sauce, garlic_sauce, salad_sauce, sauce, spaghetti_sauce and
            // tomato_sauce.
            case R.string.list_item__allspice:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 4 is the id used by the most cases in this switch. Besides almonds, it is
            // set for labels such as apples, bananas, broccoli, cabbage, carrot, cucumbers,
            // garlic, grapes, hazelnuts, lemon, lettuce, mushrooms, nuts, onion, oranges, peanuts,
            // potatoes, raisins, spinach, strawberries, tomatoes, vegetables and watermelon.
            case R.string.list_item__almonds:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__aluminum_foil:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__an_avocado:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__anti_wrinkle_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 16 is also set by the cases for bath_salt, bubble_bath, cotton_pads,
            // deodorant, dry_shampoo, handkerchiefs, kitchen_towels, liquid_soap, mouthwash,
            // paper_towel, shampoo, shower_gel, soap, sponge, tampons, toilet_paper, toothbrush,
            // toothpaste, towels, wet_wipes and wipes.
            case R.string.list_item__antiperspirant:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 1 is also set by the cases for baguette, bread, bread_bright, breadstuff,
            // buns_with_grains, crisp_bread, croutons, dark_bread, dark_rolls, homemade_bread,
            // light_rolls, pumpkin, roll_of_graham, rolls, rolls_grainy, rusks, rye_bread,
            // sliced_bread, toast_bread and toasted_bread.
            case R.string.list_item__apple_fritters:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 12 is set by every label ending in _juice (apple, birch, fresh, fruit,
            // lemon, orange, tomato) and by juice and juice_freshly_squeezed. The cases for
            // coca_cola, drink, energy_drink, fruit_syrup, isotonic_drink, mineral_water, nectar,
            // raspberry_syrup, smoothie, sparkling_water, still_water, taste_water, tonic and
            // water set it too.
            case R.string.list_item__apple_juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__apple_vinegar:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__apples:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__apricots:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__artichokes:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__arugula:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__asparagus:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 20 is also set by the cases for bandage, condoms, cotton_swabs, dressing,
            // hydrogen_peroxide, magnesium, medicine, painkillers, pregnancy_test, rutinoscorbin,
            // sea_salt, slices and vitamin.
            case R.string.list_item__aspirin:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__azyme:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 21 is also set by the cases for breast_pump, coloring_book, crayons,
            // diapers, disposable_diapers, pad, paints, plasticine, porridge, potty, rompers and
            // teats.
            case R.string.list_item__baby_clothes:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 3 is also set by the meat and fish cases, such as beef, chicken, chops,
            // cod, duck, ham, herring, lamb, liver, mackerel, pork, poultry, salami, salmon,
            // sausage, shrimp, steak, trout, tuna, turkey and veal. It is also set by other
            // labels, such as broth, bridge, lard and mule.
            case R.string.list_item__bacon:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bags:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__baguette:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__baked_pate:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__baking_paper:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 13 is also set by the cases for baking_soda, bitter_chocolate,
            // bottom_to_dough, cake, citric_acid, coconut_shrims, dessert, gelatine, jelly,
            // orange_peel, pastry, pudding, puff_pastry, sesame, soda, the_bottom_of_the_pizza,
            // whipped_cream_powder, whipped_cream_spray and yeast.
            case R.string.list_item__baking_powder:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__baking_soda:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__balm:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__balsamic_vinegar:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bananas:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bandage:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 14 is also set by the cases for bars, biscuits, box_of_chocolates, boxes,
            // candy, chewing_gum, chocolate, cookies, crackers, crisps, croissants, gingerbreads,
            // halvah, marshmallow, popcorn, pralines, pretzels, snacks, sweets, tea_biscuits,
            // wafers, waffles, whipped_cream and white_chocolate.
            case R.string.list_item__bar:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 5 is also set by the cases for bran, bread_crumbs, breakfast_cereals,
            // brown_rice, chickpeas, couscous, flour, groats, lentil, millet, muesli, oatmeal,
            // rice, semolina, spaghetti, sugar, sweetener, vanilla_sugar, wheat_flour, every
            // pasta_ label, penne_pasta and spiral_pasta.
            case R.string.list_item__barley:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bars:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__basil:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__basil_ground:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bath_salt:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 24 is also set by the cases for blender, coffee_machine, depilator, dryer,
            // hair_dryer, kettle, milling_machine, mixer, straightener and toaster.
            case R.string.list_item__batteries:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bay_leaves:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bean:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__beef:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__beef_carcass:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__beef_spatula:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__beef_tail:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__beer:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__beet_leaves:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__beetroot:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 9 is also set by the cases for black_olives, candied_fruit_in_bags,
            // canned_corn, canned_peaches, capers, confiture, fruits_in_syrup, gherkins, honey,
            // jam, marmalade, olives, olives_green, olives_stuffed, pickled_cucumbers, pickles,
            // powidl and tomatoes_in_can.
            case R.string.list_item__beetroot_in_a_jar:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 7 is also set by the cases for borsch, bouillon, cabbage_soup, canned_fish,
            // casserole, croquettes, dumplings, fish_salad, pancakes, pizza, puree, raw_salad,
            // soups, steamed_dumplings, sushi, tortilla, tripe, and the in-a-tin labels for
            // mackerel, sardines and sprouts.
            case R.string.list_item__beetroot_soup:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 25 is also set by the cases for corrector, draft, envelopes, feather,
            // fineliner, folder, glue, highlighter, marker, notebook, paper, paper_for_printer,
            // paper_for_printing, pen, pencil, photocopy_paper, ruler and scissors.
            case R.string.list_item__binder:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__birch_juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 22 is also set by the cases for cat_food, cat_litter, dog_food, dry_food,
            // fish_food, food_for_rodents, grit, karma and wet_karma.
            case R.string.list_item__bird_food:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__biscuits:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bitter_chocolate:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__black_currants:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__black_olives:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__black_pepper:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 11 is set by tea and by each label ending in _tea (earl_gray, fruit, green,
            // herbal, mint, red, slimming, white). It is also set by camomile, cappuccino, cocoa,
            // cocoa_to_drink, the coffee labels, instant_coffee, lemon_balm, mint and sage.
            // tea_biscuits is not one of them: it sets 14.
            case R.string.list_item__black_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__blades_for_razors:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 18 is also set by the cases for carpet_fluid, cleaning_milk, cloth,
            // detergent, dish_soap, dishwasher_tablets, fabric_conditioner, floor_soap, the
            // pipes_drainage_ labels, salt_for_dishwasher, shoe_polish, stain_remover,
            // toilet_cleaning_gel, washin_powder, washing_capsules, washing_liquid and
            // window_cleaner.
            case R.string.list_item__bleach:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__blender:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 23 is also set by the cases for boots, bra, cap, coat, dress, flip_flops,
            // gloves, jacket, leggings, sandals, scarf, shirt, skirt, slippers, socks, sweater,
            // swimsuit, t_shirt, tights, trousers, underwear and wellingtons.
            case R.string.list_item__blouse:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 2 is set by each label containing cheese, from cheese_sandwich to
            // yellow_cheese. It is also set by butter, buttermilk, cream, curd, eggs, kefir,
            // margarine, milk, the milk_ labels, peanut_butter, sour_cream, soy_milk,
            // vegetable_oil and the yogurt and yoghurt labels.
            case R.string.list_item__blue_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__blueberries:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__blueberry:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__body_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__body_lotion:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__body_oil:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__body_olive:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bolonese_sauce:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__boots:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__borsch:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bottom_to_dough:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bouillon:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bouillon_cube:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__box_of_chocolates:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__boxer_shorts:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__boxes:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bra:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bran:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bread_bright:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bread_crumbs:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__breadsticks:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__breadstuff:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__breakfast_bags:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__breakfast_cereals:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__breakfast_paper:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__breakfast_pouches:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__breast_pump:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bridge:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__broccoli:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__broom:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__broth:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__brown_rice:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__brown_sugar:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__brussels_sprouts:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bubble_bath:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__buckwheat_bran:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__buckwheat_groats:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__bun:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__buns_with_grains:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__burbot:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__butter:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__buttermilk:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cabbage:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cabbage_soup:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cake:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 8 is also set by the cases for chips, ears, ice, ice_cream,
            // vegetables_on_fryingpan and each label containing frozen.
            case R.string.list_item__cake_for_tart:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cakes_on_weight:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__camembert:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__camomile:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__candied_fruit_in_bags:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__candles:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__candy:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_corn:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_fish:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_ham:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_peaches:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_peas:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_peppers:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_pineapple:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__canned_pumpkin:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cap:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__capers:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cappuccino:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 26 is also set by the cases for crosswords, flowers, insecticide, lighter,
            // matches, newspaper, paint, tv_program and wall_paint. Together with the cases above,
            // the switch sets each category id from 1 to 26 at least once, and it sets no id
            // outside that range.
            case R.string.list_item__car_cosmetics:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cardamom:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__carp:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__carpet_fluid:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__carpet_slippers:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__carrot:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__casserole:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cat_food:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cat_litter:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__catfish:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cauliflower:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__caviar:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cayenne_pepper:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__celery:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__champagne:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cheese_sandwich:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cheese_snacks:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cherries:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cherry_tomatoes:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chewing_gum:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chicken:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chicken_breast:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chicken_fillet:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chicken_legs:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chicken_spice:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chickpeas:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chicory:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chilled_milk:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chilli_pepper:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chilli_peppers:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chinese_cabbage:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chinese_soup:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chips:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chive:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chocolate:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chocolate_milk:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chocolate_to_drink:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__chops:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cigarettes:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cinnamon:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__citric_acid:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__citrus:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__clams:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cleaning_milk:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cloth:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cloves:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coat:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coca_cola:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cocoa:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cocoa_to_drink:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coconut:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coconut_milk:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Category 6 is also set by the cases for grape_seed_oil, grease, linseed_oil, oil,
            // olive, olive_oil, rapeseed_oil, rice_oil, sesame_oil and sunflower_oil.
            case R.string.list_item__coconut_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coconut_shrims:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cod:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coffee:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coffee_beans:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coffee_cereal:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coffee_cream:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coffee_inka:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coffee_machine:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coffee_powder:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coloring_book:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__comb:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__concealer:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__concentrate:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__condensed_milk:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__conditioner:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__condoms:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__confiture:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cookies:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__coriander:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__corn_crisps:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__corn_flour:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__corn_in_the_flask:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cornflakes:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__corrector:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cosmetic_wipes:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cottage_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cotton_balls:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cotton_pads:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cotton_swabs:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cotton_wool:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__courgette:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__couscous:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crabs:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crackers:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cranberry:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crayons:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cream:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cream_after_sunbathing:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cream_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cream_spray:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__creme:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crisp_bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crisps:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crisps_natural:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__croissants:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__croquettes:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crosswords:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__croutons:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__crunchy:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cube_for_toilet:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cubes_for_dishwashers:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cubes_for_the_toilet:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cucumbers:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cumin:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__curd:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__curdy:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__currants:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__curry:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__cutlery:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dainty:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dark_bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dark_grapes:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dark_rolls:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dates:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__deodorant:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__depilating_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__depilator:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__depilatory_patches:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__descaling:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__desiccant:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dessert:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__detergent:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dewlap:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__diapers:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__diarrhea_frozen:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dill:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dill_diced:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dish_soap:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dishcloth:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dishes:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dishwasher:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dishwasher_tablets:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dishwashing_sponge:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__disposable_cutlery:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__disposable_diapers:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__disposable_overlay_for_toilet:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dog_food:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__draft:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dragees:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dress:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dressing:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dressing_gown:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dried_apricots:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dried_basil:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dried_dates:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dried_fruits:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dried_meat:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dried_mushrooms:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dried_plums:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__drink:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__drinkable_yogurt:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__drops:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dry_food:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dry_shampoo:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dry_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dryer:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__duck:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dumplings:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__dumplings_frozen:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ear_buds:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__earl_gray_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ears:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__eggplant:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__eggs:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__energy_drink:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__entrecote:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__envelopes:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__exotic_fruits:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__extension_cord:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__eyebrow_gel:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__eyeliner:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fabric_conditioner:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fabric_processor:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__face_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__face_tonic:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fatty_greasy_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__feather:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fennel:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__feta_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__figs:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fineliner:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fish:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fish_fillets:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fish_food:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fish_salad:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fish_sticks:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__flakes:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__flip_flops:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__floor_cleaning_fluid:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__floor_soap:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__flounder:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__flour:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__flour_cake:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__flowers:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__foil:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__folder:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__food_bags:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__food_containers:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__food_foil:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__food_for_rodents:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__food_wrap:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__foot_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frankfurters:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fresh_basil:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fresh_juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fresh_mint:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Each label containing frozen sets 8, including diarrhea_frozen, dumplings_frozen and
            // last_frozen. A new frozen label can follow that pattern by copying one of these
            // cases.
            case R.string.list_item__frozen:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frozen_dumplings:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frozen_fish:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frozen_fruit:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frozen_mussels:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frozen_pizza:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frozen_seafood:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__frozen_vegetables:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fruit_juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fruit_syrup:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fruit_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fruit_yoghurt:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fruits:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fruits_in_syrup:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fudge:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__fungi:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__furniture_rinse:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gammon:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__garbage_bags:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__garlic:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__garlic_sauce:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gelatin_dessert:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gelatine:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gherkins:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gin:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ginger:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ginger_root:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gingerbreads:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gloves:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__glue:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__goat_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__goose:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gorgonzola_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gouda_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grainy_countryside:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grainy_pepper:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grape_seed_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grapefruit:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grapes:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grease:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__greek_yoghurt:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__green_beans:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__green_pepper:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__green_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grenade:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grilled_chicken:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__grit:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__groats:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ground_ginger:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__gruel:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__guts:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hair_clips:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hair_conditioner:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // hair_dryer sets 24, like the other appliance cases, while every other hair_ label
            // sets 17.
            case R.string.list_item__hair_dryer:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hair_dye:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hair_erasers:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hair_gel:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hair_mousse:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hair_spray:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hake:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__halvah:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ham:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hamburgers:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hand_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__handkerchiefs:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hangers:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hard_candy:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hazelnuts:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hearts:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__herbal_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__herbes_de_provence:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__herbs:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__herring:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__herring_in_the_lagoon:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__herring_in_the_tin:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__highlighter:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hoki:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__homemade_bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__homogenised_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__honey:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__horseradish:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__horseradish_root:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hot_cup:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hot_pepper:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hydrogen_peroxide:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__hygienic_sticks:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ice:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ice_cream:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__iceberg_lettuce:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__impregnat_for_shoes:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__insecticide:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__instant_coffee:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__intimate_hygiene_wash:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__intimate_hygiene_wipes:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__isotonic_drink:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__italian:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__italian_nuts:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__jacket:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__jam:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__jelly:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__jelly_beans:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__jug:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__juice_freshly_squeezed:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__kabanos:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__kale:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__karma:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__kefir:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ketchup:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__kettle:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__kitchen_towels:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__kiwi:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__knuckle:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__kohlrabi:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lacquer:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lamb:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lamb_lettuce:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lard:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__last_frozen:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__leek:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__leg:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__leggings:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lemon:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lemon_balm:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lemon_juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lentil:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lettuce:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__light_bulbs:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__light_rolls:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lighter:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lime:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__linseed:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__linseed_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lip_balm:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lip_protection_lip:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lipstick:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__liquid_for_panels:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__liquid_for_toilet:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__liquid_make_up_remover:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__liquid_soap:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__liver:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__loin:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__lovage:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__luncheon_meat:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mackerel:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mackerel_in_a_tin:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__magnesium:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__maize:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__make_up_brush:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mango:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__margarine:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__marjoram:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__marker:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__marmalade:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__marshmallow:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__masala:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mascara:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mascarpone_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__matches:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__matte_powder:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mayonnaise:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__meat:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__meat_on_the_stew:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__meats:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__medicine:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__melons:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__micellar_fluid:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Worked trace through getItem: if this is the first id requested, with nextCode at 0,
            // createItem sets category 2, amount 0 and price 0.0f, getItem stores 1 for this id
            // and sets id 1, and getCategory on the same id then returns 1, not 2.
            case R.string.list_item__milk:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__milk_chocolate:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__milk_coffee:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__milk_powder:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__millet:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__milling_machine:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__minced_meat:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mineral_water:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mint:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mint_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mirror:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mixer:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__moisturizing_lotion:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mop:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mortadella:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mousse:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mouthwash:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mozarella_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__muesli:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mule:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mushrooms:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mustard:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__mutton:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nail_clippers:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nail_conditioner:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nail_file:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nail_polish:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nails_remover:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__napkins:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__natural_yogurt:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__neck:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nectar:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nectarines:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__newspaper:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__notebook:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nutmeg:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nutmeg_on_weight:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nuts:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__nuts_in_the_shell:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__oat_bran:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__oatmeal:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__oatmeal_cookies:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__offal:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__olive:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__olive_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__olives:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__olives_green:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__olives_stuffed:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__onion:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__orange_juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__orange_peel:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__oranges:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__oregano:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__oysters:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pad:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__painkillers:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paint:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paints:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pan:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pancakes:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__panties:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__papaya:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paper:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paper_for_food:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paper_for_printer:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paper_for_printing:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paper_towel:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paprika:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__paprika_szczecinski:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__parma_ham:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__parmesan:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__parsley:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__parsley_top:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__parsnip:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__passion_fruit:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pasta:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pasta_noodles:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pasta_spaghetti:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pasta_tube:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pastry:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pate:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pea:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__peaches:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__peanut_butter:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__peanuts:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pears:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__peas:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pen:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pencil:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__penne_pasta:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pepper:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pepper_ground:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pepperoni_pepper:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__perch:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__perfume:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pesto:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__photocopy_paper:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pickled_cabbage:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pickled_cucumbers:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pickled_fungi:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pickled_garlic:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pickled_mushrooms:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pickles:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pineapple:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pipes_drainage_fluid:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pipes_drainage_gel:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pipes_drainage_granules:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pistachios:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pizza:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__plasticine:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__plumper:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__plums:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pollock:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__popcorn:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pork:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pork_chop:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pork_ham:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pork_shoulder:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__porridge:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__post_shave_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__potato_flour:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__potatoes:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__potty:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__poultry:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__powder:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__powder_cake:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__powder_for_colors:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__powder_for_dishwasher:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__powder_to_white:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__powdered_sugar:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__powidl:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pralines:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pregnancy_test:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pretzels:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pudding:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__puff_pastry:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__puffs:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pumpkin:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__pumpkin_seeds:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__puree:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rabbit:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__radish:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__raisins:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rapeseed_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__raspberries:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__raspberry_syrup:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__raw_salad:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__red_beans:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__red_cabbage:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__red_currants:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__red_onion:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__red_pepper:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__red_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Each label ending in _wine sets 15, the same as wine. wine_vinegar is not one of
            // them: it sets 10, the same as the other vinegar cases.
            case R.string.list_item__red_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rhubarb:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ribs:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rice:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rice_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rice_waffles:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__roasted_ham:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__roll_of_graham:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rolls:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rolls_grainy:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rompers:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rosemary:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // This constant name contains a non-ASCII letter, which Java allows in identifiers.
            // The file therefore has to be compiled with the encoding it was saved in, or the name
            // will not match the generated R field.
            case R.string.list_item__rosé_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rozbratel:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rubber_gloves:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__ruler:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rum:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rump_steak:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rusks:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rutinoscorbin:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rye_bran:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__rye_bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__saffron:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sage:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salad:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salad_sauce:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salami:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salami_pepperoni:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salmon:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salsa:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salt:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__salt_for_dishwasher:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sandals:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sanitary:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sardines:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sardines_in_a_tin:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sauce:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sauce_in_a_jar:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sauerkraut:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sausage:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sausage_on_the_grill:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sausages:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__savory:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__scarf:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__schnitzels:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__scissors:
                item.setCategoryId(25);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__scrubbing_brush:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sea_salt:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__seafood:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__semi_dry_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__semi_fat_curd:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__semi_sweet_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__semolina:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sesame:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sesame_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sesame_seed:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shampoo:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shave_gel:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shaving_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shaving_foam:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shelled_sunflower:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shirt:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shoe_polish:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shower_gel:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__shrimp:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sirloin:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__skinny_curd:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__skirt:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sliced_bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sliced_meats:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__slices:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__slimming_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__slippers:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__smoked:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__smoked_bacon:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__smoked_fish:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__smoked_mackerel:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__smoked_salmon:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__smoothie:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__snacks:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__soap:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__socks:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__soda:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__soluble_gum:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__soups:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sour_cream:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__soy_milk:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__soy_sauce:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spaghetti:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spaghetti_sauce:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sparkling_water:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sparkling_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spice_for_fish:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spice_for_pizza:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spice_for_the_grill:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spice_to_mullard:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spices:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spinach:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spiral_pasta:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spirit_alcohol:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sponge:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spray_for_sunbathing:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__spring_onions:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sprouts:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sprouts_in_a_tin:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__stain_remover:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__steak:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__steamed_dumplings:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__still_water:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__straightener:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__strawberries:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__student_mix:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sugar:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sugar_cane:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sunflower:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sunflower_oil:
                item.setCategoryId(6);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sunflower_seeds:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sunscreen_cream:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sushi:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sweater:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sweet_pepper:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sweet_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sweetener:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__sweets:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__swimsuit:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__t_bone:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__t_shirt:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tampons:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tangerines:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tarragon:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__taste_water:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tatar:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // tea sets 11, the same as the _tea labels; only tea_biscuits among the labels
            // beginning with tea sets 14.
            case R.string.list_item__tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tea_biscuits:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__teats:
                item.setCategoryId(21);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__the_bottom_of_the_pizza:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__the_razor:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__thyme:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tights:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tilapia:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toast_bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toasted:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toasted_bread:
                item.setCategoryId(1);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toaster:
                item.setCategoryId(24);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toilet_cleaning_gel:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toilet_paper:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toilet_water:
                item.setCategoryId(17);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tomato_concentrate:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tomato_juice:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tomato_puree:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tomato_sauce:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tomatoes:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tomatoes_in_can:
                item.setCategoryId(9);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tonic:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toothbrush:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toothpaste:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toothpaste_thread:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__toothpicks:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tortilla:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tourist_maintenance:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__towels:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tripe:
                item.setCategoryId(7);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__trousers:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__trout:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tuna:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__turkey:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__turmeric:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__turnip:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__tv_program:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__underwear:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vacuum_bags:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vanilla_cane:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vanilla_sugar:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__veal:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vegetable_oil:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vegetables:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vegetables_on_fryingpan:
                item.setCategoryId(8);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vegetative:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__venison:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vinegar:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vitamin:
                item.setCategoryId(20);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__vodka:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wafers:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__waffles:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wall_paint:
                item.setCategoryId(26);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__washin_powder:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__washing_capsules:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__washing_liquid:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__washing_liquid_for_furniture:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__water:
                item.setCategoryId(12);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__water_filter:
                item.setCategoryId(19);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__watermelon:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wax_for_furniture:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wellingtons:
                item.setCategoryId(23);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wet_karma:
                item.setCategoryId(22);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wet_wipes:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wheat_bran:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wheat_flour:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__whipped_cream:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__whipped_cream_powder:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__whipped_cream_spray:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__whiskey:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_beans:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_cabbage:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_chocolate:
                item.setCategoryId(14);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_grapes:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_pepper:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_rice:
                item.setCategoryId(5);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_sausage:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_tea:
                item.setCategoryId(11);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__white_wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__window_cleaner:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__window_cleaning_liquid:
                item.setCategoryId(18);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wine:
                item.setCategoryId(15);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wine_vinegar:
                item.setCategoryId(10);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wings:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__wipes:
                item.setCategoryId(16);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__yeast:
                item.setCategoryId(13);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__yellow_cheese:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__yellow_pepper:
                item.setCategoryId(4);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            case R.string.list_item__yoghurt:
                item.setCategoryId(2);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Cases are matched by value, not position, so a new case can go anywhere in the
            // switch. It needs its own break, or it falls through into the case below it.
            case R.string.list_item__zander:
                item.setCategoryId(3);
                item.setAmount(0);
                item.setPrice(0.0f);
                break;
            // Reached for a valid string resource id that no case lists, since an invalid id has
            // already failed in getString. The item then keeps the name and any note, and its
            // category, amount and price stay as the DraftItem constructor left them. getItem
            // still gives such an id a code.
            default:
                break;
        }

        // Returns the new item whether or not a case matched; no listed or unlisted id makes this
        // method return null.
        return item;
    }
}
