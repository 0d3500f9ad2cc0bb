/*
 * Abstract edit page base that adds no members of its own.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.classes.BaseEditPage;

abstract public class BaseMultiAddPage extends BaseEditPage {

}
