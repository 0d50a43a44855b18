// Stand-in for the ORB host, not the ORB itself: the base of this ORB's local objects.
package com.veltania.CORBA;

public class LocalObject extends org.omg.CORBA.LocalObject
{
}
