/*
 * Contract for anything that exposes a java.util.Date.
 */
package com.braverel.shopteo.definitions.callbacks;

import java.util.Date;

public interface Dated
{
	Date getDate();
}
