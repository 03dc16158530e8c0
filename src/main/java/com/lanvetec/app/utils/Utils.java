/*
 * Static helpers for Link icons and file picking. They turn hex icon codes into characters, do
 * size-limit arithmetic, build picker and chooser intents from a comma-and-space MIME list, read a
 * content URI's display name, and turn an image result intent into a saved JPEG path through
 * FileUtil.
 */
package com.lanvetec.app.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.lanvetec.app.data.models.Link;

import java.io.IOException;
import java.util.ArrayList;

public class Utils {

    /**
     * Converts only one level of sub-items, and each icon must be a hex string or parseUnicode
     * throws.
     */
    public static void parseIcons(ArrayList<Link> items) {
        for (Link item : items) {
            item.setIcon(parseUnicode(item.getIcon()));
            if (item.getSubItems() != null) {
                for (Link subItem : item.getSubItems()) {
                    subItem.setIcon(parseUnicode(subItem.getIcon()));
                }
            }
        }
    }

    /**
     * Takes off 5% with integer division first: 1050 gives 1050/100=10, then 10*5=50, so the
     * result is 1000; 199 gives 1*5=5, so the result is 194.
     */
    public static long getInaccuracy(long sizeLimit) {
        return sizeLimit - ((sizeLimit / 100L) * 5L);
    }

    public static long parseSizeLimitToMB(long sizeLimit) {
        // Divides by 1024 and then by 1000: 10240000 gives 10000 and then 10.
        return sizeLimit / 1024 / 1000;
    }

    private static String parseUnicode(String unicodeString) {
        // For example, "f0e0" parses to 61664 and becomes the single character U+F0E0. Codes above
        // U+FFFF become a surrogate pair.
        int unicodeInt = Integer.parseInt(unicodeString, 16);
        return new String(Character.toChars(unicodeInt));
    }

    public static Intent getFileChooser(String accept, int modeId) {
        Intent intent = modeId == 2 ? new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI) : new Intent(Intent.ACTION_GET_CONTENT);
        return getFileChooser(intent, accept);
    }

    public static Intent getIntentChooser(Intent[] intentArray, String accept, String title) {
        // accept is split as the MIME list, as in getFileChooser, and title becomes the chooser title.
        Intent chooserIntent = Intent.createChooser(getFileChooser(null, accept), title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        return chooserIntent;
    }

    private static Intent getFileChooser(Intent intent, String accept) {
        final String[] mimeTypes = accept.split(", ");
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        if (mimeTypes.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        return intent;
    }

    public static String getDisplayNameFromUri(Context context, Uri uri) {
        // Falls back to the last path segment when the query returns no cursor, no rows, or no
        // display-name column.
        String displayName = uri.getLastPathSegment();

        Cursor returnCursor =
                context.getContentResolver().query(uri, null, null, null, null);
        if (returnCursor != null) {
            if (returnCursor.moveToFirst()) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    displayName = returnCursor.getString(nameIndex);
                }
            }
            returnCursor.close();
        }

        return displayName;
    }

    public static String getImagePathFromIntent(Intent data, Context context) {
        String result = null;
        if (data != null) {
            Bitmap imageBitmap = null;
            // A bitmap in the "data" extra takes precedence over the intent's URI. Null is
            // returned when neither source yields a bitmap.
            if (data.getExtras() != null && data.getExtras().containsKey("data")) {
                imageBitmap = (Bitmap) data.getExtras().get("data");
            } else if (data.getData() != null) {
                try {
                    imageBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                } catch (IOException e) {
                    Logger.e("Utils", e.getMessage());
                }
            }
            if (imageBitmap != null) {
                result = FileUtil.getInstance().saveImageToStorage(imageBitmap, context).getAbsolutePath();
            }
        }
        return result;
    }
}
