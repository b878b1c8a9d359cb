package com.zenvavo.calcreader.service.database

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.FieldType
import com.zenvavo.calcreader.data.database.library.DatabaseBook
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseField
import com.zenvavo.calcreader.data.database.library.DatabaseTopic
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.database.library.DatabaseUnitType
import com.zenvavo.calcreader.data.database.library.DatabaseUpgrade
import com.zenvavo.calcreader.data.database.util.DatabaseBookAsDrawerData
import com.zenvavo.calcreader.data.database.util.DatabaseChapterAsDrawerData
import com.zenvavo.calcreader.data.database.util.DatabaseTopicAsDrawerData
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.data.database.util.DatabaseUnitTypeWithUnits

/**
 * Room generates the implementation of this interface. Every insert uses REPLACE, so inserting a
 * row whose primary key or unique column already exists deletes the old row and writes the new
 * one. The returned Long is the row id of the written row.
 */
@Dao
interface LibraryDAO {

    /**
     * Select all the books, ordered by position.
     */
    @Query("SELECT * FROM book ORDER BY position")
    suspend fun selectAllBooks(): List<DatabaseBook>

    /**
     * Select all the books, ordered by position.
     *
     * Instead of returning a list of DatabaseBooks, this return a list of DatabaseBookAsDrawerData.
     * This is used for filling the drawer and contains nested data about all the chapters and topics
     * in the book.
     */
    @Transaction
    suspend fun selectAllBooksAsDrawerData(): List<DatabaseBookAsDrawerData> =
        selectAllBooks().map {
            // Runs one chapter query per book and, through selectAllChaptersAsDrawerDataFromBook,
            // one topic query per chapter. Three books of four chapters each make 1 + 3 + 12 = 16
            // queries. The @Transaction on this default method keeps all of them in one
            // transaction, so the whole drawer tree is read from a single state of the tables.
            DatabaseBookAsDrawerData(
                id = it.id,
                title = it.title,
                chapters = selectAllChaptersAsDrawerDataFromBook(it.id)
            )
        }

    /**
     * Select all the chapters from a book, ordered by position.
     *
     * @param id    The id of the book.
     */
    @Query("SELECT * FROM chapter WHERE book_id = :id ORDER BY position")
    suspend fun selectAllChaptersFromBook(id: Long): List<DatabaseChapter>

    /**
     * Select all the chapters from a book, ordered by position.
     *
     * Instead of returning a list of DatabaseChapter, this return a list of
     * DatabaseChapterAsDrawerData. This is used for filling the drawer and contains nested
     * topics within the chapter.
     *
     * @param id    The id of the book.
     */
    @Transaction
    suspend fun selectAllChaptersAsDrawerDataFromBook(id: Long): List<DatabaseChapterAsDrawerData> =
        selectAllChaptersFromBook(id).map {
            // Each chapter issues its own topic query, and a chapter with no topics gets an empty
            // topics list. When called from selectAllBooksAsDrawerData, this runs inside that
            // caller's transaction.
            DatabaseChapterAsDrawerData(
                id = it.id,
                title = it.title,
                section = it.section,
                topics = selectAllTopicsAsDrawerDataFromChapter(it.id)
            )
        }

    /**
     * Select all chapters, in the correct order relative to the book.
     */
    @Query(
        """SELECT chapter.* FROM chapter, book
        WHERE book.id = chapter.book_id
        ORDER BY book.position, chapter.position"""
    )
    /**
     * The join with book is there for ordering: sorting by book.position first keeps each book's
     * chapters together in book order. A chapter whose book_id matches no book is left out.
     */
    suspend fun selectAllChapters(): List<DatabaseChapter>

    /**
     * Count how many tour pages there is.
     */
    @Query("SELECT count(1) FROM tour_page")
    suspend fun countTourPages(): Int

    /**
     * Select all tour pages, ordered by position.
     */
    @Query("SELECT * FROM tour_page ORDER BY position")
    suspend fun selectAllTourPages(): List<DatabaseTourPage>

