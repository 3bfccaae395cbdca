/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvolin.locr.Util;

public class AcpSDK {
}
