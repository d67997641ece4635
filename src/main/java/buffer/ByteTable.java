package buffer;

import java.nio.ByteBuffer;

import shared.SharedInstance;

/**
 * Reads a table whose first int is a backward offset to its vtable. The vtable's first short is
 * the vtable's size in bytes.
 */
public class ByteTable
{
    public int rootOffset;
    public ByteBuffer buffer;
    public int vtableOffset;
    public int vtableSize;

    public ByteTable()
    {
        if (SharedInstance.instance == null)
            SharedInstance.instance = new SharedInstance(0);
    }

    public final void setBuffer(int rootOffset, ByteBuffer byteBuffer)
    {
        this.buffer = byteBuffer;
        if (byteBuffer != null)
        {
            this.rootOffset = rootOffset;
            // The vtable lies at a relative offset stored at the table start
            this.vtableOffset = rootOffset - byteBuffer.getInt(rootOffset);
            // vtableSize bounds the field offsets that getVtableField will read.
            this.vtableSize = (int) buffer.getShort(this.vtableOffset);
            return;
        }
        // A null buffer zeroes every offset, so getVtableField returns 0 for any offset of zero or
        // more without touching the buffer.
        this.rootOffset = 0;
        this.vtableOffset = 0;
        this.vtableSize = 0;
    }

    public final int getVtableField(int fieldOffset)
    {
        int size = this.vtableSize;
        // Offsets beyond the vtable's size mean the field is absent
        if (fieldOffset < size)
        {
            return buffer.getShort(this.vtableOffset + fieldOffset);
        }
        return 0;
    }
}
