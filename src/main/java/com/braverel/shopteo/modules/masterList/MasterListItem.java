/*
 * Summarises one list for the master list view: its id and name come from CountedItem, and it adds
 * date text, a code, and stats derived from its entries. setItems stores the entries and
 * recomputes the total price and the done/all progress, so in the shown code the stats change only
 * through that call. The copy constructor carries over the stored stats but starts with an empty
 * entry list. getDate turns the date text into a Date for the Dated interface.
 */
package com.braverel.shopteo.modules.masterList;

import com.braverel.shopteo.definitions.callbacks.Dated;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;
import com.braverel.shopteo.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class MasterListItem extends CountedItem implements Dated {

    private ArrayList<ListEntity> items;
	private int progressPercent;
    private String progressText;
    private String dateText;
    private String code;
    private float totalPrice;
    private int priority;
    private String note;
    private int colorIndex;
    private String summary;

    public MasterListItem(int id, String name, String comment, String dateText) {
        super(id, name);

        this.code = comment;
        this.dateText = dateText;

        totalPrice = 0;
        items = new ArrayList<ListEntity>();
        progressPercent = 0;
        // Until setItems runs, progress reads 0/0 at 0 percent and the total is 0.
        progressText = "0/0";
    }

    public MasterListItem(MasterListItem toCopy) {
        super(toCopy);

        code = toCopy.code;
        dateText = toCopy.dateText;
        totalPrice = toCopy.getTotalPrice();
        // The copy keeps the original's stats but holds no entries until setItems is called on it.
        items = new ArrayList<ListEntity>();
        progressPercent = toCopy.progressPercent;
        progressText = toCopy.progressText;
        priority = toCopy.priority;
        note = toCopy.note;
        colorIndex = toCopy.colorIndex;
        summary = toCopy.summary;
    }

    /**
     * The item list is used to compute the stats.
     */
    public void setItems(ArrayList<ListEntity> items) {
        // The list is kept by reference, not copied, and both stats are recomputed at once.
        this.items = items;
        computeTotalPrice();
        updateProgress();
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public String getProgressText() {
        return progressText;
    }

    @Override
    public Date getDate() {
        // Null or empty text yields null without trying to parse.
        return dateText == null || dateText.isEmpty() ? null : DateUtils.parseDefaultDate(dateText);
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    private void computeTotalPrice() {
        float result = 0.0f;
        for(ListEntity next : items) {
            // getLabelId serves as the quantity: entries of 3 × 1.5 and 1 × 2.0 give a total of
            // 6.5.
            int qty = next.getLabelId();
            result += qty * next.getPrice();
        }
        totalPrice = result;
    }

    private void updateProgress() {
        int all = items.size();
        int done = countDone(items);
        // Integer division rounds down, so 2 done of 3 gives 66; an empty list gives 0 instead of
        // dividing by zero.
        int percent = all > 0 ? done * 100 / all : 0;
        String text = formatProgress(all, done);
        progressText = text;
        progressPercent = percent;
    }

    private String formatProgress(int all, int done) {
        // Produces done/all, for example "2/3".
        return "" + done + "/" + all;
    }

    private int countDone(ArrayList<? extends CheckableCountedItem> items) {
        int result = 0;
        // ListEntity is passed here, so each entry's isChecked decides whether it counts as done.
        for(CheckableCountedItem next : items) {
            if(next.isChecked()) {
                result++;
            }
        }
        return result;
    }

    @Override
    public ListItem copy() {
        return new MasterListItem(this);
    }

}
