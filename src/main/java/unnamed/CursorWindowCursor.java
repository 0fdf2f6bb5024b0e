/*
 * Exposes one CursorWindow through the Cursor interface, with its own row position. The move
 * methods change the position only within 0 to count-1, and the typed getters read the given
 * column at that row. Methods with no window counterpart throw UnsupportedOperationException,
 * including close, column lookup by name and observer registration. So this cursor only suits
 * callers that read columns by index.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class CursorWindowCursor
        implements Cursor
{
    public final CursorWindow cursorWindow;
    /**
     * Row total taken once at construction. The move methods and isLast use this snapshot, while
     * getCount asks the window again.
     */
    public final int count;
    /**
     * Starts at 0, the first row, rather than before it, so reads work without a prior move. With
     * three or more rows, moveToNext on a fresh cursor goes to row 1.
     */
    public int position;

    public CursorWindowCursor(CursorWindow window)
    {
        cursorWindow = window;
        count = window.getNumRows();
    }

    /**
     * Returns null, and no URI can be stored because setNotificationUri throws.
     */
    public final Uri getNotificationUri()
    {
        return null;
    }

    /**
     * Throws, so the window is never released through this cursor.
     */
    public final void close()
    {
        throw new UnsupportedOperationException();
    }

    public final void copyStringToBuffer(int i, CharArrayBuffer data)
    {
        throw new UnsupportedOperationException();
    }

    public final void deactivate()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads column i of the current row with no check of its own. An invalid column or row is
     * handled however the window handles it.
     */
    public final byte[] getBlob(int i)
    {
        return cursorWindow.getBlob(position, i);
    }

    public final int getColumnCount()
    {
        throw new UnsupportedOperationException();
    }

    public final int getColumnIndex(String s)
    {
        throw new UnsupportedOperationException();
    }

    public final int getColumnIndexOrThrow(String s)
    {
        throw new UnsupportedOperationException();
    }

    public final String getColumnName(int i)
    {
        throw new UnsupportedOperationException();
    }

    public final String[] getColumnNames()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Asks the window directly, so the result can differ from count if the window's row total
     * changes after construction.
     */
    public final int getCount()
    {
        return cursorWindow.getNumRows();
    }

    public final double getDouble(int i)
    {
        return cursorWindow.getDouble(position, i);
    }

    public final Bundle getExtras()
    {
        throw new UnsupportedOperationException();
    }

    public final void setExtras(Bundle extras)
    {
        throw new UnsupportedOperationException();
    }

    public final float getFloat(int i)
    {
        return cursorWindow.getFloat(position, i);
    }

    public final int getInt(int i)
    {
        return cursorWindow.getInt(position, i);
    }

    public final long getLong(int i)
    {
        return cursorWindow.getLong(position, i);
    }

    public final int getPosition()
    {
        return position;
    }

    public final short getShort(int i)
    {
        return cursorWindow.getShort(position, i);
    }

    public final String getString(int i)
    {
        return cursorWindow.getString(position, i);
    }

    public final int getType(int i)
    {
        throw new UnsupportedOperationException();
    }

    public final boolean getWantsAllOnMoveCalls()
    {
        throw new UnsupportedOperationException();
    }

    public final boolean isAfterLast()
    {
        throw new UnsupportedOperationException();
    }

    public final boolean isBeforeFirst()
    {
        throw new UnsupportedOperationException();
    }

    public final boolean isClosed()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Compares against the stored position only, so on an empty window this is still true at the
     * initial position 0.
     */
    public final boolean isFirst()
    {
        return position == 0;
    }

    /**
     * With count 5 this is true at position 4. With count 0 it compares against -1 and is never
     * true.
     */
    public final boolean isLast()
    {
        return position == count - 1;
    }

    public final boolean isNull(int i)
    {
        return cursorWindow.isNull(position, i);
    }

    /**
     * Delegates so the same range check applies. From position 2 with count 5, move(3) fails and
     * leaves the position at 2.
     */
    public final boolean move(int offset)
    {
        return moveToPosition(position + offset);
    }

    /**
     * Sets the position to 0 even when the window is empty, then reports whether a row exists.
     */
    public final boolean moveToFirst()
    {
        position = 0;
        return count > 0;
    }

    public final boolean moveToLast()
    {
        if (count > 0)
        {
            position = count - 1;
            return true;
        }
        return false;
    }

    /**
     * Stops at the last row. With count 3 at position 2 it returns false and stays put.
     */
    public final boolean moveToNext()
    {
        if (position < count - 1)
        {
            position = position + 1;
            return true;
        }
        return false;
    }

    /**
     * Out-of-range targets, including -1, leave the position unchanged and return false.
     */
    public final boolean moveToPosition(int position)
    {
        if (position >= 0 && position < count)
        {
            this.position = position;
            return true;
        }
        return false;
    }

    /**
     * Cannot move before row 0.
     */
    public final boolean moveToPrevious()
    {
        if (position > 0)
        {
            position = position - 1;
            return true;
        }
        return false;
    }

    public final void registerContentObserver(ContentObserver observer)
    {
        throw new UnsupportedOperationException();
    }

    public final void registerDataSetObserver(DataSetObserver observer)
    {
        throw new UnsupportedOperationException();
    }

    public final boolean requery()
    {
        throw new UnsupportedOperationException();
    }

    public final Bundle respond(Bundle bundle)
    {
        throw new UnsupportedOperationException();
    }

    public final void setNotificationUri(ContentResolver cr, Uri uri)
    {
        throw new UnsupportedOperationException();
    }

    public final void unregisterContentObserver(ContentObserver observer)
    {
        throw new UnsupportedOperationException();
    }

    public final void unregisterDataSetObserver(DataSetObserver observer)
    {
        throw new UnsupportedOperationException();
    }
}
