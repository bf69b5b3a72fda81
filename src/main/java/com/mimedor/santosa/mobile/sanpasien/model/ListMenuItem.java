/*
 * Base for menu rows; getType tells header rows (0) from child rows (1).
 */
package com.mimedor.santosa.mobile.sanpasien.model;

public abstract class ListMenuItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;

    abstract public int getType();
}
