/*
 * Writes values into an Android Parcel as a sequence of tagged fields, each preceded by an int
 * header whose low 16 bits hold the field id. Fixed-size values (int, boolean, long) put their
 * byte size in the header's high 16 bits. Variable-size values set those bits to all ones, write a
 * placeholder int, and after the payload rewind to fill in the payload length. Callers open an
 * outer block with beginHeader, write their fields, and close the block by passing the returned
 * position to finishHeader. A null value writes an empty header of size 0 when nullable and
 * nothing otherwise.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

/**
 * Contains static methods for writing standard type to a Parcel according
 * to the SafeParcelable contract.
 *
 */
public class ParcelWriter {
	/**
	 * The returned position must be passed unchanged to finishHeader after the last field, which
	 * then records the combined length of all the fields written in between.
	 */
	public static int beginHeader(@RecentlyNonNull Parcel p) {
		return beginVariableData(p, 20293);
	}
	public static void finishHeader(@RecentlyNonNull Parcel p, int header) {
		finishVariableData(p, header);
	}
	public static void writeBoolean(@RecentlyNonNull Parcel p, 
									int fieldId, boolean value) {
		// A boolean occupies a full 4-byte int holding 1 or 0.
		writeField(p, fieldId, 4);
		p.writeInt(value ? 1: 0);
	}
	public static void writeBundle(@RecentlyNonNull Parcel p, int fieldId, 
															@RecentlyNonNull Bundle b, boolean nullable) {
		// A nullable null leaves a header of size 0, so the field is present but empty; a
		// non-nullable null writes nothing, so the field is absent. The other variable-size
		// writers follow the same rule.
		if (b == null) {
			if (nullable) {
				writeField(p, fieldId, 0);
			}
			return;
		}
		int start = beginVariableData(p, fieldId);
		p.writeBundle(b);
		finishVariableData(p, start);
	}
	public static void writeBinder(@RecentlyNonNull Parcel p, int fieldId, 
															@RecentlyNonNull IBinder b, boolean nullable) {
	if (b == null) {
		if (nullable) {
			writeField(p, fieldId, 0);
		}
		return;
	}
	int start = beginVariableData(p, fieldId);
	p.writeStrongBinder(b);
	finishVariableData(p, start);
	}
	
	public static void writeInt(@RecentlyNonNull Parcel p, int fieldId, int value) {
		writeField(p, fieldId, 4);
		p.writeInt(value);
	}
	
	public static void writeIntArray(@RecentlyNonNull Parcel p, int fieldId, @RecentlyNonNull int[] value, boolean nullable) {
		if (value == null) {
			if (nullable) {
				writeField(p, fieldId, 0);
			}
			return;
		}
		int start = beginVariableData(p, fieldId);
		p.writeIntArray(value);
		finishVariableData(p, start);
	}
	
	public static void writeLong(@RecentlyNonNull Parcel p, int fieldId, long value) {
		// The header declares 8 bytes for the long that follows.
		writeField(p, fieldId, 8);
		p.writeLong(value);
	}
	
	public static void writeParcelable(@RecentlyNonNull Parcel p, int fieldId, @RecentlyNonNull Parcelable value,
															int flags, boolean nullable) {
		if (value == null) {
			if (nullable) {
				writeField(p, fieldId, 0);
			}
			return;
		}
		int start = beginVariableData(p, fieldId);
		value.writeToParcel(p, flags);
		finishVariableData(p, start);
	}
	
	public static void writeString(@RecentlyNonNull Parcel p, int fieldId,
															@RecentlyNonNull String value, boolean nullable) {
		if (value == null) {
			if (nullable) {
				writeField(p, fieldId, 0);
			}
			return;
		}
		
		int start = beginVariableData(p, fieldId);
		p.writeString(value);
		finishVariableData(p, start);
	}
	
	public static void writeStringList(@RecentlyNonNull Parcel p, int fieldId, 
															@RecentlyNonNull List<String> value, boolean nullable) {
		if (value == null) {
			if (nullable) {
				writeField(p, fieldId, 0);
			}
			return;
		}
		int start = beginVariableData(p, fieldId);
		p.writeStringList(value);
		finishVariableData(p, start);
	}
	
	public static <T extends Parcelable> void writeParcelableArray(@RecentlyNonNull Parcel p, int fieldId,
															@RecentlyNonNull T[] value, int flags, boolean nullable) {
		if (value == null) {
			if (nullable) {
				writeField(p, fieldId, 0);
			}
			return;
		}
		int start = beginVariableData(p, fieldId);
		int length =value.length;
		// The element count comes first, then each element is either 0 for null or a size-prefixed
		// entry; for example, [a, null] writes 2, the size of a, a's bytes and then 0.
		p.writeInt(length);
		for ( int i = 0; i < length; i++) {
			T item = value[i];
			if (item == null) {
				p.writeInt(0);
			}else{
				writeParcelableInternal(p, item,flags);
					}
		}
		finishVariableData(p, start);
		
	}
	
	public static <T extends Parcelable > void writeParcelableList(@RecentlyNonNull Parcel p, int fieldId,
															@RecentlyNonNull List<T> value, boolean nullable) {
		if (value == null) {
			if (nullable) {
				writeField(p, fieldId, 0);
			}
			return;
		}
		
		int start = beginVariableData(p, fieldId);
		int length = value.size();
		p.writeInt(length);
		for (int i =0 ; i < length; i++) {
			T item = value.get(i);
			if (item == null) {
				p.writeInt(0);
			}else{
				// Elements are written with flags 0 because this method takes no flags parameter.
				writeParcelableInternal(p, item ,0);
			}
		}
		finishVariableData(p, start);
	}

	// header for a fixed-size field: id in the low 16 bits, size in the high 16 bits
	private static void writeField(@RecentlyNonNull Parcel p, int fieldId, int length) {
		// Example: field 3 with 4 bytes gives 3 | (4 << 16) = 0x00040003; fieldId must fit in 16
		// bits or it spills into the size half.
		p.writeInt(fieldId | (length << 16));
	}

	// header for a variable-size field; the size placeholder is filled in by finishVariableData
	private static int beginVariableData(Parcel p, int fieldId) {
		p.writeInt(fieldId | (0xffff0000));

		p.writeInt(0);
		// The returned position lies just past the placeholder int, which finishVariableData
		// locates four bytes earlier.
		return p.dataPosition();
	}

	private static void finishVariableData(Parcel p, int start) {
		int end = p.dataPosition();
		// Rewinds to the placeholder, writes the payload length and restores the end position so
		// that later writes append; for example, start 8 and end 20 write 12 at position 4.
		p.setDataPosition(start-4);
		p.writeInt(end-start);
		p.setDataPosition(end);
	}
	private static < T extends Parcelable> void writeParcelableInternal(@RecentlyNonNull Parcel p,
															@RecentlyNonNull T value, int flags) {
		int start  = p.dataPosition();
		// Placeholder that is overwritten below with the byte count of the element's content, so
		// the count precedes the data.
		p.writeInt(1);
		int startContent = p.dataPosition();
		value.writeToParcel(p, flags);
		int end = p.dataPosition();
		p.setDataPosition(start);
		p.writeInt(end - startContent);
		p.setDataPosition(end);
	}
	
}
