/*
 * Wraps one mutable value of any type in a public field.
 */
package com.jalvavo.music.holders;

public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
