// Stand-in for the ORB host, not the ORB itself: a byte array with a position, the unit
// that transports send and receive.
package com.veltania.OCI;

public class Buffer
{
    public Buffer(int length)
    {
        data_ = new byte[length];
    }

    public Buffer(byte[] data)
    {
        data_ = data;
    }

    public byte[] data()
    {
        return data_;
    }

    public int length()
    {
        return data_.length;
    }

    public int pos()
    {
        return pos_;
    }

    public void pos(int pos)
    {
        pos_ = pos;
    }

    public int rest_length()
    {
        return data_.length - pos_;
    }

    public boolean is_full()
    {
        return pos_ == data_.length;
    }

    public void advance(int n)
    {
        pos_ += n;
    }

    private byte[] data_;
    private int pos_;
}
