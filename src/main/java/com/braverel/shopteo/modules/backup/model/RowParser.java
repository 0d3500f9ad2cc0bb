/*
 * Turns one row of string fields read from a backup file into a model object. Each method builds a
 * different type (Category, Plan, Product, ListItem or Property) and signals a bad row with
 * BackupException.
 */
package com.braverel.shopteo.modules.backup.model;

import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.definitions.exceptions.BackupException;

public interface RowParser {

    Category createFirstData(String[] row) throws BackupException;

    Plan createSecondData(String[] row) throws BackupException;

    Product createThirdData(String[] row) throws BackupException;

    ListItem createFourthData(String[] row) throws BackupException;

    Property createFifthData(String[] row) throws BackupException;

}
