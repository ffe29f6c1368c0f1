/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvavo.music.event;

public class Placeholder {
}
