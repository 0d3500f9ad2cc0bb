/*
 * Marker interface that only adds java.util.Observer's update callback under this name.
 */
package com.braverel.shopteo.definitions.callbacks;

import java.util.Observer;

public interface ItemDefinition extends Observer
{
}
