package app.billing.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.l_2;
import com.fast.billingclientkoin.database.entities.InAppOffers;
import com.fast.billingclientkoin.database.entities.SkuDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;

import m0.B_2;
import m0.f_2;
import m0.k_2;
import m0.s_2;
import m0.t_2;
import m0.w_2;

import v8.b_2;

/**
 * Each statement binds its parameters by 1-based position. Booleans are stored as 1 or 0 and read
 * back as true for any non-zero value.
 */
public final class InAppDao implements BillingDao {
private final s_2 __db;

private final k_2<SkuDetail> __insertionAdapterOfSkuDetail;

private final k_2<InAppOffers> __insertionAdapterOfInAppOffers;

private final B_2 __preparedStmtOfDeleteDetailBySku;

private final B_2 __preparedStmtOfDeleteOffersBySku;

private final B_2 __preparedStmtOfDeleteAllDetails;

private final B_2 __preparedStmtOfUpdateCanPurchase;

private final B_2 __preparedStmtOfUpdateAllCanPurchase;

public InAppDao(@NonNull final s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkuDetail = new k_2<SkuDetail>(__db) {
        @Override
        @NonNull
        protected String e() {
            // INSERT OR REPLACE deletes a row that clashes on a unique or primary key and writes
            // the new one. Inserting the same key again overwrites instead of failing.
            return "INSERT OR REPLACE INTO `InApp_Detail` (`sku`,`canPurchase`,`originalJson`,`productId`,`title`,`description`,`isSubscription`,`offerTag`,`offerToken`,`type`,`haveTrialPeriod`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void i(@NonNull final q0.k_2 statement, @NonNull final SkuDetail entity) {
            // Index n here must match the n-th column in the INSERT text above. Adding or
            // reordering a column means renumbering every later bind.
            if (entity.getSku() == null) {
                statement.M0(1);
            } else {
                statement.w0(1, entity.getSku());
            }
            // true binds as 1, false as 0.
            final int _tmp = entity.getCanPurchase() ? 1 : 0;
            statement.E0(2, _tmp);
            if (entity.getOriginalJson() == null) {
                statement.M0(3);
            } else {
                statement.w0(3, entity.getOriginalJson());
            }
            if (entity.getProductId() == null) {
                statement.M0(4);
            } else {
                statement.w0(4, entity.getProductId());
            }
            if (entity.getTitle() == null) {
                statement.M0(5);
            } else {
                statement.w0(5, entity.getTitle());
            }
            if (entity.getDescription() == null) {
                statement.M0(6);
            } else {
                statement.w0(6, entity.getDescription());
            }
            final int _tmp_1 = entity.isSubscription() ? 1 : 0;
            statement.E0(7, _tmp_1);
            if (entity.getOfferTag() == null) {
                statement.M0(8);
            } else {
                statement.w0(8, entity.getOfferTag());
            }
            if (entity.getOfferToken() == null) {
                statement.M0(9);
            } else {
                statement.w0(9, entity.getOfferToken());
            }
            if (entity.getType() == null) {
                statement.M0(10);
            } else {
                statement.w0(10, entity.getType());
            }
            final int _tmp_2 = entity.getHaveTrialPeriod() ? 1 : 0;
            statement.E0(11, _tmp_2);
        }
    };
    this.__insertionAdapterOfInAppOffers = new k_2<InAppOffers>(__db) {
        @Override
        @NonNull
        protected String e() {
            // Same overwrite rule as InApp_Detail. Offers keep the sku column but are written and
            // deleted separately from details.
            return "INSERT OR REPLACE INTO `InAppOffers` (`offersId`,`offerToken`,`sku`,`formattedPrice`,`billingPeriod`,`priceCurrencyCode`,`priceAmountMicros`,`convertedBillingAmount`,`billingCycleCount`,`recurrenceMode`,`readableDurationDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void i(@NonNull final q0.k_2 statement, @NonNull final InAppOffers entity) {
            if (entity.getOffersId() == null) {
                statement.M0(1);
            } else {
                statement.w0(1, entity.getOffersId());
            }
            if (entity.getOfferToken() == null) {
                statement.M0(2);
            } else {
                statement.w0(2, entity.getOfferToken());
            }
            if (entity.getSku() == null) {
                statement.M0(3);
            } else {
                statement.w0(3, entity.getSku());
            }
            if (entity.getFormattedPrice() == null) {
                statement.M0(4);
            } else {
                statement.w0(4, entity.getFormattedPrice());
            }
            if (entity.getBillingPeriod() == null) {
                statement.M0(5);
            } else {
                statement.w0(5, entity.getBillingPeriod());
            }
            if (entity.getPriceCurrencyCode() == null) {
                statement.M0(6);
            } else {
                statement.w0(6, entity.getPriceCurrencyCode());
            }
            // Primitive fields cannot be null, so these bind with no null branch. Price stays a
            // whole number of micros; only the converted amount goes in as a double.
            statement.E0(7, entity.getPriceAmountMicros());
            statement.g(8, entity.getConvertedBillingAmount());
            statement.E0(9, entity.getBillingCycleCount());
            statement.E0(10, entity.getRecurrenceMode());
            statement.E0(11, entity.getReadableDurationDay());
        }
    };
    this.__preparedStmtOfDeleteDetailBySku = new B_2(__db) {
        @Override
        @NonNull
        public String e() {
            final String _query = "Delete from InApp_Detail where sku=?";
            return _query;
        }
    };
    this.__preparedStmtOfDeleteOffersBySku = new B_2(__db) {
        @Override
        @NonNull
        public String e() {
            final String _query = "Delete from InAppOffers where sku=?";
            return _query;
        }
    };
    this.__preparedStmtOfDeleteAllDetails = new B_2(__db) {
        @Override
        @NonNull
        public String e() {
            final String _query = "DELETE FROM InApp_Detail";
            return _query;
        }
    };
    this.__preparedStmtOfUpdateCanPurchase = new B_2(__db) {
        @Override
        @NonNull
        public String e() {
            final String _query = "UPDATE InApp_Detail SET canPurchase = ? WHERE sku = ?";
            return _query;
        }
    };
    this.__preparedStmtOfUpdateAllCanPurchase = new B_2(__db) {
        @Override
        @NonNull
        public String e() {
            // No WHERE clause, so this sets canPurchase on every detail row.
            final String _query = "UPDATE InApp_Detail SET canPurchase = ? ";
            return _query;
        }
    };
}

@Override
@Nullable
public Object insertDetail(@NonNull final SkuDetail detail,
                           @NonNull final b_2<? super Unit> continuation) {
    return f_2.b(__db, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() throws Exception {
            // i() sits in finally, so it runs even when the write throws. C() is reached only when
            // the write returns normally.
            __db.e();
            try {
                __insertionAdapterOfSkuDetail.j(detail);
                __db.C();
                return Unit.INSTANCE;
            } finally {
                __db.i();
            }
        }
    }, continuation);
}

