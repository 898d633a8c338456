/*
 * Mutable pair of ints x and y, both zero until assigned.
 */
package com.melsalia.gymj;

final class IntPair {
	int x;
	int y;
}
