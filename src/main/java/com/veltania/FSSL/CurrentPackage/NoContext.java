/*
 * Field-less CORBA user exception; being checked, callers must catch or declare it.
 */
package com.veltania.FSSL.CurrentPackage;

public final class NoContext extends org.omg.CORBA.UserException 
{
    public NoContext()
    {
	super();	
    }
}
