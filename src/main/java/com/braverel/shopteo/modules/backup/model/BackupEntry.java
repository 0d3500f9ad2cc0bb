/*
 * Holds one backup's name, id, size and path, and reports whether the entry is usable.
 */
package com.braverel.shopteo.modules.backup.model;

public class BackupEntry
{
    private String name;
    private int id;
    private int size;
    private String path;

    public BackupEntry(String name, int id, int size, String path)
    {
        this.name = name;
        this.id = id;
        this.size  = size;
        this.path = path;
    }

    /**
     * True only when the name is non-null and non-empty and both id and size are at least 1, so an
     * id or size of 0 fails.
     */
    public boolean isValid()
    {
        return name != null && !name.isEmpty()
                && id >= 1 && size >= 1;
    }

    public int getId()
    {
        return id;
    }
}
