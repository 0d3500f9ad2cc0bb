/*
 * Factory methods that each return a new anonymous Comparator over one of the callback interfaces.
 * List items sort by description id or collated description, named items by id, dated items by
 * date, and groups by count(). The NullsLast variants put a zero value (or a null date) after
 * every other value and otherwise sort ascending, while byPositionAscending leaves zero in its
 * natural place. byPositionNullsLast and byOrderNullsLast have identical bodies.
 */
package com.braverel.shopteo.common;

import com.braverel.shopteo.definitions.callbacks.Dated;
import com.braverel.shopteo.definitions.callbacks.Group;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.callbacks.NamedItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class SortComparators {

    public static Comparator<ListItem> byIdAscending() {
        return new Comparator<ListItem>() {

            @Override
            public int compare(ListItem item1, ListItem item2) {
                return new Integer(item1.getDescriptionId()).compareTo(item2.getDescriptionId());
            }
        };
    }

    public static Comparator<ListItem> byIdDescending() {
        return new Comparator<ListItem>() {

            @Override
            public int compare(ListItem item1, ListItem item2) {
                // Operands are swapped relative to byIdAscending, which gives descending order by
                // getDescriptionId().
                return new Integer(item2.getDescriptionId()).compareTo(item1.getDescriptionId());
            }
        };
    }

    public static Comparator<ListItem> byNameCollated() {
        return new Comparator<ListItem>() {

            @Override
            public int compare(ListItem item1, ListItem item2) {
                // collator sorts allowing for locale and country
                Collator collator = Collator.getInstance(Locale.getDefault());
                // A Collator is created for every comparison, so a change of default locale
                // applies from the next comparison on.
                return collator.compare(item1.getDescription(), item2.getDescription());
            }
        };
    }

    /**
     * Return a comparator that places zeroes last and uses normal order for other count values.
     */
    public static Comparator<NamedItem> byCountNullsLast() {
        // Compares getId() of each item with zero moved last: ids 3, 0, 1 sort to 1, 3, 0.
        return new Comparator<NamedItem>() {

            @Override
            public int compare(NamedItem item1, NamedItem item2) {
                Integer count1 = item1.getId();
                Integer count2 = item2.getId();
                // zero value should be last
                if ( count1 == 0 && count2 == 0) {
                    return 0;
                }
                if (count1 == 0) {
                    return 1;
                }
                if (count2 == 0) {
                    return -1;
                }
                return new Integer( count1.compareTo(count2));
            }
        };
    }

    /**
     * Return a comparator that places nulls last and uses normal order for other dates.
     */
    public static Comparator<Dated> byDateNullsLast() {
        return new Comparator<Dated>() {
            @Override
            public int compare(Dated item1, Dated item2) {
                Date date1 = item1.getDate();
                Date date2 = item2.getDate();
                if (date1 == null && date2 == null) {
                    return 0;
                }
                if (date1 == null) {
                    return 1;
                }
                if (date2 == null) {
                    return -1;
                }
                return date1.compareTo(date2);
            }
        };
    }

    /**
     * Counts 0, 2, 1 sort to 1, 2, 0. Negative counts still come before 0, since only an exact
     * zero is moved to the end.
     */
    public static Comparator<Group> byPositionNullsLast() {
        return new Comparator<Group>() {

            @Override
            public int compare(Group item1, Group item2) {
                // zero value should be last
                if ( item1.count() == 0 && item2.count() == 0) {
                    return 0;
                }
                if (item1.count() == 0) {
                    return 1;
                }
                if (item2.count() == 0) {
                    return -1;
                }
                return new Integer(item1.count()).compareTo(item2.count());
            }
        };
    }

    /**
     * CategoryCache uses this ordering for its sorted views and for the TreeSet in
     * groupItemsByCategory, where two groups with equal counts are treated as the same element.
     */
    public static Comparator<Group> byOrderNullsLast() {
        return new Comparator<Group>() {

            @Override
            public int compare(Group item1, Group item2) {
                // zero value should be last
                if ( item1.count() == 0 && item2.count() == 0) {
                    return 0;
                }
                if (item1.count() == 0) {
                    return 1;
                }
                if (item2.count() == 0) {
                    return -1;
                }
                return new Integer(item1.count()).compareTo(item2.count());
            }
        };
    }

    /**
     * Plain ascending count, so counts 0, 2, 1 sort to 0, 1, 2, unlike the NullsLast variants.
     */
    public static Comparator<Group> byPositionAscending() {
        return new Comparator<Group>() {

            @Override
            public int compare(Group item1, Group item2) {
                return new Integer(item1.count()).compareTo(item2.count());
            }
        };
    }

}