@Override
@Nullable
public Object insertOffers(@NonNull final InAppOffers offers,
                           @NonNull final b_2<? super Unit> continuation) {
    return f_2.b(__db, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() throws Exception {
            __db.e();
            try {
                __insertionAdapterOfInAppOffers.j(offers);
                __db.C();
                return Unit.INSTANCE;
            } finally {
                __db.i();
            }
        }
    }, continuation);
}

@Override
public void deleteDetailBySku(@NonNull final String sku) {
    __db.d();
    final q0.k_2 _stmt = __preparedStmtOfDeleteDetailBySku.b();
    // The parameter is marked @NonNull, yet a null still binds through M0 instead of throwing.
    if (sku == null) {
        _stmt.M0(1);
    } else {
        _stmt.w0(1, sku);
    }
    // The statement from b() goes back through h() in the outer finally, whether or not the inner
    // block throws.
    try {
        __db.e();
        try {
            _stmt.N();
            __db.C();
        } finally {
            __db.i();
        }
    } finally {
        __preparedStmtOfDeleteDetailBySku.h(_stmt);
    }
}

@Override
public void deleteOffersBySku(@NonNull final String sku) {
    __db.d();
    final q0.k_2 _stmt = __preparedStmtOfDeleteOffersBySku.b();
    if (sku == null) {
        _stmt.M0(1);
    } else {
        _stmt.w0(1, sku);
    }
    try {
        __db.e();
        try {
            _stmt.N();
            __db.C();
        } finally {
            __db.i();
        }
    } finally {
        __preparedStmtOfDeleteOffersBySku.h(_stmt);
    }
}

