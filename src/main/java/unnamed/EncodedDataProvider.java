/*
 * Returns the bytes stored under "data15" as unwrapped Base64, or null when readBytes finds none.
 */
package unnamed;

import android.util.Base64;

public class EncodedDataProvider extends DataStore {
    public String getBase64Data(){
        byte[] data = readBytes("data15");

        if( data != null )
            return Base64.encodeToString(data,Base64.NO_WRAP);
        else
            return null;
    }
}
