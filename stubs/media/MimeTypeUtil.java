// Stand-in for the media library's MimeTypes helper (only the members this app calls).
package media;

import java.util.Locale;

public final class MimeTypeUtil {
    private MimeTypeUtil() {}

    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.toLowerCase(Locale.ROOT);
    }
}