@Override
public List<SkuDetail> getAllDetails() {
    final String _sql = "Select * from InApp_Detail";
    final w_2 _statement = w_2.b(_sql, 0);
    __db.d();
    final Cursor _cursor = o0.b_2.c(__db, _statement, false, null);
    try {
        final int _cursorIndexOfSku = o0.a_2.e(_cursor, "sku");
        final int _cursorIndexOfCanPurchase = o0.a_2.e(_cursor, "canPurchase");
        final int _cursorIndexOfOriginalJson = o0.a_2.e(_cursor, "originalJson");
        final int _cursorIndexOfProductId = o0.a_2.e(_cursor, "productId");
        final int _cursorIndexOfTitle = o0.a_2.e(_cursor, "title");
        final int _cursorIndexOfDescription = o0.a_2.e(_cursor, "description");
        final int _cursorIndexOfIsSubscription = o0.a_2.e(_cursor, "isSubscription");
        final int _cursorIndexOfOfferTag = o0.a_2.e(_cursor, "offerTag");
        final int _cursorIndexOfOfferToken = o0.a_2.e(_cursor, "offerToken");
        final int _cursorIndexOfType = o0.a_2.e(_cursor, "type");
        final int _cursorIndexOfHaveTrialPeriod = o0.a_2.e(_cursor, "haveTrialPeriod");
        // Sized from the row count so the list never grows while filling.
        final List<SkuDetail> _result = new ArrayList<SkuDetail>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final SkuDetail _item;
            _item = new SkuDetail();
            final String _tmp;
            // Nullable text columns stay null instead of becoming empty strings.
            if (_cursor.isNull(_cursorIndexOfSku)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfSku);
            }
            _item.setSku(_tmp);
            final boolean _tmp_1;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanPurchase);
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
        _cursor.close();
        // The cursor is closed before the statement is released. Both happen on every path,
        // including a throw while mapping rows.
        _statement.release();
    }
}

