package com.netease.caipiao.publicserviceimpl;

import android.database.AbstractCursor;

/**
 * A cursor of one row whose values are read live from the host's state; subclasses name the
 * columns and give the string and int values.
 */
abstract class CursorBase extends AbstractCursor {

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public short getShort(int column) {
        return (short) getInt(column);
    }

    @Override
    public long getLong(int column) {
        return getInt(column);
    }

    @Override
    public float getFloat(int column) {
        return getInt(column);
    }

    @Override
    public double getDouble(int column) {
        return getInt(column);
    }

    @Override
    public boolean isNull(int column) {
        return getString(column) == null;
    }
}