    /**
     * Count how many upgrades there is.
     */
    @Query("SELECT count(1) FROM upgrade")
    suspend fun countUpgrades(): Int

    /**
     * Select all upgrades.
     */
    @Query("SELECT * FROM upgrade")
    suspend fun selectAllUpgrades(): List<DatabaseUpgrade>

    /**
     * Select all the topics from a chapter, ordered by position.
     *
     * @param id    The id of the chapter.
     */
    @Query("SELECT * FROM topic WHERE chapter_id = :id ORDER BY position")
    suspend fun selectAllTopicsFromChapter(id: Long): List<DatabaseTopic>

    /**
     * Select all the topics from a chapter, ordered by position, with their field count.
     *
     * Instead of returning a list of DatabaseTopic, this return a list of
     * DatabaseTopicAsDrawerData. This is used for filling the drawer.
     *
     * @param id    The id of the chapter.
     */
    @Query(
        """SELECT id, title, (SELECT count(1) FROM field WHERE topic_id = topic.id)
        AS fieldCount FROM topic WHERE chapter_id = :id ORDER BY position"""
    )
    /**
     * The correlated subquery counts the fields of each topic. A topic with no fields still
     * appears, with fieldCount 0, instead of being left out. The selected columns id, title and
     * fieldCount are matched by name onto DatabaseTopicAsDrawerData, so renaming one side breaks
     * the mapping.
     */
    @Transaction
    suspend fun selectAllTopicsAsDrawerDataFromChapter(id: Long): List<DatabaseTopicAsDrawerData>

    /**
     * Select all topics, excluding the topics that have no fields, in the correct order relative
     * to the chapter and book.
     */
    @Query(
        """SELECT topic.* FROM book, chapter, topic
        WHERE book.id = chapter.book_id AND topic.chapter_id = chapter.id
        AND (SELECT count(1) FROM field WHERE field.topic_id=topic.id) > 0
        ORDER BY book.position, chapter.position, topic.position"""
    )
    /**
     * The joins are inner joins, so rows come only from topics whose chapter and book both exist.
     * The subquery then drops every topic that has no field. Ordering by book, then chapter, then
     * topic position gives reading order across the whole library.
     */
    suspend fun selectAllTopicsThatHaveFields(): List<DatabaseTopic>

    /**
     * Select a topic.
     *
     * @param id    The id of the topic.
     */
    @Query("SELECT * FROM topic WHERE id = :id")
    suspend fun selectTopic(id: Long): DatabaseTopic

    /**
     * Select all topics from a list of topic id, with their chapters, ordered alphabetically.
     *
     * @param list  The list of topic id.
     */
    @Query("SELECT * FROM topic WHERE id IN (:list) ORDER BY title")
    @Transaction
    suspend fun selectTopicsWithChapters(list: List<Long>): List<DatabaseTopicWithChapter>

    /**
     * Select a topic with its chapter.
     *
     * @param id    The id of the topic.
     */
    @Query("SELECT * FROM topic WHERE id = :id")
    @Transaction
    suspend fun selectTopicWithChapter(id: Long): DatabaseTopicWithChapter

    /**
     * Select all topics in a list of topic id.
     *
     * @param list  The list of topic ids.
     */
    @Query("SELECT * FROM topic WHERE id IN (:list)")
    suspend fun selectTopics(list: List<Long>): List<DatabaseTopic>

    /**
     * Check whether a topic is savable, which is the case for 'calc' topics.
     *
     * @param id    The id of the topic.
     */
    @Query("SELECT count(1) FROM topic WHERE id = :id AND topic_type LIKE 'calc'")
    suspend fun isSavableTopic(id: Long): Boolean

