/*
 * Builds CSV text in one buffer: each append writes a comma unless the buffer is still empty, then
 * the field, with embedded double quotes doubled, while appendCsv adds another writer's whole text
 * as a new line.
 */
package com.braverel.shopteo.utils;

import java.util.Locale;

public class CsvWriter {

    private StringBuilder sb = new StringBuilder();
    /**
     * plainCount is raised by appendRaw and quotedCount by the three quoted appends; appendCsv
     * compares the other writer's quotedCount with this writer's plainCount.
     */
    private int plainCount = 0;
    private int quotedCount = 0;

    public void appendRaw(String item) {
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append(escapeQuotes(item));
        plainCount++;
    }

    public void appendQuoted(String item) {
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append("\"");
        sb.append(escapeQuotes(item));
        sb.append("\"");
        quotedCount++;
    }

    public void appendQuotedInt(int item) {
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append("\"");
        sb.append(item);
        sb.append("\"");
        quotedCount++;
    }

    public void appendQuotedFloat(float item) {
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append("\"");
        // Locale.US keeps a dot as the decimal separator, so a comma never splits the field;
        // 3.14159f becomes "3.14".
        sb.append(String.format(Locale.US, "%.2f",item));
        sb.append("\"");
        quotedCount++;
    }

    /**
     * The newline is skipped when this buffer is empty; after appending, AssertionError is thrown
     * if the counts compared differ.
     */
    public void appendCsv(CsvWriter csv) {
        if (sb.length() > 0) {
            sb.append("\n");
        }
        sb.append(csv.toString());
        Assertions.assertEqual(csv.quotedCount, this.plainCount);
    }

    /**
     * Doubling is the CSV escape for a quote inside a field: a"b becomes a""b.
     */
    private static String escapeQuotes(String arg) {
        return arg != null ? arg.replaceAll("\"", "\"\"") : null;
    }

    @Override
    public String toString() {
        return sb.toString();
    }

    public int getPlainCount() {
        return this.plainCount;
    }
}
