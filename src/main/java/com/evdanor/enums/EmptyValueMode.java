/*
 * Declares four constants naming empty-value cases, with no behavior of their own.
 */
package com.evdanor.enums;

public enum EmptyValueMode {
    EMPTY_SEPARATORS,
    EMPTY_QUOTES,
    BOTH,
    NEITHER
}
