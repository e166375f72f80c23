/*
 * Stores poster designs in a local SQLite database together with their image, sticker and
 * text-sticker layers, plus liked posters, recently used posters and downloaded font lists.
 * insertPoster adds a poster row and returns its row id, which getPoster and deletePoster take.
 * Layer rows carry a POSTER_ID value, and getImages, getStickers and getTextStickers read back the
 * rows whose POSTER_ID equals the number they are given. Several methods reuse the instance fields
 * database, cursor, values, currentQuery, posters and currentPoster rather than locals, so calls
 * made on the same instance from different threads would overwrite each other's state. insertLike,
 * removeLike and loadLikedPosterIds keep the in-memory AppUtils2.likedIds collection in step with
 * tbl_like.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brabelio.advertisementposter.flyers.flyerdesign.font.PosterFont;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterSection;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.SamplePoster;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterItem2;
import com.brabelio.advertisementposter.flyers.flyerdesign.model.PosterRecord;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Both first-time table creation and schema migration live in the SQLiteOpenHelper callbacks, and
 * every query method opens its handle through getWritableDatabase. Some methods close that handle
 * when they finish and others leave it open, so the helper reopens it on the next call when
 * needed.
 */
public class PosterDatabase extends SQLiteOpenHelper {
    public static final String BG_WIDTH = "bg_width";
    /**
     * An instance field rather than a constant, but it is still used as a column name in onCreate
     * and upgradeLikeTableAndFonts and must keep the same text or existing databases lose the
     * column.
     */
    public String CONFIG_KEY_LIST = "config_key_list";
    public static final String TABLE_TEXTSTICKER = "tbl_textsticker";
    public static final String IS_OVERLAY = "isoverlay";
    public static final String BG_IMAGE = "bg_image";
    /**
     * This one statement is run by onCreate for new installs and by upgradeLikeTableAndFonts for
     * older ones, so changing it changes both paths. key_order is what getFonts sorts on, highest
     * first.
     */
    public String CREATE_FONT_TABLE = "CREATE TABLE tbl_font(id INTEGER PRIMARY KEY AUTOINCREMENT ,fontlist TEXT ,fontname TEXT ,key_order INTEGER)";
    public static final String OVERLAY_NO = "overlay_no";
    public static final String BG_OPACITY = "bg_opacity";
    public static final String IS_LOCK = "is_lock";
    public static final String TABLE_STICKER = "tbl_sticker";
    public static final String COLOR = "color";
    public static final String IMAGE_PATH = "imagepath";
    public static final String BG_HEIGHT = "bg_height";
    public static final String BG_OPTION_COLOR = "bg_option_color";
    public static final String UNDERLINE = "underline";
    public static final String COLUMN_ID = "id";
    public static final String TABLE_IMAGE = "tbl_image";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already hold an
     * older database; a brand-new install only runs onCreate.
     */
    public static final int DATABASE_VERSION = 8;
    public static final String IMAGE_WIDTH_MAIN = "image_width_main";
    public static final String ANGLE = "angle";
    public static final String TEXT_SIZE = "textsize";
    public static final String TABLE_RECENT = "tbl_recent";
    public static final String BG_COLOR = "bg_color";
    public static final String LETTER_SPACING = "letterspacing";
    public static final String COLOR_OPTION = "color_option";
    public static final String WIDTH = "width";
    public static final String MATRIX = "matrix";
    public static final String TABLE_LIKE = "tbl_like";
    public static final String BOLD = "bold";
    public static final String SAMPLE_IMAGE = "sample_image";
    public static final String IMAGE_HEIGHT_MAIN = "image_height_main";
    public static final String IS_DRAFT = "is_draft";
    /**
     * The value is upper case, and addRecent spells the same name as a literal in its delete
     * clause, so both must change together.
     */
    public static final String POSTER_ID = "POSTER_ID";
    public static final String SHADOW_WIDTH = "shadow_width";
    public static final String HEIGHT = "height";
    public static final String SAVE_HEIGHT = "saveheight";
    public static final String SHADOW_COLOR = "shadow_color";
    public static final String TABLE_FONT = "tbl_font";
    public static final String ALPHA = "alpha";
    public static final String OVERLAY_OPACITY = "overlay_opacity";
    /**
     * The stored column name is spelled "aligment"; existing databases hold the column under
     * exactly this text, so the string cannot be corrected without a migration.
     */
    public static final String ALIGNMENT = "aligment";
    public static final String IS_LIKE = "is_like";
    public static final String BG_OPTION_SAMPLE = "bg_option_sample";
    public static final String PREMIUM = "premium";
    public static final String POSTER_DETAILS = "posterDetails";
    public static final String TABLE_POSTER = "tbl_poster";
    public String BG_OPTION_RATIO = "bg_option_ratio";
    public static final String FRAME_IMAGE = "frame_image";
    public static final String IMAGE_YPOS = "image_ypos";
    public static final String DATABASE_NAME = "socialpostmaker";
    public String BG_OPTION_SIZE = "bg_option_size";
    public static final String POSTER_IMAGE = "posterImage";
    public static final String IMAGE_XPOS = "image_xpos";
    public static final String SAVE_WIDTH = "savewidth";
    public static final String KEY_ORDER = "key_order";
    public static final String LINE_SPACING = "linespacing";
    public static final String ITALIC = "italic";
    public static final String FONT = "font";
    public String FONT_NAME = "fontname";
    public String FONT_LIST = "fontlist";
    /**
     * TEXT and TEXT_CONTENT name the same column. In tbl_image and tbl_sticker that column holds
     * the file path of the saved bitmap, while in tbl_textsticker it holds the text the user
     * typed.
     */
    public static final String TEXT = "text";
    public static final String TEXT_CONTENT = "text";
    public Context context;
    /**
     * cursor, database, values and currentQuery are scratch state shared by replaceFont, getFonts,
     * insertFontIfAbsent, addRecent, the poster list methods, loadLikedPosterIds and onUpgrade;
     * each call overwrites what the previous one left.
     */
    public Cursor cursor;
    public SQLiteDatabase database;
    public ContentValues values;
    public String currentQuery;
    /**
     * getDraftPosters and getSavedPosters both clear and refill this one list and return it, so a
     * list returned by one of them is emptied and refilled by the next call to either.
     */
    public ArrayList<SamplePoster> posters = new ArrayList<>();
    public SamplePoster currentPoster;