    /**
     * Select all search suggestions from a list of topics.
     *
     * @param list  The list of topic ids.
     */
    @Query(
        """SELECT 'search_hit' AS type, id AS _id, title FROM topic
        WHERE id IN (:list) ORDER BY title"""
    )
    /**
     * Unlike the other queries this one does not suspend and returns a raw Cursor. It runs on the
     * calling thread, and the caller owns the Cursor and has to close it. Every row carries the
     * constant 'search_hit' as type, and the topic id is renamed to _id, the column name Android
     * cursor adapters expect.
     */
    fun selectAllSearchSuggestionsFromTopicsAsCursor(list: List<Long>): Cursor

    /**
     * Select all the fields from a topic, ordered by position.
     *
     * @param id    The id of the topic.
     */
    @Query("SELECT * FROM field WHERE topic_id = :id ORDER BY position")
    suspend fun selectAllFieldsFromTopic(id: Long): List<DatabaseField>

    /**
     * Select all the fields from a topic, ordered by position, in a map (tag mapped to field).
     *
     * @param id    The id of the topic.
     */
    @MapInfo(keyColumn = "tag")
    @Query("SELECT * FROM field WHERE topic_id = :id ORDER BY position")
    suspend fun selectAllFieldsFromTopicAsMap(id: Long): Map<String, DatabaseField>

    /**
     * Select all the fields with the given field type.
     *
     * @param fieldType   The type of fields to look for.
     */
    @Query("SELECT * FROM field WHERE LOWER(field.field_type) = :fieldType")
    suspend fun selectAllFieldsWithFieldType(fieldType: FieldType): List<DatabaseField>

    /**
     * Select all fields with the given unit type id.
     *
     * @param unitType    The id of the unit type.
     */
    @Query("SELECT * FROM field WHERE field.unit_type_id = :unitType")
    suspend fun selectAllFieldsWithUnitType(unitType: Long): List<DatabaseField>

    /**
     * Count fields which can be saved.
     */
    @Query("SELECT count(1) FROM field WHERE savable = 1")
    suspend fun countFieldsThatAreSavable(): Int

    /**
     * Count fields which are part of a topic.
     *
     * @param id    The id of the topic.
     */
    @Query("SELECT count(1) FROM field WHERE topic_id = :id")
    suspend fun countFieldsFromTopic(id: Long): Int

    /**
     * Select the chapter of a topic.
     *
     * @param id    The id of the topic.
     */
    @Query(
        """SELECT chapter.* FROM chapter, topic
        WHERE chapter.id = topic.chapter_id AND topic.id = :id"""
    )
    /**
     * The chapter is reached through the topic's chapter_id. No row comes back when the topic id
     * is unknown or its chapter_id matches no chapter.
     */
    suspend fun selectChapterFromTopic(id: Long): DatabaseChapter

    /**
     * Select a chapter from its id.
     *
     * @param id    The id of the chapter.
     */
    @Query("SELECT * FROM chapter WHERE id = :id")
    suspend fun selectChapter(id: Long): DatabaseChapter

    /**
     * Select the book of a chapter.
     *
     * @param id    The id of the chapter.
     */
    @Query(
        """SELECT book.* FROM book, chapter
        WHERE book.id = chapter.book_id AND chapter.id = :id"""
    )
    /**
     * The book is reached through the chapter's book_id. No row comes back when the chapter id is
     * unknown or its book_id matches no book.
     */
    suspend fun selectBookFromChapter(id: Long): DatabaseBook

    /**
     * Select all unit types.
     */
    @Query("SELECT * FROM unit_type")
    suspend fun selectAllUnitTypes(): List<DatabaseUnitType>

    /**
     * Select all unit types, with their units.
     */
    @Transaction
    suspend fun selectAllUnitTypesWithUnitsAsMap(): Map<Long, DatabaseUnitTypeWithUnits> =
        selectAllUnitTypes().associate { unitType ->
            unitType.id to DatabaseUnitTypeWithUnits(
                unitType = unitType,
                units = selectAllUnitsFromUnitTypeAsMap(unitType.id)
            )
        }

