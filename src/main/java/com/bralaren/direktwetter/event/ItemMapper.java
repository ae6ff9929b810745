/*
 * Turns any non-null object into a string.
 */
package com.bralaren.direktwetter.event;

import androidx.annotation.NonNull;

public interface ItemMapper {
    String map(@NonNull Object object);
}
