/*
 * Unchecked Error for a broken internal assumption, carrying a fixed message that asks for a bug
 * report.
 */
package com.veltania.FSSL.impl;

public final class InternalError
    extends Error
{
    public InternalError()
    {
	super("FSSL plug-in internal error. " +
	      "(please send bug-report to support@vendor.example)");
    }
}
