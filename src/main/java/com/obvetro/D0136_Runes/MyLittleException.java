/*
 * An unchecked exception with no fields or message of its own.
 */
package com.obvetro.D0136_Runes;

public class MyLittleException extends RuntimeException {
}
