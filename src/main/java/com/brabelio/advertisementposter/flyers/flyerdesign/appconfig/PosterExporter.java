package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;

import com.brabelio.advertisementposter.flyers.flyerdesign.database.PosterDatabase;

import java.io.File;
import java.io.FileOutputStream;

/** Files of a saved poster: its image or PDF in the shared folders, and the removal of an old row. */
public class PosterExporter {

    public static final String FOLDER = "Poster Maker";

    /** A new, empty-named file in Pictures/Poster Maker with the given extension ("png", "jpg"). */
    public static File createImageFile(String ext) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
        dir.mkdirs();
        return new File(dir, "poster_" + System.currentTimeMillis() + "." + ext);
    }

    /** Writes the bitmap as a one-page PDF in Documents/Poster Maker; its path, or null on failure. */
    public static String saveBitmapAsPdf(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), FOLDER);
        dir.mkdirs();
        File file = new File(dir, "poster_" + System.currentTimeMillis() + ".pdf");
        PdfDocument document = new PdfDocument();
        try (FileOutputStream out = new FileOutputStream(file)) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
            page.getCanvas().drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);
            document.writeTo(out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            document.close();
        }
    }

    /** Deletes the tbl_poster row dbId on a thread of its own. */
    public static void deletePosterInBackground(Context context, int dbId) {
        Context app = context.getApplicationContext();
        new Thread(() -> new PosterDatabase(app).deletePoster(dbId)).start();
    }
}
