/*
 * Reads and writes three SQLite tables, tblSoruKategori, tblSoru and tblUye, through a
 * SporcuDbHelper built from the stored Context. Each public method creates its own helper and
 * writable database, runs one query, insert or update, and closes both in a finally block, so only
 * the Context is shared between calls and no call has to come before another. Category rows become
 * CategoryItem objects and question rows become Level objects, mapped column by column from a
 * Cursor. Exceptions raised once the database is open are caught and printed rather than thrown,
 * so callers see them only as an empty or partial list, 0, or false.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.model.CategoryItem;
import app.model.Level;

import java.util.ArrayList;

//Question, category and member data access
public class QuestionDao {
    /**
     * Handed to every new SporcuDbHelper; it is the only state the object keeps between method
     * calls.
     */
    public Context context;

    public QuestionDao(Context context) {
        this.context=context;
    }

    /**
     * Returns every tblSoruKategori row as a CategoryItem, sorted by sorKatAdi. The list is empty
     * when the table is empty or the query fails. If a read fails partway through, the items added
     * before the failure are still returned.
     */
    public ArrayList<CategoryItem> getCategories() {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        ArrayList<CategoryItem> categoryItems=new ArrayList<>();
        SQLiteDatabase db=null;

        try {
            db=dbh.getWritableDatabase();

            String query="SELECT * FROM tblSoruKategori ORDER BY sorKatAdi";
            Cursor cursor=db.rawQuery(query,null);
            // The count check and moveToFirst together ensure the do-while body only runs when the
            // cursor is on a real row. Without them, the first getInt would read from an empty
            // cursor.
            if(cursor.getCount()>0&&cursor.moveToFirst()){
                do{
                    CategoryItem categoryItem=new CategoryItem();
                    // read but not stored
                    cursor.getInt(cursor.getColumnIndex("katID"));

                    // Only sorKatID, sorKatDurum, sorKatAdi and sorKatRsm reach the item. The
                    // sorKatID column holds the id that insertCategory receives as katID.
                    categoryItem.id = cursor.getInt(cursor.getColumnIndex("sorKatID"));
                    categoryItem.stage = cursor.getInt(cursor.getColumnIndex("sorKatDurum"));
                    categoryItem.name = cursor.getString(cursor.getColumnIndex("sorKatAdi"));
                    categoryItem.image = cursor.getString(cursor.getColumnIndex("sorKatRsm"));

                    categoryItems.add(categoryItem);
                }while(cursor.moveToNext());
            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Both the helper and the database are closed on every path. Because each call builds
            // a fresh helper, no connection stays open for the next call.
            dbh.close();
            db.close();
        }
        return categoryItems;
    }

    /**
     * Returns sorKatDurum for the row whose sorKatID equals catID. It also returns 0 when no row
     * matches, so a stored 0 and a missing category look the same; hasCategory separates the two
     * cases.
     */
    public int getCategoryStatus(int catID) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        int sorKatDurum=0;
        SQLiteDatabase db=null;

        try {
            db=dbh.getWritableDatabase();

            // The id is written into the SQL text as a quoted literal. For example, catID 7 gives
            // WHERE sorKatID ='7' LIMIT 1.
            String query="SELECT sorKatDurum FROM tblSoruKategori WHERE sorKatID ='"+catID+"' LIMIT 1";
            Cursor cursor=db.rawQuery(query,null);
            if(cursor.getCount()>0&&cursor.moveToFirst()){

                sorKatDurum = cursor.getInt(cursor.getColumnIndex("sorKatDurum"));

            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dbh.close();
            db.close();
        }
        return sorKatDurum;
    }

    /**
     * Inserts one category, storing katID in the sorKatID column. It requires a non-empty
     * sorKatAdi and katID above 0, and otherwise returns 0 without opening the database. sorKatRsm
     * is not checked and may be null.
     */
    public int insertCategory(int katID, int sorKatDurum, String sorKatAdi, String sorKatRsm) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        int rowID=0;
        SQLiteDatabase db=null;

        if(!TextUtils.isEmpty(sorKatAdi)&&katID>0){
            try {
                db = dbh.getWritableDatabase();

                ContentValues contentValues = new ContentValues();

                contentValues.put("sorKatID",katID);
                contentValues.put("sorKatDurum",sorKatDurum);
                contentValues.put("sorKatAdi",sorKatAdi);
                contentValues.put("sorKatRsm",sorKatRsm);

                // SQLiteDatabase.insert returns the new rowid, or -1 when SQLite rejects the row,
                // for example on a constraint violation. So the method can return -1, 0 or a
                // positive rowid.
                Long l = db.insert("tblSoruKategori", null, contentValues);
                contentValues.clear();
                // The long rowid is narrowed to int for the return value.
                rowID = l.intValue();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                dbh.close();
                db.close();
            }
        }
        return rowID;
    }

    /**
     * True when at least one row has sorKatID equal to katID. Only the row's existence matters,
     * not the selected column. For example, after insertCategory(5, 1, "A", null) succeeds,
     * hasCategory(5) returns true.
     */
    public boolean hasCategory(int katID) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        boolean durum = false;
        SQLiteDatabase db=null;

        try {
            db=dbh.getWritableDatabase();

            String query="SELECT katID FROM tblSoruKategori WHERE sorKatID ='"+katID+"' LIMIT 1";
            Cursor cursor=db.rawQuery(query,null);
            if(cursor.getCount()>0&&cursor.moveToFirst()){
                durum = true;

            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dbh.close();
            db.close();
        }
        return durum;
    }

    /**
     * Returns every tblSoru row as a Level, ordered by sorID. The list is empty if there are no
     * rows or the query fails before the first row.
     */
    public ArrayList<Level> getQuestions() {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        ArrayList<Level> questions=new ArrayList<>();
        SQLiteDatabase db=null;

        try {
            db=dbh.getWritableDatabase();

            String query="SELECT * FROM tblSoru ORDER BY sorID";
            Cursor cursor=db.rawQuery(query,null);
            if(cursor.getCount()>0&&cursor.moveToFirst()){
                do{
                    Level level=new Level();

                    // This column-to-field mapping is repeated unchanged in getQuestionsById and
                    // getQuestionsByStatus. A renamed or added column has to be changed in all
                    // three places, or the Level objects they return will differ.
                    level.id = cursor.getInt(cursor.getColumnIndex("sorID"));
                    level.questionId = cursor.getInt(cursor.getColumnIndex("sorSoruID"));
                    level.difficultyId = cursor.getInt(cursor.getColumnIndex("sorDrcID"));
                    level.status = cursor.getInt(cursor.getColumnIndex("sorDurum"));
                    cursor.getInt(cursor.getColumnIndex("sorKatID"));
                    level.length = cursor.getInt(cursor.getColumnIndex("sorUzun"));
                    level.question = cursor.getString(cursor.getColumnIndex("sorSoru"));
                    level.answer = cursor.getString(cursor.getColumnIndex("sorCevap"));
                    level.difficulty = cursor.getString(cursor.getColumnIndex("sorDerece"));
                    level.category = cursor.getString(cursor.getColumnIndex("sorKategori"));
                    level.options = cursor.getString(cursor.getColumnIndex("sorSecenek"));
                    level.hint = cursor.getString(cursor.getColumnIndex("sorIpucu"));
                    level.imageUrl = cursor.getString(cursor.getColumnIndex("sorResimUrl"));
                    level.imagePath = cursor.getString(cursor.getColumnIndex("sorResimYol"));
                    cursor.getString(cursor.getColumnIndex("sorZaman"));

                    questions.add(level);
                }while(cursor.moveToNext());
            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dbh.close();
            db.close();
        }
        return questions;
    }

    /**
     * Looks up by sorID, the key that updateQuestionStatus also uses, not by sorSoruID, the value
     * hasQuestionForSource checks. Because of LIMIT 1 the list holds at most one Level. An id of 0
     * or less returns an empty list without opening the database.
     */
    public ArrayList<Level> getQuestionsById(int questionId) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        ArrayList<Level> questions=new ArrayList<>();

        if (questionId>0){
            // The id is concatenated unquoted. For example, 12 gives WHERE sorID = 12 LIMIT 1.
            String query = "SELECT * FROM tblSoru WHERE sorID = "+questionId +" LIMIT 1 ";
            SQLiteDatabase db=null;

            try {

                db=dbh.getWritableDatabase();

                Cursor cursor=db.rawQuery(query,null);
                if(cursor.getCount()>0&&cursor.moveToFirst()){
                    do{
                        Level level=new Level();

                        level.id = cursor.getInt(cursor.getColumnIndex("sorID"));
                        level.questionId = cursor.getInt(cursor.getColumnIndex("sorSoruID"));
                        level.difficultyId = cursor.getInt(cursor.getColumnIndex("sorDrcID"));
                        level.status = cursor.getInt(cursor.getColumnIndex("sorDurum"));
                        cursor.getInt(cursor.getColumnIndex("sorKatID"));
                        level.length = cursor.getInt(cursor.getColumnIndex("sorUzun"));
                        level.question = cursor.getString(cursor.getColumnIndex("sorSoru"));
                        level.answer = cursor.getString(cursor.getColumnIndex("sorCevap"));
                        level.difficulty = cursor.getString(cursor.getColumnIndex("sorDerece"));
                        level.category = cursor.getString(cursor.getColumnIndex("sorKategori"));
                        level.options = cursor.getString(cursor.getColumnIndex("sorSecenek"));
                        level.hint = cursor.getString(cursor.getColumnIndex("sorIpucu"));
                        level.imageUrl = cursor.getString(cursor.getColumnIndex("sorResimUrl"));
                        level.imagePath = cursor.getString(cursor.getColumnIndex("sorResimYol"));
                        cursor.getString(cursor.getColumnIndex("sorZaman"));

                        questions.add(level);
                    }while(cursor.moveToNext());
                }

                cursor.close();

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                dbh.close();
                db.close();
            }
        }
        return questions;
    }

    /**
     * Inserts one tblSoru row from the given values. sorUzun and sorDurum may be any int, while
     * the other ids and the text values are validated first. The return value follows the same
     * rules as insertCategory: the rowid, -1 on a rejected insert, or 0 when validation fails or
     * an exception occurs.
     */
    public int insertQuestion(int sorSoruID, int sorDrcID, int sorKatID, int sorUzun, int sorDurum, String sorDerece, String sorKategori, String sorSoru, String sorCevap, String sorSecenek, String sorIpucu, String sorZaman, String sorResimUrl, String sorResimYol, int sorTakID, String sorTakim) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        int rowID=0;

        // All four ids must be above 0 and every listed string must be non-empty. If any check
        // fails, the method returns 0 without creating a database connection.
        if(sorSoruID>0&&sorDrcID>0&&sorKatID>0&&sorTakID>0&&!TextUtils.isEmpty(sorDerece)&&!TextUtils.isEmpty(sorKategori)&&!TextUtils.isEmpty(sorTakim)&&!TextUtils.isEmpty(sorSoru)&&!TextUtils.isEmpty(sorCevap)&&!TextUtils.isEmpty(sorSecenek)&&!TextUtils.isEmpty(sorIpucu)&&!TextUtils.isEmpty(sorCevap)&&!TextUtils.isEmpty(sorZaman)&&!TextUtils.isEmpty(sorResimUrl)&&!TextUtils.isEmpty(sorResimYol)){
            SQLiteDatabase db=null;

            try {
                db = dbh.getWritableDatabase();

                ContentValues contentValues = new ContentValues();

                contentValues.put("sorSoruID",sorSoruID);
                contentValues.put("sorKatID",sorKatID);
                contentValues.put("sorDrcID",sorDrcID);
                contentValues.put("sorTakID",sorTakID);
                contentValues.put("sorKategori",sorKategori);
                contentValues.put("sorDerece",sorDerece);
                contentValues.put("sorTakim",sorTakim);
                contentValues.put("sorSoru",sorSoru);
                contentValues.put("sorCevap",sorCevap);
                contentValues.put("sorSecenek",sorSecenek);
                contentValues.put("sorIpucu",sorIpucu);
                contentValues.put("sorDurum",sorDurum);
                contentValues.put("sorUzun",sorUzun);
                contentValues.put("sorResimUrl",sorResimUrl);
                contentValues.put("sorResimYol",sorResimYol);
                contentValues.put("sorZaman",sorZaman);

                // sorTakID and sorTakim are written here, but the Level mapping in this class
                // never reads them back.
                Long l = db.insert("tblSoru", null, contentValues);
                contentValues.clear();
                rowID = l.intValue();

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                dbh.close();
                db.close();
            }
        }
        return rowID;
    }

    /**
     * True when any tblSoru row has sorSoruID equal to sourceId. A caller can use it before
     * insertQuestion to see whether a question with that sorSoruID is already stored.
     */
    public boolean hasQuestionForSource(int sourceId) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        boolean durum = false;
        SQLiteDatabase db=null;

        try {
            db=dbh.getWritableDatabase();

            String query="SELECT sorID FROM tblSoru WHERE sorSoruID ='"+sourceId+"' LIMIT 1";
            Cursor cursor=db.rawQuery(query,null);
            if(cursor.getCount()>0&&cursor.moveToFirst()){
                durum = true;

            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dbh.close();
            db.close();
        }
        return durum;

    }

    /**
     * Returns questions whose sorDurum is 1 when answered is true, or 0 when it is false, ordered
     * by sorID. A limit above 0 caps the number of rows; 0 or a negative value returns every
     * match.
     */
    public ArrayList<Level> getQuestionsByStatus(boolean answered,int limit) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        ArrayList<Level> questions=new ArrayList<>();
        SQLiteDatabase db=null;

        String query = "";

        try {

            if (limit>0){

                // For example, answered false and limit 10 build WHERE sorDurum = '0'  ORDER BY
                // sorID LIMIT 10.
                query = "SELECT * FROM tblSoru WHERE sorDurum = '"+(answered ? 1:0) +"' "+" ORDER BY sorID"+ " LIMIT "+limit;
            }else {

                // With no LIMIT clause, the whole matching set is loaded into the list at once.
                query = "SELECT * FROM tblSoru WHERE sorDurum = '"+(answered ? 1:0) +"' "+" ORDER BY sorID";
            }


            // The query string is built before the database opens. Either way, the database is
            // closed in the finally block.
            db=dbh.getWritableDatabase();

            Cursor cursor=db.rawQuery(query,null);
            if(cursor.getCount()>0&&cursor.moveToFirst()){
                do{
                    Level level=new Level();

                    level.id = cursor.getInt(cursor.getColumnIndex("sorID"));
                    level.questionId = cursor.getInt(cursor.getColumnIndex("sorSoruID"));
                    level.difficultyId = cursor.getInt(cursor.getColumnIndex("sorDrcID"));
                    level.status = cursor.getInt(cursor.getColumnIndex("sorDurum"));
                    cursor.getInt(cursor.getColumnIndex("sorKatID"));
                    level.length = cursor.getInt(cursor.getColumnIndex("sorUzun"));
                    level.question = cursor.getString(cursor.getColumnIndex("sorSoru"));
                    level.answer = cursor.getString(cursor.getColumnIndex("sorCevap"));
                    level.difficulty = cursor.getString(cursor.getColumnIndex("sorDerece"));
                    level.category = cursor.getString(cursor.getColumnIndex("sorKategori"));
                    level.options = cursor.getString(cursor.getColumnIndex("sorSecenek"));
                    level.hint = cursor.getString(cursor.getColumnIndex("sorIpucu"));
                    level.imageUrl = cursor.getString(cursor.getColumnIndex("sorResimUrl"));
                    level.imagePath = cursor.getString(cursor.getColumnIndex("sorResimYol"));
                    cursor.getString(cursor.getColumnIndex("sorZaman"));

                    questions.add(level);
                }while(cursor.moveToNext());
            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dbh.close();
            db.close();
        }
        return questions;
    }

    /**
     * Sets sorDurum for one row matched by its sorID; true only when a row was updated. An id of 0
     * or less returns false without touching the database.
     */
    public boolean updateQuestionStatus(int sorID, int status) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        boolean durum=false;

        if(sorID>0){
            SQLiteDatabase db=null;

            try {
                db = dbh.getWritableDatabase();

                ContentValues contentValues = new ContentValues();

                contentValues.put("sorDurum",status);


                // The id goes in as a bound argument, so 12 becomes the string "12" for the ?
                // placeholder. update returns the number of rows changed, which is 0 when no row
                // has that sorID.
                long l= db.update("tblSoru",contentValues,"sorID = ?",new String[]{""+sorID});
                contentValues.clear();
                if(l>0) {
                    durum = true;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                dbh.close();
                db.close();
            }
        }
        return durum;
    }

    /**
     * Inserts one tblUye row from four strings. All four must be non-empty, otherwise it returns 0
     * without opening the database. The return value follows the same rules as insertCategory.
     */
    public int insertMember(String uyeAdi, String uyeRef, String uyeRefKod, String uyeZmn) {
        SporcuDbHelper dbh=new SporcuDbHelper(context);
        int rowID=0;

        if(!TextUtils.isEmpty(uyeAdi)&&!TextUtils.isEmpty(uyeRef)&&!TextUtils.isEmpty(uyeRefKod)&&!TextUtils.isEmpty(uyeZmn)){
            SQLiteDatabase db=null;

            try {
                db = dbh.getWritableDatabase();

                ContentValues contentValues = new ContentValues();

                contentValues.put("uyeAdi",uyeAdi);
                contentValues.put("uyeRef",uyeRef);
                contentValues.put("uyeRefKod",uyeRefKod);
                contentValues.put("uyeZmn",uyeZmn);


                Long l = db.insert("tblUye", null, contentValues);
                contentValues.clear();
                // As in the other inserts, this returns -1 when SQLite rejects the row and the
                // rowid narrowed to int otherwise.
                rowID = l.intValue();

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                dbh.close();
                db.close();
            }
        }
        return rowID;
    }
}
