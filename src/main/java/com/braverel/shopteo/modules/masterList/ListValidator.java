/*
 * Checks a list before saving and records the outcome in the inherited enabled flag and label
 * message. matches handles a new list, and matchesPair compares an edit against its baseline.
 */
package com.braverel.shopteo.modules.masterList;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.utils.DateUtils;

class ListValidator extends ItemFilter {

	@Override
	public boolean matches(EditableItem item) {
		// A new list is always enabled; only the label and the return value report problems.
		enabled = true;
		boolean valid = true;
		ListEditData details = (ListEditData) item;
		// check the name
		String name = item.getName();
		boolean newListRequested = name.isEmpty();
		if(newListRequested) {
			label = ActionMessages.travelNameRequiredInfo;
			valid = false;
		}
		else {
			DataAccess db = DataAccess.getInstance();
			// A stored list with this name rejects the new one with the duplicate message.
			boolean sameNameExists = db.isNameTaken(name, false);
			if (sameNameExists) {
				label = ActionMessages.duplicateTravelInfo;
				valid = false;
			}
			else {
				label = "";
			}
		}
		// check the date
		String dateText = details.getDateText();
		boolean dateProvided = dateText != null && !dateText.isEmpty();
		if (dateProvided) {
			if(!DateUtils.isValidDate(dateText)) {
				// The date check runs last, so its message replaces any name message: an empty
				// name with a bad date shows the date error, while either fault makes the result
				// false.
				label = ActionMessages.incorrectDateFormatInfo;
				valid = false;
			}
		}

		return valid;
	}

	@Override
	public boolean matchesPair(EditableItem base, EditableItem updated) {
		boolean valid = true;
		ListEditData newData = (ListEditData) updated;
		ListEditData oldData = (ListEditData) base;
		// If nothing changed, the pair is disabled and rejected before the name or date is
		// checked.
		enabled = base.differsFrom(updated);
		if(!enabled) {
			return false;
		}

		boolean renamed = !updated.getName().equals(base.getName()); // name changed
		String dateText = newData.getDateText();

		String name = updated.getName();
		boolean newListRequested = name.isEmpty();
		if(newListRequested) {
			label = ActionMessages.travelNameRequiredInfo;
			valid = false;
		}
		else {
			// Uniqueness is checked only for a new name, so keeping the current name is never
			// reported as a duplicate.
			if(renamed) {
				DataAccess db = DataAccess.getInstance();
				boolean sameNameExists = db.isNameTaken(updated.getName(), false);
				if (sameNameExists) {
					label = ActionMessages.duplicateTravelInfo;
					valid = false;
				}
				else {
					label = "";
				}
			}
			else {
				label = "";
			}
		}
		// Unlike matches, this reads dateText without a null test, so the updated item must carry
		// a non-null date.
		boolean dateProvided = !dateText.isEmpty();
		if(dateProvided) {
			if (!DateUtils.isValidDate(dateText)) {
				label = ActionMessages.incorrectDateFormatInfo;
				valid = false;
			}
		}
		return valid;
	}

}
