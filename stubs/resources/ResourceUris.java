// Stand-in for React Native's ResourceDrawableIdHelper (only the member this app calls).
package resources;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

public final class ResourceUris {
    /** A drawable name (or numeric id) as res:/id; Uri.EMPTY when there is none. */
    public static Uri fromName(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return Uri.EMPTY;
        }
        int id;
        if (name.matches("\\d+")) {
            id = Integer.parseInt(name);
        } else {
            String key = name.toLowerCase(Locale.ROOT).replace('-', '_');
            id = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
        }
        return id > 0 ? new Uri.Builder().scheme("res").path(String.valueOf(id)).build() : Uri.EMPTY;
    }
}
