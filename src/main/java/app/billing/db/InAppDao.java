/*
 * Stores and reads billing data in a Room database with two tables: InApp_Detail, which holds
 * SkuDetail rows, and InAppOffers, which holds offer rows linked to them through a sku column. The
 * constructor builds the insert adapters and shared prepared statements once. Each later call
 * borrows one, binds its arguments by position and runs it in its own transaction. insertDetail,
 * insertOffers and getOffersBySku go through CoroutinesRoom.execute and finish through a
 * Continuation, while the delete, update and plain read methods block the calling thread.
 * insertProduct and setPurchasable wrap the interface's default implementations in a transaction,
 * so whatever those write commits or rolls back as one unit.
 */
package app.billing.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.fast.billingclientkoin.database.entities.InAppOffers;
import com.fast.billingclientkoin.database.entities.SkuDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class InAppDao implements BillingDao {
/**
 * Every statement, query and transaction in this class runs against this database, and the
 * constructor binds all the adapters and shared statements to it.
 */
private final RoomDatabase __db;

/**
 * Writes SkuDetail rows with INSERT OR REPLACE, so a row that clashes on a unique or primary key
 * replaces the stored row instead of failing the insert.
 */
private final EntityInsertionAdapter<SkuDetail> __insertionAdapterOfSkuDetail;

/**
 * Same replace-on-conflict insert as the SkuDetail adapter, but for rows of the InAppOffers table.
 */
private final EntityInsertionAdapter<InAppOffers> __insertionAdapterOfInAppOffers;

/**
 * Each shared statement is compiled once and reused: acquire() hands it out and release() gives it
 * back, so every method that acquires one releases it in a finally block.
 */
private final SharedSQLiteStatement __preparedStmtOfDeleteDetailBySku;

private final SharedSQLiteStatement __preparedStmtOfDeleteOffersBySku;

/**
 * Removes all rows of InApp_Detail but leaves InAppOffers untouched.
 */
private final SharedSQLiteStatement __preparedStmtOfDeleteAllDetails;

private final SharedSQLiteStatement __preparedStmtOfUpdateCanPurchase;

/**
 * The query has no WHERE clause, so one run writes the same canPurchase value into every
 * InApp_Detail row.
 */
private final SharedSQLiteStatement __preparedStmtOfUpdateAllCanPurchase;

public InAppDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkuDetail = new EntityInsertionAdapter<SkuDetail>(__db) {
        @Override
        @NonNull
        protected String createQuery() {
            // bind() fills the eleven placeholders by position, 1 to 11, in the order of this
            // column list, so adding or moving a column means changing both places together.
            return "INSERT OR REPLACE INTO `InApp_Detail` (`sku`,`canPurchase`,`originalJson`,`productId`,`title`,`description`,`isSubscription`,`offerTag`,`offerToken`,`type`,`haveTrialPeriod`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        // String fields bind as SQL NULL when the getter returns null. Booleans are stored as 1 or
        // 0 because SQLite has no boolean type; for example, canPurchase true is written as 1 at
        // position 2.
        @Override
        protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SkuDetail entity) {
            if (entity.getSku() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, entity.getSku());
            }
            final int _tmp = entity.getCanPurchase() ? 1 : 0;
            statement.bindLong(2, _tmp);
            if (entity.getOriginalJson() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, entity.getOriginalJson());
            }
            if (entity.getProductId() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, entity.getProductId());
            }
            if (entity.getTitle() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, entity.getTitle());
            }
            if (entity.getDescription() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, entity.getDescription());
            }
            final int _tmp_1 = entity.isSubscription() ? 1 : 0;
            statement.bindLong(7, _tmp_1);
            if (entity.getOfferTag() == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, entity.getOfferTag());
            }
            if (entity.getOfferToken() == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, entity.getOfferToken());
            }
            if (entity.getType() == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, entity.getType());
            }
            // getAllDetails and getDetailBySku turn these stored flags back into booleans, and any
            // nonzero value reads as true.
            final int _tmp_2 = entity.getHaveTrialPeriod() ? 1 : 0;
            statement.bindLong(11, _tmp_2);
        }
    };
    this.__insertionAdapterOfInAppOffers = new EntityInsertionAdapter<InAppOffers>(__db) {
        @Override
        @NonNull
        protected String createQuery() {
            // The column order fixes the positions bind() uses below; for example, position 7 is
            // priceAmountMicros and position 8 is convertedBillingAmount.
            return "INSERT OR REPLACE INTO `InAppOffers` (`offersId`,`offerToken`,`sku`,`formattedPrice`,`billingPeriod`,`priceCurrencyCode`,`priceAmountMicros`,`convertedBillingAmount`,`billingCycleCount`,`recurrenceMode`,`readableDurationDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final InAppOffers entity) {
            if (entity.getOffersId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, entity.getOffersId());
            }
            if (entity.getOfferToken() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, entity.getOfferToken());
            }
            if (entity.getSku() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, entity.getSku());
            }
            if (entity.getFormattedPrice() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, entity.getFormattedPrice());
            }
            if (entity.getBillingPeriod() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, entity.getBillingPeriod());
            }
            if (entity.getPriceCurrencyCode() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, entity.getPriceCurrencyCode());
            }
            // The numeric fields have no null branch. priceAmountMicros binds as an integer,
            // convertedBillingAmount as a double, and the last three fields as integers.
            statement.bindLong(7, entity.getPriceAmountMicros());
            statement.bindDouble(8, entity.getConvertedBillingAmount());
            statement.bindLong(9, entity.getBillingCycleCount());
            statement.bindLong(10, entity.getRecurrenceMode());
            statement.bindLong(11, entity.getReadableDurationDay());
        }
    };
    // Deletes only from InApp_Detail; the offers stored under the same sku stay until
    // deleteOffersBySku removes them.
    this.__preparedStmtOfDeleteDetailBySku = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
            final String _query = "Delete from InApp_Detail where sku=?";
            return _query;
        }
    };
    this.__preparedStmtOfDeleteOffersBySku = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
            final String _query = "Delete from InAppOffers where sku=?";
            return _query;
        }
    };
    this.__preparedStmtOfDeleteAllDetails = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
            final String _query = "DELETE FROM InApp_Detail";
            return _query;
        }
    };
    // Position 1 takes the new flag as 1 or 0, and position 2 takes the sku to match.
    this.__preparedStmtOfUpdateCanPurchase = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
            final String _query = "UPDATE InApp_Detail SET canPurchase = ? WHERE sku = ?";
            return _query;
        }
    };
    this.__preparedStmtOfUpdateAllCanPurchase = new SharedSQLiteStatement(__db) {
        @Override
        @NonNull
        public String createQuery() {
            final String _query = "UPDATE InApp_Detail SET canPurchase = ? ";
            return _query;
        }
    };
}

