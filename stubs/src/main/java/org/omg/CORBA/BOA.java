// Stand-in for the ORB host, not the ORB itself: the ORB's BOA type, which the plug-in
// only casts to the host's own BOA.
package org.omg.CORBA;

public abstract class BOA
{
}
