package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Keeps the "db_sporcu" SQLite file at schema version 1: onCreate builds four independent tables,
 * and onUpgrade only reads and logs the stored version without altering any schema.
 */
public class SporcuDbHelper extends SQLiteOpenHelper {

    /**
     * The framework calls this only when the stored version is below the one passed to the
     * constructor, so while that stays 1 it is not reached on an existing database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int dbEskiVersiyon, int dbYeniVersiyon) {
        //mevcut database version no; bilgisi database sistem tablosundan alınır
        int dbVersiyon = 0;
        // Starts as null so the finally block closes the cursor only if rawQuery actually returned
        // one.
        Cursor cursor = null;
        try {
            String SQL = "pragma user_version;";
            cursor = db.rawQuery(SQL, null);
            if (cursor.moveToNext()) {
                dbVersiyon = cursor.getInt(0);
            } else {
                dbVersiyon = -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        String TAG = "Kim bu Sporcu?";
        Log.w(TAG, "versiyonGuncelle: database versiyon no -> " + String.valueOf(dbVersiyon));
        // Only positive values are compared, so -1 or 0 from the read above takes the else branch;
        // for example a stored 1 and new 2 logs the update message but runs no statement.
        if (dbVersiyon > 0 && dbYeniVersiyon > 0) {
            if (dbVersiyon == dbYeniVersiyon) {
                Log.w(TAG, "versiyonGuncelle: database versiyon geçerli");
            } else {
                Log.w(TAG, "versiyonGuncelle: DBUpdate işlemi yapılıyor...");
            }
        } else {
            // Uses a different tag from the other two messages, so filtering logs by TAG will not
            // show it.
            Log.w("Ünlü", "versiyonGuncelle: database versiyonları sıfırdan küçük");
        }
    }

    public SporcuDbHelper(Context context) {
        super(context, "db_sporcu", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql;
        sql = "CREATE TABLE IF NOT EXISTS tblUye (";
        sql+= "uyeID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ";
        sql+= "uyeAdi TEXT NOT NULL, ";
        sql+= "uyeRef TEXT NOT NULL, ";
        sql+= "uyeRefKod TEXT NOT NULL, ";
        sql+= "uyeZmn TEXT NOT NULL ";
        sql+= ")";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS tblSoru (";
        sql+= "sorID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ";
        // These ID columns default to 0 and link to tblSoruKategori and tblSoruTakim only by
        // matching values, since no foreign keys are declared.
        sql+= "sorSoruID INTEGER DEFAULT 0, ";
        sql+= "sorDrcID INTEGER DEFAULT 0, ";
        sql+= "sorKatID INTEGER DEFAULT 0, ";
        sql+= "sorTakID INTEGER DEFAULT 0, ";
        sql+= "sorDerece TEXT NOT NULL, ";
        sql+= "sorKategori TEXT NOT NULL, ";
        sql+= "sorTakim TEXT NOT NULL, ";
        sql+= "sorSoru TEXT NOT NULL, ";
        sql+= "sorCevap TEXT NOT NULL, ";
        sql+= "sorSecenek TEXT NOT NULL, ";
        sql+= "sorIpucu TEXT NOT NULL, ";
        sql+= "sorUzun INTEGER DEFAULT 0, ";
        sql+= "sorZaman TEXT NOT NULL, ";
        sql+= "sorBonus INTEGER DEFAULT 0, ";
        sql+= "sorDurum INTEGER DEFAULT 0, ";
        sql+= "sorResimUrl TEXT NOT NULL, ";
        sql+= "sorResimYol TEXT NOT NULL ";
        sql+= ")";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS tblSoruKategori (";
        sql+= "katID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ";
        sql+= "sorKatID INTEGER DEFAULT 0, ";
        sql+= "sorKatDurum INTEGER DEFAULT 0, ";
        sql+= "sorKatRsm TEXT NOT NULL, ";
        sql+= "sorKatAdi TEXT NOT NULL ";
        sql+= ")";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS tblSoruTakim (";
        sql+= "takID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ";
        sql+= "sorTakID INTEGER DEFAULT 0, ";
        sql+= "sorTakDurum INTEGER DEFAULT 0, ";
        sql+= "sorTakRsm TEXT NOT NULL, ";
        sql+= "sorTakAdi TEXT NOT NULL ";
        sql+= ")";
        db.execSQL(sql);
    }
}
