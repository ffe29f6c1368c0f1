/*
 * Holds a package-visible enabled flag, false until setEnabled changes it.
 */
package com.jalvavo.music.event;

public class Toggle {
    boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
