/*
 * Writes a header, five fields and the closing size into a Parcel with ParcelWriter, then reads
 * the raw ints back to check the layout and the size patched in afterwards.
 */
package parcel;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

    @Test
    public void writesSafeParcelableLayoutWithBackPatchedSizes() {
        Parcel p = Parcel.obtain();
        int header = ParcelWriter.beginHeader(p);
        ParcelWriter.writeInt(p, 1, 42);
        ParcelWriter.writeString(p, 2, "ab", false);
        ParcelWriter.writeString(p, 3, null, true);
        ParcelWriter.writeString(p, 4, null, false);
        ParcelWriter.writeParcelableList(p, 5, Arrays.asList(new Point(3, 4), null), false);
        ParcelWriter.finishHeader(p, header);
        int end = p.dataPosition();

        p.setDataPosition(0);
        assertEquals(0xffff0000 | 20293, p.readInt());
        // The patched size counts everything after the header's two ints, hence end - 8.
        assertEquals(end - 8, p.readInt());
        // A small field keeps its id in the low 16 bits and its size, here 4 bytes, in the high
        // ones; 0xffff there means the size follows as a separate int.
        assertEquals(1 | (4 << 16), p.readInt());
        assertEquals(42, p.readInt());
        assertEquals(0xffff0002, p.readInt());
        int stringSize = p.readInt();
        int stringStart = p.dataPosition();
        assertEquals("ab", p.readString());
        assertEquals(stringStart + stringSize, p.dataPosition());
        // The null string written with true leaves a field 3 header of size zero; field 4, null
        // with false, leaves nothing.
        assertEquals(3, p.readInt());
        assertEquals(0xffff0005, p.readInt());
        // 20 bytes: the count, the element size 8, the two coordinates and the 0 marking the null
        // element.
        assertEquals(20, p.readInt());
        assertEquals(2, p.readInt());
        assertEquals(8, p.readInt());
        assertEquals(3, p.readInt());
        assertEquals(4, p.readInt());
        assertEquals(0, p.readInt());
        assertEquals(end, p.dataPosition());
        p.recycle();
    }
}
