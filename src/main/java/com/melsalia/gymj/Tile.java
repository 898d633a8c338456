/*
 * A tile as two char fields, suit and value, both zero until set; PlayerState copies them field by
 * field.
 */
package com.melsalia.gymj;

final class Tile
{
	char suit;
	char value;
}