    public PosterDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // tbl_like keeps one row per like call; POSTER_ID here is TEXT because liked posters are
        // keyed by the string id of the remote poster model.
        String CREATE_POSTER_TABLE = "CREATE TABLE tbl_like" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + SAMPLE_IMAGE + " TEXT" + "," + POSTER_ID + " TEXT" + "," + COLOR_OPTION + " INTEGER" + "," + BG_OPTION_COLOR + " TEXT"
                + "," + BG_OPTION_SAMPLE + " TEXT" + "," + PREMIUM + " INTEGER" + "," + BG_OPTION_RATIO + " TEXT" + "," + BG_OPTION_SIZE + " TEXT"
                + "," + CONFIG_KEY_LIST + " TEXT" + "," + WIDTH + " INTEGER" + "," + HEIGHT + " INTEGER" + "," + IS_LIKE + " INTEGER" +
                ")";
        // tbl_image stores the file path of each image layer in the text column, along with its
        // size, position, original size, rotation, matrix string and alpha.
        String CREATE_IMAGE_TABLE = "CREATE TABLE tbl_image" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + TEXT + " TEXT " + "," + WIDTH + " INTEGER" + "," + HEIGHT + " INTEGER"
                + "," + IMAGE_XPOS + " INTEGER" + "," + IMAGE_YPOS + " INTEGER" + "," + IMAGE_WIDTH_MAIN + " INTEGER"
                + "," + IMAGE_HEIGHT_MAIN + " INTEGER" + "," + ANGLE + " TEXT" + "," + POSTER_ID + " INTEGER" + "," + MATRIX + " TEXT" + "," + ALPHA + " INTEGER" +
                ")";
        // tbl_poster holds both drafts and saved posters; is_draft separates them (1 for drafts, 0
        // for saved posters) and key_order sets the listing order.
        String CREATE_POSTER_IMAGE_TABLE = "CREATE TABLE tbl_poster" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + SAMPLE_IMAGE + " TEXT " + "," + WIDTH + " INTEGER" + "," + HEIGHT + " INTEGER" + "," + SAVE_WIDTH + " INTEGER" + "," + SAVE_HEIGHT + " INTEGER" + "," + OVERLAY_NO + " TEXT" + "," + IS_OVERLAY + " INTEGER"
                + "," + IS_DRAFT + " INTEGER" + "," + KEY_ORDER + " INTEGER" + "," + IMAGE_PATH + " TEXT" + "," + POSTER_ID + " TEXT" + "," + FRAME_IMAGE + " TEXT" + "," + OVERLAY_OPACITY + " TEXT" + "," + BG_IMAGE + " TEXT" +
                ")";
        // Sticker rows have no position columns; placement comes only from the matrix string.
        String CREATE_POSTER_STICKER_TABLE = "CREATE TABLE tbl_sticker" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + TEXT + " TEXT " + "," + WIDTH + " INTEGER" + "," + HEIGHT + " INTEGER" + "," + POSTER_ID + " INTEGER" + "," + MATRIX + " TEXT" + "," + IS_LOCK + " INTEGER" + "," + ALPHA + " INTEGER" +
                ")";
        // Text-sticker rows keep every text style value in their own column; letter and line
        // spacing are TEXT columns and are read back with getFloat.
        String CREATE_POSTER_TEXT_STICKER_TABLE = "CREATE TABLE tbl_textsticker" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + WIDTH + " INTEGER" + "," + HEIGHT + " INTEGER"
                + "," + IMAGE_XPOS + " INTEGER" + "," + IMAGE_YPOS + " INTEGER" + "," + POSTER_ID + " INTEGER" + "," + TEXT_CONTENT + " TEXT"
                + "," + TEXT_SIZE + " INTEGER" + "," + ALIGNMENT + " INTEGER" + "," + COLOR + " INTEGER" + "," + UNDERLINE + " INTEGER"
                + "," + SHADOW_WIDTH + " INTEGER" + "," + SHADOW_COLOR + " INTEGER" + "," + BG_COLOR + " INTEGER" + "," + BG_HEIGHT + " INTEGER" + "," + BG_WIDTH + " INTEGER" + "," + BG_OPACITY + " INTEGER" + "," + BOLD + " INTEGER" + "," + ITALIC + " INTEGER" + "," + FONT + " TEXT" + "," + IS_LOCK + " INTEGER" + "," + MATRIX + " TEXT" + "," + LETTER_SPACING + " TEXT" + "," + LINE_SPACING + " TEXT" + "," + ALPHA + " INTEGER" +
                ")";
        // Recent rows hold two JSON strings per poster: posterImage is parsed into a PosterItem by
        // getRecentPosters, and posterDetails is returned as-is by getPosterDetails.
        String CREATE_RECENT_TABLE = "CREATE TABLE tbl_recent" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + POSTER_IMAGE + " TEXT " + "," + POSTER_ID + " TEXT" + "," + POSTER_DETAILS + " TEXT" +
                ")";
        // The tables have no foreign keys between them, so the order of these statements does not
        // matter; each must succeed, because a failure here leaves onCreate and the database
        // uncreated.
        db.execSQL(CREATE_FONT_TABLE);
        db.execSQL(CREATE_IMAGE_TABLE);
        db.execSQL(CREATE_POSTER_IMAGE_TABLE);
        db.execSQL(CREATE_POSTER_STICKER_TABLE);
        db.execSQL(CREATE_POSTER_TEXT_STICKER_TABLE);
        db.execSQL(CREATE_POSTER_TABLE);
        db.execSQL(CREATE_RECENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The three upgrade helpers work on the field and not on a parameter, so the field must be
        // set before they run.
        database = db;
        // All three helpers run on every upgrade whatever oldVersion is, and they rely on each
        // failing ALTER or CREATE being caught, so re-running them on an already current schema is
        // harmless.
        upgradePosterAndLikeTables();
        upgradeTextStickerTable();
        upgradeLikeTableAndFonts();
    }

