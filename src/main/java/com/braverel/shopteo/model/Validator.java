/*
 * Checks model records before use, field by field, and reports the first bad field by throwing
 * ValidationErrors. Each typed check first runs validateRecord for id, name and the added flag,
 * then checks its own fields in a fixed order. A failure builds the exception from the record and
 * the ValidationError constant for that field. A record that passes every check gets true.
 */
package com.braverel.shopteo.model;

import com.braverel.shopteo.definitions.exceptions.ValidationErrors;
import java.util.regex.Pattern;

public class Validator {

    /**
     * Each constant names the field that failed. NULL_DATA marks a null record, which is reported
     * with a null entity.
     */
    public enum ValidationError {
        ID,
        NAME,
        ADDED,
        ORDER,
        TYPE,
        DATE_START,
        CATEGORY,
        NOTE,
        PRICE,
        AMOUNT_FACTOR,
        LIST_ID,
        CHECKED,
        AMOUNT,
        CATEGORY_ID,
        VALUE,
        HIDE,
        NULL_DATA
    }

    public static boolean validateRecord(Entity entity) throws ValidationErrors {
        // Checked before any field is read, so a null record never causes a NullPointerException
        // here.
        if (entity == null) throw ValidationErrors.createForField(null, ValidationError.NULL_DATA);

        if (entity.id < 0)
            throw ValidationErrors.createForField(entity, ValidationError.ID);
        if (entity.name == null)
            throw ValidationErrors.createForField(entity, ValidationError.NAME);
        // The added flag must be 0 or 1. For example, 2 throws with ADDED.
        if (entity.added < 0 || entity.added > 1)
            throw ValidationErrors.createForField(entity, ValidationError.ADDED);

        return true;
    }

    public static boolean validateVisibleRecord(Category category) throws ValidationErrors {
        if (!validateRecord(category))
            return false;

        // The hidden flag must be 0 or 1, like added.
        if (category.hidden < 0 || category.hidden > 1)
            throw ValidationErrors.createForField(category, ValidationError.HIDE);

        return true;
    }

    public static boolean validatePlan(Plan plan) throws ValidationErrors {
        if (!validateRecord(plan))
            return false;

        // The match is case-sensitive, so "List" throws with TYPE. A null type throws
        // NullPointerException instead.
        if (!(plan.type.equals("template") || plan.type.equals("list")))
            throw ValidationErrors.createForField(plan, ValidationError.TYPE);

        if (!isValidDate(plan.dateStart))
            throw ValidationErrors.createForField(plan, ValidationError.DATE_START);

        return true;
    }

    public static boolean validateItem(Product product) throws ValidationErrors {
        if (!Validator.validateRecord(product))
            return false;

        if (product.categoryId < 0)
            throw ValidationErrors.createForField(product, ValidationError.CATEGORY);
        if (product.note == null)
            throw ValidationErrors.createForField(product, ValidationError.NOTE);
        if (product.amountFactor < 0)
            throw ValidationErrors.createForField(product, ValidationError.AMOUNT_FACTOR);
        // A zero price passes. NaN also passes, because NaN < 0.0 is false.
        if (product.price < 0.0)
            throw ValidationErrors.createForField(product, ValidationError.PRICE);

        return true;
    }

    public static boolean validateListItem(ListItem listItem) throws ValidationErrors {
        if (!Validator.validateRecord(listItem))
            return false;

        if (listItem.listId < 0)
            throw ValidationErrors.createForField(listItem, ValidationError.LIST_ID);
        // Only 0 or 1 is accepted. For example, -1 or 2 throws with CHECKED.
        if (listItem.checked < 0 || listItem.checked > 1)
            throw ValidationErrors.createForField(listItem, ValidationError.CHECKED);
        if (listItem.amount < 0)
            throw ValidationErrors.createForField(listItem, ValidationError.AMOUNT);
        if (listItem.categoryId < 0)
            throw ValidationErrors.createForField(listItem, ValidationError.CATEGORY_ID);
        if (listItem.note == null)
            throw ValidationErrors.createForField(listItem, ValidationError.NOTE);
        if (listItem.price < 0.0f)
            throw ValidationErrors.createForField(listItem, ValidationError.PRICE);
        // As in validatePlan, the match is case-sensitive and a null type throws
        // NullPointerException.
        if (!(listItem.type.equals("bag") || listItem.type.equals("todo")))
            throw ValidationErrors.createForField(listItem, ValidationError.TYPE);

        return true;
    }

    public static boolean validateProperty(Property property) throws ValidationErrors {
        if (!Validator.validateRecord(property))
            return false;

        // An empty value passes; only null is rejected.
        if (property.value == null)
            throw ValidationErrors.createForField(property, ValidationError.VALUE);

        return true;
    }

    // Accepts an empty string or a date written as two digits, two digits and four digits joined by dashes
    private static boolean isValidDate(String date) {
        // Pattern.matches must match the whole string, and only the digit shape is checked. So
        // "99-99-9999" passes, but "1-02-2024x" and "01-02-24" fail.
        return (date != null) && (date.isEmpty() || Pattern.matches("[\\d]{2}-[\\d]{2}-[\\d]{4}", date));
    }

}
