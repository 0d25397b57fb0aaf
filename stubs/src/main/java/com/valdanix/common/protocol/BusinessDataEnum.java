package com.valdanix.common.protocol;

/**
 * Stand-in for the maker's common protocol library, which cannot be had. The project uses none
 * of its values.
 */
public enum BusinessDataEnum {
}
