/*
 * Loads a font from the app's assets and writes it by reflection into a named static field of
 * Typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font from the assets in place of one of Typeface's static default faces, so that every
 * view asking for that face gets the app's font.
 */
public class FontLoader {

    public static void replaceFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // The receiver is null because the field is static. A missing asset or field name
            // throws inside the try, is logged, and leaves Typeface unchanged.
            field.set(null, font);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