    // Each step may fail when the column or table already exists, so failures are only logged.
    public void upgradePosterAndLikeTables() {
        try {
            // frame_image arrives only through this ALTER on upgraded databases, which is why
            // getPoster and the poster list methods read that column inside a try block.
            String ALTER_POSTER_FRAME = "ALTER TABLE " + TABLE_POSTER + " ADD " + FRAME_IMAGE + " TEXT";
            database.execSQL(ALTER_POSTER_FRAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This statement must match the tbl_image schema in onCreate; databases upgraded
            // through this path get exactly this column list.
            String CREATE_IMAGE_TABLE = "CREATE TABLE tbl_image" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "," + TEXT + " TEXT " + "," + WIDTH + " INTEGER" + "," + HEIGHT + " INTEGER"
                    + "," + IMAGE_XPOS + " INTEGER" + "," + IMAGE_YPOS + " INTEGER" + "," + IMAGE_WIDTH_MAIN + " INTEGER"
                    + "," + IMAGE_HEIGHT_MAIN + " INTEGER" + "," + ANGLE + " TEXT" + "," + POSTER_ID + " INTEGER" + "," + MATRIX + " TEXT" + "," + ALPHA + " INTEGER" +
                    ")";
            database.execSQL(CREATE_IMAGE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER = "ALTER TABLE " + TABLE_LIKE + " ADD " + PREMIUM + " INTEGER";
            database.execSQL(ALTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER = "ALTER TABLE " + TABLE_LIKE + " ADD " + COLOR_OPTION + " INTEGER";
            database.execSQL(ALTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER = "ALTER TABLE " + TABLE_LIKE + " ADD " + BG_OPTION_COLOR + " TEXT";
            database.execSQL(ALTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER = "ALTER TABLE " + TABLE_LIKE + " ADD " + BG_OPTION_SAMPLE + " TEXT";
            database.execSQL(ALTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // tbl_recent is created here and again in upgradeTextStickerTable; whichever runs
            // second fails because the table exists, and that failure is only printed.
            String CREATE_RECENT_TABLE = "CREATE TABLE tbl_recent" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "," + POSTER_IMAGE + " TEXT " + "," + POSTER_ID + " TEXT" + "," + POSTER_DETAILS + " TEXT" +
                    ")";
            database.execSQL(CREATE_RECENT_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Some column types added here differ from onCreate (shadow_color, bg_color, bg_height and
     * bg_opacity are TEXT here but INTEGER there). SQLite treats declared types only as affinity,
     * so the getInt reads in getTextStickers still return numbers stored in these columns.
     */
    public void upgradeTextStickerTable() {
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_TEXTSTICKER + " ADD " + SHADOW_WIDTH + " INTEGER";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_TEXTSTICKER + " ADD " + SHADOW_COLOR + " TEXT";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_TEXTSTICKER + " ADD " + BG_COLOR + " TEXT";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_TEXTSTICKER + " ADD " + BG_WIDTH + " INTEGER";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_TEXTSTICKER + " ADD " + BG_HEIGHT + " TEXT";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_TEXTSTICKER + " ADD " + BG_OPACITY + " TEXT";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String CREATE_RECENT_TABLE = "CREATE TABLE tbl_recent" + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "," + POSTER_IMAGE + " TEXT " + "," + POSTER_ID + " TEXT" + "," + POSTER_DETAILS + " TEXT" +
                    ")";
            database.execSQL(CREATE_RECENT_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the three newest tbl_like columns and the font table. On a database that already has
     * them, each statement fails on its own and the next still runs.
     */
    public void upgradeLikeTableAndFonts() {
        try {
            String ALTER = "ALTER TABLE " + TABLE_LIKE + " ADD " + CONFIG_KEY_LIST + " TEXT";
            database.execSQL(ALTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_LIKE + " ADD " + BG_OPTION_SIZE + " TEXT";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ALTER_TEXT_STICKER = "ALTER TABLE " + TABLE_LIKE + " ADD " + BG_OPTION_RATIO + " TEXT";
            database.execSQL(ALTER_TEXT_STICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // On an install created after tbl_font was added to onCreate, this CREATE fails
            // because the table exists, and the failure is only printed.
            database.execSQL(CREATE_FONT_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value returned is the new row's autoincrement id from SQLiteDatabase.insert, or -1 if
     * the insert fails; that id is what getPoster and deletePoster take. The handle is left open.
     */
    public long insertPoster(SamplePoster mPoster) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SAMPLE_IMAGE, mPoster.getSampleiImage());
        values.put(POSTER_ID, mPoster.getPosterId());
        values.put(WIDTH, mPoster.getWidth());
        values.put(HEIGHT, mPoster.getHeight());
        values.put(OVERLAY_NO, mPoster.getOverlayNo());
        values.put(OVERLAY_OPACITY, mPoster.getOverlayopacity());
        values.put(IS_OVERLAY, mPoster.getIsOverlay());
        values.put(BG_IMAGE, mPoster.getBgImage());
        values.put(FRAME_IMAGE, mPoster.getFrameImage());
        values.put(IS_DRAFT, mPoster.getDraft());
        values.put(IMAGE_PATH, mPoster.getImagepath());
        values.put(KEY_ORDER, mPoster.getOrder());
        values.put(SAVE_HEIGHT, mPoster.getSaveheight());
        values.put(SAVE_WIDTH, mPoster.getSavewidth());
        return (int) database.insert(TABLE_POSTER, null, values);
    }

    public void insertImage(final PosterSection section) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        Bitmap bitmap = section.getSticker();
        // The bitmap is written to a file first, and only its path goes into the database;
        // getImages decodes the file again with BitmapFactory.decodeFile.
        String path = AppUtils2.saveImage(context, bitmap);
        values.put(TEXT, path);
        values.put(POSTER_ID, section.getPosterId());
        values.put(WIDTH, section.getWidth());
        values.put(HEIGHT, section.getHeight());
        values.put(ALPHA, section.getAlpha());
        // The matrix is stored as its string form, and getImages hands that string back unchanged
        // through setMatrix.
        values.put(MATRIX, section.getMatrix() + "");
        values.put(IMAGE_XPOS, section.getImageX());
        values.put(IMAGE_YPOS, section.getImageY());
        values.put(IMAGE_WIDTH_MAIN, section.getMainwidth());
        values.put(IMAGE_HEIGHT_MAIN, section.getMainheight());
        // The angle is kept as text; getImages parses it with Float.parseFloat, so a stored "45.5"
        // comes back as 45.5f, and any text that is not a number comes back as 0.
        values.put(ANGLE, section.getAngle() + "");
        database.insert(TABLE_IMAGE, null, values);
    }

    /**
     * Same file-then-path scheme as insertImage, but the sticker row stores only size, alpha,
     * matrix string and lock flag, with no position or rotation columns.
     */
    public void insertSticker(final PosterItem2 section) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        Bitmap bitmap = section.getSticker();
        String path = AppUtils2.saveImage(context, bitmap);
        values.put(TEXT, path);
        values.put(POSTER_ID, section.getPosterId());
        values.put(WIDTH, section.getWidth());
        values.put(HEIGHT, section.getHeight());
        values.put(ALPHA, section.getAlpha());
        values.put(MATRIX, section.getMatrix() + "");
        values.put(IS_LOCK, section.getIsLock());
        database.insert(TABLE_STICKER, null, values);
    }

    /**
     * No bitmap is involved; every text style value is copied into its own column of
     * tbl_textsticker, and getTextStickers maps the columns back one to one.
     */
    public void insertTextSticker(final PosterRecord section) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(POSTER_ID, section.getKEY_POSTER_ID());
        values.put(WIDTH, section.getWidth());
        values.put(HEIGHT, section.getHeight());
        values.put(ALPHA, section.getAlpha());
        values.put(TEXT_CONTENT, section.getText());
        values.put(TEXT_SIZE, section.getTextsize());
        values.put(ALIGNMENT, section.getAligment());
        values.put(FONT, section.getFont());
        values.put(COLOR, section.getColor());
        // Letter spacing goes in as a string and getTextStickers reads it with getFloat, so "1.5"
        // comes back as 1.5f.
        values.put(LETTER_SPACING, section.getLetterspacing() + "");
        values.put(MATRIX, section.getMatrix() + "");
        values.put(LINE_SPACING, Float.valueOf(section.getLinespacing()));
        values.put(UNDERLINE, section.getUnderline());
        values.put(BOLD, section.getBold());
        values.put(ITALIC, section.getItalic());
        values.put(IS_LOCK, section.getIsLock());
        values.put(BG_OPACITY, section.getBgOpacity());
        values.put(BG_COLOR, section.getBgColor());
        values.put(BG_WIDTH, section.getBgWidth());
        values.put(BG_HEIGHT, section.getBgHeight());
        // The shadow width is written as a float but read back with getInt in getTextStickers, so
        // it returns as a whole number, e.g. 3.0 becomes 3.
        values.put(SHADOW_WIDTH, Float.valueOf(section.getShadow()));
        values.put(SHADOW_COLOR, section.getShadowColor());
        database.insert(TABLE_TEXTSTICKER, null, values);
    }

    /**
     * Each call adds a new row with is_like set to 1; nothing checks for an existing row, so
     * liking the same poster twice leaves two rows, which removeLike later deletes together.
     */
    public void insertLike(PosterItem detailResponseModel) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SAMPLE_IMAGE, detailResponseModel.getSample_image());
        values.put(POSTER_ID, detailResponseModel.getId());
        values.put(IS_LIKE, 1);
        values.put(PREMIUM, detailResponseModel.getIs_premium());
        // Width and height are written as floats into INTEGER columns and read back with getInt by
        // getLikes.
        values.put(WIDTH, Float.valueOf(detailResponseModel.getWidth()));
        values.put(HEIGHT, Float.valueOf(detailResponseModel.getHeight()));
        values.put(COLOR_OPTION, detailResponseModel.getColor_option());
        // getLikes parses these two columns as JSON objects, so the values written here must be
        // JSON text or null.
        values.put(BG_OPTION_COLOR, detailResponseModel.getBg_option_color());
        values.put(BG_OPTION_SAMPLE, detailResponseModel.getBg_option_sample());
        // The in-memory id is added before the insert runs, so the collection already holds the id
        // even if the insert then fails.
        AppUtils2.likedIds.add(detailResponseModel.getId());
        database.insert(TABLE_LIKE, null, values);
        database.close();
    }

    /**
     * Replaces or appends a recent entry keyed by unqueid. With is_update true, earlier rows for
     * that id are deleted first, so the new row gets a higher id and comes first in
     * getRecentPosters; with false, an entry with the same id is simply added again.
     */
    public void addRecent(String poster, String posterdetails, String unqueid, boolean is_update) {
        database = getWritableDatabase();
        if (is_update) {
            database.delete(TABLE_RECENT, "POSTER_ID" + "=?", new String[]{String.valueOf(unqueid)});
        }
        values = new ContentValues();
        values.put(POSTER_IMAGE, poster);
        values.put(POSTER_ID, unqueid);
        values.put(POSTER_DETAILS, posterdetails);
        database.insert(TABLE_RECENT, null, values);
        database.close();
    }

    /**
     * Returns the autoincrement ids of every recent row, which are the values deleteRecent takes;
     * the query has no ORDER BY, so no order is promised.
     */
    public ArrayList<Integer> getRecentIds() {
        ArrayList<Integer> posterArrayList = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        String query = "SELECT  * FROM " + TABLE_RECENT + ";";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                posterArrayList.add(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return posterArrayList;
    }

    /**
     * Rebuilds PosterItem objects from tbl_like; Gson returns null for a null JSON string, so a
     * row written without the two background options gets null for them.
     */
    public ArrayList<PosterItem> getLikes() {
        ArrayList<PosterItem> posterArrayList = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        String query = "SELECT " + " * FROM " + TABLE_LIKE;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                PosterItem poster = new PosterItem();
                poster.setId(cursor.getString(cursor.getColumnIndexOrThrow(POSTER_ID)));
                poster.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(WIDTH)));
                poster.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(HEIGHT)));
                poster.setSample_image(cursor.getString(cursor.getColumnIndexOrThrow(SAMPLE_IMAGE)));
                poster.setIs_premium(cursor.getInt(cursor.getColumnIndexOrThrow(PREMIUM)));
                poster.setBg_option_color(new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow(BG_OPTION_COLOR)), JsonObject.class));
                poster.setColor_option(cursor.getInt(cursor.getColumnIndexOrThrow(COLOR_OPTION)));
                poster.setBg_option_sample(new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow(BG_OPTION_SAMPLE)), JsonObject.class));
                posterArrayList.add(poster);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return posterArrayList;
    }

    /**
     * Deletes any rows already stored under fontname and inserts a fresh one with a new key_order
     * from AppUtils2.getNextOrder, so a re-downloaded font replaces its old entry instead of
     * adding a duplicate. The handle is left open.
     */
    public void replaceFont(String fontlist, String fontname) {
        currentQuery = "SELECT * FROM " + TABLE_FONT + " where " + FONT_NAME + " = ?";
        database = getWritableDatabase();
        cursor = database.rawQuery(currentQuery, new String[]{String.valueOf(fontname)});
        if (cursor != null && cursor.getCount() > 0) {
            database.delete(TABLE_FONT, FONT_NAME + " = ?", new String[]{String.valueOf(fontname)});
        }
        cursor.close();
        database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FONT_LIST, fontlist);
        values.put(FONT_NAME, fontname);
        values.put(KEY_ORDER, AppUtils2.getNextOrder(context));
        database.insert(TABLE_FONT, null, values);
    }

    /**
     * Only the fontlist column is used: each row's JSON is parsed into a PosterFont, highest
     * key_order first, and the fontname column is ignored. The handle is left open.
     */
    public ArrayList<PosterFont> getFonts() {
        ArrayList<PosterFont> posters = new ArrayList<>();
        currentQuery = "SELECT * FROM " + TABLE_FONT + " ORDER BY " + KEY_ORDER + " DESC";
        database = getWritableDatabase();
        cursor = database.rawQuery(currentQuery, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String fontlist = cursor.getString(cursor.getColumnIndexOrThrow(FONT_LIST));
                PosterFont response = new Gson().fromJson(fontlist, PosterFont.class);
                posters.add(response);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return posters;
    }

    /**
     * Unlike replaceFont, an existing row for fontname is left as it is, with its old key_order,
     * and fontlist is discarded.
     */
    public void insertFontIfAbsent(String fontlist, String fontname) {
        currentQuery = "SELECT * FROM " + TABLE_FONT + " where " + FONT_NAME + " = ?";
        database = getWritableDatabase();
        cursor = database.rawQuery(currentQuery, new String[]{String.valueOf(fontname)});
        if (cursor == null || cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put(FONT_LIST, fontlist);
            values.put(FONT_NAME, fontname);
            values.put(KEY_ORDER, AppUtils2.getNextOrder(context));
            database.insert(TABLE_FONT, null, values);
        }
        cursor.close();
    }

    /**
     * Returns the stored details JSON of the first recent row with that POSTER_ID, or an empty
     * string when no row matches.
     */
    public String getPosterDetails(String unqueid) {
        String details = "";
        String query = "SELECT " + " * FROM " + TABLE_RECENT + " where " + POSTER_ID + " = ?";
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(unqueid)});
        if (cursor.moveToFirst()) {
            details = cursor.getString(cursor.getColumnIndexOrThrow(POSTER_DETAILS));
        }
        cursor.close();
        database.close();
        return details;
    }

