/*
 * Subclasses the support FileProvider and inherits all of its behavior without overriding
 * anything.
 */
package com.syvolin.locr.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
