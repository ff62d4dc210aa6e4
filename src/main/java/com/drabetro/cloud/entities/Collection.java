/*
 * Serializable bean with one flag telling whether an item is collected; false until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Answer of the is-collected check.
 */
public class Collection implements Serializable {
    private boolean collected;

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