    /**
     * The poster id is placed in the SQL as a quoted literal; SQLite compares it against the
     * column using the column's affinity, so rows stored with the number 5 match '5'.
     */
    public ArrayList<PosterRecord> getTextStickers(int pid) {
        ArrayList<PosterRecord> textStickers = new ArrayList<>();
        String selectQuery = "SELECT " + " * FROM " + TABLE_TEXTSTICKER + " where " + POSTER_ID + " = '" + pid + "'";
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                PosterRecord textPath = new PosterRecord();
                textPath.setAlpha(cursor.getInt(cursor.getColumnIndexOrThrow(ALPHA)));
                textPath.setKEY_POSTER_ID(cursor.getInt(cursor.getColumnIndexOrThrow(POSTER_ID)));
                textPath.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
                textPath.setAligment(cursor.getInt(cursor.getColumnIndexOrThrow(ALIGNMENT)));
                textPath.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(WIDTH)));
                textPath.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(HEIGHT)));
                textPath.setColor(cursor.getInt(cursor.getColumnIndexOrThrow(COLOR)));
                textPath.setTextsize(cursor.getInt(cursor.getColumnIndexOrThrow(TEXT_SIZE)));
                textPath.setText(cursor.getString(cursor.getColumnIndexOrThrow(TEXT_CONTENT)));
                textPath.setFont(cursor.getString(cursor.getColumnIndexOrThrow(FONT)));
                textPath.setLetterspacing(cursor.getFloat(cursor.getColumnIndexOrThrow(LETTER_SPACING)));
                textPath.setLinespacing(cursor.getFloat(cursor.getColumnIndexOrThrow(LINE_SPACING)));
                textPath.setMatrix(cursor.getString(cursor.getColumnIndexOrThrow(MATRIX)));
                textPath.setUnderline(cursor.getInt(cursor.getColumnIndexOrThrow(UNDERLINE)));
                textPath.setBold(cursor.getInt(cursor.getColumnIndexOrThrow(BOLD)));
                textPath.setItalic(cursor.getInt(cursor.getColumnIndexOrThrow(ITALIC)));
                textPath.setIsLock(cursor.getInt(cursor.getColumnIndexOrThrow(IS_LOCK)));
                textPath.setShadow(cursor.getInt(cursor.getColumnIndexOrThrow(SHADOW_WIDTH)));
                textPath.setShadowColor(cursor.getInt(cursor.getColumnIndexOrThrow(SHADOW_COLOR)));
                textPath.setBgWidth(cursor.getInt(cursor.getColumnIndexOrThrow(BG_WIDTH)));
                textPath.setBgHeight(cursor.getInt(cursor.getColumnIndexOrThrow(BG_HEIGHT)));
                textPath.setBgOpacity(cursor.getInt(cursor.getColumnIndexOrThrow(BG_OPACITY)));
                textPath.setBgColor(cursor.getInt(cursor.getColumnIndexOrThrow(BG_COLOR)));
                textStickers.add(textPath);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textStickers;
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so a
     * sticker can come back with its path set but no bitmap.
     */
    public ArrayList<PosterItem2> getStickers(int pid) {
        ArrayList<PosterItem2> stickers = new ArrayList<>();
        String selectQuery = "SELECT " + " * FROM " + TABLE_STICKER + " where " + POSTER_ID + " = '" + pid + "'";
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                PosterItem2 sticker = new PosterItem2();
                String path = cursor.getString(cursor.getColumnIndexOrThrow(TEXT));
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                sticker.setFilepath(path);
                sticker.setAlpha(cursor.getInt(cursor.getColumnIndexOrThrow(ALPHA)));
                sticker.setPosterId(cursor.getInt(cursor.getColumnIndexOrThrow(POSTER_ID)));
                sticker.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
                sticker.setSticker(bitmap);
                sticker.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(WIDTH)));
                sticker.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(HEIGHT)));
                sticker.setMatrix(cursor.getString(cursor.getColumnIndexOrThrow(MATRIX)));
                sticker.setIsLock(cursor.getInt(cursor.getColumnIndexOrThrow(IS_LOCK)));
                stickers.add(sticker);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stickers;
    }

    /**
     * Reads image layers back with their bitmaps decoded from the stored paths; as in getStickers,
     * a missing file gives a null bitmap but keeps the path.
     */
    public ArrayList<PosterSection> getImages(int pid) {
        ArrayList<PosterSection> textPaths = new ArrayList<>();
        String selectQuery = "SELECT " + " * FROM " + TABLE_IMAGE + " where " + POSTER_ID + " = '" + pid + "'";
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                PosterSection textPath = new PosterSection();
                String path = cursor.getString(cursor.getColumnIndexOrThrow(TEXT));
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                textPath.setFilepath(path);
                textPath.setAlpha(cursor.getInt(cursor.getColumnIndexOrThrow(ALPHA)));
                textPath.setPosterId(cursor.getInt(cursor.getColumnIndexOrThrow(POSTER_ID)));
                textPath.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
                textPath.setSticker(bitmap);
                textPath.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(WIDTH)));
                textPath.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(HEIGHT)));
                textPath.setMainwidth(cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_WIDTH_MAIN)));
                textPath.setMainheight(cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_HEIGHT_MAIN)));
                textPath.setImageX(cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_XPOS)));
                textPath.setImageY(cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_YPOS)));
                textPath.setMatrix(cursor.getString(cursor.getColumnIndexOrThrow(MATRIX)));
                // The angle text may be null or not a number, for example in rows written before
                // this column was filled; both cases land in the catch and set the angle to 0.
                try {
                    textPath.setAngle(Float.parseFloat(cursor.getString(cursor.getColumnIndexOrThrow(ANGLE))));
                } catch (Exception e) {
                    textPath.setAngle(0);
                }
                textPaths.add(textPath);
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textPaths;
    }

    /**
     * Looks up one poster by its autoincrement row id and returns null when there is no such row;
     * key_order is not read here, unlike the list methods. The handle is left open.
     */
    public SamplePoster getPoster(int id) {
        String selectQuery = "SELECT " + " * FROM " + TABLE_POSTER + " where " + COLUMN_ID + " = '" + id + "'";
        SQLiteDatabase db1 = getWritableDatabase();
        Cursor c = db1.rawQuery(selectQuery, null);
        if (c.getCount() > 0 && c.moveToFirst()) {
            SamplePoster poster = new SamplePoster();
            poster.setOverlayopacity(c.getInt(c.getColumnIndexOrThrow(OVERLAY_OPACITY)));
            poster.setOverlayNo(c.getString(c.getColumnIndexOrThrow(OVERLAY_NO)));
            poster.setIsOverlay(c.getInt(c.getColumnIndexOrThrow(IS_OVERLAY)));
            poster.setPosterId(c.getString(c.getColumnIndexOrThrow(POSTER_ID)));
            poster.setId(c.getInt(c.getColumnIndexOrThrow(COLUMN_ID)));
            poster.setWidth(c.getInt(c.getColumnIndexOrThrow(WIDTH)));
            poster.setHeight(c.getInt(c.getColumnIndexOrThrow(HEIGHT)));
            poster.setDraft(c.getInt(c.getColumnIndexOrThrow(IS_DRAFT)));
            poster.setImagepath(c.getString(c.getColumnIndexOrThrow(IMAGE_PATH)));
            poster.setSavewidth(c.getInt(c.getColumnIndexOrThrow(SAVE_WIDTH)));
            poster.setSaveheight(c.getInt(c.getColumnIndexOrThrow(SAVE_HEIGHT)));
            poster.setSampleiImage(c.getString(c.getColumnIndexOrThrow(SAMPLE_IMAGE)));
            poster.setBgImage(c.getString(c.getColumnIndexOrThrow(BG_IMAGE)));
            // getColumnIndexOrThrow throws when frame_image is absent, so the poster is still
            // returned with no frame image if the column is missing.
            try {
                poster.setFrameImage(c.getString(c.getColumnIndexOrThrow(FRAME_IMAGE)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return poster;
        }
        c.close();
        return null;
    }

    /**
     * Reads every poster row, newest key_order first, and keeps only rows whose is_draft is 1. The
     * filter runs in Java after each row is mapped, so non-draft rows are still built and then
     * dropped.
     */
    public ArrayList<SamplePoster> getDraftPosters() {
        currentQuery = "SELECT * FROM " + TABLE_POSTER + " ORDER BY " + KEY_ORDER + " DESC";
        posters.clear();
        database = getWritableDatabase();
        cursor = database.rawQuery(currentQuery, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                currentPoster = new SamplePoster();
                currentPoster.setOverlayopacity(cursor.getInt(cursor.getColumnIndexOrThrow(OVERLAY_OPACITY)));
                currentPoster.setOverlayNo(cursor.getString(cursor.getColumnIndexOrThrow(OVERLAY_NO)));
                currentPoster.setIsOverlay(cursor.getInt(cursor.getColumnIndexOrThrow(IS_OVERLAY)));
                currentPoster.setPosterId(cursor.getString(cursor.getColumnIndexOrThrow(POSTER_ID)));
                currentPoster.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
                currentPoster.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ORDER)));
                currentPoster.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(WIDTH)));
                currentPoster.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(HEIGHT)));
                currentPoster.setDraft(cursor.getInt(cursor.getColumnIndexOrThrow(IS_DRAFT)));
                currentPoster.setImagepath(cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PATH)));
                currentPoster.setSampleiImage(cursor.getString(cursor.getColumnIndexOrThrow(SAMPLE_IMAGE)));
                currentPoster.setBgImage(cursor.getString(cursor.getColumnIndexOrThrow(BG_IMAGE)));
                try {
                    currentPoster.setFrameImage(cursor.getString(cursor.getColumnIndexOrThrow(FRAME_IMAGE)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentPoster.setSavewidth(cursor.getInt(cursor.getColumnIndexOrThrow(SAVE_WIDTH)));
                currentPoster.setSaveheight(cursor.getInt(cursor.getColumnIndexOrThrow(SAVE_HEIGHT)));
                // is_draft is read a second time here rather than from currentPoster; a value of
                // exactly 1 is required.
                if (cursor.getInt(cursor.getColumnIndexOrThrow(IS_DRAFT)) == 1) {
                    posters.add(currentPoster);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return posters;
    }

    /**
     * The mirror of getDraftPosters: the same query and mapping, but only rows with is_draft equal
     * to 0 are kept. A value other than 0 or 1 puts a row in neither list.
     */
    public ArrayList<SamplePoster> getSavedPosters() {
        currentQuery = "SELECT * FROM " + TABLE_POSTER + " ORDER BY " + KEY_ORDER + " DESC";
        posters.clear();
        database = getWritableDatabase();
        cursor = database.rawQuery(currentQuery, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                currentPoster = new SamplePoster();
                currentPoster.setOverlayopacity(cursor.getInt(cursor.getColumnIndexOrThrow(OVERLAY_OPACITY)));
                currentPoster.setOverlayNo(cursor.getString(cursor.getColumnIndexOrThrow(OVERLAY_NO)));
                currentPoster.setIsOverlay(cursor.getInt(cursor.getColumnIndexOrThrow(IS_OVERLAY)));
                currentPoster.setPosterId(cursor.getString(cursor.getColumnIndexOrThrow(POSTER_ID)));
                currentPoster.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
                currentPoster.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ORDER)));
                currentPoster.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(WIDTH)));
                currentPoster.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(HEIGHT)));
                currentPoster.setDraft(cursor.getInt(cursor.getColumnIndexOrThrow(IS_DRAFT)));
                currentPoster.setImagepath(cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PATH)));
                currentPoster.setSampleiImage(cursor.getString(cursor.getColumnIndexOrThrow(SAMPLE_IMAGE)));
                currentPoster.setBgImage(cursor.getString(cursor.getColumnIndexOrThrow(BG_IMAGE)));
                try {
                    currentPoster.setFrameImage(cursor.getString(cursor.getColumnIndexOrThrow(FRAME_IMAGE)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentPoster.setSavewidth(cursor.getInt(cursor.getColumnIndexOrThrow(SAVE_WIDTH)));
                currentPoster.setSaveheight(cursor.getInt(cursor.getColumnIndexOrThrow(SAVE_HEIGHT)));
                if (cursor.getInt(cursor.getColumnIndexOrThrow(IS_DRAFT)) == 0) {
                    posters.add(currentPoster);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return posters;
    }

    /** The drafts, then the saved posters, each newest first. */
    public ArrayList<SamplePoster> getSamplePosters() {
        // The drafts must be copied into a new list before getSavedPosters runs, because that call
        // clears the shared posters list that getDraftPosters returned.
        ArrayList<SamplePoster> all = new ArrayList<>(getDraftPosters());
        all.addAll(getSavedPosters());
        return all;
    }

    /**
     * Returns at most the 20 highest-id recent rows, highest first, each parsed from its
     * posterImage JSON into a PosterItem; details JSON is not loaded here.
     */
    public ArrayList<PosterItem> getRecentPosters() {
        ArrayList<PosterItem> posters = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT  * FROM " + TABLE_RECENT
                + " ORDER BY " + COLUMN_ID + " DESC " + "LIMIT 20" + ";";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String res = cursor.getString(cursor.getColumnIndexOrThrow(POSTER_IMAGE));
                PosterItem poster = new Gson().fromJson(res, PosterItem.class);
                posters.add(poster);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return posters;
    }

    /**
     * Drops the id from the in-memory collection and then deletes every tbl_like row with that
     * POSTER_ID, including duplicates left by repeated insertLike calls.
     */
    public void removeLike(String unqueid) {
        SQLiteDatabase database = getWritableDatabase();
        AppUtils2.likedIds.remove(unqueid);
        database.delete(TABLE_LIKE, POSTER_ID + "= ?", new String[]{String.valueOf(unqueid)});
    }

    /**
     * Empties every table except tbl_font. All deletes share one try block, so if one fails the
     * remaining tables are left as they are, and AppUtils2.likedIds is not cleared here.
     */
    public void clearAll() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("delete from " + TABLE_POSTER);
            database.execSQL("delete from " + TABLE_IMAGE);
            database.execSQL("delete from " + TABLE_LIKE);
            database.execSQL("delete from " + TABLE_STICKER);
            database.execSQL("delete from " + TABLE_TEXTSTICKER);
            database.execSQL("delete from " + TABLE_RECENT);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one tbl_image row by its autoincrement id; the bitmap file saved by insertImage is
     * not touched here.
     */
    public void deleteImage(int id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_IMAGE, "id" + "=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one recent row by the autoincrement id returned from getRecentIds, not by its
     * POSTER_ID string.
     */
    public void deleteRecent(int id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_RECENT, "id" + "=" + id, null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one tbl_sticker row by autoincrement id; failures are printed and not thrown.
     */
    public void deleteSticker(int id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_STICKER, "id" + "=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one tbl_textsticker row by autoincrement id; failures are printed and not thrown.
     */
    public void deleteTextSticker(int id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_TEXTSTICKER, "id" + "=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the tbl_poster row; layer rows in tbl_image, tbl_sticker and tbl_textsticker
     * have their own delete methods.
     */
    public void deletePoster(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_POSTER, "id" + "=" + id, null);
        db.close();
    }

    /**
     * Rebuilds AppUtils2.likedIds from tbl_like. The collection is cleared first so that likes
     * removed in the database do not remain in memory.
     */
    public void loadLikedPosterIds() {
        AppUtils2.likedIds.clear();
        currentQuery = "SELECT * FROM " + TABLE_LIKE;
        database = getWritableDatabase();
        cursor = database.rawQuery(currentQuery, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                AppUtils2.likedIds.add(cursor.getString(cursor.getColumnIndexOrThrow(POSTER_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
    }

    /**
     * True only when at least one row exists for posterId and the first matching row has is_like
     * equal to 1.
     */
    public boolean isLiked(String posterId) {
        String selectQuery = "SELECT " + " * FROM " + TABLE_LIKE + " where " + POSTER_ID + " = ?";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posterId)});
        int status = 0;
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndexOrThrow(IS_LIKE));
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return cursor.getCount() > 0 && status == 1;
    }

}