@Override
@Nullable
public Object insertDetail(@NonNull final SkuDetail detail,
                           @NonNull final Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the callable as transactional work and suspend the
    // caller until it finishes. The caller then gets Unit through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() throws Exception {
            // endTransaction() sits in finally, so it runs even when the write throws. setTransactionSuccessful() is reached only when
            // the write returns normally.
            __db.beginTransaction();
            try {
                // insert() acquires the adapter's statement, binds the entity through bind() and
                // executes it.
                __insertionAdapterOfSkuDetail.insert(detail);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }
    }, continuation);
}

@Override
@Nullable
public Object insertOffers(@NonNull final InAppOffers offers,
                           @NonNull final Continuation<? super Unit> continuation) {
    // Follows the same flow as insertDetail for a single InAppOffers row; because the insert uses
    // INSERT OR REPLACE, a repeated key overwrites the stored offer.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() throws Exception {
            __db.beginTransaction();
            try {
                __insertionAdapterOfInAppOffers.insert(offers);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }
    }, continuation);
}

@Override
public void deleteDetailBySku(@NonNull final String sku) {
    // Room throws here if this blocking call is made from a coroutine that inherited the context
    // of a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDetailBySku.acquire();
    // A null sku binds NULL, and sku=NULL never matches in SQL, so such a call deletes nothing.
    if (sku == null) {
        _stmt.bindNull(1);
    } else {
        _stmt.bindString(1, sku);
    }
    // The statement from acquire() goes back through release() in the outer finally, whether or not the inner
    // block throws.
    try {
        __db.beginTransaction();
        try {
            // Deletes every row that matches. If nothing matches, that is not an error and the
            // transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    } finally {
        __preparedStmtOfDeleteDetailBySku.release(_stmt);
    }
}

@Override
public void deleteOffersBySku(@NonNull final String sku) {
    // Removes every offer for one sku and leaves that sku's InApp_Detail row in place.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOffersBySku.acquire();
    if (sku == null) {
        _stmt.bindNull(1);
    } else {
        _stmt.bindString(1, sku);
    }
    try {
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    } finally {
        __preparedStmtOfDeleteOffersBySku.release(_stmt);
    }
}

@Override
public List<SkuDetail> getAllDetails() {
    final String _sql = "Select * from InApp_Detail";
    // The second argument is the number of bound arguments, 0 here because the query has no
    // placeholders. The pooled query goes back to Room through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copy, and null means no cancellation signal.
    // The cursor must stay open until the mapping loop ends.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
        // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails
        // at once if the table lacks a column, rather than reading the wrong cell on every row.
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
        final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
        final int _cursorIndexOfOfferTag = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTag");
        final int _cursorIndexOfOfferToken = CursorUtil.getColumnIndexOrThrow(_cursor, "offerToken");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfHaveTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "haveTrialPeriod");
        // The list is presized to the row count, so an empty table gives an empty list and never
        // null.
        final List<SkuDetail> _result = new ArrayList<SkuDetail>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final SkuDetail _item;
            _item = new SkuDetail();
            final String _tmp;
            // Each nullable text column is checked with isNull first, so a NULL cell becomes a
            // null field on the entity.
            if (_cursor.isNull(_cursorIndexOfSku)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfSku);
            }
            _item.setSku(_tmp);
            final boolean _tmp_1;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanPurchase);
            // Flags are decoded as nonzero means true, the reverse of the 1/0 encoding in bind();
            // for example, a stored 0 gives canPurchase false.
            _tmp_1 = _tmp_2 != 0;
            _item.setCanPurchase(_tmp_1);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            _item.setOriginalJson(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProductId(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmp_6);
            final boolean _tmp_7;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscription);
            _tmp_7 = _tmp_8 != 0;
            _item.setSubscription(_tmp_7);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfOfferTag)) {
                _tmp_9 = null;
            } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfOfferTag);
            }
            _item.setOfferTag(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOfferToken)) {
                _tmp_10 = null;
            } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfOfferToken);
            }
            _item.setOfferToken(_tmp_10);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_11 = null;
            } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmp_11);
            final boolean _tmp_12;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHaveTrialPeriod);
            _tmp_12 = _tmp_13 != 0;
            _item.setHaveTrialPeriod(_tmp_12);
            _result.add(_item);
        }
        return _result;
    } finally {
        // The cursor is closed and the pooled query released even when mapping a row throws part
        // way through the loop.
        _cursor.close();
        _statement.release();
    }
}

