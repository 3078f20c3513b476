@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // these serializers are internal to kotlinx-serialization
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.serial.builtins

import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanArraySerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.CharArraySerializer
import kotlinx.serialization.internal.CharSerializer
import kotlinx.serialization.internal.DoubleArraySerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.DurationSerializer
import kotlinx.serialization.internal.FloatArraySerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LongArraySerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.NothingSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.ShortArraySerializer
import kotlinx.serialization.internal.ShortSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.UByteArraySerializer
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntArraySerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongArraySerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortArraySerializer
import kotlinx.serialization.internal.UShortSerializer
import kotlinx.serialization.internal.UnitSerializer

/** Returns a serializer for [Int] values. */
public fun Int.Companion.intSerializer(): KSerializer<Int> = IntSerializer

/** Returns a serializer for [Long] values. */
public fun Long.Companion.longSerializer(): KSerializer<Long> = LongSerializer

/** Returns a serializer for [Short] values. */
public fun Short.Companion.shortSerializer(): KSerializer<Short> = ShortSerializer

/** Returns a serializer for [String] values. */
public fun String.Companion.stringSerializer(): KSerializer<String> = StringSerializer

/** Returns a serializer for [Duration] values. */
public fun Duration.Companion.durationSerializer(): KSerializer<Duration> = DurationSerializer

/** Returns a serializer for [UInt] values. */
@ExperimentalUnsignedTypes
public fun UInt.Companion.uIntSerializer(): KSerializer<UInt> = UIntSerializer

/** Returns a serializer for [ULong] values. */
@ExperimentalUnsignedTypes
public fun ULong.Companion.uLongSerializer(): KSerializer<ULong> = ULongSerializer

/** Returns a serializer for [UByte] values. */
@ExperimentalUnsignedTypes
public fun UByte.Companion.uByteSerializer(): KSerializer<UByte> = UByteSerializer

/** Returns a serializer for [UShort] values. */
@ExperimentalUnsignedTypes
public fun UShort.Companion.uShortSerializer(): KSerializer<UShort> = UShortSerializer

/**
 * Returns a serializer for arrays of the given element type.
 */
public fun <T : Any, E : T> arraySerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<Array<E>> = ReferenceArraySerializer(kClass, elementSerializer)

/** Returns a serializer for [BooleanArray]. */
public fun booleanArraySerializer(): KSerializer<BooleanArray> = BooleanArraySerializer

/** Returns a serializer for [ByteArray]. */
public fun byteArraySerializer(): KSerializer<ByteArray> = ByteArraySerializer

/** Returns a serializer for [CharArray]. */
public fun charArraySerializer(): KSerializer<CharArray> = CharArraySerializer

/** Returns a serializer for [DoubleArray]. */
public fun doubleArraySerializer(): KSerializer<DoubleArray> = DoubleArraySerializer

/** Returns a serializer for [FloatArray]. */
public fun floatArraySerializer(): KSerializer<FloatArray> = FloatArraySerializer

/** Returns a serializer for [IntArray]. */
public fun intArraySerializer(): KSerializer<IntArray> = IntArraySerializer

/**
 * Returns a serializer for lists of the given element type.
 */
public fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> = ArrayListSerializer(elementSerializer)

/** Returns a serializer for [LongArray]. */
public fun longArraySerializer(): KSerializer<LongArray> = LongArraySerializer

/**
 * Returns a serializer for map entries of the given key and value types.
 */
public fun <K, V> mapEntrySerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
): KSerializer<Map.Entry<K, V>> = MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Returns a serializer for maps with the given key and value types.
 */
public fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> = LinkedHashMapSerializer(keySerializer, valueSerializer)

/**
 * Returns a serializer for [Nothing].
 */
public fun nothingSerializer(): KSerializer<Nothing> = NothingSerializer

/**
 * Returns a serializer for [Pair] with the given component types.
 */
public fun <K, V> pairSerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
): KSerializer<Pair<K, V>> = PairSerializer(keySerializer, valueSerializer)

/** Returns a serializer for [ShortArray]. */
public fun shortArraySerializer(): KSerializer<ShortArray> = ShortArraySerializer

/**
 * Returns a serializer for [Triple] with the given component types.
 */
public fun <A, B, C> tripleSerializer(
    aSerializer: KSerializer<A>,
    bSerializer: KSerializer<B>,
    cSerializer: KSerializer<C>
): KSerializer<Triple<A, B, C>> = TripleSerializer(aSerializer, bSerializer, cSerializer)

/** Returns a serializer for [UByteArray]. */
@ExperimentalUnsignedTypes
public fun ubyteArraySerializer(): KSerializer<UByteArray> = UByteArraySerializer

/** Returns a serializer for [UShortArray]. */
@ExperimentalUnsignedTypes
public fun ushortArraySerializer(): KSerializer<UShortArray> = UShortArraySerializer

/** Returns a serializer for [UIntArray]. */
@ExperimentalUnsignedTypes
public fun uintArraySerializer(): KSerializer<UIntArray> = UIntArraySerializer

/** Returns a serializer for [ULongArray]. */
@ExperimentalUnsignedTypes
public fun ulongArraySerializer(): KSerializer<ULongArray> = ULongArraySerializer

/** Returns this serializer if its descriptor is already nullable, otherwise wraps it to accept null values. */
public fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?>  = if (this.descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)

/** Returns a serializer for the [Unit] object. */
public fun Unit.unitSerializer(): KSerializer<Unit> = UnitSerializer

/** Returns a serializer for [Boolean] values. */
public fun Boolean.Companion.booleanSerializer(): KSerializer<Boolean> = BooleanSerializer

/** Returns a serializer for [Byte] values. */
public fun Byte.Companion.byteSerializer(): KSerializer<Byte> = ByteSerializer

/** Returns a serializer for [Char] values. */
public fun Char.Companion.charSerializer(): KSerializer<Char> = CharSerializer

/** Returns a serializer for [Double] values. */
public fun Double.Companion.doubleSerializer(): KSerializer<Double> = DoubleSerializer

/** Returns a serializer for [Float] values. */
public fun Float.Companion.floatSerializer(): KSerializer<Float> = FloatSerializer
