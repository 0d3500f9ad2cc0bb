/*
 * An abstract class with no members, so it adds no state or behaviour to subclasses.
 */
package com.braverel.shopteo.modules.backup.model;

public abstract class BackupTask
{
}
