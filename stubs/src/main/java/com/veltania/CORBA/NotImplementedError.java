// Stand-in for the ORB host, not the ORB itself: thrown by an operation that is not
// implemented.
package com.veltania.CORBA;

public class NotImplementedError extends Error
{
    public NotImplementedError()
    {
        super("not implemented");
    }
}