@Override
public SkuDetail getDetailBySku(@NonNull final String sku) {
    final String _sql = "SELECT * FROM InApp_Detail WHERE sku = ?";
    // One placeholder, so acquire is told there is 1 argument, which is the sku bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sku == null) {
        _statement.bindNull(1);
    } else {
        _statement.bindString(1, sku);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
        final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
        final int _cursorIndexOfOfferTag = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTag");
        final int _cursorIndexOfOfferToken = CursorUtil.getColumnIndexOrThrow(_cursor, "offerToken");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfHaveTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "haveTrialPeriod");
        final SkuDetail _result;
        // Only the first row is mapped. If several rows share the sku, the rest are not read, and
        // when no row matches the method returns null.
        if (_cursor.moveToFirst()) {
            _result = new SkuDetail();
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSku)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfSku);
            }
            _result.setSku(_tmp);
            final boolean _tmp_1;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanPurchase);
            _tmp_1 = _tmp_2 != 0;
            _result.setCanPurchase(_tmp_1);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            _result.setOriginalJson(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfProductId);
            }
            _result.setProductId(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmp_6);
            final boolean _tmp_7;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscription);
            _tmp_7 = _tmp_8 != 0;
            _result.setSubscription(_tmp_7);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfOfferTag)) {
                _tmp_9 = null;
            } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfOfferTag);
            }
            _result.setOfferTag(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOfferToken)) {
                _tmp_10 = null;
            } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfOfferToken);
            }
            _result.setOfferToken(_tmp_10);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_11 = null;
            } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmp_11);
            final boolean _tmp_12;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHaveTrialPeriod);
            _tmp_12 = _tmp_13 != 0;
            _result.setHaveTrialPeriod(_tmp_12);
        } else {
            // No row matched, so callers must handle a null SkuDetail.
            _result = null;
        }
        return _result;
    } finally {
        _cursor.close();
        _statement.release();
    }
}

