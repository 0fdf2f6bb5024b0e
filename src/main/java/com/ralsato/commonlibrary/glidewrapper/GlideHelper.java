/*
 * Declares GlideHelper, a class with no fields, constructors or methods of its own.
 */
package com.ralsato.commonlibrary.glidewrapper;

public class GlideHelper {
}
