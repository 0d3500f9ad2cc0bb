/*
 * Empty marker interface with no members.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface ListConfig
{
}