@Override
@Nullable
public Object getOffersBySku(@NonNull final String sku,
                             @NonNull final Continuation<? super List<InAppOffers>> continuation) {
    // The query is built and bound on the calling thread, but it runs later inside the callable.
    // That is why it is released in the callable's finally block and not here.
    final String _sql = "Select * From InAppOffers Where sku=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sku == null) {
        _statement.bindNull(1);
    } else {
        _statement.bindString(1, sku);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not wrapped in a transaction. CoroutinesRoom runs the callable off
    // the caller's coroutine and resumes the caller with the list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InAppOffers>>() {
        @Override
        @NonNull
        public List<InAppOffers> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfOffersId = CursorUtil.getColumnIndexOrThrow(_cursor, "offersId");
                final int _cursorIndexOfOfferToken = CursorUtil.getColumnIndexOrThrow(_cursor, "offerToken");
                final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                final int _cursorIndexOfFormattedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedPrice");
                final int _cursorIndexOfBillingPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "billingPeriod");
                final int _cursorIndexOfPriceCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrencyCode");
                final int _cursorIndexOfPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmountMicros");
                final int _cursorIndexOfConvertedBillingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedBillingAmount");
                final int _cursorIndexOfBillingCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCycleCount");
                final int _cursorIndexOfRecurrenceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceMode");
                final int _cursorIndexOfReadableDurationDay = CursorUtil.getColumnIndexOrThrow(_cursor, "readableDurationDay");
                // A sku with no offers gives an empty list, not null.
                final List<InAppOffers> _result = new ArrayList<InAppOffers>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final InAppOffers _item;
                    _item = new InAppOffers();
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfOffersId)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfOffersId);
                    }
                    _item.setOffersId(_tmp);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfOfferToken)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfOfferToken);
                    }
                    _item.setOfferToken(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfSku)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfSku);
                    }
                    _item.setSku(_tmp_2);
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfFormattedPrice)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfFormattedPrice);
                    }
                    _item.setFormattedPrice(_tmp_3);
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfBillingPeriod)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfBillingPeriod);
                    }
                    _item.setBillingPeriod(_tmp_4);
                    final String _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfPriceCurrencyCode)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getString(_cursorIndexOfPriceCurrencyCode);
                    }
                    _item.setPriceCurrencyCode(_tmp_5);
                    final long _tmp_6;
                    // The numeric columns are read with the same types bind() wrote them with:
                    // long for the micros and double for the converted amount.
                    _tmp_6 = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                    _item.setPriceAmountMicros(_tmp_6);
                    final double _tmp_7;
                    _tmp_7 = _cursor.getDouble(_cursorIndexOfConvertedBillingAmount);
                    _item.setConvertedBillingAmount(_tmp_7);
                    final int _tmp_8;
                    // The last three numeric columns come back through getInt, so they map to int
                    // fields on InAppOffers.
                    _tmp_8 = _cursor.getInt(_cursorIndexOfBillingCycleCount);
                    _item.setBillingCycleCount(_tmp_8);
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfRecurrenceMode);
                    _item.setRecurrenceMode(_tmp_9);
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfReadableDurationDay);
                    _item.setReadableDurationDay(_tmp_10);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }
    }, continuation);
}

@Override
public Object insertProduct(final Pair<String, ProductDetails> pair,
                            final Continuation<? super Pair<String, ProductDetails>> continuation) {
    // withTransaction opens one suspending transaction and runs the lambda with a continuation
    // tied to it. It then resumes the caller with the Pair the default implementation returns. If
    // that code throws, the transaction is not marked successful and its writes roll back.
    return RoomDatabaseKt.withTransaction(__db, transactionContinuation -> insertProductInTransaction(pair, transactionContinuation), continuation);
}

// Runs the interface's default implementation; called inside the transaction opened by insertProduct
private Object insertProductInTransaction(Pair pair, Continuation continuation) {
    return BillingDao.DefaultImpls.insertProduct(this, pair, continuation);
}

@Override
public void updateCanPurchase(@NonNull final String sku, final boolean canPurchase) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCanPurchase.acquire();
    // The flag is turned into 1 or 0 before binding; for example, ("x", false) binds 0 at position
    // 1 and "x" at position 2.
    final int _tmp = canPurchase ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    if (sku == null) {
        _stmt.bindNull(2);
    } else {
        _stmt.bindString(2, sku);
    }
    try {
        __db.beginTransaction();
        try {
            // If the sku has no row, nothing is updated and the transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    } finally {
        __preparedStmtOfUpdateCanPurchase.release(_stmt);
    }
}

@Override
public void updateAllCanPurchase(final boolean canPurchase) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllCanPurchase.acquire();
    final int _tmp = canPurchase ? 1 : 0;
    // Only the flag is bound, because this query has no sku placeholder.
    _stmt.bindLong(1, _tmp);
    try {
        __db.beginTransaction();
        try {
            // Every InApp_Detail row gets the same value; for example, false sets canPurchase to 0
            // on all rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    } finally {
        __preparedStmtOfUpdateAllCanPurchase.release(_stmt);
    }
}

// Runs the interface's default implementation inside a transaction
@Override
public void setPurchasable(final String sku, final boolean canPurchase) {
    // beginTransaction sits outside the try, so if opening the transaction fails, endTransaction
    // is never called for a transaction that was not started.
    __db.beginTransaction();
    try {
        BillingDao.DefaultImpls.setPurchasable(this, sku, canPurchase);
        __db.setTransactionSuccessful();
    } finally {
        // Runs even when the default implementation throws; setTransactionSuccessful() is then skipped.
        __db.endTransaction();
    }
}

@NonNull
public static List<Class<?>> getRequiredConverters() {
    // An empty list, because every column maps straight to a String, boolean, long, double or int
    // field without a type converter.
    return Collections.emptyList();
}
}
