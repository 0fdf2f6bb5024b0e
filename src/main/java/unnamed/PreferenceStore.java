package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceStore
{
    /**
     * get a String, int, boolean, float or long value from shared preference,
     * or null if the default value has another type
     */
   public static Object getValue( Context context,  String key,  Object defaultValue)
    {
        // Both accessors must use this same private file name, or values written by putValue
        // cannot be read back.
        SharedPreferences settings = context.getSharedPreferences("ralsato_data", Context.MODE_PRIVATE);
        // The runtime type of defaultValue picks the getter, and a null default or any other type
        // returns null without reading. A Double stored by putValue is kept as text, so it reads
        // back only with a String default.
        if (defaultValue instanceof String ) {
            return settings.getString(key, (String) defaultValue);
        }else if(defaultValue instanceof Integer){
            return settings.getInt(key, (Integer) defaultValue);
        }else if(defaultValue instanceof Boolean){
            return settings.getBoolean(key, (Boolean) defaultValue);
        }else if(defaultValue instanceof Float){
            return settings.getFloat(key, (Float) defaultValue);
        }else if(defaultValue instanceof Long){
            return settings.getLong(key, (Long) defaultValue);
        }
        return null;

    }

    /**
     * put value to shared preference; other types are stored as their string form
     */
    public static void putValue( Context context,  String key,  Object value)
    {
        SharedPreferences settings = context.getSharedPreferences("ralsato_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }else if(value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if(value instanceof Boolean){
            editor.putBoolean(key, (Boolean) value);
        }else if(value instanceof Float){
            editor.putFloat(key, (Float) value);
        }else if(value instanceof Long){
            editor.putLong(key, (Long) value);
        }else{
            editor.putString(key, value.toString());
        }
        EditorApplyCompat.applyEditor(editor);
    }

    /**
     * Utility class to manage application of the SharedPreferences Editor.
     * Reflection is used to access Editor.apply(). If unavailable
     * Editor.commit() is used in its place.
     */
    public static class EditorApplyCompat
    {
        /**
         * Looked up once when the class loads; stays null if Editor has no apply().
         */
        public static final Method applyMethod = findApplyMethod();

        /**
         * Returns an Editor.apply() method if one is available
         */
        public static Method findApplyMethod()
        {
            try {
                Class<SharedPreferences.Editor> cls =  SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // method not found
            }
            return null;
        }

        /**
         * Apply changes to a SharedPreferences.Editor. If apply() is available it will
         * be used, otherwise commit() will be used.
         */
        public static void applyEditor( SharedPreferences.Editor editor)
        {
            // Any reflection failure, including apply() itself throwing, falls through to
            // commit(), which writes synchronously; its result is ignored.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // ignore exception - try using commit() instead
            } catch (IllegalAccessException e) {
                // ignore exception - try using commit() instead
            } catch (InvocationTargetException e) {
                // ignore exception - try using commit() instead
            }
            editor.commit();
        }
    }
}
