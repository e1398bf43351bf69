/*
 * Declares an empty public class with no fields or methods.
 */
package com.daltazo.geometrics;

public class SaveImageView
{
}