    /**
     * Select all units with a given entry type.
     *
     * @param entryType   The type of entry to look for.
     */
    @Query("SELECT * FROM unit WHERE LOWER(unit.entry_type) = :entryType")
    suspend fun selectAllUnitsWithEntryType(entryType: EntryType): List<DatabaseUnit>

    /**
     * Select all units from a given unit type.
     *
     * @param id    The id of the unit type.
     */
    @Query("SELECT * FROM unit WHERE unit.unit_type_id = :id")
    suspend fun selectAllUnitsWithUnitType(id: Long): List<DatabaseUnit>

    /**
     * Select all units from a unit type, ordered by label, in a map (id mapped to unit).
     *
     * @param id    The id of the unit type.
     */
    @MapInfo(keyColumn = "id")
    @Query("SELECT * FROM unit WHERE unit_type_id = :id ORDER BY label")
    suspend fun selectAllUnitsFromUnitTypeAsMap(id: Long): Map<Long, DatabaseUnit>

    /**
     * Select a unit type from a known id.
     *
     * @param id    The id of the unit type.
     */
    @Query("SELECT * FROM unit_type WHERE id = :id")
    suspend fun selectUnitType(id: Long): DatabaseUnitType

    /**
     * Select a unit from a known id and unit type id.
     *
     * @param id    The id of the unit.
     */
    @Query("SELECT * FROM unit WHERE id = :id AND unit_type_id = :unitTypeId")
    suspend fun selectUnit(id: Long, unitTypeId: Long): DatabaseUnit

    /**
     * Select all the topic global indices, ordered by position.
     */
    @Query("SELECT * FROM topic_global_index ORDER BY position")
    suspend fun selectAllTopicGlobalIndices(): List<DatabaseTopicGlobalIndex>

    /**
     * Select a topic global index from a known topic id.
     *
     * @param id    The id of the topic.
     */
    @Query("SELECT * FROM topic_global_index WHERE topic_id = :id")
    suspend fun selectTopicGlobalIndex(id: Long): DatabaseTopicGlobalIndex

    /**
     * Select a topic global index from a known position.
     *
     * @param position    The position of the topic.
     */
    @Query("SELECT * FROM topic_global_index WHERE position = :position")
    suspend fun selectTopicGlobalIndexByPosition(position: Int): DatabaseTopicGlobalIndex

    /**
     * Insert a topic global index.
     *
     * @param topicGlobalIndex    The topic global index to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTopicGlobalIndex(topicGlobalIndex: DatabaseTopicGlobalIndex): Long

    /**
     * Insert an upgrade.
     *
     * @param upgrade    The upgrade to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUpgrade(upgrade: DatabaseUpgrade): Long

    /**
     * Insert a tour page.
     *
     * @param tourPage    The tour page to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTourPage(tourPage: DatabaseTourPage): Long

    /**
     * Update a list of fields.
     *
     * @param fields  The list of fields to update.
     */
    @Update
    suspend fun updateFields(fields: List<DatabaseField>): Int

    /**
     * Update a list of changed units.
     *
     * @param units   The list of units to update.
     */
    @Update
    suspend fun updateUnits(units: List<DatabaseUnit>): Int

    /**
     * Insert a book.
     *
     * @param book    The book to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBook(book: DatabaseBook): Long

    /**
     * Insert a chapter.
     *
     * @param chapter    The chapter to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapter(chapter: DatabaseChapter): Long

    /**
     * Insert a topic.
     *
     * @param topic    The topic to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTopic(topic: DatabaseTopic): Long

    /**
     * Insert a field.
     *
     * @param field    The field to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertField(field: DatabaseField): Long

    /**
     * Insert a unit type.
     *
     * @param unitType    The unit type to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnitType(unitType: DatabaseUnitType): Long

    /**
     * Insert a unit.
     *
     * @param unit    The unit to add.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnit(unit: DatabaseUnit): Long

    /**
     * Delete units from a list.
     *
     * @param units   The units to delete.
     */
    @Delete
    suspend fun deleteUnits(units: List<DatabaseUnit>)
}
