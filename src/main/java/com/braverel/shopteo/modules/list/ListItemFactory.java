package com.braverel.shopteo.modules.list;

import java.util.ArrayList;
import java.util.HashMap;

import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.item.ItemIntents;

/**
 * Converts master list data to list items
 */
public class ListItemFactory {
    /**
     * Converts product model objects to list entity model objects
     *
     * @param products
     * @return
     */
    public static ArrayList<ListEntity> createListItems(ArrayList<Product> products, int requestedAmount, boolean isLowestAmount) {
        final ArrayList<ListEntity> items = new ArrayList<>();
        for (Product product : products) {
            final ListEntity item = new ListEntity(product);
            // The amount comes from the product, the requested amount and whether it is capped at
            // the product's factor, instead of any stored amount.
            final int suggestedAmount = ItemIntents.computeSuggestedAmount(product, requestedAmount, isLowestAmount);
            item.setQuantity(suggestedAmount);
            items.add(item);
        }

        return items;
    }

    /**
     * Splits products into two lists:
     * <ul>
     * <li>products whose id has an amount become new list items</li>
     * <li>other products are matched by name with existing list items, which are collected</li>
     * </ul>
     *
     * @param products
     */
    public static void matchListItems(ArrayList<ListEntity> items, ArrayList<Product> products, HashMap<Integer, Integer> productAmounts,
                                      ArrayList<ListEntity> matchedProducts, ArrayList<ListEntity> oldProducts) {
        // The keys are copied to a list, so each contains() check is a linear scan.
        final ArrayList<Integer> productIds = new ArrayList(productAmounts.keySet());

        for (Product product : products) {
            // A product whose id is in the map becomes a new item with the mapped amount. The
            // other products are only matched by exact, case-sensitive name.
            if (productIds.contains(product.getId())) {
                final ListEntity item = new ListEntity(product);
                item.setQuantity(productAmounts.get(product.getId()));
                matchedProducts.add(item);
            } else {
                // match remaining products by name
                for (ListEntity item : items) {
                    if (product.getName().equals(item.getDescription())) {
                        oldProducts.add(item);
                        // Only the first item with the same name is collected per product. Several
                        // products with one name can collect the same item more than once.
                        break;
                    }
                }
            }
        }
    }
}
