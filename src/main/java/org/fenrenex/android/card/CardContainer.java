package org.fenrenex.android.card;

/**
 * Something that shows cards as sprites, such as a Hand.
 */
public interface CardContainer {

   CardSprite getSprite(int index);
}