@Override
public SkuDetail getDetailBySku(@NonNull final String sku) {
    final String _sql = "SELECT * FROM InApp_Detail WHERE sku = ?";
    final w_2 _statement = w_2.b(_sql, 1);
    if (sku == null) {
        _statement.M0(1);
    } else {
        _statement.w0(1, sku);
    }
    __db.d();
    final Cursor _cursor = o0.b_2.c(__db, _statement, false, null);
    try {
        final int _cursorIndexOfSku = o0.a_2.e(_cursor, "sku");
        final int _cursorIndexOfCanPurchase = o0.a_2.e(_cursor, "canPurchase");
        final int _cursorIndexOfOriginalJson = o0.a_2.e(_cursor, "originalJson");
        final int _cursorIndexOfProductId = o0.a_2.e(_cursor, "productId");
        final int _cursorIndexOfTitle = o0.a_2.e(_cursor, "title");
        final int _cursorIndexOfDescription = o0.a_2.e(_cursor, "description");
        final int _cursorIndexOfIsSubscription = o0.a_2.e(_cursor, "isSubscription");
        final int _cursorIndexOfOfferTag = o0.a_2.e(_cursor, "offerTag");
        final int _cursorIndexOfOfferToken = o0.a_2.e(_cursor, "offerToken");
        final int _cursorIndexOfType = o0.a_2.e(_cursor, "type");
        final int _cursorIndexOfHaveTrialPeriod = o0.a_2.e(_cursor, "haveTrialPeriod");
        final SkuDetail _result;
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
                             @NonNull final b_2<? super List<InAppOffers>> continuation) {
    final String _sql = "Select * From InAppOffers Where sku=?";
    final w_2 _statement = w_2.b(_sql, 1);
    if (sku == null) {
        _statement.M0(1);
    } else {
        _statement.w0(1, sku);
    }
    // This signal is passed along with the query so the read can be stopped from outside.
    final CancellationSignal _cancellationSignal = o0.b_2.a();
    return f_2.a(__db, false, _cancellationSignal, new Callable<List<InAppOffers>>() {
        @Override
        @NonNull
        public List<InAppOffers> call() throws Exception {
            final Cursor _cursor = o0.b_2.c(__db, _statement, false, null);
            try {
                final int _cursorIndexOfOffersId = o0.a_2.e(_cursor, "offersId");
                final int _cursorIndexOfOfferToken = o0.a_2.e(_cursor, "offerToken");
                final int _cursorIndexOfSku = o0.a_2.e(_cursor, "sku");
                final int _cursorIndexOfFormattedPrice = o0.a_2.e(_cursor, "formattedPrice");
                final int _cursorIndexOfBillingPeriod = o0.a_2.e(_cursor, "billingPeriod");
                final int _cursorIndexOfPriceCurrencyCode = o0.a_2.e(_cursor, "priceCurrencyCode");
                final int _cursorIndexOfPriceAmountMicros = o0.a_2.e(_cursor, "priceAmountMicros");
                final int _cursorIndexOfConvertedBillingAmount = o0.a_2.e(_cursor, "convertedBillingAmount");
                final int _cursorIndexOfBillingCycleCount = o0.a_2.e(_cursor, "billingCycleCount");
                final int _cursorIndexOfRecurrenceMode = o0.a_2.e(_cursor, "recurrenceMode");
                final int _cursorIndexOfReadableDurationDay = o0.a_2.e(_cursor, "readableDurationDay");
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
                    _tmp_6 = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                    _item.setPriceAmountMicros(_tmp_6);
                    final double _tmp_7;
                    _tmp_7 = _cursor.getDouble(_cursorIndexOfConvertedBillingAmount);
                    _item.setConvertedBillingAmount(_tmp_7);
                    final int _tmp_8;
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
                // The statement is released inside the callable, so each call to this method
                // builds and binds a fresh one.
                _statement.release();
            }
        }
    }, continuation);
}

@Override
public Object insertProduct(final Pair<String, l_2> pair,
                            final b_2<? super Pair<String, l_2>> continuation) {
    // The pair goes to the default implementation unchanged; its result becomes this method's
    // result.
    return t_2.d(__db, transactionContinuation -> insertProductInTransaction(pair, transactionContinuation), continuation);
}

// Runs the interface's default implementation; called inside the transaction opened by insertProduct
private Object insertProductInTransaction(Pair pair, b_2 continuation) {
    return BillingDao.DefaultImpls.insertProduct(this, pair, continuation);
}

@Override
public void updateCanPurchase(@NonNull final String sku, final boolean canPurchase) {
    __db.d();
    final q0.k_2 _stmt = __preparedStmtOfUpdateCanPurchase.b();
    // true binds as 1, false as 0; sku then takes the second placeholder.
    final int _tmp = canPurchase ? 1 : 0;
    _stmt.E0(1, _tmp);
    if (sku == null) {
        _stmt.M0(2);
    } else {
        _stmt.w0(2, sku);
    }
    try {
        __db.e();
        try {
            _stmt.N();
            __db.C();
        } finally {
            __db.i();
        }
    } finally {
        __preparedStmtOfUpdateCanPurchase.h(_stmt);
    }
}

@Override
public void updateAllCanPurchase(final boolean canPurchase) {
    __db.d();
    final q0.k_2 _stmt = __preparedStmtOfUpdateAllCanPurchase.b();
    // Only one placeholder, the new flag value.
    final int _tmp = canPurchase ? 1 : 0;
    _stmt.E0(1, _tmp);
    try {
        __db.e();
        try {
            _stmt.N();
            __db.C();
        } finally {
            __db.i();
        }
    } finally {
        __preparedStmtOfUpdateAllCanPurchase.h(_stmt);
    }
}

// Runs the interface's default implementation inside a transaction
@Override
public void setPurchasable(final String sku, final boolean canPurchase) {
    __db.e();
    try {
        BillingDao.DefaultImpls.setPurchasable(this, sku, canPurchase);
        __db.C();
    } finally {
        // Runs even when the default implementation throws; C() is then skipped.
        __db.i();
    }
}

@NonNull
public static List<Class<?>> getRequiredConverters() {
    // Every column maps to a string, integer or real type, with booleans stored as integers, so no
    // converter classes are needed.
    return Collections.emptyList();
}
}
